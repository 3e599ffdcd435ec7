/*
 * Supplies cells for the feed's media grid. Each cell inflates item_layout_dynamic_picture into a
 * DynamicPictureViewHolder, and the URL list is handed to BaseRecyclerViewAdapter.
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
 * 动态列表图片RecyclerView适配器
 */

public class DynamicPictureRecyclerAdapter extends BaseRecyclerViewAdapter<DynamicPictureViewHolder, String> {

    public DynamicPictureRecyclerAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public DynamicPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView apply grid layout
        // parameters and attach the view itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_layout_dynamic_picture, parent, false);
        DynamicPictureViewHolder viewHolder = new DynamicPictureViewHolder(view);
        return viewHolder;
    }
}
