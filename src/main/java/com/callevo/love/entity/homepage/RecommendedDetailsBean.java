/*
 * Holds one detailed user as a code, a message and a single HomeRecommendBean. Because it
 * implements Serializable but declares no serialVersionUID, Java computes one from the fields, so
 * any field change alters it.
 */
package com.callevo.love.entity.homepage;

import java.io.Serializable;

/** Reply of /user/getUserInfoDetails. */
public class RecommendedDetailsBean implements Serializable {

    private String code;
    private String message;
    private HomeRecommendBean data;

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

    public HomeRecommendBean getData() {
        return data;
    }

    public void setData(HomeRecommendBean data) {
        this.data = data;
    }
}
