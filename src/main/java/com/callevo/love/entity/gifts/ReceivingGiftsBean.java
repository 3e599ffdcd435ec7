/*
 * Holds one gift entry: gift identity and icon, an int price, one user id, name and head-sculpture
 * strings for a giving and a receiving user, and a selected flag. Fields are set and read directly
 * with no checks, and the class does not implement Serializable.
 */
package com.callevo.love.entity.gifts;

/** A gift; selected is kept on the client only. */
public class ReceivingGiftsBean {

    private String id;
    private String name;
    private String giftIcon;
    /**
     * Reads 0 when never set. Adding prices in int wraps negative once a total passes 2147483647,
     * so totals over many gifts can be summed as long to avoid that.
     */
    private int price;
    /**
     * A single user id sits beside two pairs of user strings; this class does not tie it to either
     * pair.
     */
    private String userId;
    private String givingGiftsUserName;
    private String givingGiftsUserHeadSculpture;
    private String giftRecipientUserName;
    private String giftRecipientUserHeadSculpture;
    /**
     * false by default; setSelected changes only this instance, so single-choice behavior across a
     * list requires clearing the flag on the others.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGivingGiftsUserName() {
        return givingGiftsUserName;
    }

    public void setGivingGiftsUserName(String givingGiftsUserName) {
        this.givingGiftsUserName = givingGiftsUserName;
    }

    public String getGivingGiftsUserHeadSculpture() {
        return givingGiftsUserHeadSculpture;
    }

    public void setGivingGiftsUserHeadSculpture(String givingGiftsUserHeadSculpture) {
        this.givingGiftsUserHeadSculpture = givingGiftsUserHeadSculpture;
    }

    public String getGiftRecipientUserName() {
        return giftRecipientUserName;
    }

    public void setGiftRecipientUserName(String giftRecipientUserName) {
        this.giftRecipientUserName = giftRecipientUserName;
    }

    public String getGiftRecipientUserHeadSculpture() {
        return giftRecipientUserHeadSculpture;
    }

    public void setGiftRecipientUserHeadSculpture(String giftRecipientUserHeadSculpture) {
        this.giftRecipientUserHeadSculpture = giftRecipientUserHeadSculpture;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
