/*
 * Adapter for the full comment list under a group post. It keeps the post author's id and passes
 * it into every GroupDynamicCommentViewHolder, so each row can decide whether to show its delete
 * control.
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

public class GroupDynamicCommentRecyclerAdapter extends BaseRecyclerViewAdapter<GroupDynamicCommentViewHolder, GroupDynamicCommentBean> {

    /**
     * Stays null when the two-argument constructor is used, so rows get no post author to compare
     * against.
     */
    String dynamicUserId;

    public GroupDynamicCommentRecyclerAdapter(Context context, List<GroupDynamicCommentBean> datas) {
        super(context, datas);
    }

    public GroupDynamicCommentRecyclerAdapter(Context context, List<GroupDynamicCommentBean> datas, String dynamicUserId) {
        super(context, datas);
        this.dynamicUserId = dynamicUserId;
    }

    @Override
    public GroupDynamicCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's own layout_ attributes are not turned
        // into LayoutParams. RecyclerView supplies default ones when the row is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_details_comment, null);
        return new GroupDynamicCommentViewHolder(view, dynamicUserId);
    }
}
