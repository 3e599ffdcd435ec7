/*
 * Creates the compact comment rows shown under a dynamic in a list, each filled by
 * DynamicItemCommentViewHolder. Unlike the details adapter, it passes no publisher id, so these
 * rows carry no delete logic.
 */
package com.callevo.love.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.dynamic.DynamicCommentBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class DynamicItemCommentRecyclerAdapter extends BaseRecyclerViewAdapter<DynamicItemCommentViewHolder, DynamicCommentBean> {

    public DynamicItemCommentRecyclerAdapter(Context context, List<DynamicCommentBean> list) {
        super(context, list);
    }

    @Override
    public DynamicItemCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params of the row layout are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_list_details_comment, null);
        return new DynamicItemCommentViewHolder(view);
    }
}
