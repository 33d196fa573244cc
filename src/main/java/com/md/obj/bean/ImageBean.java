/*
 * Holds an image entry as two Strings, id and img. Both are null until their setters run.
 */
package com.md.obj.bean;

/**
 * @ClassName ImageBean
 * @Description 圖片對象
 */
public class ImageBean {

    private String id;
    private String img;

    public String getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setImg(String str) {
        this.img = str;
    }
}
