/*
 * Holds the system configuration reply as a code, message, nested data and timestamp, matching the
 * sample JSON in the class comment. The nested DataBean carries on/off flags, share texts,
 * customer service details, prices, coupon values, counts and a cron string, each with a plain
 * getter and setter. Both classes implement Serializable, so the whole object can go through Java
 * serialization, for example as an Intent extra. Neither class declares a serialVersionUID, so
 * Java derives one from the class shape, and adding or removing a field makes copies serialized
 * earlier unreadable.
 */
package com.callevo.love.entity;

import java.io.Serializable;

public class ConfigSystem implements Serializable {

    /**
     * code : 200
     * message : OK
     * data : {"id":2,"priceModule":false,"supplyModule":false,"circleModule":true,"dynamicsModule":true,"cardModule":false,"fuseModule":false,"newsModule":false,"priceDeal":false,"supplyDeal":false,"circleDeal":true,"dynamicsDeal":true,"shareTitle":"用户端分享给好友的标题","shareDesc":"快速保值增值","fuseGive":true,"onShelves":false,"customerServiceName":"专属客服","privacyAgreementCode":1}
     * timestamp : 1562149229656
     */

    private String code;
    private String message;
    /**
     * Stays null until setData is called. getData then returns null, so callers must check it
     * before reading any flag.
     */
    private DataBean data;
    /**
     * A long, because the sample value 1562149229656 is far above the int maximum of 2147483647.
     */
    private long timestamp;

    /**
     * The code is text, not a number, so compare it with equals against "200". Two equal codes may
     * be distinct String objects, so == is not a reliable test.
     */
    public String getCode() {
        return code;
    }

