/*
 * Lists five fixed report reasons, each row showing its text and a blue or white marker. The
 * selected row is the index held in pos, set through setSelectedPosition and compared in getView.
 * A row's view tag carries the reason text, while getItem returns only the position.
 */
package com.callevo.love.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.love.R;

public class GroupDynamicReportAdapter extends BaseAdapter {
    private Context mContext;
    public String[] mReportContent = new String[]{"色情", "谣言", "恶意营销", "侮辱诋毁", "其他"};
    /**
     * Starts at 0, so the first reason is marked until another index is set.
     */
    private int pos;

    public GroupDynamicReportAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mReportContent.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_circle_report_list, null);
        TextView reportTv = view.findViewById(R.id.report_list_item_titile_tv);
        ImageView reportIconIv = view.findViewById(R.id.report_list_item_titile_iv);
        reportTv.setText(mReportContent[position]);
        view.setTag(mReportContent[position]);
        if (pos == position) {
            reportIconIv.setBackgroundResource(R.mipmap.icon_report_blue);
        } else {
            reportIconIv.setBackgroundResource(R.mipmap.icon_report_white);
        }

        return view;
    }

    /**
     * Only stores the index. Rows show the new marker on their next getView, so the caller has to
     * refresh the list itself.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.pos = selectedPosition;
    }
}
