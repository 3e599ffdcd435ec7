// Stand-in for TUIContact's ContactItemBean: one contact, passed between screens as an Intent extra.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private String id;
    private String remark;
    private String nickName;
    private String avatarUrl;
    private String signature;
    private boolean isFriend;
    private boolean isBlackList;

    public ContactItemBean() {
    }

    public ContactItemBean(String nickName) {
        this.nickName = nickName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    /** The remark, else the nickname, else the id. */
    public String getDisplayName() {
        if (remark != null && !remark.isEmpty()) return remark;
        if (nickName != null && !nickName.isEmpty()) return nickName;
        return id == null ? "" : id;
    }
}
