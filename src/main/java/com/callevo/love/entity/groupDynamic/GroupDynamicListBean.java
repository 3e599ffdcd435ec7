/*
 * Wraps a list of GroupDynamicBean items: the outer object carries a code string and a DataBean
 * pairing the content list with a last flag; neither level implements Serializable.
 */
package com.callevo.love.entity.groupDynamic;

import java.util.List;

/** Page of group posts. */
public class GroupDynamicListBean {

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

        private List<GroupDynamicBean> content;
        /**
         * false when never set.
         */
        private boolean last;

        public List<GroupDynamicBean> getContent() {
            return content;
        }

        public void setContent(List<GroupDynamicBean> content) {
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
