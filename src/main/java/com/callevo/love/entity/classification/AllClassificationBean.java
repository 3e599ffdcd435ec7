/*
 * Top of a category tree: data wraps a content list of AllClassificationContentBean, each holding
 * its own sonList of AllSonListBean, so a walk goes getData(), getContent(), then getSonList().
 */
package com.callevo.love.entity.classification;

import java.util.List;

/** Category tree from /category/getList/root/all. */
public class AllClassificationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when never set.
         */
        private List<AllClassificationContentBean> content;

        public List<AllClassificationContentBean> getContent() {
            return content;
        }

        public void setContent(List<AllClassificationContentBean> content) {
            this.content = content;
        }
    }
}
