/*
 * Wraps a list of NoticeBean items two levels deep: the outer object carries a code string and a
 * DataBean, and the items sit in DataBean's content list.
 */
package com.callevo.love.entity.advertisement;

import java.util.List;

/** Page of announcements from /ann/getList. */
public class NoticeListBean {

    private String code;
    /**
     * Null until set, so reading items needs a check here before calling getContent().
     */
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

        private List<NoticeBean> content;

        public List<NoticeBean> getContent() {
            return content;
        }

        public void setContent(List<NoticeBean> content) {
            this.content = content;
        }
    }
}
