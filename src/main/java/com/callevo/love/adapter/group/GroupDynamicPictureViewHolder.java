/*
 * Shows one media URL in a post's grid by loading it into the picture view. A suspend overlay icon
 * appears only when the framelibrary FormatUtils classifies the URL as "video", marking the cell
 * as a video.
 */
package com.callevo.love.adapter.group;

import android.view.View;
import android.widget.ImageView;

import com.callevo.love.R;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class GroupDynamicPictureViewHolder extends BaseRecyclerViewHolder<String> {
    ImageView mIvPicture;
    ImageView mIvSuspend;

    public GroupDynamicPictureViewHolder(View itemView) {
        super(itemView);
        this.mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        this.mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
    }

    @Override
    public void setEntityView(String entity) {
        ImageLoaderManager.loadImage(itemView.getContext(), entity, mIvPicture);
        if ("video".equals(FormatUtils.getFileType(entity))) {
            // Both branches set visibility because a recycled cell would otherwise keep the
            // previous URL's overlay state.
            mIvSuspend.setVisibility(View.VISIBLE);
        } else mIvSuspend.setVisibility(View.GONE);
    }
}
