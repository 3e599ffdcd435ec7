/*
 * Holds one template as an id, a fused membership name and a boolean manufactor flag. The flag
 * reads false until setManufactor runs, and its getter uses the isX form for booleans.
 */
package com.callevo.love.entity.member;

/** Fused membership template. */
public class PriceTemplateBean {

    private String id;
    private String memberFuseName;
    private boolean manufactor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public boolean isManufactor() {
        return manufactor;
    }

    public void setManufactor(boolean manufactor) {
        this.manufactor = manufactor;
    }
}
