// Stand-in for the Tencent IM SDK's V2TIMUserFullInfo.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID;
    private String nickName;
    private String faceUrl;
    private String selfSignature;
    private int gender;
    private long birthday;

    public V2TIMUserFullInfo() {
    }

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    /** 0 unknown, 1 male, 2 female. */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** Seconds since the epoch. */
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /** Copies the fields set in {@code info} into this profile. */
    void update(V2TIMUserFullInfo info) {
        if (info.nickName != null) nickName = info.nickName;
        if (info.faceUrl != null) faceUrl = info.faceUrl;
        if (info.selfSignature != null) selfSignature = info.selfSignature;
        if (info.gender != 0) gender = info.gender;
        if (info.birthday != 0) birthday = info.birthday;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo(userID);
        info.update(this);
        return info;
    }
}
