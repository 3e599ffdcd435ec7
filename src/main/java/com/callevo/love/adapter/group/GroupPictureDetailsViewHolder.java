/*
 * Displays one media URL in a details picture cell, loading it into the image view and toggling a
 * suspend overlay that marks video entries.
 */
package com.callevo.love.adapter.group;

import android.view.View;
import android.widget.ImageView;

import com.callevo.love.R;
import com.callevo.love.utlis.FormatUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class GroupPictureDetailsViewHolder extends BaseRecyclerViewHolder<String> {
    ImageView mIvPicture;
    ImageView mIvSuspend;

    public GroupPictureDetailsViewHolder(View itemView) {
        super(itemView);
        this.mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        this.mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
    }

    /**
     * Same rule as the list cell, but the file type comes from com.callevo.love.utlis.FormatUtils
     * rather than the framelibrary FormatUtils.
     */
    @Override
    public void setEntityView(String entity) {
        ImageLoaderManager.loadImage(itemView.getContext(), entity, mIvPicture);
        if ("video".equals(FormatUtils.getFileType(entity))) {
            mIvSuspend.setVisibility(View.VISIBLE);
        } else {
            mIvSuspend.setVisibility(View.GONE);
        }
    }

}
