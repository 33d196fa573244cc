/*
 * Groups the detail of one cartoon: an info block of descriptive fields and a list of chapter
 * entries that reuses CartoonBean. The outer object only holds these two references, while the
 * nested static class holds the info fields behind plain accessors.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * <b>类名称</b>：CartoonDetailBean<br/>
 */
public class CartoonDetailBean {

    private CartoonInfoBean info;
    /**
     * Null until set, so iterating it needs a null check; an empty list is a separate state from a
     * missing one.
     */
    private List<CartoonBean> chapter;

    public List<CartoonBean> getChapter() {
        return chapter;
    }

    public CartoonInfoBean getInfo() {
        return info;
    }

    public void setChapter(List<CartoonBean> chapter) {
        this.chapter = chapter;
    }

    public void setInfo(CartoonInfoBean info) {
        this.info = info;
    }

    //漫画信息
    public static class CartoonInfoBean {
        /**
         * Belongs to a static nested class, so an info object can be created without an outer
         * CartoonDetailBean; its string fields start null and its two int fields start at zero.
         */
        private String id;
        private String title;
        private String name;
        private String img;
        private String view_num;
        private String desc;
        /**
         * Unlike the camel-case field in CartoonBean, this field is named general_chapter
         * directly, matching its accessor names.
         */
        private String general_chapter;
        private int model_type;
        /**
         * Exposed through getIsCollect and setIsCollect; as an int it reads 0 when never set.
         */
        private int is_collect;

        public String getDesc() {
            return desc;
        }

        public String getGeneral_chapter() {
            return general_chapter;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getIsCollect() {
            return is_collect;
        }

        public int getModel_type() {
            return model_type;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getView_num() {
            return view_num;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGeneral_chapter(String general_chapter) {
            this.general_chapter = general_chapter;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsCollect(int is_collect) {
            this.is_collect = is_collect;
        }

        public void setModel_type(int model_type) {
            this.model_type = model_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }


    }

}
