/*
 * Holds a reply made of a string code and a nested DataBean of three boolean switches, each read
 * and written through a get/set pair; data stays null until setData runs.
 */
package com.callevo.love.entity.mine;

/** Chat filter switches from /user/getOpenStatus. */
public class OpenStatusBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive booleans, so a switch that was never set reads as false and cannot be told
         * apart from one that is turned off.
         */
        private boolean fateDriftingBottle;
        private boolean sameProvinceAndOppositeSex;
        private boolean theOppositeSexAgeSimilarity;

        public boolean getFateDriftingBottle() {
            return fateDriftingBottle;
        }

        public void setFateDriftingBottle(boolean fateDriftingBottle) {
            this.fateDriftingBottle = fateDriftingBottle;
        }

        public boolean getSameProvinceAndOppositeSex() {
            return sameProvinceAndOppositeSex;
        }

        public void setSameProvinceAndOppositeSex(boolean sameProvinceAndOppositeSex) {
            this.sameProvinceAndOppositeSex = sameProvinceAndOppositeSex;
        }

        public boolean getTheOppositeSexAgeSimilarity() {
            return theOppositeSexAgeSimilarity;
        }

        public void setTheOppositeSexAgeSimilarity(boolean theOppositeSexAgeSimilarity) {
            this.theOppositeSexAgeSimilarity = theOppositeSexAgeSimilarity;
        }
    }
}
