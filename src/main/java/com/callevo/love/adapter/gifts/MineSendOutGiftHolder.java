/*
 * Binds one sent-gift row as the mirror of MineGiftViewHolder. It reads the recipient's avatar and
 * name from the same ReceivingGiftsBean instead of the giver's, and fills the same five views of
 * item_layout_receiving_gifts.
 */
package com.callevo.love.adapter.gifts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.gifts.ReceivingGiftsBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class MineSendOutGiftHolder extends BaseRecyclerViewHolder<ReceivingGiftsBean> {

    ImageView mIvHeadPortrait;
    TextView mTvRealname;
    ImageView mIvGifts;
    TextView mTvName;
    TextView mTvPrice;

    public MineSendOutGiftHolder(View itemView) {
        super(itemView);

        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mTvRealname = itemView.findViewById(R.id.id_tv_realname);
        mIvGifts = itemView.findViewById(R.id.id_iv_gifts);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvPrice = itemView.findViewById(R.id.id_tv_price);

    }

    @Override
    public void setEntityView(ReceivingGiftsBean bean) {

        // A missing recipient avatar falls back to the app logo, rounded with 15 like the received
        // list.
        if (StringUtils.isNotEmpty(bean.getGiftRecipientUserHeadSculpture())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), bean.getGiftRecipientUserHeadSculpture(), mIvHeadPortrait, 15);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 15);
        }

        // The gift icon falls back to the rose drawable when the network library's isNotBlank
        // check fails.
        if (anet.channel.util.StringUtils.isNotBlank(bean.getGiftIcon())) {
            ImageLoaderManager.loadImage(itemView.getContext(), bean.getGiftIcon(), mIvGifts);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_rose, mIvGifts);
        }

        mTvRealname.setText(bean.getGiftRecipientUserName());
        mTvName.setText(bean.getName());
        // Same price format as received gifts: a price of 10 becomes 10玫瑰.
        mTvPrice.setText(bean.getPrice() + "玫瑰");

    }
}
