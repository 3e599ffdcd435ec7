/*
 * Holds one membership record: an id, a type code and description, a text status and limit type,
 * start and expiry times as long, and total and remaining counts kept as text. There is no logic,
 * and each field is null or 0 until its setter runs.
 */
package com.callevo.love.entity.member;

/** A membership the user holds or may open. */
public class MyMemberBean {

    private String id;
    private String memberTypeCode;
    private String memberTypeDesc;
    /**
     * Both openStatus and limitType are text, so tests must use equals rather than ==.
     */
    private String openStatus;
    private String limitType;
    private long startTime;
    private long expireTime;
    /**
     * The counts are strings, unlike the int times in MemberListBean. Arithmetic needs
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text: "5" parses
     * to 5, but "abc" throws.
     */
    private String totalTimes;
    private String remainTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberTypeCode() {
        return memberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }
}
