/*
 * Holds one row of mixed content for a multi-type list. It implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so a multi-item adapter can ask each row for its view type. The
 * type field is written through setType and read back only through getItemType, which the adapter
 * uses to pick the layout registered for that value. The remaining fields are plain Strings and
 * ints with matching accessors.
 */
package com.md.obj.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @ClassName MultiItemBean
 */
public class MultiItemBean implements MultiItemEntity {
    private String cid;
    /**
     * Several String fields share one declaration. Each starts null.
     */
    private String desc, id, img, logo, name, nick, number, pid, t, title, view_num, price;
    /**
     * These ints start at 0, so a row whose type is never set reports item type 0 to the adapter.
     */
    private int childP, type, model_type, position;

    public int getChildP() {
        return this.childP;
    }

    public String getCid() {
        return this.cid;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    /**
     * Returns type. With no getType, an accessor-based JSON writer names this property itemType,
     * while setType reads the name type.
     */
    @Override
    public int getItemType() {
        return this.type;
    }

    public String getLogo() {
        return this.logo;
    }

    public int getModel_type() {
        return this.model_type;
    }

    public String getName() {
        return this.name;
    }

    public String getNick() {
        return this.nick;
    }

    public String getNumber() {
        return this.number;
    }

    public String getPid() {
        return this.pid;
    }

    public int getPosition() {
        return this.position;
    }

    public String getPrice() {
        return this.price;
    }

    public String getT() {
        return this.t;
    }

    public String getTitle() {
        return this.title;
    }

    public String getView_num() {
        return this.view_num;
    }

    public void setChildP(int i) {
        this.childP = i;
    }

    public void setCid(String str) {
        this.cid = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setImg(String str) {
        this.img = str;
    }

    public void setLogo(String str) {
        this.logo = str;
    }

    public void setModel_type(int i) {
        this.model_type = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setNick(String str) {
        this.nick = str;
    }

    public void setNumber(String str) {
        this.number = str;
    }

    public void setPid(String str) {
        this.pid = str;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    public void setT(String str) {
        this.t = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setView_num(String str) {
        this.view_num = str;
    }
}
