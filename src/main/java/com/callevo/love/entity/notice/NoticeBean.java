/*
 * Holds one system message: a title, content, a creation time as a long, and a sendType/sendValue
 * pair that is kept as raw strings for callers to interpret.
 */
package com.callevo.love.entity.notice;

/** A system message. */
public class NoticeBean {

    private String title;
    private String content;
    /**
     * A long, so it reads 0 when it was never set.
     */
    private long createTime;
    private String sendType;
    private String sendValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendValue() {
        return sendValue;
    }

    public void setSendValue(String sendValue) {
        this.sendValue = sendValue;
    }
}
