/*
 * Holds one record: the other user's avatar URL and name, a text description of the change, a
 * destination, an int amount and an int change type. Nothing here validates or combines these
 * fields.
 */
package com.callevo.love.entity.mine;

/** One rose account record; changeType 2 is a spend. */
public class ConsumptionRecordsBean {

    private String targetUserAvatarUrl;
    private String targetUserName;
    private String changeTypeDesc;
    private String destination;
    /**
     * The amount is an int here but a double in CouponsBean and MemberOrderBean. Moving a double
     * into this field needs a cast that drops the fraction, so 9.9 becomes 9.
     */
    private int amountOfMoney;
    /**
     * Reads 0 until setChangeType runs, so an unset record holds 0 here.
     */
    private int changeType;

    public String getTargetUserAvatarUrl() {
        return targetUserAvatarUrl;
    }

    public void setTargetUserAvatarUrl(String targetUserAvatarUrl) {
        this.targetUserAvatarUrl = targetUserAvatarUrl;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getChangeTypeDesc() {
        return changeTypeDesc;
    }

    public void setChangeTypeDesc(String changeTypeDesc) {
        this.changeTypeDesc = changeTypeDesc;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getAmountOfMoney() {
        return amountOfMoney;
    }

    public void setAmountOfMoney(int amountOfMoney) {
        this.amountOfMoney = amountOfMoney;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
