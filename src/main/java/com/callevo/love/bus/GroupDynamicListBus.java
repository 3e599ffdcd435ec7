package com.callevo.love.bus;

import com.callevo.love.entity.groupDynamic.GroupDynamicBean;

/** Action on a group post row, with the codes of DynamicListBus. */
public class GroupDynamicListBus {

    private final GroupDynamicBean entity;
    private final int type;

    public GroupDynamicListBus(GroupDynamicBean entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public GroupDynamicBean getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}
