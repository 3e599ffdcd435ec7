/*
 * A serializable ad record holding id, type, picture, link and phone, so it can travel inside an
 * Intent or Bundle.
 */
package com.callevo.love.entity.advertisement;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {

    private String id;
    /**
     * The ad type is the only integer field; all the others are strings.
     */
    private int adType;
    private String pic;
    private String url;
    private String memberPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }
}
