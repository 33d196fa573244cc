/*
 * Describes one group entry with identifying fields, a selection flag and a list of child strings.
 * The three constructors set only id and name, and optionally selected; every other field comes
 * from setters.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * <b>类名称</b>：GroupBean<br/>
 * <b>类描述</b>：分组对象<br/>
 */
public class GroupBean {
    private String id;
    private String logo;
    private String name;
    private String nick;
    /**
     * Defaults to false, which both the no-argument and two-argument constructors leave in place.
     */
    private boolean selected;
    private String pid;
    /**
     * Null until setChild is called; the setter stores the list by reference and does not copy it.
     */
    private List<String> child;

    public List<String> getChild() {
        return child;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getPid() {
        return pid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChild(List<String> child) {
        this.child = child;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * Leaves every field at its default so the object can be filled later through setters.
     */
    public GroupBean() {
    }

    public GroupBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public GroupBean(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }


}
