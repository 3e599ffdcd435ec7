package com.callevo.love.bus;

import com.callevo.love.entity.dynamic.DynamicBean;

/** Action on a circle post row: 1 more (report), 2 like, 3 comment, 4 delete, 6 avatar. */
public class DynamicListBus {

    private final DynamicBean entity;
    private final int type;

    public DynamicListBus(DynamicBean entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public DynamicBean getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}