    /**
     * Plain assignment with no check, so null is accepted and stored.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns whatever text was set, or null if nothing was.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this envelope.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the given DataBean reference rather than a copy; later edits to that object show
     * through getData().
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns 0 when no timestamp was set.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * For code "200", message "OK", no data and no timestamp, this yields ConfigSystem{code='200',
     * message='OK', data=null, timestamp=0}. When data is set, its own toString appears in its
     * place.
     */
    @Override
    public String toString() {
        return "ConfigSystem{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Must itself implement Serializable, because serializing the outer object also writes this
     * field and would otherwise throw NotSerializableException. Being a static nested class, it
     * can be built without an outer instance.
     */
    public static class DataBean implements Serializable {
        /**
         * id : 2
         * priceModule : false
         * supplyModule : false
         * circleModule : true
         * dynamicsModule : true
         * cardModule : false
         * fuseModule : false
         * newsModule : false
         * priceDeal : false
         * supplyDeal : false
         * circleDeal : true
         * dynamicsDeal : true
         * shareTitle : 用户端分享给好友的标题
         * shareDesc : 快速保值增值
         * fuseGive : true
         * onShelves : false
         * customerServiceName : 专属客服
         * privacyAgreementCode : 1
         * radius : 50
         * randomNewUse  为1表示开启随机新用户筛选.
         * limitRegNewUser:注册24小时内的 用户 
         * activeDays：活跃间隔 
         * registrationDays：注册天数
         */

        private int id;
        /**
         * Until a setter runs, booleans read false, ints 0, doubles 0.0 and Strings null, so any
         * value not filled in reads as off or zero.
         */
        private boolean priceModule;
        private boolean supplyModule;
        private boolean circleModule;
        private boolean dynamicsModule;
        private boolean cardModule;
        private boolean fuseModule;
        private boolean newsModule;
        private boolean priceDeal;
        private boolean supplyDeal;
        private boolean circleDeal;
        private boolean dynamicsDeal;
        /**
         * Free text taken as given; null if the reply left it out.
         */
        private String shareTitle;
        private String shareDesc;
        private boolean fuseGive;
        private boolean onShelves;
        private String customerServiceName;
        private String customerServicePhone;
        private String customerServicePic;
        /**
         * A plain int; the sample shows 1. No meaning is attached to its values in this class.
         */
        private int privacyAgreementCode;
        /**
         * An int count paired with the adBlockSwitch flag below; this class does not relate the
         * two.
         */
        private int adBlockDays;
        private boolean adBlockSwitch;
        private boolean enableJiGuang;
        private int dueDays;
        /**
         * Kept as a raw String. Nothing here parses or validates it, so a malformed expression
         * only fails wherever it is used.
         */
        private String cronExpression;
        private boolean videoModule;
        private boolean videoDeal;
        private boolean futuresModule;
        private boolean enableHuanXin;
        /**
         * A String, while couponThreshold below is an int, so comparing the two first needs a
         * conversion by the caller.
         */
        private String couponAmount;
        private int couponThreshold;
        /**
         * Text compared, if at all, by callers; it is not parsed as a version here.
         */
        private String iosReviewVersion;
        private boolean aliMobilePush;
        /**
         * Both this and the next field are plain ints with no unit fixed by this class.
         */
        private int startupAdvertisingDuration;
        private int startupAdvertisementSwitchingTime;
        /**
         * The sample shows 50; the value is stored as given, with no range check.
         */
        private int radius;
        /**
         * Stored as an int rather than a boolean, so values other than 0 and 1 pass through
         * unchanged.
         */
        private int randomNewUser;  //为1表示开启随机新用户筛选.
        private int limitRegNewUser;  //注册24小时内的 用户
        private int activeDays;//：活跃间隔
        private int registrationDays;//注册天数
        /**
         * Independent of certificationPrice below; this class does not tie the flag to the price.
         */
        private boolean certificationFree;   //是否免费认证
        /**
         * A double, so decimal prices such as 0.1 are held only approximately, and sums of them
         * can carry small rounding errors.
         */
        private double certificationPrice;   //认证原价
        private double addFriendPrices;     //添加好友原价
        private boolean tencentIm;   //是否启用腾讯IM
        private boolean firstRechargeDouble;//首充双红。
        private boolean shareCashBack;//分享返现转发

        /**
         * Placed before the field it reads; Java resolves fields regardless of their order in the
         * class.
         */
        public boolean isCertificationModule() {
            return certificationModule;
        }

        public void setCertificationModule(boolean certificationModule) {
            this.certificationModule = certificationModule;
        }

        /**
         * Defaults to false until set.
         */
        private boolean certificationModule;   //用户是否有【认证】模块，false=无，true=有

        /**
         * Returns 0 when no id was set; the sample shows 2.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The is prefix follows the JavaBeans rule for boolean properties, so bean-style tools see
         * the property as priceModule.
         */
        public boolean isPriceModule() {
            return priceModule;
        }

        public void setPriceModule(boolean priceModule) {
            this.priceModule = priceModule;
        }

        public boolean isSupplyModule() {
            return supplyModule;
        }

        public void setSupplyModule(boolean supplyModule) {
            this.supplyModule = supplyModule;
        }

        public boolean isCircleModule() {
            return circleModule;
        }

        public void setCircleModule(boolean circleModule) {
            this.circleModule = circleModule;
        }

        public boolean isDynamicsModule() {
            return dynamicsModule;
        }

        public void setDynamicsModule(boolean dynamicsModule) {
            this.dynamicsModule = dynamicsModule;
        }

        public boolean isCardModule() {
            return cardModule;
        }

        public void setCardModule(boolean cardModule) {
            this.cardModule = cardModule;
        }

        public boolean isFuseModule() {
            return fuseModule;
        }

        public void setFuseModule(boolean fuseModule) {
            this.fuseModule = fuseModule;
        }

        public boolean isNewsModule() {
            return newsModule;
        }

        public void setNewsModule(boolean newsModule) {
            this.newsModule = newsModule;
        }

        public boolean isPriceDeal() {
            return priceDeal;
        }

        public void setPriceDeal(boolean priceDeal) {
            this.priceDeal = priceDeal;
        }

        public boolean isSupplyDeal() {
            return supplyDeal;
        }

        public void setSupplyDeal(boolean supplyDeal) {
            this.supplyDeal = supplyDeal;
        }

        public boolean isCircleDeal() {
            return circleDeal;
        }

        public void setCircleDeal(boolean circleDeal) {
            this.circleDeal = circleDeal;
        }

        public boolean isDynamicsDeal() {
            return dynamicsDeal;
        }

        public void setDynamicsDeal(boolean dynamicsDeal) {
            this.dynamicsDeal = dynamicsDeal;
        }

        /**
         * Returns null if no title was set, so callers must guard before showing it.
         */
        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public boolean isFuseGive() {
            return fuseGive;
        }

        public void setFuseGive(boolean fuseGive) {
            this.fuseGive = fuseGive;
        }

        public boolean isOnShelves() {
            return onShelves;
        }

        public void setOnShelves(boolean onShelves) {
            this.onShelves = onShelves;
        }

        public String getCustomerServiceName() {
            return customerServiceName;
        }

        public void setCustomerServiceName(String customerServiceName) {
            this.customerServiceName = customerServiceName;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }

        public String getCustomerServicePic() {
            return customerServicePic;
        }

        public void setCustomerServicePic(String customerServicePic) {
            this.customerServicePic = customerServicePic;
        }

        /**
         * Returns the stored int with no mapping or check.
         */
        public int getPrivacyAgreementCode() {
            return privacyAgreementCode;
        }

        public void setPrivacyAgreementCode(int privacyAgreementCode) {
            this.privacyAgreementCode = privacyAgreementCode;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        public boolean isAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public boolean isEnableJiGuang() {
            return enableJiGuang;
        }

        public void setEnableJiGuang(boolean enableJiGuang) {
            this.enableJiGuang = enableJiGuang;
        }

        public int getDueDays() {
            return dueDays;
        }

        public void setDueDays(int dueDays) {
            this.dueDays = dueDays;
        }

        /**
         * Returns the raw expression text, or null.
         */
        public String getCronExpression() {
            return cronExpression;
        }

        public void setCronExpression(String cronExpression) {
            this.cronExpression = cronExpression;
        }

        public boolean isVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }

        public boolean isVideoDeal() {
            return videoDeal;
        }

        public void setVideoDeal(boolean videoDeal) {
            this.videoDeal = videoDeal;
        }

        public boolean isFuturesModule() {
            return futuresModule;
        }

        public void setFuturesModule(boolean futuresModule) {
            this.futuresModule = futuresModule;
        }

        public boolean isEnableHuanXin() {
            return enableHuanXin;
        }

        public void setEnableHuanXin(boolean enableHuanXin) {
            this.enableHuanXin = enableHuanXin;
        }

        /**
         * Returns the amount as text, in whatever format the reply used.
         */
        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getCouponThreshold() {
            return couponThreshold;
        }

        public void setCouponThreshold(int couponThreshold) {
            this.couponThreshold = couponThreshold;
        }

        public String getIosReviewVersion() {
            return iosReviewVersion;
        }

        public void setIosReviewVersion(String iosReviewVersion) {
            this.iosReviewVersion = iosReviewVersion;
        }

        public boolean isAliMobilePush() {
            return aliMobilePush;
        }

        public void setAliMobilePush(boolean aliMobilePush) {
            this.aliMobilePush = aliMobilePush;
        }

        public int getStartupAdvertisingDuration() {
            return startupAdvertisingDuration;
        }

        public void setStartupAdvertisingDuration(int startupAdvertisingDuration) {
            this.startupAdvertisingDuration = startupAdvertisingDuration;
        }

        public int getStartupAdvertisementSwitchingTime() {
            return startupAdvertisementSwitchingTime;
        }

        public void setStartupAdvertisementSwitchingTime(int startupAdvertisementSwitchingTime) {
            this.startupAdvertisementSwitchingTime = startupAdvertisementSwitchingTime;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        /**
         * Returns the stored int as given; the enabled case compares against 1.
         */
        public int getRandomNewUser() {
            return randomNewUser;
        }

        public void setRandomNewUser(int randomNewUser) {
            this.randomNewUser = randomNewUser;
        }

        public int getLimitRegNewUser() {
            return limitRegNewUser;
        }

        public void setLimitRegNewUser(int limitRegNewUser) {
            this.limitRegNewUser = limitRegNewUser;
        }

        public int getActiveDays() {
            return activeDays;
        }

        public void setActiveDays(int activeDays) {
            this.activeDays = activeDays;
        }

        public int getRegistrationDays() {
            return registrationDays;
        }

        public void setRegistrationDays(int registrationDays) {
            this.registrationDays = registrationDays;
        }

        public boolean isCertificationFree() {
            return certificationFree;
        }

        public void setCertificationFree(boolean certificationFree) {
            this.certificationFree = certificationFree;
        }

        /**
         * Returns 0.0 when no price was set, which cannot be told apart from a real zero price.
         */
        public double getCertificationPrice() {
            return certificationPrice;
        }

        public void setCertificationPrice(double certificationPrice) {
            this.certificationPrice = certificationPrice;
        }

        public double getAddFriendPrices() {
            return addFriendPrices;
        }

        public void setAddFriendPrices(double addFriendPrices) {
            this.addFriendPrices = addFriendPrices;
        }

        /**
         * Returns false when the field was never set.
         */
        public boolean isTencentIm() {
            return tencentIm;
        }

        public void setTencentIm(boolean tencentIm) {
            this.tencentIm = tencentIm;
        }

        public boolean isFirstRechargeDouble() {
            return firstRechargeDouble;
        }

        public void setFirstRechargeDouble(boolean firstRechargeDouble) {
            this.firstRechargeDouble = firstRechargeDouble;
        }

        public boolean isShareCashBack() {
            return shareCashBack;
        }

        /**
         * Plain assignment with no check.
         */
        public void setShareCashBack(boolean shareCashBack) {
            this.shareCashBack = shareCashBack;
        }

        /**
         * Lists fields in declaration order and wraps String values in single quotes;
         * certificationModule does not appear in the output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", priceModule=" + priceModule +
                    ", supplyModule=" + supplyModule +
                    ", circleModule=" + circleModule +
                    ", dynamicsModule=" + dynamicsModule +
                    ", cardModule=" + cardModule +
                    ", fuseModule=" + fuseModule +
                    ", newsModule=" + newsModule +
                    ", priceDeal=" + priceDeal +
                    ", supplyDeal=" + supplyDeal +
                    ", circleDeal=" + circleDeal +
                    ", dynamicsDeal=" + dynamicsDeal +
                    ", shareTitle='" + shareTitle + '\'' +
                    ", shareDesc='" + shareDesc + '\'' +
                    ", fuseGive=" + fuseGive +
                    ", onShelves=" + onShelves +
                    ", customerServiceName='" + customerServiceName + '\'' +
                    ", customerServicePhone='" + customerServicePhone + '\'' +
                    ", customerServicePic='" + customerServicePic + '\'' +
                    ", privacyAgreementCode=" + privacyAgreementCode +
                    ", adBlockDays=" + adBlockDays +
                    ", adBlockSwitch=" + adBlockSwitch +
                    ", enableJiGuang=" + enableJiGuang +
                    ", dueDays=" + dueDays +
                    ", cronExpression='" + cronExpression + '\'' +
                    ", videoModule=" + videoModule +
                    ", videoDeal=" + videoDeal +
                    ", futuresModule=" + futuresModule +
                    ", enableHuanXin=" + enableHuanXin +
                    ", couponAmount='" + couponAmount + '\'' +
                    ", couponThreshold=" + couponThreshold +
                    ", iosReviewVersion='" + iosReviewVersion + '\'' +
                    ", aliMobilePush=" + aliMobilePush +
                    ", startupAdvertisingDuration=" + startupAdvertisingDuration +
                    ", startupAdvertisementSwitchingTime=" + startupAdvertisementSwitchingTime +
                    ", radius=" + radius +
                    ", randomNewUser=" + randomNewUser +
                    ", limitRegNewUser=" + limitRegNewUser +
                    ", activeDays=" + activeDays +
                    ", registrationDays=" + registrationDays +
                    ", certificationFree=" + certificationFree +
                    ", certificationPrice=" + certificationPrice +
                    ", addFriendPrices=" + addFriendPrices +
                    ", tencentIm=" + tencentIm +
                    ", firstRechargeDouble=" + firstRechargeDouble +
                    ", shareCashBack=" + shareCashBack +
                    '}';
        }
    }
}
