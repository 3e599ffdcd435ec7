/*
 * Holds the recharge-plan reply as a code, a message and a list of RoseModelBean entries, each
 * pairing an id, a roses count, a price and a description.
 */
package com.callevo.love.entity.mine;

import java.util.List;

/** The roses recharge plans (/rose/model/getList), a plain list. */
public class RoseModelListBean {

    private String code;
    private String message;
    /**
     * Null until set, so callers check it before iterating; an empty list simply yields no plans.
     */
    private List<RoseModelBean> data;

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

    public List<RoseModelBean> getData() {
        return data;
    }

    public void setData(List<RoseModelBean> data) {
        this.data = data;
    }

    /** One plan: roses bought for a price. */
    public static class RoseModelBean {

        private String id;
        private int roses;
        /**
         * Price is a double, so string concatenation prints whole amounts with a decimal point,
         * for example 6.0 becomes "6.0"; format it before display if that matters.
         */
        private double price;
        private String desc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getRoses() {
            return roses;
        }

        public void setRoses(int roses) {
            this.roses = roses;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
