package com.callevo.love.bus;

/** WeChat pay outcome: 1 success, 2 failure. */
public class IntentTypeBus {

    private final int type;

    public IntentTypeBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
