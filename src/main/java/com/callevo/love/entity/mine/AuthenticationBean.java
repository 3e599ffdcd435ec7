/*
 * Holds one server reply about a single certification record: a status code, a message, a
 * timestamp and a nested DataBean with the record's details. The authentication information screen
 * parses the raw response text into this class with fastjson and reads only data.dealStatus to
 * pick a label. Binding goes through the public getters and setters, so a JSON key only fills a
 * field that has a matching setter. Both classes implement Serializable, so a parsed reply can be
 * written with Java serialization as long as every nested value is serializable too.
 */
package com.callevo.love.entity.mine;

import java.io.Serializable;

public class AuthenticationBean implements Serializable{

    /**
     * The reply's result code as text; the screen reads the "999" check from a separate BaseBean
     * parse of the same text, not from this field.
     */
    private String code;
    private String message;
    /**
     * Stays null when the reply has no data object, and the screen then leaves the label
     * unchanged.
     */
    private DataBean data;
    /**
     * Kept as a long, unlike dealTime below, which is a String.
     */
    private long timestamp;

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


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Per-record payload; its fields cover the union of all certification kinds, so for any one
     * record most of them stay null or 0.
     */
    public static class DataBean implements Serializable{

        private int id;
        /**
         * Numeric creation time as sent by the server; no unit conversion is done here.
         */
        private long createTime;

        /**
         * -1为认证失败  1为已提交 2认证成功
         */
        private int dealStatus;

        /**
         * Display text for dealStatus as sent by the server; the screen ignores it and maps the
         * number to its own labels.
         */
        private String dealStatusDesc;

        /**
         * Which certification kind the record belongs to; the screen requests kinds 2, 3, 4 and 5
         * for education, real estate, vehicle and divorce respectively.
         */
        private int certificationModule;

        private String certificationModuleDesc;

        //身份证正面
        private String facePic;

        //身份证反面
        private String backPic;

        private String realName;
        /**
         * Kept separate from realName; both are only stored and returned.
         */
        private String dealName;
        private int userId;
        /**
         * Text of the rejection reason; only meaningful alongside a failed dealStatus.
         */
        private String reasonsRejection;
        /**
         * Stored as a String, unlike createTime, so any format sent by the server passes through
         * untouched.
         */
        private String dealTime;

        //学历信息：1.上传学历证书图片 educationalBackgroundPic 2.选择学历 educationalBackground
        private String pic;
        /**
         * Used for the "choose education level" option, while the picture field below holds the
         * uploaded certificate image.
         */
        private String educationalBackground;
        private String educationalBackgroundPic;

        //不动产信息：1.购房发票 purchase 2.上传图片 purchasePic
        private String purchase;
        /**
         * Image reference for the real-estate proof; purchase above holds the invoice option.
         */
        private String purchasePic;

        //车产信息：1.上传汽车购买发票 carPurchase 2.carPurchasePic
        private String carPurchase;
        private String carPurchasePic;

        //离异单身：1.上传离婚证 divorceCertificate 2.上传身份证照片 idCard
        private String divorceCertificate;
        /**
         * Identity-card image used only by the divorce certification, separate from facePic and
         * backPic above.
         */
        private String idCard;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Returns 0 when the JSON has no dealStatus, which matches none of the three documented
         * values, so the screen sets no label for it.
         */
        public int getDealStatus() {
            return dealStatus;
        }

        public void setDealStatus(int dealStatus) {
            this.dealStatus = dealStatus;
        }

        public String getDealStatusDesc() {
            return dealStatusDesc;
        }

        public void setDealStatusDesc(String dealStatusDesc) {
            this.dealStatusDesc = dealStatusDesc;
        }

        public int getCertificationModule() {
            return certificationModule;
        }

        public void setCertificationModule(int certificationModule) {
            this.certificationModule = certificationModule;
        }

        public String getCertificationModuleDesc() {
            return certificationModuleDesc;
        }

        public void setCertificationModuleDesc(String certificationModuleDesc) {
            this.certificationModuleDesc = certificationModuleDesc;
        }

        public String getFacePic() {
            return facePic;
        }

        public void setFacePic(String facePic) {
            this.facePic = facePic;
        }

        public String getBackPic() {
            return backPic;
        }

        public void setBackPic(String backPic) {
            this.backPic = backPic;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getDealName() {
            return dealName;
        }

        public void setDealName(String dealName) {
            this.dealName = dealName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getReasonsRejection() {
            return reasonsRejection;
        }

        public void setReasonsRejection(String reasonsRejection) {
            this.reasonsRejection = reasonsRejection;
        }

        public String getDealTime() {
            return dealTime;
        }

        public void setDealTime(String dealTime) {
            this.dealTime = dealTime;
        }

        public String getEducationalBackground() {
            return educationalBackground;
        }

        public void setEducationalBackground(String educationalBackground) {
            this.educationalBackground = educationalBackground;
        }

        public String getEducationalBackgroundPic() {
            return educationalBackgroundPic;
        }

        public void setEducationalBackgroundPic(String educationalBackgroundPic) {
            this.educationalBackgroundPic = educationalBackgroundPic;
        }

        public String getPurchase() {
            return purchase;
        }

        public void setPurchase(String purchase) {
            this.purchase = purchase;
        }

        public String getPurchasePic() {
            return purchasePic;
        }

        public void setPurchasePic(String purchasePic) {
            this.purchasePic = purchasePic;
        }

        public String getCarPurchase() {
            return carPurchase;
        }

        public void setCarPurchase(String carPurchase) {
            this.carPurchase = carPurchase;
        }

        public String getCarPurchasePic() {
            return carPurchasePic;
        }

        public void setCarPurchasePic(String carPurchasePic) {
            this.carPurchasePic = carPurchasePic;
        }

        public String getDivorceCertificate() {
            return divorceCertificate;
        }

        public void setDivorceCertificate(String divorceCertificate) {
            this.divorceCertificate = divorceCertificate;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
