/*
 * Holds coupons at data.content, with no code, message or last flag. Both the DataBean and its
 * list are null until their setters run.
 */
package com.callevo.love.entity.mine;

import java.util.List;

/** Page of coupons. */
public class CouponsListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CouponsBean> content;

        public List<CouponsBean> getContent() {
            return content;
        }

        public void setContent(List<CouponsBean> content) {
            this.content = content;
        }
    }
}
