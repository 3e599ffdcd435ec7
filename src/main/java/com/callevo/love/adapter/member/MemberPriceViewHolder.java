/*
 * Fills a price-plan row with the duration text, the discounted price and a struck-through
 * original price. Both the selected and the unchecked layouts must contain the three view ids
 * looked up in the constructor.
 */
package com.callevo.love.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.member.MemberListBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

public class MemberPriceViewHolder extends BaseRecyclerViewHolder<MemberListBean> {
    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public MemberPriceViewHolder(View itemView) {
        super(itemView);
        mTvDisplayTime = itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = itemView.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(MemberListBean entity) {
        mTvDisplayTime.setText(entity.getDurationDesc());
        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());
        // The strike-through flag is OR-ed into the current paint flags, so any other flags
        // already on the view are kept.
        mTvOriginalPrice.setPaintFlags(mTvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is hidden when it equals the discounted one. For example, 30 and 30
        // show only ￥30, while 30 and 45 show ￥30 and a struck ￥45.
        mTvOriginalPrice.setVisibility(entity.getPriceDisc() == entity.getPriceOrig() ? View.GONE : View.VISIBLE);
    }
}
