/*
 * Wraps one page of system messages: data holds a DataBean whose content list carries the
 * NoticeBean entries. Either level can be null until set, so readers check both.
 */
package com.callevo.love.entity.notice;

import java.util.List;

/** Page of system messages. */
public class NoticeListBean {

    private DataBean data;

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
