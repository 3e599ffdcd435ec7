/*
 * Wraps a single DynamicBean with a code string; it implements Serializable, which works because
 * its data field's type DynamicBean does too.
 */
package com.callevo.love.entity.dynamic;

import java.io.Serializable;

/** Reply of /circle/getDetail. */
public class DynamicDetailsBean implements Serializable {

    private String code;
    private DynamicBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DynamicBean getData() {
        return data;
    }

    public void setData(DynamicBean data) {
        this.data = data;
    }
}
