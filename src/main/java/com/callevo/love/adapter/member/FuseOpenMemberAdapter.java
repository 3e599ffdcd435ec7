/*
 * Lists purchasable membership types by name from PriceTemplateBean items, one row each, reusing
 * rows through a ViewHolder stored in the view's tag; tapping a row opens OpenMemberFuseActivity
 * for that type.
 */
package com.callevo.love.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.member.PriceTemplateBean;
import com.callevo.love.ui.activity.member.OpenMemberFuseActivity;

import java.util.ArrayList;
import java.util.List;

public class FuseOpenMemberAdapter extends BaseAdapter {

    private Context mContext;
    private List<PriceTemplateBean> mDatas = new ArrayList<>();

    public FuseOpenMemberAdapter(Context context, List<PriceTemplateBean> weChatMembers) {
        this.mContext = context;
        this.mDatas = weChatMembers;
    }

    @Override
    public int getCount() {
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
        ViewHolder vh = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_open_member_list, viewGroup, false);
            vh = new ViewHolder();
            vh.mRelativeLayout = view.findViewById(R.id.id_relative_layout);
            vh.mTvOpen = view.findViewById(R.id.id_tv_open_member);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // bean is final so the click listener set below opens this position's type, replacing the
        // listener left by a recycled row.
        final PriceTemplateBean bean = mDatas.get(i);

        vh.mTvOpen.setText(bean.getMemberFuseName());
        vh.mRelativeLayout.setOnClickListener(view1 -> {

            // Both branches build the same Intent with the name and getId() as memberFuseId; no
            // moduleType extra is sent, unlike the opening and renewal paths of
            // FuseMyMoreMemberAdapter.
            if (bean.isManufactor()) {
                FuseOpenMemberAdapter.this.mContext.startActivity(new Intent(FuseOpenMemberAdapter.this.mContext, OpenMemberFuseActivity.class)
                        .putExtra("memberFuseName", bean.getMemberFuseName())
                        .putExtra("memberFuseId", bean.getId()));

            } else {
                FuseOpenMemberAdapter.this.mContext.startActivity(new Intent(FuseOpenMemberAdapter.this.mContext, OpenMemberFuseActivity.class)
                        .putExtra("memberFuseName", bean.getMemberFuseName())
                        .putExtra("memberFuseId", bean.getId()));

            }

        });

        return view;
    }

    /**
     * Holds the row's clickable container and its name label.
     */
    class ViewHolder {
        private RelativeLayout mRelativeLayout;
        private TextView mTvOpen;
    }
}
