/*
 * Binds one price option: the duration text, the discount price and the original price, each price
 * prefixed with "￥"; the original price is drawn struck through and hidden when it equals the
 * discount.
 */
package com.callevo.love.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.member.FuseMemberListBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

public class FuseMemberPriceViewHolder extends BaseRecyclerViewHolder<FuseMemberListBean> {
    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public FuseMemberPriceViewHolder(View itemView) {
        super(itemView);
        mTvDisplayTime = itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = itemView.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(FuseMemberListBean entity) {
        mTvDisplayTime.setText(entity.getDurationDesc());
        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());
        // Strike-through is added to the paint's existing flags, keeping anti-aliasing.
        mTvOriginalPrice.setPaintFlags(mTvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both branches set visibility, so a row reused from an equal-price item shows the
        // original price again once getPriceDisc() and getPriceOrig() differ when compared with
        // ==.
        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }

    }
}
