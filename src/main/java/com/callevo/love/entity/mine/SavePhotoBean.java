/*
 * Holds an upload reply as an int code and a UrlBean whose https list carries the returned
 * addresses; the code reads 0 and the list stays null until they are set.
 */
package com.callevo.love.entity.mine;

import java.util.List;

/** Photo-server upload reply; code 1 is success. */
public class SavePhotoBean {

    private int code;
    private UrlBean url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public static class UrlBean {

        private List<String> https;

        public List<String> getHttps() {
            return https;
        }

        public void setHttps(List<String> https) {
            this.https = https;
        }
    }
}
