/*
 * Wraps a list of WeChatBean items: the outer object carries a code string and a DataBean, and
 * DataBean pairs the content list with a last flag.
 */
package com.callevo.love.entity.chat;

import java.util.List;

/** Page of WeChat-exchange requests. */
public class WeChatListBean {

    private String code;
    /**
     * Null until set; check it before reading content or last.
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

        private List<WeChatBean> content;
        /**
         * false when never set.
         */
        private boolean last;

        public List<WeChatBean> getContent() {
            return content;
        }

        public void setContent(List<WeChatBean> content) {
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
