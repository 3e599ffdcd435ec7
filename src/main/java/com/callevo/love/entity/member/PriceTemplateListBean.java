/*
 * Holds only a list of PriceTemplateBean in data, with no code or message to check.
 */
package com.callevo.love.entity.member;

import java.util.List;

/** Reply of /member/fuseModel/getList. */
public class PriceTemplateListBean {

    private List<PriceTemplateBean> data;

    public List<PriceTemplateBean> getData() {
        return data;
    }

    public void setData(List<PriceTemplateBean> data) {
        this.data = data;
    }
}
