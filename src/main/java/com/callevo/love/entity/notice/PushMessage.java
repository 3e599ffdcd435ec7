/*
 * Plain holder for a push message: a send type, a send value and two notification identifier
 * strings, each read and written through its own accessor with no other logic or validation.
 */
package com.callevo.love.entity.notice;

/**
 * 推送消息对象
 */

public class PushMessage {
    private String sendType;
    private String sendValue;
    private String _ALIYUN_NOTIFICATION_MSG_ID_;
    private String _ALIYUN_NOTIFICATION_ID_;

    public String getSendValue() {
        return sendValue;
    }

    public void setSendValue(String sendValue) {
        this.sendValue = sendValue;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String get_ALIYUN_NOTIFICATION_MSG_ID_() {
        return _ALIYUN_NOTIFICATION_MSG_ID_;
    }

    public void set_ALIYUN_NOTIFICATION_MSG_ID_(String value) {
        this._ALIYUN_NOTIFICATION_MSG_ID_ = value;
    }

    public String get_ALIYUN_NOTIFICATION_ID_() {
        return _ALIYUN_NOTIFICATION_ID_;
    }

    public void set_ALIYUN_NOTIFICATION_ID_(String value) {
        this._ALIYUN_NOTIFICATION_ID_ = value;
    }
}
