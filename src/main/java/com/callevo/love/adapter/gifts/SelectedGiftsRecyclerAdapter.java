/*
 * Adapter for a pickable gift list. Rows come from item_layout_gifts_selected, and
 * SelectedGiftsViewHolder mirrors each bean's selected flag in a check box.
 */
package com.callevo.love.adapter.gifts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.gifts.ReceivingGiftsBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class SelectedGiftsRecyclerAdapter extends BaseRecyclerViewAdapter<SelectedGiftsViewHolder, ReceivingGiftsBean> {

    public SelectedGiftsRecyclerAdapter(Context context, List<ReceivingGiftsBean> datas) {
        super(context, datas);
    }

    @Override
    public SelectedGiftsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView, not the inflater, adds the row to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_gifts_selected, parent, false);
        return new SelectedGiftsViewHolder(view);
    }
}
