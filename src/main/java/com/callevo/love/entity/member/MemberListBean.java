/*
 * Holds one membership price tier with the same fields as FuseMemberListBean, plus an int duration
 * and an int times beside the text durationDesc. It has no logic, and fields read null, 0 or false
 * until set.
 */
package com.callevo.love.entity.member;

/** Price tier of a membership; selection is client-only. */
public class MemberListBean {

    private String id;
    private String desc;
    private String durationDesc;
    /**
     * Prices are double, so amounts such as 0.1 are inexact. Round or format them before display
     * or comparison.
     */
    private double priceDisc;
    private double priceOrig;
    /**
     * Duration is a number while durationDesc is text. Nothing here ties the two together, so
     * setting one does not update the other.
     */
    private int duration;
    private int times;
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }

    public double getPriceDisc() {
        return priceDisc;
    }

    public void setPriceDisc(double priceDisc) {
        this.priceDisc = priceDisc;
    }

    public double getPriceOrig() {
        return priceOrig;
    }

    public void setPriceOrig(double priceOrig) {
        this.priceOrig = priceOrig;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
