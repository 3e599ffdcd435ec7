/*
 * Static, mutable fields shared across the app's WeChat screens. The payment receipt screen reads
 * the member card name, introduction, price, coupon amount and order number from here. Values stay
 * set until something overwrites them.
 */
package com.callevo.love.wxapi;

public class WXCallBack {
    public static String foreignId = "";
    public static String memberName = "";//会员卡类型
    public static String memberIntroduce = "";//会员卡介绍
    /**
     * The original price. The receipt screen subtracts amountOfMoney from it to show the paid
     * amount.
     */
    public static double memberPrice = 0;//会员卡价格（原价）
    public static double amountOfMoney = 0;//优惠券的额度
    public static String moduleType = "";//模块类型
    public static String priceClassID = "";//内容id
    public static String orderNo = "";//订单号
    public static String outTradeNo = "";
    public static String detailsId = "";
    public static String WXPriceClass = "";
    public static String shareTitle = "";//分享标题
    public static String shareDesc = "";//分享内容
    public static String shareUrl = "";//分享链接
    public static String shareType = "";//分享类型
    public static String shareTarget = "";//分享目标
    public static String mark = "";
}
