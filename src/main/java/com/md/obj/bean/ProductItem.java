/*
 * Holds one product-style entry: id, img, title, view_num and price as Strings, plus an int
 * model_type. Field names are already snake_case and match their accessors, so the field name and
 * the accessor-derived name agree.
 */
package com.md.obj.bean;

/**
 * @ClassName ProductItem
 */
public class ProductItem {
    private String id, img, title, view_num, price;
    /**
     * Reads 0 until set.
     */
    private int model_type;

    public String getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public int getModel_type() {
        return this.model_type;
    }

    public String getPrice() {
        return this.price;
    }

    public String getTitle() {
        return this.title;
    }

    public String getView_num() {
        return this.view_num;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setImg(String str) {
        this.img = str;
    }

    public void setModel_type(int i) {
        this.model_type = i;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setView_num(String str) {
        this.view_num = str;
    }
}
