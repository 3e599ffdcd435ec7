/*
 * Builds one item_layout_notice row per system message and binds it through NoticeViewHolder.
 * Unlike the announcement strip, the count and item lookup are not overridden here, so each
 * message appears exactly once.
 */
package com.callevo.love.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.notice.NoticeBean;
import com.callevo.love.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * The system messages: title, text and time.
 */
public class NoticeRecyclerAdapter extends BaseRecyclerViewAdapter<NoticeRecyclerAdapter.NoticeViewHolder, NoticeBean> {

    public NoticeRecyclerAdapter(Context context, List<NoticeBean> datas) {
        super(context, datas);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_notice, parent, false));
    }

    /**
     * The holder looks up its three text views once at creation and reuses them on every bind.
     */
    static class NoticeViewHolder extends BaseRecyclerViewHolder<NoticeBean> {
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvTime;

        NoticeViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.id_tv_title);
            mTvContent = itemView.findViewById(R.id.id_tv_content);
            mTvTime = itemView.findViewById(R.id.id_tv_time);
        }

        @Override
        public void setEntityView(NoticeBean entity) {
            mTvTitle.setText(entity.getTitle());
            mTvContent.setText(entity.getContent());
            // The creation timestamp is formatted to year, month, day, hour and minute, with no
            // seconds.
            mTvTime.setText(DateUtils.convertToString(entity.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }
    }
}
