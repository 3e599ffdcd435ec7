/*
 * Adapter for the group post feed. It turns each GroupDynamicBean into a row inflated from
 * item_layout_dynamic_list and bound by GroupDynamicListViewHolder.
 */
package com.callevo.love.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.groupDynamic.GroupDynamicBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class GroupDynamicListRecyclerAdapter extends BaseRecyclerViewAdapter<GroupDynamicListViewHolder, GroupDynamicBean> {

    public GroupDynamicListRecyclerAdapter(Context context, List<GroupDynamicBean> datas) {
        super(context, datas);
    }

    @Override
    public GroupDynamicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent so the row keeps its layout params, with attachToRoot false since
        // RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_dynamic_list, parent, false);
        return new GroupDynamicListViewHolder(view);
    }

}
