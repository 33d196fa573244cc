/*
 * Holds a notice as title, content, msg and createtime strings plus an int flag, each with a plain
 * getter and setter.
 */
package com.md.obj.bean;

/**
 * @ClassName NoticeBean
 * @Description 公告消息struct
 */
public class NoticeBean {

    private String content;
    /**
     * createtime stays a String. This class does not parse it into a date.
     */
    private String createtime;
    /**
     * An unset flag reads 0.
     */
    private int flag;
    private String msg;
    private String title;

    public String getContent() {
        return this.content;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setCreatetime(String str) {
        this.createtime = str;
    }

    public void setFlag(int i) {
        this.flag = i;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }


}
