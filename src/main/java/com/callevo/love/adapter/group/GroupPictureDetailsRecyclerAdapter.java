/*
 * Feeds the picture list of a post into a details grid. Each string is one media URL, inflated
 * with item_layout_details_picture and bound by GroupPictureDetailsViewHolder. List storage and
 * binding come from BaseRecyclerViewAdapter.
 */
package com.callevo.love.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class GroupPictureDetailsRecyclerAdapter extends BaseRecyclerViewAdapter<GroupPictureDetailsViewHolder, String> {


    public GroupPictureDetailsRecyclerAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public GroupPictureDetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_details_picture, viewGroup, false);
        return new GroupPictureDetailsViewHolder(itemView);
    }
}
