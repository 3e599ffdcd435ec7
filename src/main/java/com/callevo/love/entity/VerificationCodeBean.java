/*
 * An envelope of code, message and a data object carrying two id strings. It is shaped like the
 * reply's JSON so a parser can fill it through its setters.
 */
package com.callevo.love.entity;

/** Reply of /user/sms/getVerify. */
public class VerificationCodeBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both ids arrive as strings and are stored exactly as given.
     */
    public static class DataBean {

        private String ffId;
        private String timeId;

        public String getFfId() {
            return ffId;
        }

        public void setFfId(String ffId) {
            this.ffId = ffId;
        }

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }
    }
}
