/*
 * Backs the report-reason list with five fixed reasons. Each row shows the reason text and is
 * tagged with it, and the row at pos gets the blue mark while all others get the white one. pos
 * starts at 0, so the first reason appears selected until setSelectedPosition is called.
 */
package com.callevo.love.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.love.R;

public class DynamicReportAdapter extends BaseAdapter {
    private Context mContext;
    private int pos;
    public String[] mReportContent = new String[]{
            "色情", "谣言", "恶意营销", "侮辱诋毁", "其他"
    };

    public DynamicReportAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mReportContent.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the reason string. The text is taken from mReportContent or from
        // the row's tag.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_report_list, null);
        TextView textView = view.findViewById(R.id.report_list_item_titile_tv);
        ImageView iv = view.findViewById(R.id.report_list_item_titile_iv);
        textView.setText(mReportContent[position]);
        // The reason text is kept as the tag, so the chosen reason can be read from the clicked
        // row view.
        view.setTag(mReportContent[position]);
        if (pos == position) {
            iv.setBackgroundResource(R.mipmap.icon_report_blue);
        } else {
            iv.setBackgroundResource(R.mipmap.icon_report_white);
        }
        return view;
    }

    /**
     * Only stores the index. The marks change once the list redraws its rows, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int pos) {
        this.pos = pos;
    }

}
