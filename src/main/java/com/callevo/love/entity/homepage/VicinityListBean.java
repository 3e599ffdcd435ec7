/*
 * Holds users one level down, in data.content, with no code, message or last-page flag. Reading
 * the users takes two null checks: first data, then content.
 */
package com.callevo.love.entity.homepage;

import java.util.List;

/** Page of users from /homePage/getQueryUserList. */
public class VicinityListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<HomeRecommendBean> content;

        public List<HomeRecommendBean> getContent() {
            return content;
        }

        public void setContent(List<HomeRecommendBean> content) {
            this.content = content;
        }
    }
}
