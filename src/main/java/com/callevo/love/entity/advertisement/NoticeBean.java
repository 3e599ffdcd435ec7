/*
 * Stores one announcement's title and phone text; both stay null until set, and each getter
 * returns the reference last stored.
 */
package com.callevo.love.entity.advertisement;

/** Announcement from /ann/getList. */
public class NoticeBean {

    private String title;
    private String phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
