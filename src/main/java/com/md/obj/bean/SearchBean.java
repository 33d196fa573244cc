/*
 * Holds search page data: a list of hot entries and a list of categories, each category a name
 * paired with an addre string.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * <b>类名称</b>：SearchBean<br/>
 */
public class SearchBean {
    /**
     * Exposed as getHotWords and setHotWords rather than under the field name hots.
     */
    private List<ItemBean> hots;
    private List<SearchCategory> category;


    public List<SearchCategory> getCategory() {
        return category;
    }

    public List<ItemBean> getHotWords() {
        return hots;
    }

    public void setCategory(List<SearchCategory> category) {
        this.category = category;
    }

    public void setHotWords(List<ItemBean> hots) {
        this.hots = hots;
    }

    /**
     * Static nested, so categories can be built without an outer SearchBean.
     */
    public static class SearchCategory {
        private String name;
        private String addre;

        public String getAddre() {
            return addre;
        }

        public String getName() {
            return name;
        }

        public void setAddre(String addre) {
            this.addre = addre;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
