/*
 * Wraps a list of ReceivingGiftsBean items: the outer object carries a code string and a DataBean
 * that pairs the content list with a last flag.
 */
package com.callevo.love.entity.gifts;

import java.util.List;

/** Page of gifts. */
public class ReceivingGiftsListBean {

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

        private List<ReceivingGiftsBean> content;
        /**
         * false when never set.
         */
        private boolean last;

        public List<ReceivingGiftsBean> getContent() {
            return content;
        }

        public void setContent(List<ReceivingGiftsBean> content) {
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
