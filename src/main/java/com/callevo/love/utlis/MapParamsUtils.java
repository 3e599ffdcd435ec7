/*
 * Builds a fixed map of payment form fields: discounted price, duration, times, pay method and
 * original price.
 */
package com.callevo.love.utlis;

import java.util.HashMap;

public class MapParamsUtils {

    public static HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("priceDisc", "88.8");
        map.put("duration", "3");
        map.put("times", "10");
        map.put("payWay", "微信");
        map.put("priceOrig", "100");
        return map;
    }

}
