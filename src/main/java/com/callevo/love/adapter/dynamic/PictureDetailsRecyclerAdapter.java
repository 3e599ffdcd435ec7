/*
 * Supplies cells for the post-details media list. Each cell inflates item_layout_details_picture
 * into a PictureDetailsViewHolder, and the URL list is handed to BaseRecyclerViewAdapter.
 */
package com.callevo.love.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 动态详情图片RecyclerView适配器
 */

public class PictureDetailsRecyclerAdapter extends BaseRecyclerViewAdapter<PictureDetailsViewHolder, String> {

    public PictureDetailsRecyclerAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public PictureDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView apply its own
        // layout parameters to each cell.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_layout_details_picture, parent, false);
        PictureDetailsViewHolder viewHolder = new PictureDetailsViewHolder(view);
        return viewHolder;
    }
}
