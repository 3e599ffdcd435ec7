/*
 * Holds a coupon id, a double amount and a selection flag. MyCouponsListBean.MyCouponBean extends
 * this class, so fields added here reach that type too.
 */
package com.callevo.love.entity.mine;

/** A coupon; selection is client-only. */
public class CouponsBean {

    private String id;
    /**
     * A double, so an amount such as 0.1 is stored inexactly.
     */
    private double amountOfMoney;
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmountOfMoney() {
        return amountOfMoney;
    }

    public void setAmountOfMoney(double amountOfMoney) {
        this.amountOfMoney = amountOfMoney;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
