package com.callevo.love.bus;

/** Asks the home lists to refresh: 1 reload, 2 remove userId, 3 reload userId. */
public class HomesRefreshBus {

    private final int type;
    private final String userId;

    public HomesRefreshBus(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
