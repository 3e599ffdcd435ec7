/*
 * Supplies the thumbnail grid of a dynamic post. Each string in the list is one media URL,
 * inflated into item_layout_dynamic_picture and bound by GroupDynamicPictureViewHolder. List
 * storage and binding come from the BaseRecyclerViewAdapter parent.
 */
package com.callevo.love.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class GroupDynamicPictureRecyclerAdapter extends BaseRecyclerViewAdapter<GroupDynamicPictureViewHolder, String> {


    public GroupDynamicPictureRecyclerAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public GroupDynamicPictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_dynamic_picture, viewGroup, false);
        return new GroupDynamicPictureViewHolder(itemView);
    }
}
