/*
 * Holds a title, an int id, a version string, a message count and a state. Its constructors cover
 * the title-and-id case and the title-id-version case.
 */
package com.md.obj.bean;

/**
 * @ClassName VersionInfo
 */
public class VersionInfo {

    /**
     * Leaves every field at null or 0 and gives reflection-based binders a way to instantiate.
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

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Leaves version null and messageCount and state at 0.
     */
    public VersionInfo(String title, int id) {
        this.title = title;
        this.id = id;
    }

    /**
     * Only messageCount and state stay at 0.
     */
    public VersionInfo(String title, int id, String version) {
        this.title = title;
        this.id = id;
        this.version = version;
    }


}
