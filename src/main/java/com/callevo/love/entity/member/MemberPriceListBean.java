/*
 * Holds a code and a DataBean whose content lists MemberListBean tiers. Unlike
 * FuseMemberPriceListBean, the tiers sit one level deeper, at data.content, and there is no last
 * flag.
 */
package com.callevo.love.entity.member;

import java.util.List;

/** Reply of /member/model/getList. */
public class MemberPriceListBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setContent runs.
         */
        private List<MemberListBean> content;

        public List<MemberListBean> getContent() {
            return content;
        }

        public void setContent(List<MemberListBean> content) {
            this.content = content;
        }
    }
}
