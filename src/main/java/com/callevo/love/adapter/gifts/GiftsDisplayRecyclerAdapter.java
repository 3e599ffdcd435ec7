/*
 * Adapter that shows ReceivingGiftsBean items as gift tiles. Each row is inflated from
 * item_layout_gifts_display and handed to GiftsDisplayViewHolder, which the base adapter uses to
 * bind the row.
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

public class GiftsDisplayRecyclerAdapter extends BaseRecyclerViewAdapter<GiftsDisplayViewHolder, ReceivingGiftsBean> {

    public GiftsDisplayRecyclerAdapter(Context context, List<ReceivingGiftsBean> datas) {
        super(context, datas);
    }

    @Override
    public GiftsDisplayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the row take its layout params from the list. attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_gifts_display, parent, false);
        return new GiftsDisplayViewHolder(view);
    }
}
