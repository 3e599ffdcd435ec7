/*
 * Creates the rows of a RecyclerView of recommended profiles: each new row inflates
 * item_layout_recommendation without attaching it to the parent and wraps it in a
 * HomeRecommendViewHolder, which fills the card from a HomeRecommendBean.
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

public class HomeRecommendRecyclerAdapter extends BaseRecyclerViewAdapter<HomeRecommendViewHolder, HomeRecommendBean> {
    public HomeRecommendRecyclerAdapter(Context context, List<HomeRecommendBean> datas) {
        super(context, datas);
    }

    @Override
    public HomeRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_layout_recommendation, parent, false);
        return new HomeRecommendViewHolder(mView);
    }
}
