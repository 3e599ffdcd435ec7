/*
 * Shows one media cell on the details page by loading the URL into mIvPicture. It shows the
 * mIvSuspend overlay only when the app's own FormatUtils (com.callevo.love.utlis) reports the file
 * type as "video".
 */
package com.callevo.love.adapter.dynamic;

import android.view.View;
import android.widget.ImageView;

import com.callevo.love.R;
import com.callevo.love.utlis.FormatUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class PictureDetailsViewHolder extends BaseRecyclerViewHolder<String> {

    ImageView mIvPicture;
    ImageView mIvSuspend;

    public PictureDetailsViewHolder(View itemView) {
        super(itemView);

        mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);

    }

    @Override
    public void setEntityView(String pictureUrl) {
        ImageLoaderManager.loadImage(itemView.getContext(), pictureUrl, mIvPicture);
        // Both branches set visibility, so a recycled holder never keeps the overlay from an
        // earlier video URL.
        if ("video".equals(FormatUtils.getFileType(pictureUrl))) {
            mIvSuspend.setVisibility(View.VISIBLE);
        } else {
            mIvSuspend.setVisibility(View.GONE);
        }
    }
}
