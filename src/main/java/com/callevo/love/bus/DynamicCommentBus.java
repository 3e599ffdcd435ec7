package com.callevo.love.bus;

import com.callevo.love.entity.dynamic.DynamicCommentBean;

/** Action on a circle comment row; type 6 is a tap on its avatar. */
public class DynamicCommentBus {

    private final DynamicCommentBean entity;
    private final int type;

    public DynamicCommentBus(DynamicCommentBean entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public DynamicCommentBean getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}
