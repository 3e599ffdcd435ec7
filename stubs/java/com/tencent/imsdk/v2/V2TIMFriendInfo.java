// Stand-in for the Tencent IM SDK's V2TIMFriendInfo: one entry of a friend list or black list.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    private final String userID;
    private final String friendRemark;

    V2TIMFriendInfo(String userID, String friendRemark) {
        this.userID = userID;
        this.friendRemark = friendRemark;
    }

    public String getUserID() {
        return userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        synchronized (V2TIMManager.LOCK) {
            return V2TIMManager.account(userID).profile.copy();
        }
    }
}
