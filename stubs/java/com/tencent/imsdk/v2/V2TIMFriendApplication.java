// Stand-in for the Tencent IM SDK's V2TIMFriendApplication: a pending friend request as one side sees it.
package com.tencent.imsdk.v2;

public class V2TIMFriendApplication {
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;
    public static final int V2TIM_FRIEND_APPLICATION_SEND_OUT = 2;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    private final String userID;
    private final String addWording;
    private final String addSource;
    private final long addTime;
    private final int type;
    /** The applicant's remark for the other side, used when the request is accepted. */
    final String remark;

    V2TIMFriendApplication(String userID, String addWording, String addSource, String remark, long addTime, int type) {
        this.userID = userID;
        this.addWording = addWording;
        this.addSource = addSource;
        this.remark = remark;
        this.addTime = addTime;
        this.type = type;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        synchronized (V2TIMManager.LOCK) {
            return V2TIMManager.account(userID).profile.getNickName();
        }
    }

    public String getAddWording() {
        return addWording;
    }

    public String getAddSource() {
        return addSource;
    }

    /** Seconds since the epoch. */
    public long getAddTime() {
        return addTime;
    }

    public int getType() {
        return type;
    }
}
