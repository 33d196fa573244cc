/*
 * Represents one chat message and reports a list item type by comparing the sender uid with the
 * user id captured when the object was built.
 */
package com.md.obj.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.md.obj.utils.UserUtils;

/**
 * <b>类名称</b>：ChatMessageBean<br/>
 * <b>类描述</b>：聊天对象的实体类<br/>
 */
public class ChatMessageBean implements MultiItemEntity {

    private String uid;

    private String touid;

    private String message;

    //消息类型
    private int mtype;

    private long createtime;

    private String currentUserId;

    /**
     * Reads UserUtils.getUserId() once at construction, so a later change of the signed-in user
     * does not update messages that already exist.
     */
    public ChatMessageBean() {
        this.currentUserId = UserUtils.getUserId();
    }

    public long getCreatetime() {
        return createtime;
    }


    /**
     * uid must be set before this runs, because equals is called on it and a null uid throws
     * NullPointerException; a null currentUserId just makes equals return false and yields 2.
     */
    @Override
    public int getItemType() {
        //uid与当前用户id相同时为1，否则为2
        if (uid.equals(currentUserId)) {
            return 1;
        }
        return 2;
    }

    public String getMessage() {
        return message;
    }

    public int getMtype() {
        return mtype;
    }

    public String getTouid() {
        return touid;
    }

    public String getUid() {
        return uid;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
