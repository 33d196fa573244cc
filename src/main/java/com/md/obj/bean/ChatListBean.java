/*
 * Pairs a list of chat messages with the touid string they belong to; both are plain references,
 * stored and returned unchanged.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * <b>类名称</b>：ChatListBean<br/>
 */
public class ChatListBean {

    private List<ChatMessageBean> list;

    private String touid;


    public List<ChatMessageBean> getList() {
        return list;
    }

    public String getTouid() {
        return touid;
    }

    public void setList(List<ChatMessageBean> list) {
        this.list = list;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

}
