package com.callevo.love.bus;

/** Asks the group post lists to refresh: 1 all, 2 remove trendsId, 3 reload trendsId. */
public class GroupDynamicRefreshBus {

    private final int type;
    private final String trendsId;

    public GroupDynamicRefreshBus(int type, String trendsId) {
        this.type = type;
        this.trendsId = trendsId;
    }

    public int getType() {
        return type;
    }

    public String getTrendsId() {
        return trendsId;
    }
}
