/*
 * Creates rows for the dynamic list from item_layout_dynamic_list, leaving data binding to
 * BaseRecyclerViewAdapter and DynamicListViewHolder. Unlike the comment adapters, it inflates
 * against the parent without attaching, so each row keeps its root layout params.
 */
package com.callevo.love.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.dynamic.DynamicBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class DynamicListRecyclerAdapter extends BaseRecyclerViewAdapter<DynamicListViewHolder, DynamicBean> {

    public DynamicListRecyclerAdapter(Context context, List<DynamicBean> list) {
        super(context, list);
    }

    @Override
    public DynamicListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_dynamic_list, viewGroup, false);
        return new DynamicListViewHolder(view);
    }
}
