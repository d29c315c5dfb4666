/*
 * Holds the values of one attendance submission as plain strings: times, site coordinates and
 * identity, face photo and match rate, app and device details, an account credential with its
 * type, a function code and an upload flag. Every getter turns a null field into an empty string,
 * so callers can concatenate or compare values without null checks. Setters store whatever they
 * receive, null included, and the null only becomes "" on the way out. The class is Serializable,
 * so a filled instance can be passed on in serialized form.
 */
package com.zentaria.dallas_mo.mobileattendance.bean;

import java.io.Serializable;

public class MobilCommitBean implements Serializable {
    /**
     * Only getIsLoalTime and setIsLoalTime read and write this field; no accessor carries the
     * AppTime name.
     */
    private String AppTime;
    private String CardTime;
    private String LocalTime; // 本地时间
    private String SiteLongitude; // 经度
    private String SiteLatitude; // 纬度
    private String SiteName;
    private String SiteId;
    /**
     * The face photo and match rate are kept as strings, so any encoding or numeric parsing is
     * left to the code that fills or reads them.
     */
    private String FacePhoto; // 人脸识别
    private String FaceRate; // 人脸匹配度
    private String AppVersion;
    private String OsVersion;
    private String ModelNo;
    private String AccountPwd;
    private String PwdType;
    private String AppFaceId;
    private String Func;
    private String isupSucced;

    /**
     * Returns "" when the flag was never set, so callers see an unset flag and an empty one the
     * same way.
     */
    public String getIsupSucced() {
        if (isupSucced == null) {
            return "";
        }
        return isupSucced;
    }

    public void setIsupSucced(String isupSucced) {
        this.isupSucced = isupSucced;
    }

    /**
     * Reads AppTime: a value given to setIsLoalTime is what comes back here, and nothing else in
     * the class touches AppTime.
     */
    public String getIsLoalTime() {
        return AppTime == null ? "" : AppTime;
    }

    public void setIsLoalTime(String isLoalTime) {
        AppTime = isLoalTime;
    }

    public String getCardTime() {
        return CardTime == null ? "" : CardTime;
    }

    public void setCardTime(String cardTime) {
        CardTime = cardTime;
    }

    public String getLocalTime() {
        return LocalTime == null ? "" : LocalTime;
    }

    public void setLocalTime(String localTime) {
        LocalTime = localTime;
    }

    public String getSiteLongitude() {
        return SiteLongitude == null ? "" : SiteLongitude;
    }

    public void setSiteLongitude(String siteLongitude) {
        SiteLongitude = siteLongitude;
    }

    public String getSiteLatitude() {
        return SiteLatitude == null ? "" : SiteLatitude;
    }

    public void setSiteLatitude(String siteLatitude) {
        SiteLatitude = siteLatitude;
    }

    public String getSiteName() {
        return SiteName == null ? "" : SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    public String getSiteId() {
        return SiteId == null ? "" : SiteId;
    }

    public void setSiteId(String siteId) {
        SiteId = siteId;
    }

    public String getFacePhoto() {
        return FacePhoto == null ? "" : FacePhoto;
    }

    public void setFacePhoto(String facePhoto) {
        FacePhoto = facePhoto;
    }

    public String getFaceRate() {
        return FaceRate == null ? "" : FaceRate;
    }

    public void setFaceRate(String faceRate) {
        FaceRate = faceRate;
    }

    public String getAppVersion() {
        return AppVersion == null ? "" : AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getOsVersion() {
        return OsVersion == null ? "" : OsVersion;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    public String getModelNo() {
        return ModelNo == null ? "" : ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    /**
     * Returns the stored credential unchanged; the class uses neither this value nor PwdType in
     * any other way.
     */
    public String getAccountPwd() {
        return AccountPwd == null ? "" : AccountPwd;
    }

    public void setAccountPwd(String accountPwd) {
        AccountPwd = accountPwd;
    }

    public String getPwdType() {
        return PwdType == null ? "" : PwdType;
    }

    public void setPwdType(String pwdType) {
        PwdType = pwdType;
    }

    public String getAppFaceId() {
        return AppFaceId == null ? "" : AppFaceId;
    }

    public void setAppFaceId(String appFaceId) {
        AppFaceId = appFaceId;
    }

    public String getFunc() {
        return Func == null ? "" : Func;
    }

    public void setFunc(String func) {
        Func = func;
    }
}
