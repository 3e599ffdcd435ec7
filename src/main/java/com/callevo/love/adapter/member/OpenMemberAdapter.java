/*
 * Inflates or reuses an item_open_member_list row for each membership and shows its type
 * description. The row's container launches OpenMemberSingleActivity with the same extra keys that
 * MyMoreMemberAdapter sends. The purchase page therefore receives identical keys from both lists.
 */
package com.callevo.love.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.member.MyMemberBean;
import com.callevo.love.ui.activity.member.OpenMemberSingleActivity;

import java.util.List;

/**
 * ListView adapter for the ordinary memberships; a row opens the purchase page of its membership.
 */
public class OpenMemberAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyMemberBean> mDatas;

    public OpenMemberAdapter(Context context, List<MyMemberBean> datas) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_open_member_list, viewGroup, false);
        }
        final MyMemberBean bean = mDatas.get(i);
        ((TextView) view.findViewById(R.id.id_tv_open_member)).setText(bean.getMemberTypeDesc());
        // Only the inner container takes the tap, not the whole row. The module type is 2 when the
        // open status is "1" and 1 for any other value. The listener is replaced on each bind, so
        // a recycled row never keeps the previous membership.
        view.findViewById(R.id.id_relative_layout).setOnClickListener(v -> mContext.startActivity(
                new Intent(mContext, OpenMemberSingleActivity.class)
                .putExtra("moduleType", "1".equals(bean.getOpenStatus()) ? "2" : "1")
                .putExtra("memberNo", bean.getId())
                .putExtra("memberTypeCode", bean.getMemberTypeCode())
                .putExtra("memberTypeDesc", bean.getMemberTypeDesc())));
        return view;
    }
}
