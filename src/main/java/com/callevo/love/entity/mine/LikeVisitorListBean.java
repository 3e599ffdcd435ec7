/*
 * Holds a code and a DataBean page of HomeRecommendBean users with a last flag. These are the same
 * item type that VicinityListBean and RecommendationListBean use.
 */
package com.callevo.love.entity.mine;

import com.callevo.love.entity.homepage.HomeRecommendBean;
import java.util.List;

/** Page of users from the like, visitor and blacklist lists. */
public class LikeVisitorListBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<HomeRecommendBean> content;
        /**
         * Defaults to false, so a page built without a setLast call reads as not being the final
         * one.
         */
        private boolean last;

        public List<HomeRecommendBean> getContent() {
            return content;
        }

        public void setContent(List<HomeRecommendBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
