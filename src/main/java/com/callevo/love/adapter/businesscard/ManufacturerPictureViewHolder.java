/*
 * Row holder that shows a ManufacturerPictureBean as an image loaded from its pic value plus a
 * caption from its text. Views are looked up once in the constructor and refilled on every
 * setEntityView call, so a recycled holder shows only the latest bean.
 */
package com.callevo.love.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.businesscard.ManufacturerPictureBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class ManufacturerPictureViewHolder extends BaseRecyclerViewHolder<ManufacturerPictureBean> {
    ImageView mIvPicture;
    TextView mTvText;

    public ManufacturerPictureViewHolder(View itemView) {
        super(itemView);
        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mTvText = itemView.findViewById(R.id.id_tv_text);
    }

    @Override
    public void setEntityView(ManufacturerPictureBean entity) {
        // Uses the row view's own context, so the holder needs no context passed in.
        ImageLoaderManager.loadImage(itemView.getContext(), entity.getPic(), mIvPicture);
        mTvText.setText(entity.getText());
    }
}
