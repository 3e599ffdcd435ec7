/*
 * Wraps one GroupDynamicBean with a code string; it implements Serializable, which holds up
 * because GroupDynamicBean does too.
 */
package com.callevo.love.entity.groupDynamic;

import java.io.Serializable;

/** Reply of /groupDynamics/getDetail. */
public class GroupDynamicDetailsBean implements Serializable {

    private String code;
    /**
     * Null until set; check it before reading the post.
     */
    private GroupDynamicBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GroupDynamicBean getData() {
        return data;
    }

    public void setData(GroupDynamicBean data) {
        this.data = data;
    }
}
