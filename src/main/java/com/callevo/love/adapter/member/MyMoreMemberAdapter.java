/*
 * Fills one item_member_list row per membership, reusing the view the ListView passes in when
 * there is one. Each row shows either a count view or a date view, chosen by the limit type. The
 * date view derives days used from start and expiry timestamps in milliseconds. The button opens
 * OpenMemberSingleActivity with the membership's id and type codes, plus a module type chosen from
 * the open status: 2 to renew or 1 to open.
 */
package com.callevo.love.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.member.MyMemberBean;
import com.callevo.love.ui.activity.member.OpenMemberSingleActivity;
import com.callevo.love.utlis.DateUtils;
import com.radish.framelibrary.utils.StringUtils;

import java.util.List;

/**
 * ListView adapter for the user's ordinary memberships: a time-limited one shows its dates and
 * the days used, a count-limited one its counts; the button opens or renews it.
 */
public class MyMoreMemberAdapter extends BaseAdapter {

    /**
     * The number of milliseconds in one day, used to turn timestamp differences into whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Context mContext;
    private List<MyMemberBean> mDatas;

    public MyMoreMemberAdapter(Context context, List<MyMemberBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, viewGroup, false);
        }
        final MyMemberBean bean = mDatas.get(i);
        TextView startTv = view.findViewById(R.id.activity_member_list_item_starttime);
        TextView endTv = view.findViewById(R.id.activity_member_list_item_endtime);
        TextView surplusTv = view.findViewById(R.id.activity_member_list_item_surplustime);
        TextView openTv = view.findViewById(R.id.activity_member_list_item_member);
        ProgressBar progressBar = view.findViewById(R.id.activity_member_list_item_pb_progressbar);
        ((TextView) view.findViewById(R.id.activity_member_list_item_gradeName)).setText(bean.getMemberTypeDesc());
        // Only the status string "1" counts as open; any other value, null included, is treated as
        // not opened.
        boolean open = "1".equals(bean.getOpenStatus());
        // A time-limited membership never opened has no dates to show.
        int dates = "2".equals(bean.getLimitType()) || bean.getStartTime() > 0 ? View.VISIBLE : View.INVISIBLE;
        startTv.setVisibility(dates);
        endTv.setVisibility(dates);
        // Limit type "2" is count-based. The two date views are reused for the total and remaining
        // counts, and the bar is left empty at 0 of 100.
        if ("2".equals(bean.getLimitType())) {
            startTv.setText(StringUtils.appand("总共", bean.getTotalTimes(), "条"));
            endTv.setText(StringUtils.appand("剩余", bean.getRemainTimes(), "条"));
            surplusTv.setVisibility(View.GONE);
            progressBar.setMax(100);
            progressBar.setProgress(0);
        } else {
            startTv.setText(StringUtils.appand("开始时间：\n", DateUtils.convertToString(bean.getStartTime(), "yyyy-MM-dd")));
            endTv.setText(StringUtils.appand("结束时间：\n", DateUtils.convertToString(bean.getExpireTime(), "yyyy-MM-dd")));
            // The total length is in whole days, truncated. For example, a start and expiry 30.5
            // days apart give 30.
            int total = (int) ((bean.getExpireTime() - bean.getStartTime()) / DAY);
            // Remaining days are clamped at zero once expired and are zero for a membership that
            // is not open. For example, an expiry 10.8 days away gives 10.
            int surplus = open ? (int) (Math.max(0, bean.getExpireTime() - System.currentTimeMillis()) / DAY) : 0;
            surplusTv.setText(StringUtils.appand("剩余", surplus + "", "天"));
            surplusTv.setVisibility(open ? View.VISIBLE : View.GONE);
            // The maximum is at least 1, so a zero-length or reversed span still gives the bar a
            // valid range.
            progressBar.setMax(Math.max(total, 1));
            // Progress is the number of days used. For example, a 30-day membership with 10 days
            // left shows 20 of 30.
            progressBar.setProgress(open ? total - surplus : 0);
        }
        openTv.setText(open ? "会员续费" : "开通会员");
        // The lambda captures this bind's bean and open flag. A recycled view therefore gets a
        // fresh listener with the current row's values on every getView.
        openTv.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, OpenMemberSingleActivity.class)
                .putExtra("moduleType", open ? "2" : "1")
                .putExtra("memberNo", bean.getId())
                .putExtra("memberTypeCode", bean.getMemberTypeCode())
                .putExtra("memberTypeDesc", bean.getMemberTypeDesc())));
        return view;
    }
}
