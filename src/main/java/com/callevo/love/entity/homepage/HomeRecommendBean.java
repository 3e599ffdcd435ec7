/*
 * Holds a user profile together with relation data: identity and display strings, marriage and
 * income details, status strings, counts, a like flag and time, visit numbers, a distance and a
 * nested mate-selection block. It implements Serializable, and so do both nested types, so a full
 * profile can go through Java serialization. No serialVersionUID is declared, so Java derives one
 * from the class shape, and any field change makes earlier serialized instances unreadable.
 * Accessors store and return values as given with no checks.
 */
package com.callevo.love.entity.homepage;

import java.io.Serializable;

/** Another user's profile, the row of every user list. */
public class HomeRecommendBean implements Serializable {

    /**
     * id and userId are two separate strings set independently; nothing here makes them equal or
     * derives one from the other.
     */
    private String id;
    private String userId;
    private String name;
    private String avatarUrl;
    /**
     * Free text, not an enum, so comparisons must match the exact strings supplied.
     */
    private String gender;
    /**
     * Birthday and height are text; deriving an age or comparing heights means parsing them first
     * and handling null or malformed values.
     */
    private String birthday;
    private String height;
    /**
     * Stored as given, not computed from birthday, so changing one leaves the other as it was.
     */
    private String zodiac;
    private String district;
    /**
     * Like the fields after it up to industry, plain text held as received with no parsing or
     * range check.
     */
    private String expectedMarriageTime;
    private String workingAndLivingIn;
    private String nation;
    private String annualIncome;
    private String withOrWithoutChildren;
    private String maritalStatus;
    private String industry;
    /**
     * A plain string like the rest; it is written out with the object whenever the bean is
     * serialized.
     */
    private String wechatNumber;
    /**
     * Free text; nothing here limits its length.
     */
    private String marriageProclamation;
    /**
     * A single String, not a list; if it holds several entries, splitting them is left to the
     * reader, since this class does no parsing.
     */
    private String photoAlbum;
    /**
     * Null unless set; MateSelectionBean must stay Serializable because this field is not
     * transient.
     */
    private MateSelectionBean mateSelection;
    /**
     * The certification and status fields through divorceCertification are text, not booleans or
     * enums, so checks must compare against the exact strings supplied, and null means never set.
     */
    private String authenticaStatus;
    private String avatarAuthenticationStatus;
    private String educationCertificationStatus;
    private String housingCertificationStatus;
    private String vehicleCertification;
    private String divorceCertification;
    /**
     * An int that reads 0 when never set, so an absent count looks the same as a count of 0.
     */
    private int trendsCount;
    /**
     * A primitive boolean, so an absent value reads as false; setClickLike changes only this flag
     * and leaves clickLikeTime as it was, so both must be set to stay in step.
     */
    private boolean clickLike;
    /**
     * An int, 0 when never set; if totals are summed in int they wrap negative past 2147483647.
     */
    private int addFriendPrices;
    /**
     * Null unless set; readers must check before calling getValue or getUnit.
     */
    private DistanceBean distance;
    /**
     * accessToUserId and accessedUserId are independent strings; nothing here checks that either
     * matches userId.
     */
    private String accessToUserId;
    private String accessedUserId;
    /**
     * numberOfVisits and visits are separate ints with no link, so setting one leaves the other
     * unchanged; both read 0 when unset.
     */
    private int numberOfVisits;
    /**
     * An int, 0 when never set.
     */
    private int likedDays;
    private int visits;
    /**
     * A primitive boolean, so an absent value reads as false rather than null.
     */
    private boolean withPermission;
    /**
     * likeMeUserId and beLikedUserId are independent strings; nothing here links them to userId or
     * to each other.
     */
    private String likeMeUserId;
    private String beLikedUserId;
    /**
     * A long, 0 when never set.
     */
    private long clickLikeTime;
    /**
     * Null unless set; nothing here checks it against any other id field.
     */
    private String bePulledBlackUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getAuthenticaStatus() {
        return authenticaStatus;
    }

    public void setAuthenticaStatus(String authenticaStatus) {
        this.authenticaStatus = authenticaStatus;
    }

    public String getAvatarAuthenticationStatus() {
        return avatarAuthenticationStatus;
    }

