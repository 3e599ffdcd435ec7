/*
 * Creates comment rows for a dynamic's details page and passes the dynamic publisher's id to every
 * holder, where it decides whether the delete control is shown. With the two-argument constructor
 * that id stays null, so only each comment's own author sees delete.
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

public class DynamicCommentRecyclerAdapter extends BaseRecyclerViewAdapter<DynamicCommentViewHolder, DynamicCommentBean> {
    String dynamicUserId;

    public DynamicCommentRecyclerAdapter(Context context, List<DynamicCommentBean> list) {
        super(context, list);
    }

    public DynamicCommentRecyclerAdapter(Context context, List<DynamicCommentBean> list,String dynamicUserId) {
        super(context, list);
        this.dynamicUserId=dynamicUserId;
    }

    @Override
    public DynamicCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row layout's root layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_details_comment, null);
        return new DynamicCommentViewHolder(view,dynamicUserId);
    }
}
