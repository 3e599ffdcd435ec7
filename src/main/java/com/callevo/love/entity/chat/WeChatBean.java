/*
 * Holds one request row: a user's id, name, avatar and profile details as strings, a status string
 * and a numeric creation time. It is a plain holder; nothing validates, converts or links the
 * values.
 */
package com.callevo.love.entity.chat;

/** One WeChat-exchange request. */
public class WeChatBean {

    private String userId;
    private String name;
    private String avatarUrl;
    /**
     * Birthday and height are text, so any age or height arithmetic must parse them first and
     * handle null or malformed values there.
     */
    private String birthday;
    private String height;
    private String district;
    /**
     * Plain text, not an enum, so comparisons must match the exact strings the reply carries.
     */
    private String applyStatus;
    /**
     * A long that reads 0 when never set.
     */
    private long createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
