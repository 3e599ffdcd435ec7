/*
 * Holds a code and a flat list of FuseMemberListBean tiers directly in data. Unlike
 * MemberPriceListBean, there is no page wrapper and no last flag.
 */
package com.callevo.love.entity.member;

import java.util.List;

/** Reply of /member/fuseModel/getFuseModelDetail. */
public class FuseMemberPriceListBean {

    private String code;
    private List<FuseMemberListBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FuseMemberListBean> getData() {
        return data;
    }

    public void setData(List<FuseMemberListBean> data) {
        this.data = data;
    }
}
