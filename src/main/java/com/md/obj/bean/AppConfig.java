/*
 * Holds a flat set of settings in private fields, each written by a setter and read by a matching
 * getter, with no logic in between, so a caller fills one instance and reads values back later.
 * Accessor names follow two styles, camelCase such as getAesKey and snake_case such as
 * getApp_model, while every field is camelCase. A JSON binder that works from accessors, such as
 * fastjson used elsewhere in this package, takes the property name from the accessor, so the names
 * keep both styles. Int fields read 0 and String fields read null until set.
 */
package com.md.obj.bean;

/**
 * @ClassName AppConfig
 * @Description 配置文件
 */
public class AppConfig {

    private String aesKey;
    private String androidNews;
    /**
     * Update status is an int, so an unset value reads 0 and cannot be told apart from an explicit
     * 0.
     */
    private int androidUpdateStatus;
    private String androidUrl;
    private String androidVersion;
    /**
     * Android has both a String version and an int code, while iOS has only the String version, so
     * this class offers no numeric iOS version to compare against.
     */
    private int androidVersionCode;
    private int appModel;
    private String bgimg;
    private String domainGroupNum;
    private String enckey;
    private String head;
    private String imgUpload;
    private String iosNews;
    private int iosUpdateStatus;
    private String iosUrl;
    private String iosVersion;
    private String jumpUser;
    private String newsTitle;
    private String newsTxt;
    private String officialUrl;
    private int online;
    private int peopleSwitch;
    private String ppxKey;
    /**
     * ppxStatus is a String, unlike the int update statuses, so callers compare it as text.
     */
    private String ppxStatus;
    /**
     * regViewTime is a String while videoShortAdvTime is an int, so callers must parse this one
     * themselves before doing arithmetic.
     */
    private String regViewTime;
    private String shareBgimgStatus;
    private String shareDesc;
    private String serviceUrl;
    private String shortUrlApi;
    private int videoShortAdvTime;
    private String wsUrl;

    public String getAesKey() {
        return this.aesKey;
    }

    public String getAndroidNews() {
        return this.androidNews;
    }

    public int getAndroidUpdateStatus() {
        return this.androidUpdateStatus;
    }

    public String getAndroidUrl() {
        return this.androidUrl;
    }

    public String getAndroidVersion() {
        return this.androidVersion;
    }

    public int getAndroidVersionCode() {
        return this.androidVersionCode;
    }

    /**
     * Reads appModel but is named getApp_model, so the accessor-derived name is app_model.
     * Renaming the field alone leaves that name unchanged, while renaming this method or its
     * setter changes it.
     */
    public int getApp_model() {
        return this.appModel;
    }

    public String getBgimg() {
        return this.bgimg;
    }

    public String getDomain_group_num() {
        return this.domainGroupNum;
    }

    public String getEnckey() {
        return this.enckey;
    }

    public String getHead() {
        return this.head;
    }

    public String getImg_upload() {
        return this.imgUpload;
    }

    public String getIosNews() {
        return this.iosNews;
    }

    public int getIosUpdateStatus() {
        return this.iosUpdateStatus;
    }

    public String getIosUrl() {
        return this.iosUrl;
    }

    public String getIosVersion() {
        return this.iosVersion;
    }

    public String getJump_user() {
        return this.jumpUser;
    }

    public String getNewsTitle() {
        return this.newsTitle;
    }

    public String getNewsTxt() {
        return this.newsTxt;
    }

    public String getOfficial_url() {
        return this.officialUrl;
    }

    public int getOnline() {
        return this.online;
    }

    public int getPeople_switch() {
        return this.peopleSwitch;
    }

    public String getPpxKey() {
        return this.ppxKey;
    }

    public String getPpxStatus() {
        return this.ppxStatus;
    }

    public String getReg_view_time() {
        return this.regViewTime;
    }

    /**
     * getServiceUrl and setServiceUrl are camelCase though most neighbours are snake_case, so the
     * derived name is serviceUrl, not service_url.
     */
    public String getServiceUrl() {
        return this.serviceUrl;
    }

    public String getShare_bgimg_status() {
        return this.shareBgimgStatus;
    }

    public String getShare_desc() {
        return this.shareDesc;
    }

    public String getShort_url_api() {
        return this.shortUrlApi;
    }

    public int getVideo_short_adv_time() {
        return this.videoShortAdvTime;
    }

    public String getWs_url() {
        return this.wsUrl;
    }

    public void setAesKey(String str) {
        this.aesKey = str;
    }

    public void setAndroidNews(String str) {
        this.androidNews = str;
    }

    public void setAndroidUpdateStatus(int i) {
        this.androidUpdateStatus = i;
    }

    public void setAndroidUrl(String str) {
        this.androidUrl = str;
    }

    public void setAndroidVersion(String str) {
        this.androidVersion = str;
    }

    public void setAndroidVersionCode(int i) {
        this.androidVersionCode = i;
    }

    /**
     * Pairs with getApp_model. Both accessors must keep the same suffix, or a binder sees two
     * different properties.
     */
    public void setApp_model(int i) {
        this.appModel = i;
    }

    public void setBgimg(String str) {
        this.bgimg = str;
    }

    public void setDomain_group_num(String str) {
        this.domainGroupNum = str;
    }

    public void setEnckey(String str) {
        this.enckey = str;
    }

    public void setHead(String str) {
        this.head = str;
    }

    public void setImg_upload(String str) {
        this.imgUpload = str;
    }

    public void setIosNews(String str) {
        this.iosNews = str;
    }

    public void setIosUpdateStatus(int i) {
        this.iosUpdateStatus = i;
    }

    public void setIosUrl(String str) {
        this.iosUrl = str;
    }

    public void setIosVersion(String str) {
        this.iosVersion = str;
    }

    public void setJump_user(String str) {
        this.jumpUser = str;
    }

    public void setNewsTitle(String str) {
        this.newsTitle = str;
    }

    public void setNewsTxt(String str) {
        this.newsTxt = str;
    }

    public void setOfficial_url(String str) {
        this.officialUrl = str;
    }

    public void setOnline(int i) {
        this.online = i;
    }

    public void setPeople_switch(int i) {
        this.peopleSwitch = i;
    }

    public void setPpxKey(String str) {
        this.ppxKey = str;
    }

    public void setPpxStatus(String str) {
        this.ppxStatus = str;
    }

    public void setReg_view_time(String str) {
        this.regViewTime = str;
    }

    public void setServiceUrl(String str) {
        this.serviceUrl = str;
    }

    public void setShare_bgimg_status(String str) {
        this.shareBgimgStatus = str;
    }

    public void setShare_desc(String str) {
        this.shareDesc = str;
    }

    public void setShort_url_api(String str) {
        this.shortUrlApi = str;
    }

    public void setVideo_short_adv_time(int i) {
        this.videoShortAdvTime = i;
    }

    public void setWs_url(String str) {
        this.wsUrl = str;
    }
}
