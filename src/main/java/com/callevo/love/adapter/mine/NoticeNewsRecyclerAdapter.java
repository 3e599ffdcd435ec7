/*
 * Keeps its own reference to the notice list, reports an effectively endless count, and maps each
 * position back into the list with a modulo. Each holder shows only the notice's title.
 */
package com.callevo.love.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.advertisement.NoticeBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * The announcements of an endless auto-scrolling strip: positions run past the list's size and
 * wrap around it, so a click reports the unwrapped position.
 */
public class NoticeNewsRecyclerAdapter extends BaseRecyclerViewAdapter<NoticeNewsRecyclerAdapter.NoticeNewsViewHolder, NoticeBean> {
    /**
     * Held here as well as in the base class so the count and the wrap-around can read the list's
     * size directly.
     */
    private final List<NoticeBean> mDatas;

    public NoticeNewsRecyclerAdapter(Context context, List<NoticeBean> datas) {
        super(context, datas);
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // An empty or null list reports no rows, which also keeps getItem from taking a modulo by
        // zero. Otherwise Integer.MAX_VALUE rows let the strip keep scrolling.
        return mDatas == null || mDatas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public NoticeBean getItem(int position) {
        // The position wraps into the list. For example, with 3 notices, position 7 shows notice
        // index 1.
        return mDatas.get(position % mDatas.size());
    }

    @Override
    public NoticeNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeNewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_notice_news, parent, false));
    }

    static class NoticeNewsViewHolder extends BaseRecyclerViewHolder<NoticeBean> {
        TextView mTvTitle;

        NoticeNewsViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.id_tv_title);
        }

        @Override
        public void setEntityView(NoticeBean entity) {
            mTvTitle.setText(entity.getTitle());
        }
    }
}
