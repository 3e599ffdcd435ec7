package com.callevo.love.bus;

/** Asks the circle lists to refresh: 1 all, 2 remove circleId, 3 reload circleId. */
public class DynamicRefreshBus {

    private final int type;
    private final String circleId;

    public DynamicRefreshBus(int type, String circleId) {
        this.type = type;
        this.circleId = circleId;
    }

    public int getType() {
        return type;
    }

    public String getCircleId() {
        return circleId;
    }
}
