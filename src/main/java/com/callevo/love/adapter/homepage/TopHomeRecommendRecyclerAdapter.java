/*
 * Builds rows from the same HomeRecommendBean list type as HomeRecommendRecyclerAdapter but with a
 * smaller card: each row inflates item_layout_home_recommendation without attaching it to the
 * parent and wraps it in a TopHomeRecommendViewHolder, which shows only avatar, name and an age
 * and district line.
 */
package com.callevo.love.adapter.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevo.love.R;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class TopHomeRecommendRecyclerAdapter extends BaseRecyclerViewAdapter<TopHomeRecommendViewHolder, HomeRecommendBean> {
    public TopHomeRecommendRecyclerAdapter(Context context, List<HomeRecommendBean> datas) {
        super(context, datas);
    }

    @Override
    public TopHomeRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_layout_home_recommendation, parent, false);
        return new TopHomeRecommendViewHolder(mView);
    }
}
