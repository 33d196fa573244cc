/*
 * Holds three lists: GroupBean categories, plus recommend and sole lists of NovelBean. Each list
 * is null until its setter runs, so readers check before iterating.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * @ClassName NovelHome
 * @Description 小说首页
 */
public class NovelHome {

    private List<GroupBean> category;
    private List<NovelBean> recommend;
    private List<NovelBean> sole;

    public List<GroupBean> getCategory() {
        return this.category;
    }

    public List<NovelBean> getRecommend() {
        return this.recommend;
    }

    public List<NovelBean> getSole() {
        return this.sole;
    }

    public void setCategory(List<GroupBean> list) {
        this.category = list;
    }

    public void setRecommend(List<NovelBean> list) {
        this.recommend = list;
    }

    public void setSole(List<NovelBean> list) {
        this.sole = list;
    }


}
