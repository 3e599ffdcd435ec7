/*
 * Pairs a picture string with a text string; both are null until set, and nothing checks or
 * converts them.
 */
package com.callevo.love.entity.businesscard;

public class ManufacturerPictureBean {

    private String pic;
    private String text;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
