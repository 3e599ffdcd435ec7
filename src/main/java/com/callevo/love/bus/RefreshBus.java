package com.callevo.love.bus;

/** Asks a list to refresh. */
public class RefreshBus {

    private final int type;

    public RefreshBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
