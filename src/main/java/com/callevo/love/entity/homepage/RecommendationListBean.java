package com.callevo.love.entity.homepage;

import java.util.List;

/** Plain list of users for the home tabs. */
public class RecommendationListBean {

    private List<HomeRecommendBean> data;

    public List<HomeRecommendBean> getData() {
        return data;
    }

    public void setData(List<HomeRecommendBean> data) {
        this.data = data;
    }
}
