/*
 * A serializable reply envelope; the code and message are kept as strings, so callers compare the
 * code as text, not as a number.
 */
package com.callevo.love.entity;

import java.io.Serializable;

/** Common reply envelope; data is kept as its raw JSON text. */
public class BaseBean implements Serializable {

    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
