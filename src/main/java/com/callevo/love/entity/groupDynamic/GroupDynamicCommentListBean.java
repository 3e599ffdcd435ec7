/*
 * Wraps a list of GroupDynamicCommentBean items: data pairs the content list with a last flag, and
 * this level has no code field.
 */
package com.callevo.love.entity.groupDynamic;

import java.util.List;

/** Page of comments from /groupDynamics/comment/getList. */
public class GroupDynamicCommentListBean {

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

        private List<GroupDynamicCommentBean> content;
        /**
         * false when never set.
         */
        private boolean last;

        public List<GroupDynamicCommentBean> getContent() {
            return content;
        }

        public void setContent(List<GroupDynamicCommentBean> content) {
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
