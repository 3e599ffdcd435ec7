/*
 * Holds a code and a flat list of MyMemberBean records in data. The list is null until setData
 * runs, so check it before iterating.
 */
package com.callevo.love.entity.member;

import java.util.List;

/** Reply of /mine/getMemberList. */
public class MyMemberListBean {

    private String code;
    private List<MyMemberBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MyMemberBean> getData() {
        return data;
    }

    public void setData(List<MyMemberBean> data) {
        this.data = data;
    }
}
