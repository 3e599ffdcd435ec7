/*
 * Holds a single error description, its snake_case name mirroring the reply's JSON key.
 */
package com.callevo.love.entity;

/** Error body of /oauth/token. */
public class ErrorBean {

    private String error_description;

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
