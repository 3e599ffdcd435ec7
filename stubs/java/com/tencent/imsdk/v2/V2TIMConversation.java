// Stand-in for the Tencent IM SDK's V2TIMConversation: a C2C conversation of the logged-in user.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final V2TIMManager.Account owner;
    private final String userID;
    V2TIMMessage lastMessage;
    int unreadCount;

    V2TIMConversation(V2TIMManager.Account owner, String userID) {
        this.owner = owner;
        this.userID = userID;
    }

    static String idOf(String userID) {
        return "c2c_" + userID;
    }

    public String getConversationID() {
        return idOf(userID);
    }

    /**
     * Always C2C in this stub; the real SDK also returns V2TIM_GROUP for group conversations.
     */
    public int getType() {
        return V2TIM_C2C;
    }

    public String getUserID() {
        return userID;
    }

    /** The friend remark, else the nickname, else the user id. */
    public String getShowName() {
        synchronized (V2TIMManager.LOCK) {
            V2TIMFriendInfo friend = owner.friends.get(userID);
            if (friend != null && friend.getFriendRemark() != null && !friend.getFriendRemark().isEmpty()) {
                return friend.getFriendRemark();
            }
            String nick = V2TIMManager.account(userID).profile.getNickName();
            return nick != null && !nick.isEmpty() ? nick : userID;
        }
    }

    public String getFaceUrl() {
        synchronized (V2TIMManager.LOCK) {
            return V2TIMManager.account(userID).profile.getFaceUrl();
        }
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
