/*
 * Wraps a list of DynamicCommentBean items: data pairs the content list with a last flag, and
 * there is no code field at this level.
 */
package com.callevo.love.entity.dynamic;

import java.util.List;

/** Page of comments from /circle/comment/getList. */
public class DynamicCommentListBean {

    /**
     * Null until set; check it before reading content or last.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DynamicCommentBean> content;
        /**
         * false when never set.
         */
        private boolean last;

        public List<DynamicCommentBean> getContent() {
            return content;
        }

        public void setContent(List<DynamicCommentBean> content) {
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
