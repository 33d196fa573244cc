package com.md.obj.bean;

/**
 * @ClassName VersionInfo
 */
public class VersionInfo {

    /**
     * No-arg constructor kept for bean binding, since the other constructors suppress the default
     * one.
     */
    public VersionInfo() {
    }

    private int id;
    private int messageCount;
    private int state;
    private String title;
    private String version;

    public int getId() {
        return this.id;
    }

    public int getMessageCount() {
        return this.messageCount;
    }

    public int getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersion() {
        return this.version;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setMessageCount(int i) {
        this.messageCount = i;
    }

    public void setState(int i) {
        this.state = i;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    /**
     * Sets only title and id. version stays null; messageCount and state stay 0.
     */
    public VersionInfo(String str, int i) {
        this.title = str;
        this.id = i;
    }

    /**
     * As the two-argument form, plus version.
     */
    public VersionInfo(String str, int i, String str2) {
        this.title = str;
        this.id = i;
        this.version = str2;
    }


}
