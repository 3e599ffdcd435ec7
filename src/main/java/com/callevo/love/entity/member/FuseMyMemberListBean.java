/*
 * Holds a code and a flat list of FuseMyMemberBean records directly in data. There is no page
 * wrapper or last flag, so the whole set sits in one object.
 */
package com.callevo.love.entity.member;

import java.util.List;

/** Reply of /mine/getMemberFuseList. */
public class FuseMyMemberListBean {

    private String code;
    private List<FuseMyMemberBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FuseMyMemberBean> getData() {
        return data;
    }

    public void setData(List<FuseMyMemberBean> data) {
        this.data = data;
    }
}
