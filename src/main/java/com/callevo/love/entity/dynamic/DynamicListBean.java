/*
 * Wraps a list of DynamicBean items: the outer object carries a code string and a DataBean pairing
 * the content list with a last flag. Unlike DynamicDetailsBean, neither level implements
 * Serializable.
 */
package com.callevo.love.entity.dynamic;

import java.util.List;

/** Page of circle posts. */
public class DynamicListBean {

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

        private List<DynamicBean> content;
        /**
         * false when never set.
         */
        private boolean last;

        public List<DynamicBean> getContent() {
            return content;
        }

        public void setContent(List<DynamicBean> content) {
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
