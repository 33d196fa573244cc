package com.md.obj.bean;

/**
 * @ClassName ItemBean
 * @Description 名称
 */

public class ItemBean {

    private String title;
    private String id;
    private String remarks; // 备注信息

    /**
     * Explicit no-arg constructor: the other constructors suppress the default one, and bean
     * binding creates instances through it.
     */
    public ItemBean() {
    }

    public String getId() {
        return this.id;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setRemarks(String str) {
        this.remarks = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    /**
     * Leaves id and remarks null.
     */
    public ItemBean(String str) {
        this.title = str;
    }

    /**
     * Argument order is title, then id.
     */
    public ItemBean(String str, String str2) {
        this.title = str;
        this.id = str2;
    }


}
