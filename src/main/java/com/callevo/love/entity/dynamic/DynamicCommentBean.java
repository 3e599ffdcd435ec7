/*
 * Holds one comment: its author, text and creation time, plus three parent strings naming another
 * comment and its author. It implements Serializable, which lets it sit in the comments list of a
 * serialized DynamicBean.
 */
package com.callevo.love.entity.dynamic;

import java.io.Serializable;

/** A comment on a circle post. */
public class DynamicCommentBean implements Serializable {

    /**
     * A string id, null until set; nothing here ensures it is unique.
     */
    private String id;
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * Stored exactly as given, with no trimming or length check.
     */
    private String content;
    /**
     * parentId, parentUserId and parentName are set one by one; nothing keeps them consistent or
     * makes them all null together.
     */
    private String parentId;
    private String parentUserId;
    private String parentName;
    /**
     * A long that reads 0 when never set.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
