/*
 * Holds a list of AdvertisementBean items directly in data, with no code field and no nested
 * paging wrapper.
 */
package com.callevo.love.entity.advertisement;

import java.util.List;

/** Splash ads from /ad/getRandomAd. */
public class RandomAdvertisementListBean {

    private List<AdvertisementBean> data;

    public List<AdvertisementBean> getData() {
        return data;
    }

    public void setData(List<AdvertisementBean> data) {
        this.data = data;
    }
}
