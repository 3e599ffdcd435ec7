/*
 * Subtracts two Doubles through BigDecimal so the result matches the decimal values shown.
 */
package com.callevo.love.utlis;

import java.math.BigDecimal;

/**
 * 金额计算，避免 double 直接相减的精度问题
 */
public class CalcUtils {

    /**
     * 减法 v1 - v2
     */
    public static Double sub(Double v1, Double v2) {
        // Double.toString gives the short decimal form, so 0.3 minus 0.1 yields 0.2 rather than
        // 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
