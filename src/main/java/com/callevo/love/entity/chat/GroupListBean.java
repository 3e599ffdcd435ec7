/*
 * Wraps a list of GroupBean items: data holds the content list together with a last flag, so
 * readers go through getData() before getContent() or isLast().
 */
package com.callevo.love.entity.chat;

import java.util.List;

/** Page of groups from /Group/getGroupList. */
public class GroupListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when never set, so iterate only after a null check.
         */
        private List<GroupBean> content;
        /**
         * Defaults to false when the field is never set.
         */
        private boolean last;

        public List<GroupBean> getContent() {
            return content;
        }

        public void setContent(List<GroupBean> content) {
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
