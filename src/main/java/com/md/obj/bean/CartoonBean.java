/*
 * Carries one cartoon or chapter entry as a set of fields with one getter and one setter each.
 * Values are stored exactly as given: numeric-looking data such as view counts and prices are kept
 * as strings and never parsed here.
 */
package com.md.obj.bean;

/**
 * <b>类名称</b>：CartoonBean<br/>
 * <b>类描述</b>：漫画对象<br/>
 */
public class CartoonBean {
    /**
     * All text fields start null until set, while the two int fields, buy_flag and model_type,
     * start at zero.
     */
    private String id;
    private String cartoon_id;
    private String title;
    /**
     * Exposed through getGeneral_chapter and setGeneral_chapter, so the property name seen through
     * the accessors is general_chapter, not the camel-case field name.
     */
    private String generalChapter;
    private String img;
    private String view_num;
    private String desc;
    private String name;
    private String chapter_title;
    /**
     * Kept as text, so any arithmetic on the price needs the caller to parse it first and to
     * handle a null or non-numeric value.
     */
    private String price;
    private String chapter;
    /**
     * An int, so an unset flag reads as 0 and cannot be told apart from a flag explicitly set to
     * 0.
     */
    private int buy_flag;
    private int model_type;

    public int getBuy_flag() {
        return buy_flag;
    }

    public String getCartoon_id() {
        return cartoon_id;
    }

    public String getChapter() {
        return chapter;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getGeneral_chapter() {
        return generalChapter;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getModel_type() {
        return model_type;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getView_num() {
        return view_num;
    }

    public void setBuy_flag(int buy_flag) {
        this.buy_flag = buy_flag;
    }

    public void setCartoon_id(String cartoon_id) {
        this.cartoon_id = cartoon_id;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGeneral_chapter(String generalChapter) {
        this.generalChapter = generalChapter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

}
