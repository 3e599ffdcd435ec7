/*
 * Holds a membership reply as a code, message, nested data and timestamp, following the sample
 * JSON in the class comment. The nested DataBean carries eight boolean membership flags, each with
 * a plain getter and setter. Unlike ConfigSystem, neither class implements Serializable, so
 * instances cannot go through Java serialization, such as a Serializable Intent extra.
 */
package com.callevo.love.entity;

public class MemberShowBean {

    /**
     * code : 200
     * message : OK
     * data : {"priceMember":true,"cardMember":true,"supdemMember":true,"supplyMember":true,"equipmentSupplyMember":true,"equipmentSupdemMember":true,"purchaseMember":true,"equipmentPurchaseMember":true}
     * timestamp : -1584675815
     */

    private String code;
    private String message;
    /**
     * Null until setData runs, so callers must check it before reading flags.
     */
    private DataBean data;
    /**
     * Stored as a long and may be negative, as the sample shows.
     */
    private long timestamp;

    /**
     * Text, so compare it with equals against "200".
     */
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

    /**
     * Keeps the given reference, not a copy.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested, so it can be created without a MemberShowBean instance.
     */
    public static class DataBean {
        /**
         * priceMember : true
         * cardMember : true
         * supdemMember : true
         * supplyMember : true
         * equipmentSupplyMember : true
         * equipmentSupdemMember : true
         * purchaseMember : true
         * equipmentPurchaseMember : true
         */

        private boolean priceMember;
        /**
         * Every flag reads false until its setter runs, so an unset flag looks the same as a
         * denied one.
         */
        private boolean cardMember;
        private boolean supdemMember;
        private boolean supplyMember;
        private boolean equipmentSupplyMember;
        private boolean equipmentSupdemMember;
        private boolean purchaseMember;
        private boolean equipmentPurchaseMember;

        /**
         * The is prefix makes bean-style tools see the property as priceMember.
         */
        public boolean isPriceMember() {
            return priceMember;
        }

        public void setPriceMember(boolean priceMember) {
            this.priceMember = priceMember;
        }

        public boolean isCardMember() {
            return cardMember;
        }

        public void setCardMember(boolean cardMember) {
            this.cardMember = cardMember;
        }

        public boolean isSupdemMember() {
            return supdemMember;
        }

        public void setSupdemMember(boolean supdemMember) {
            this.supdemMember = supdemMember;
        }

        public boolean isSupplyMember() {
            return supplyMember;
        }

        public void setSupplyMember(boolean supplyMember) {
            this.supplyMember = supplyMember;
        }

        public boolean isEquipmentSupplyMember() {
            return equipmentSupplyMember;
        }

        public void setEquipmentSupplyMember(boolean equipmentSupplyMember) {
            this.equipmentSupplyMember = equipmentSupplyMember;
        }

        public boolean isEquipmentSupdemMember() {
            return equipmentSupdemMember;
        }

        public void setEquipmentSupdemMember(boolean equipmentSupdemMember) {
            this.equipmentSupdemMember = equipmentSupdemMember;
        }

        public boolean isPurchaseMember() {
            return purchaseMember;
        }

        public void setPurchaseMember(boolean purchaseMember) {
            this.purchaseMember = purchaseMember;
        }

        public boolean isEquipmentPurchaseMember() {
            return equipmentPurchaseMember;
        }

        /**
         * Plain assignment with no check.
         */
        public void setEquipmentPurchaseMember(boolean equipmentPurchaseMember) {
            this.equipmentPurchaseMember = equipmentPurchaseMember;
        }
    }
}
