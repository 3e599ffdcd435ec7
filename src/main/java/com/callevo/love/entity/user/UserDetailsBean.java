/*
 * Holds the signed-in user's profile reply: a string code and a DataBean of profile fields, which
 * nests a MateSelectionBean of partner preferences. Almost every value, including height, birthday
 * and income, is kept as a String, so callers parse or display them as text and must handle null.
 * OpenMemberSingleActivity reads name, avatarUrl and phone from the bean returned by
 * MainActivity.getUserTypeBean to fill its header.
 */
package com.callevo.love.entity.user;

/** Own profile from /user/userInfo/get. */
public class UserDetailsBean {

    private String code;
    /**
     * Null until set; setUserInformation in OpenMemberSingleActivity checks it before reading any
     * field.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Profile fields of one user, each behind a get/set pair with no checks, so null and empty
     * strings pass through unchanged. The only non-String members are the nested MateSelectionBean
     * and one boolean.
     */
    public static class DataBean {

        /**
         * The identifier is a String, and no format or emptiness rule is enforced on it.
         */
        private String userId;
        private String name;
        /**
         * OpenMemberSingleActivity shows this as a round image when it is non-empty and falls back
         * to a bundled logo when it is null or empty.
         */
        private String avatarUrl;
        /**
         * Gender is a String, and no fixed set of values is checked here.
         */
        private String gender;
        /**
         * Birthday stays as text; no date format is enforced.
         */
        private String birthday;
        /**
         * Height is text rather than a number, so any comparison or arithmetic needs parsing
         * first.
         */
        private String height;
        private String zodiac;
        private String district;
        private String expectedMarriageTime;
        private String workingAndLivingIn;
        private String nation;
        /**
         * Income is also text, so any label or range passes through unchanged.
         */
        private String annualIncome;
        private String withOrWithoutChildren;
        private String maritalStatus;
        private String industry;
        /**
         * Free text; nothing here trims or validates it.
         */
        private String wechatNumber;
        private String marriageProclamation;
        /**
         * A single String rather than a list; any splitting into separate photos happens outside
         * this class.
         */
        private String photoAlbum;
        /**
         * Nested preferences object that stays null until set, so readers check it before calling
         * its getters.
         */
        private MateSelectionBean mateSelection;
        /**
         * The full number as stored; OpenMemberSingleActivity replaces the fourth to seventh
         * characters with asterisks before showing it.
         */
        private String phone;
        /**
         * A text code kept exactly as given, and null when absent.
         */
        private String invitationCode;
        /**
         * A primitive boolean, so an absent value reads as false, the same as switched off.
         */
        private boolean personalizedRecommendationStatus;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getZodiac() {
            return zodiac;
        }

        public void setZodiac(String zodiac) {
            this.zodiac = zodiac;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getExpectedMarriageTime() {
            return expectedMarriageTime;
        }

        public void setExpectedMarriageTime(String expectedMarriageTime) {
            this.expectedMarriageTime = expectedMarriageTime;
        }

        public String getWorkingAndLivingIn() {
            return workingAndLivingIn;
        }

        public void setWorkingAndLivingIn(String workingAndLivingIn) {
            this.workingAndLivingIn = workingAndLivingIn;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getAnnualIncome() {
            return annualIncome;
        }

        public void setAnnualIncome(String annualIncome) {
            this.annualIncome = annualIncome;
        }

        public String getWithOrWithoutChildren() {
            return withOrWithoutChildren;
        }

        public void setWithOrWithoutChildren(String withOrWithoutChildren) {
            this.withOrWithoutChildren = withOrWithoutChildren;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getWechatNumber() {
            return wechatNumber;
        }

        public void setWechatNumber(String wechatNumber) {
            this.wechatNumber = wechatNumber;
        }

        public String getMarriageProclamation() {
            return marriageProclamation;
        }

        public void setMarriageProclamation(String marriageProclamation) {
            this.marriageProclamation = marriageProclamation;
        }

        public String getPhotoAlbum() {
            return photoAlbum;
        }

        public void setPhotoAlbum(String photoAlbum) {
            this.photoAlbum = photoAlbum;
        }

        public MateSelectionBean getMateSelection() {
            return mateSelection;
        }

        public void setMateSelection(MateSelectionBean mateSelection) {
            this.mateSelection = mateSelection;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public boolean getPersonalizedRecommendationStatus() {
            return personalizedRecommendationStatus;
        }

        public void setPersonalizedRecommendationStatus(boolean personalizedRecommendationStatus) {
            this.personalizedRecommendationStatus = personalizedRecommendationStatus;
        }
    }

    /**
     * Partner preferences, declared as a static nested class beside DataBean rather than inside
     * it, so it is referenced as UserDetailsBean.MateSelectionBean; every field is an unvalidated
     * String.
     */
    public static class MateSelectionBean {

        /**
         * Age is text rather than a number, and no range or format is checked here.
         */
        private String age;
        private String height;
        private String annualIncome;
        private String workingAndLivingIn;
        private String district;
        private String marriageHistory;
        private String withOrWithoutChildren;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getAnnualIncome() {
            return annualIncome;
        }

        public void setAnnualIncome(String annualIncome) {
            this.annualIncome = annualIncome;
        }

        public String getWorkingAndLivingIn() {
            return workingAndLivingIn;
        }

        public void setWorkingAndLivingIn(String workingAndLivingIn) {
            this.workingAndLivingIn = workingAndLivingIn;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getMarriageHistory() {
            return marriageHistory;
        }

        public void setMarriageHistory(String marriageHistory) {
            this.marriageHistory = marriageHistory;
        }

        public String getWithOrWithoutChildren() {
            return withOrWithoutChildren;
        }

        public void setWithOrWithoutChildren(String withOrWithoutChildren) {
            this.withOrWithoutChildren = withOrWithoutChildren;
        }
    }
}
