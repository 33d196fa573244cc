/*
 * Holds a title, an id and a remarks string. Its constructors set either the title alone or the
 * title and id.
 */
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
     * Leaves all three fields null and lets reflection-based binders create instances.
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

    public void setId(String id) {
        this.id = id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves id and remarks null.
     */
    public ItemBean(String title) {
        this.title = title;
    }

    public ItemBean(String title, String id) {
        this.title = title;
        this.id = id;
    }


}
