/*
 * Wraps a single boolean reply flag, which reads false until setData is called.
 */
package com.callevo.love.entity.mine;

/** Reply of /mine/getIsOrderNotViewed. */
public class OrderNotViewedBean {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
