/*
 * Holds category entries and content items, where each ContentItem carries its own list of
 * ImageBean objects plus counters and flags. The nested class is static, so a binder can create
 * items without an outer instance. Every field stays null or 0 until its setter runs.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * @ClassName ContentCategory
 * @Description 圖片分類
 */
public class ContentCategory {

    private List<GroupBean> category;
    private List<ContentItem> contArr;

    public static class ContentItem {
        /**
         * collectNum is a String while isCollect is an int, so the count and the flag are parsed
         * differently.
         */
        private String collectNum;
        private String id;
        /**
         * Reached through getImg_arr and setImg_arr, so the accessor-derived name is img_arr. The
         * list is null when never set.
         */
        private List<ImageBean> imgArr;
        private int isCollect;
        private String itime;
        /**
         * Exposed as model_type through its accessors. An unset value reads 0.
         */
        private int modelType;
        private String price;
        private String title;


        public String getCollectNum() {
            return this.collectNum;
        }

        public String getId() {
            return this.id;
        }

        public List<ImageBean> getImg_arr() {
            return this.imgArr;
        }

        public int getIsCollect() {
            return this.isCollect;
        }

        public String getItime() {
            return this.itime;
        }

        public int getModel_type() {
            return this.modelType;
        }

        public String getPrice() {
            return this.price;
        }

        public String getTitle() {
            return this.title;
        }

        public void setCollectNum(String str) {
            this.collectNum = str;
        }

        public void setId(String str) {
            this.id = str;
        }

        public void setImg_arr(List<ImageBean> list) {
            this.imgArr = list;
        }

        public void setIsCollect(int i) {
            this.isCollect = i;
        }

        public void setItime(String str) {
            this.itime = str;
        }

        public void setModel_type(int i) {
            this.modelType = i;
        }

        public void setPrice(String str) {
            this.price = str;
        }

        public void setTitle(String str) {
            this.title = str;
        }
    }

    public List<GroupBean> getCategory() {
        return this.category;
    }

    /**
     * Accessor names give the property name cont_arr, matching CategoryContent, though the element
     * type here is ContentItem.
     */
    public List<ContentItem> getCont_arr() {
        return this.contArr;
    }

    public void setCategory(List<GroupBean> list) {
        this.category = list;
    }

    public void setCont_arr(List<ContentItem> list) {
        this.contArr = list;
    }
}
