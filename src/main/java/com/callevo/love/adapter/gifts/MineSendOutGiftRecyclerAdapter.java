/*
 * Adapter for the gifts the user has sent. It reuses the received-gifts row layout but binds each
 * row through MineSendOutGiftHolder, so the row names the recipient.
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

public class MineSendOutGiftRecyclerAdapter extends BaseRecyclerViewAdapter<MineSendOutGiftHolder, ReceivingGiftsBean> {

    public MineSendOutGiftRecyclerAdapter(Context context, List<ReceivingGiftsBean> datas) {
        super(context, datas);
    }

    @Override
    public MineSendOutGiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching; RecyclerView adds the view when it places the
        // row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_receiving_gifts, parent, false);
        return new MineSendOutGiftHolder(view);
    }

}
