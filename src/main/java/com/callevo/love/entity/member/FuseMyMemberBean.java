/*
 * Holds one fused membership record: its own id, the id and name of the fused type, a text open
 * status, start and expiry times as long, and a boolean client flag. Nothing here checks or
 * derives any value.
 */
package com.callevo.love.entity.member;

/** A fused membership the user holds. */
public class FuseMyMemberBean {

    private String id;
    private String memberFuseId;
    private String memberFuseName;
    /**
     * The status is text, not a boolean or an enum, so checks must compare strings with equals.
     */
    private String openStatus;
    /**
     * Both times are long and read 0 until set, so expireTime can be compared with startTime
     * directly, with no conversion.
     */
    private long startTime;
    private long expireTime;
    /**
     * Reads false until setClient runs.
     */
    private boolean client;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberFuseId() {
        return memberFuseId;
    }

    public void setMemberFuseId(String memberFuseId) {
        this.memberFuseId = memberFuseId;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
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

    public boolean isClient() {
        return client;
    }

    public void setClient(boolean client) {
        this.client = client;
    }
}
