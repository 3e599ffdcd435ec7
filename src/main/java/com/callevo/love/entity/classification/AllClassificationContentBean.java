/*
 * Holds one first-level node: a string id, a name and a typed list of child nodes.
 */
package com.callevo.love.entity.classification;

import java.util.List;

/** First-level category. */
public class AllClassificationContentBean {

    private String id;
    private String categoryName;
    /**
     * Unlike AllSonListBean, whose sonList is a String, this level keeps children as a typed list,
     * so code that reads sonList cannot treat both levels alike.
     */
    private List<AllSonListBean> sonList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<AllSonListBean> getSonList() {
        return sonList;
    }

    public void setSonList(List<AllSonListBean> sonList) {
        this.sonList = sonList;
    }
}
