/*
 * Groups the parts of one response: two BannerAd lists, a GroupBean list, one AppConfig and a raw
 * JSONArray. Every field is null until set.
 */
package com.md.obj.bean;

import com.alibaba.fastjson.JSONArray;
import com.solvevex.banner.BannerAd;

import java.util.List;

/**
 * @ClassName HomeResponse
 * @Description 首页响应对象
 */
public class HomeResponse {
    private List<BannerAd> adLists;
    private List<BannerAd> adStart;
    private List<GroupBean> categoryList;
    private AppConfig config;
    /**
     * Unlike the typed lists, this stays a fastjson JSONArray, so its elements have no fixed type
     * and each reader must check or convert them.
     */
    private JSONArray videoLists;

    public List<BannerAd> getAdLists() {
        return this.adLists;
    }

    public List<BannerAd> getAdStart() {
        return this.adStart;
    }

    public List<GroupBean> getCategoryList() {
        return this.categoryList;
    }

    public AppConfig getConfig() {
        return this.config;
    }

    public JSONArray getVideoLists() {
        return this.videoLists;
    }

    public void setAdLists(List<BannerAd> list) {
        this.adLists = list;
    }

    public void setAdStart(List<BannerAd> list) {
        this.adStart = list;
    }

    public void setCategoryList(List<GroupBean> list) {
        this.categoryList = list;
    }

    public void setConfig(AppConfig appConfig) {
        this.config = appConfig;
    }

    public void setVideoLists(JSONArray jSONArray) {
        this.videoLists = jSONArray;
    }
}
