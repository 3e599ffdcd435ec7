/*
 * Picks one of two row layouts from each plan's selection flag, then hands the inflated view to
 * MemberPriceViewHolder, which fills in the prices. The layout is decided in getItemViewType. A
 * changed selection flag therefore shows only after the list is notified and the row is recreated.
 */
package com.callevo.love.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.member.MemberListBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * The price plans of an ordinary membership; the selected plan uses the selected layout.
 */
public class MemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<MemberPriceViewHolder, MemberListBean> {

    private static final int SELECTION = 1;
    private static final int UNCHECKED = 2;

    public MemberPriceRecyclerAdapter(Context context, List<MemberListBean> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 1 for the selected plan and 2 otherwise; onCreateViewHolder maps these back
        // to layouts.
        return getItem(position).getSelection() ? SELECTION : UNCHECKED;
    }

    @Override
    public MemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than SELECTION gets the unchecked layout.
        int layout = viewType == SELECTION ? R.layout.item_layout_member_fuse_selection : R.layout.item_layout_member_fuse_unchecked;
        return new MemberPriceViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }
}
