/*
 * Shows each category name in the platform's one-line list item, reusing recycled views. The
 * highlight is read from each category's isShow flag on every bind. Moving the choice therefore
 * means updating the flags and then notifying the adapter.
 */
package com.callevo.love.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.love.entity.classification.ManyClass;

import java.util.List;

/**
 * One column of the category picker; the chosen row is highlighted.
 */
public class ManyClassDialogAdapter extends BaseAdapter {
    private Context mContext;
    private List<ManyClass> mDatas;

    public ManyClassDialogAdapter(Context context, List<ManyClass> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ManyClass bean = mDatas.get(i);
        // The cast holds only because the root of simple_list_item_1 is itself a TextView; another
        // layout would need findViewById.
        TextView textView = (TextView) view;
        textView.setText(bean.getName());
        // Categories with isShow set get the accent colour #E0457B, and the rest use dark grey
        // #333333.
        textView.setTextColor(bean.isShow() ? Color.parseColor("#E0457B") : Color.parseColor("#333333"));
        return view;
    }
}
