/*
 * Holds the icon and name views of one gift tile and fills them from a ReceivingGiftsBean each
 * time the base adapter binds a row.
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

public class GiftsDisplayViewHolder extends BaseRecyclerViewHolder<ReceivingGiftsBean> {

    ImageView mIvGifts;
    TextView mTvName;

    public GiftsDisplayViewHolder(View itemView) {
        super(itemView);

        mIvGifts = itemView.findViewById(R.id.id_iv_gifts);
        mTvName = itemView.findViewById(R.id.id_tv_name);
    }

    @Override
    public void setEntityView(ReceivingGiftsBean bean) {

        // Rows are recycled, so both branches set the image. A null or empty icon URL falls back
        // to the bundled rose drawable instead of leaving the previous row's picture in place.
        if (StringUtils.isNotEmpty(bean.getGiftIcon())) {
            ImageLoaderManager.loadImage(itemView.getContext(), bean.getGiftIcon(), mIvGifts);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_rose, mIvGifts);
        }

        mTvName.setText(bean.getName());

    }
}
