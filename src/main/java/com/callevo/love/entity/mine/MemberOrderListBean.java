/*
 * Holds a code, a message and a DataBean page of MemberOrderBean orders with a last flag. Each
 * order carries its number and name, a pay way, an amount and a coupon amount as doubles, a text
 * pay status with its description, and create and pay times as long. The types have no logic:
 * every field is null, 0, 0.0 or false until its setter runs. The orders are reached through
 * getData().getContent().
 */
package com.callevo.love.entity.mine;

import java.util.List;

/** Page of my orders (/mine/getOrderList). */
public class MemberOrderListBean {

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

        private List<MemberOrderBean> content;
        /**
         * Stays false until set, so a page built without a setLast call reads as not being the
         * last.
         */
        private boolean last;

        public List<MemberOrderBean> getContent() {
            return content;
        }

        public void setContent(List<MemberOrderBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }

    /** An order: membership or roses; payStatus "1" paid, "0" unpaid. */
    public static class MemberOrderBean {

        private String orderNo;
        private String orderName;
        private String payWay;
        /**
         * Both sums are double, so 0.1 + 0.2 gives 0.30000000000000004. Use BigDecimal or round
         * before showing or comparing any total made from them.
         */
        private double amountOfMoney;
        private double couponAmount;
        /**
         * The pay status is text, so compare it with equals. For example, "1".equals(payStatus)
         * returns false rather than throwing when payStatus is null.
         */
        private String payStatus;
        private String payStatusDesc;
        private long createTime;
        /**
         * Reads 0 until setPayTime runs, so an order built without that call holds 0 here.
         */
        private long payTime;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public double getAmountOfMoney() {
            return amountOfMoney;
        }

        public void setAmountOfMoney(double amountOfMoney) {
            this.amountOfMoney = amountOfMoney;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayStatusDesc() {
            return payStatusDesc;
        }

        public void setPayStatusDesc(String payStatusDesc) {
            this.payStatusDesc = payStatusDesc;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }
    }
}
