/*
 * Inflates item_layout_coupons for each coupon and lets the holder show its amount and a chosen or
 * unchosen label. The mark is read from the coupon's selection flag at bind time. Changing the
 * choice therefore means updating the flags and refreshing the list.
 */
package com.callevo.love.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.mine.CouponsBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * The coupons that can pay part of an order; the chosen one is marked.
 */
public class UseCouponsRecyclerAdapter extends BaseRecyclerViewAdapter<UseCouponsRecyclerAdapter.CouponsViewHolder, CouponsBean> {

    public UseCouponsRecyclerAdapter(Context context, List<CouponsBean> datas) {
        super(context, datas);
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every coupon, and viewType is ignored.
        return new CouponsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_coupons, parent, false));
    }

    static class CouponsViewHolder extends BaseRecyclerViewHolder<CouponsBean> {
        TextView mTvPrice;
        TextView mTvSelection;

        CouponsViewHolder(View itemView) {
            super(itemView);
            mTvPrice = itemView.findViewById(R.id.id_tv_price);
            mTvSelection = itemView.findViewById(R.id.id_tv_selection);
        }

        @Override
        public void setEntityView(CouponsBean entity) {
            // The amount is shown with a yuan sign in front; for example, 5 becomes ￥5.
            mTvPrice.setText("￥" + entity.getAmountOfMoney());
            // The label reads 已选 when the selection flag is set and 未选 otherwise.
            mTvSelection.setText(entity.getSelection() ? "已选" : "未选");
        }
    }
}
