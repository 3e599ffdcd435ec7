/*
 * Models one post: its author's profile strings, text and media, a distance, timing and status
 * numbers, comment and collect counts, a collect flag and the attached comments. It implements
 * Serializable, and so do the nested DistanceBean and the DynamicCommentBean element type, so a
 * post with its distance and comments can go through Java serialization. Accessors store and
 * return references as given, with no copying or checks.
 */
package com.callevo.love.entity.dynamic;

import java.io.Serializable;
import java.util.List;

/** A circle post. */
public class DynamicBean implements Serializable {

    private String id;
    private String userId;
    private String userName;
    private String avatar;
    private String userPhone;
    private String title;
    /**
     * pic and videoUrl are independent strings; nothing here keeps only one of them set or checks
     * their form.
     */
    private String pic;
    private String videoUrl;
    private String district;
    /**
     * birthday and height are text; any age or height arithmetic has to parse them and cope with
     * null.
     */
    private String birthday;
    private String height;
    private DistanceBean distance;
    /**
     * A long that reads 0 when never set.
     */
    private long updateTime;
    /**
     * An int that reads 0 when never set, so an unset status cannot be told apart from a real 0.
     */
    private int status;
    /**
     * Counts are strings, so changing one locally means parsing and rewriting it, e.g. "12" parsed
     * to 12, plus 1, stored back as "13"; a null or non-numeric count has to be handled before
     * parsing.
     */
    private String countComment;
    private String shareContent;
    private String shareTitle;
    /**
     * setCollect changes only this flag; countCollect is not adjusted with it, so both must be set
     * together to stay in step.
     */
    private boolean collect;
    private String countCollect;
    /**
     * Null unless set; getComments returns this same list, so adding to it changes this post's
     * comments.
     */
    private List<DynamicCommentBean> comments;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public DistanceBean getDistance() {
        return distance;
    }

    public void setDistance(DistanceBean distance) {
        this.distance = distance;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCountComment() {
        return countComment;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getCountCollect() {
        return countCollect;
    }

    public void setCountCollect(String countCollect) {
        this.countCollect = countCollect;
    }

    public List<DynamicCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<DynamicCommentBean> comments) {
        this.comments = comments;
    }

    /**
     * Keeps a distance as two strings with no numeric parsing. It must stay Serializable because
     * DynamicBean holds it in a non-transient field; otherwise serializing a post that has a
     * distance throws NotSerializableException.
     */
    public static class DistanceBean implements Serializable {

        private String value;
        private String unit;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
