/*
 * Holds a message string together with an int stype and a String ubh, each with plain accessors.
 */
package com.md.obj.bean;

/**
 * @ClassName MessageBean
 * @Description 消息对象
 */
public class MessageBean {


    private String message;
    /**
     * An int, so an unset stype reads 0.
     */
    private int stype;
    private String ubh;

    public String getMessage() {
        return this.message;
    }

    public int getStype() {
        return this.stype;
    }

    public String getUbh() {
        return this.ubh;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setStype(int i) {
        this.stype = i;
    }

    public void setUbh(String str) {
        this.ubh = str;
    }
}
