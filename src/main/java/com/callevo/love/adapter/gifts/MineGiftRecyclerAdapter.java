/*
 * Adapter for the gifts the user has received. Each row is inflated from
 * item_layout_receiving_gifts and bound by MineGiftViewHolder, which shows the giver.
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

public class MineGiftRecyclerAdapter extends BaseRecyclerViewAdapter<MineGiftViewHolder, ReceivingGiftsBean> {

    public MineGiftRecyclerAdapter(Context context, List<ReceivingGiftsBean> datas) {
        super(context, datas);
    }

    @Override
    public MineGiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MineSendOutGiftRecyclerAdapter uses this same row layout; only the holder decides
        // whether the giver or the recipient is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_receiving_gifts, parent, false);
        return new MineGiftViewHolder(view);
    }

}
