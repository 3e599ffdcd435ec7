/*
 * Holds a code, a message and a DataBean page of MyCouponBean items with a last flag. Each item
 * extends CouponsBean, so it also carries selection, and it adds a name, a description, a double
 * threshold, an int use status and a long expiry time. No type here has logic, and each field is
 * null, 0 or false until set.
 */
package com.callevo.love.entity.mine;

import java.util.List;

/** Page of my coupons (/mine/getCouponList); items carry what the list shows beside CouponsBean's id and amount. */
public class MyCouponsListBean {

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

    public static class DataBean {

        private List<MyCouponBean> content;
        /**
         * Stays false until setLast runs, so an unset page reads as not being the last.
         */
        private boolean last;

        public List<MyCouponBean> getContent() {
            return content;
        }

        public void setContent(List<MyCouponBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }

    /** useStatus: 1 unused, 2 used, 3 expired. */
    public static class MyCouponBean extends CouponsBean {

        private String name;
        private String desc;
        /**
         * The threshold is a double, like the inherited amountOfMoney, so both are inexact: 0.1 +
         * 0.2 gives 0.30000000000000004. Round before comparing them.
         */
        private double threshold;
        /**
         * An int, so an item holds 0 before setUseStatus runs.
         */
        private int useStatus;
        private long expireTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getThreshold() {
            return threshold;
        }

        public void setThreshold(double threshold) {
            this.threshold = threshold;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }
    }
}
