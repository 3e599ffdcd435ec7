/*
 * Holds a child node whose own sonList is raw text rather than a list, so reading deeper levels
 * needs a separate parse of that string; this class does none.
 */
package com.callevo.love.entity.classification;

/** Lower-level category; sonList holds the next level as JSON text. */
public class AllSonListBean {

    private String id;
    private String categoryName;
    /**
     * May be null; nothing here checks that the text parses.
     */
    private String sonList;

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

    public String getSonList() {
        return sonList;
    }

    public void setSonList(String sonList) {
        this.sonList = sonList;
    }
}
