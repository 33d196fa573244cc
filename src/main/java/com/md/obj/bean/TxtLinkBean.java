/*
 * Pairs a link string with a txt_path string, both stored and returned unchanged through plain
 * accessors.
 */
package com.md.obj.bean;

/**
 * <b>类名称</b>：TxtLinkBean<br/>
 */
public class TxtLinkBean {

    private String link;
    private String txt_path;

    public String getLink() {
        return link;
    }

    public String getTxt_path() {
        return txt_path;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTxt_path(String txt_path) {
        this.txt_path = txt_path;
    }


}
