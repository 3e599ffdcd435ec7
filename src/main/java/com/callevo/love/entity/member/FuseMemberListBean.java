/*
 * Holds one price tier: an id, two text labels, two prices as double and a selection flag. It has
 * no logic, and every field is null, 0.0 or false until its setter runs.
 */
package com.callevo.love.entity.member;

/** Price tier of a fused membership; selection is client-only. */
public class FuseMemberListBean {

    private String id;
    private String desc;
    private String durationDesc;
    /**
     * Both prices are double, so a value such as 0.1 is held only approximately. Format a price
     * before showing it rather than printing the raw double.
     */
    private double priceDisc;
    private double priceOrig;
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

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
