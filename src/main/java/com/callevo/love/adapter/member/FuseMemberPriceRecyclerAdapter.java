/*
 * Shows membership price options in two layouts: each item's getSelection flag picks its view
 * type, and onCreateViewHolder inflates the selected or the unchecked row for that type, both
 * bound by FuseMemberPriceViewHolder.
 */
package com.callevo.love.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.member.FuseMemberListBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class FuseMemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<FuseMemberPriceViewHolder, FuseMemberListBean> {

    private static final int SELECTION = 1;
    private static final int UNCHECKED = 2;

    public FuseMemberPriceRecyclerAdapter(Context context, List<FuseMemberListBean> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type comes from the item's flag, changing which price is selected changes
        // which layout the row needs, not only its content.
        if (getItem(position).getSelection()) {
            return SELECTION;
        } else {
            return UNCHECKED;
        }
    }

    @Override
    public FuseMemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mView stays null only for a type other than SELECTION or UNCHECKED, which
        // getItemViewType never returns.
        View mView = null;
        if (viewType == SELECTION) {
            mView = LayoutInflater.from(context).inflate(R.layout.item_layout_member_fuse_selection, parent, false);
        }else if (viewType == UNCHECKED) {
            mView = LayoutInflater.from(context).inflate(R.layout.item_layout_member_fuse_unchecked, parent, false);
        }
        return new FuseMemberPriceViewHolder(mView);
    }
}
