/*
 * Holds one banner record as plain fields with getters and setters, each field tagged with the
 * JSON key it maps to through fastjson. Nothing is computed: values go in through setters or
 * deserialization and come out unchanged through getters.
 */
package com.md.obj.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <b>类名称</b>：BannerBean<br/>
 */
public class BannerBean {
    @JSONField(name = "id")
    private Integer id;

    @JSONField(name = "title")
    private String title;
    @JSONField(name = "img")
    private String img;
    @JSONField(name = "link")
    private String link;

    /**
     * Boxed Long, so the field stays null when no value is set instead of defaulting to zero;
     * callers unboxing it must handle null.
     */
    @JSONField(name = "start_time")
    private Long start_time;

    @JSONField(name = "end_time")
    private Long end_time;

    @JSONField(name = "status")
    private Integer status;
    @JSONField(name = "open_type")
    private Integer open_type;

    public Long getEndTime() {
        return end_time;
    }

    public Integer getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public Integer getOpenType() {
        return open_type;
    }

    public Long getStartTime() {
        return start_time;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setEndTime(Long end_time) {
        this.end_time = end_time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOpenType(Integer open_type) {
        this.open_type = open_type;
    }

    public void setStartTime(Long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