    public void setAvatarAuthenticationStatus(String avatarAuthenticationStatus) {
        this.avatarAuthenticationStatus = avatarAuthenticationStatus;
    }

    public String getEducationCertificationStatus() {
        return educationCertificationStatus;
    }

    public void setEducationCertificationStatus(String educationCertificationStatus) {
        this.educationCertificationStatus = educationCertificationStatus;
    }

    public String getHousingCertificationStatus() {
        return housingCertificationStatus;
    }

    public void setHousingCertificationStatus(String housingCertificationStatus) {
        this.housingCertificationStatus = housingCertificationStatus;
    }

    public String getVehicleCertification() {
        return vehicleCertification;
    }

    public void setVehicleCertification(String vehicleCertification) {
        this.vehicleCertification = vehicleCertification;
    }

    public String getDivorceCertification() {
        return divorceCertification;
    }

    public void setDivorceCertification(String divorceCertification) {
        this.divorceCertification = divorceCertification;
    }

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    /**
     * Read through a get prefix although it is boolean; there is no isClickLike, so callers must
     * use getClickLike.
     */
    public boolean getClickLike() {
        return clickLike;
    }

    public void setClickLike(boolean clickLike) {
        this.clickLike = clickLike;
    }

    public int getAddFriendPrices() {
        return addFriendPrices;
    }

    public void setAddFriendPrices(int addFriendPrices) {
        this.addFriendPrices = addFriendPrices;
    }

    public DistanceBean getDistance() {
        return distance;
    }

    public void setDistance(DistanceBean distance) {
        this.distance = distance;
    }

    public String getAccessToUserId() {
        return accessToUserId;
    }

    public void setAccessToUserId(String accessToUserId) {
        this.accessToUserId = accessToUserId;
    }

    public String getAccessedUserId() {
        return accessedUserId;
    }

    public void setAccessedUserId(String accessedUserId) {
        this.accessedUserId = accessedUserId;
    }

    public int getNumberOfVisits() {
        return numberOfVisits;
    }

    public void setNumberOfVisits(int numberOfVisits) {
        this.numberOfVisits = numberOfVisits;
    }

    public int getLikedDays() {
        return likedDays;
    }

    public void setLikedDays(int likedDays) {
        this.likedDays = likedDays;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    /**
     * Uses the is prefix, unlike getClickLike, so the two booleans are read with different
     * accessor styles.
     */
    public boolean isWithPermission() {
        return withPermission;
    }

    public void setWithPermission(boolean withPermission) {
        this.withPermission = withPermission;
    }

    public String getLikeMeUserId() {
        return likeMeUserId;
    }

    public void setLikeMeUserId(String likeMeUserId) {
        this.likeMeUserId = likeMeUserId;
    }

    public String getBeLikedUserId() {
        return beLikedUserId;
    }

    public void setBeLikedUserId(String beLikedUserId) {
        this.beLikedUserId = beLikedUserId;
    }

    public long getClickLikeTime() {
        return clickLikeTime;
    }

    public void setClickLikeTime(long clickLikeTime) {
        this.clickLikeTime = clickLikeTime;
    }

    public String getBePulledBlackUserId() {
        return bePulledBlackUserId;
    }

    public void setBePulledBlackUserId(String bePulledBlackUserId) {
        this.bePulledBlackUserId = bePulledBlackUserId;
    }

    /**
     * Same shape as the DistanceBean types in DynamicBean and GroupDynamicBean but a distinct
     * type, so values cannot be passed between them without copying value and unit by hand.
     * Serializable is required because HomeRecommendBean holds it in a non-transient field.
     */
    public static class DistanceBean implements Serializable {

        private String value;
        private String unit;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Holds the mate-selection block as seven strings with no parsing; it must stay Serializable
     * because HomeRecommendBean holds it in a non-transient field, or serializing a profile that
     * has it throws NotSerializableException.
     */
    public static class MateSelectionBean implements Serializable {

        /**
         * age and height are text, so any range comparison has to parse them and handle null or
         * malformed values first.
         */
        private String age;
        private String height;
        private String annualIncome;
        private String workingAndLivingIn;
        private String district;
        /**
         * marriageHistory here and maritalStatus on the outer profile are separate fields; nothing
         * maps one to the other.
         */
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
