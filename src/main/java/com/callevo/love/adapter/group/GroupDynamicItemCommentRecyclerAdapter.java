/*
 * Adapter for the short comment preview shown inside a post in the group feed. Rows come from
 * item_dynamic_list_details_comment and show only the name and the content.
 */
package com.callevo.love.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.groupDynamic.GroupDynamicCommentBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class GroupDynamicItemCommentRecyclerAdapter extends BaseRecyclerViewAdapter<GroupDynamicItemCommentViewHolder, GroupDynamicCommentBean> {

    public GroupDynamicItemCommentRecyclerAdapter(Context context, List<GroupDynamicCommentBean> datas) {
        super(context, datas);
    }

    @Override
    public GroupDynamicItemCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the layout's own width and height attributes are not applied;
        // RecyclerView gives the row default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_list_details_comment, null);
        return new GroupDynamicItemCommentViewHolder(view);
    }

}
