/*
 * Holds one video's detail: two BannerAd lists, descriptive Strings, several int flags and
 * timings, a raw JSONObject and a list of VideoBean recommendations. Accessors for modelType,
 * playFlag, playHeader and userNewActivity use snake_case names, so accessor-based binders see
 * names like play_flag while the rest stay camelCase. balance and price are Strings and need
 * parsing before any arithmetic.
 */
package com.md.obj.bean;

import com.alibaba.fastjson.JSONObject;
import com.solvevex.banner.BannerAd;

import java.util.List;

public class VideoDetail {

    private List<BannerAd> adLists;
    private List<BannerAd> adStop;
    private String balance;
    private String desMore;
    private String id;
    private String img;
    private String title;
    private String number;
    private String t;
    private String link;
    private String price;
    private String viewDesc;
    /**
     * An int flag, as in ContentItem. An unset value reads 0.
     */
    private int isCollect;
    /**
     * Declared together, and each starts at 0, so an absent playFlag or isOpen reads the same as
     * an explicit 0.
     */
    private int viewTime, modelType, playFlag, userNewActivity, isOpen;
    /**
     * Kept as a fastjson JSONObject, so its keys pass through unchanged. It is null when never
     * set.
     */
    private JSONObject playHeader;
    /**
     * A typed VideoBean list, unlike the raw JSONArray in HomeResponse.
     */
    private List<VideoBean> recommendLists;

    public List<BannerAd> getAdLists() {
        return this.adLists;
    }

    public List<BannerAd> getAdStop() {
        return this.adStop;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getDesMore() {
        return this.desMore;
    }

    public String getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public int getIsCollect() {
        return this.isCollect;
    }

    public int getIsOpen() {
        return this.isOpen;
    }

    public String getLink() {
        return this.link;
    }

    public int getModel_type() {
        return this.modelType;
    }

    public String getNumber() {
        return this.number;
    }

    /**
     * Exposed as play_flag through its accessors, though the field is playFlag.
     */
    public int getPlay_flag() {
        return this.playFlag;
    }

    public JSONObject getPlay_header() {
        return this.playHeader;
    }

    public String getPrice() {
        return this.price;
    }

    public List<VideoBean> getRecommendLists() {
        return this.recommendLists;
    }

    public String getT() {
        return this.t;
    }

    public String getTitle() {
        return this.title;
    }

    public int getUser_new_activity() {
        return this.userNewActivity;
    }

    public String getViewDesc() {
        return this.viewDesc;
    }

    public int getViewTime() {
        return this.viewTime;
    }

    public void setAdLists(List<BannerAd> list) {
        this.adLists = list;
    }

    public void setAdStop(List<BannerAd> list) {
        this.adStop = list;
    }

    public void setBalance(String str) {
        this.balance = str;
    }

    public void setDesMore(String str) {
        this.desMore = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setImg(String str) {
        this.img = str;
    }

    public void setIsCollect(int i) {
        this.isCollect = i;
    }

    public void setIsOpen(int i) {
        this.isOpen = i;
    }

    public void setLink(String str) {
        this.link = str;
    }

    public void setModel_type(int i) {
        this.modelType = i;
    }

    public void setNumber(String str) {
        this.number = str;
    }

    public void setPlay_flag(int i) {
        this.playFlag = i;
    }

    public void setPlay_header(JSONObject jSONObject) {
        this.playHeader = jSONObject;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    public void setRecommendLists(List<VideoBean> list) {
        this.recommendLists = list;
    }

    public void setT(String str) {
        this.t = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setUser_new_activity(int i) {
        this.userNewActivity = i;
    }

    public void setViewDesc(String str) {
        this.viewDesc = str;
    }

    public void setViewTime(int i) {
        this.viewTime = i;
    }
}
