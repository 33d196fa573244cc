/*
 * Pairs a list of GroupBean entries with a list of NovelBean entries. Each list is null until set.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * @ClassName CategoryContent
 */
public class CategoryContent {
    private List<GroupBean> category;
    private List<NovelBean> contArr;

    public List<GroupBean> getCategory() {
        return this.category;
    }

    /**
     * Accessors for contArr are named getCont_arr and setCont_arr, so binders see cont_arr.
     */
    public List<NovelBean> getCont_arr() {
        return this.contArr;
    }

    public void setCategory(List<GroupBean> list) {
        this.category = list;
    }

    public void setCont_arr(List<NovelBean> list) {
        this.contArr = list;
    }
}
