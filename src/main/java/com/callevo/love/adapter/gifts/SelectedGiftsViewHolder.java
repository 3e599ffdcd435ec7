/*
 * Fills one selectable gift row with its icon, name, price in roses and a check box. StringUtils
 * here is the network library's class, so the icon test is isNotBlank.
 */
package com.callevo.love.adapter.gifts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.callevo.love.R;
import com.callevo.love.entity.gifts.ReceivingGiftsBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class SelectedGiftsViewHolder extends BaseRecyclerViewHolder<ReceivingGiftsBean> {

    ImageView mIvGifts;
    TextView mTvName;
    TextView mTvPrice;
    CheckBox mRbGifts;

    public SelectedGiftsViewHolder(View itemView) {
        super(itemView);

        mIvGifts = itemView.findViewById(R.id.id_iv_gifts);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvPrice = itemView.findViewById(R.id.id_tv_price);
        mRbGifts = itemView.findViewById(R.id.id_rb_gifts);

    }

    @Override
    public void setEntityView(ReceivingGiftsBean bean) {

        if (StringUtils.isNotBlank(bean.getGiftIcon())) {
            ImageLoaderManager.loadImage(itemView.getContext(), bean.getGiftIcon(), mIvGifts);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_rose, mIvGifts);
        }

        mTvName.setText(bean.getName());
        mTvPrice.setText(bean.getPrice() + "玫瑰");

        // The check box only reflects bean.isSelected(), and nothing in this holder writes the
        // state back. The selection lives in the bean, and a recycled row shows whatever the bound
        // bean holds.
        mRbGifts.setChecked(bean.isSelected());

    }
}
