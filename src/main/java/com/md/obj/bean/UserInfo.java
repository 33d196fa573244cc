/*
 * Holds a user profile: id, nick, age, beautiful and provname as Strings, plus a list of FileInfo
 * entries, each a file path and an int file type. Age stays a String, so callers parse it if they
 * need a number. The nested FileInfo is static, and its getFile_path and getFile_type accessors
 * give binders the names file_path and file_type.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * @ClassName UserInfo
 * @Description 用户信息
 */
public class UserInfo {

    private String age;
    private String beautiful;
    /**
     * Null until setFile_arr runs, so callers check before iterating.
     */
    private List<FileInfo> fileArr;
    private String id;
    private String nick;
    private String provname;

    public static class FileInfo {
        private String filePath;
        /**
         * An unset type reads 0.
         */
        private int fileType;

        public String getFile_path() {
            return this.filePath;
        }

        public int getFile_type() {
            return this.fileType;
        }

        public void setFile_path(String str) {
            this.filePath = str;
        }

        public void setFile_type(int i) {
            this.fileType = i;
        }
    }

    public String getAge() {
        return this.age;
    }

    public String getBeautiful() {
        return this.beautiful;
    }

    public List<FileInfo> getFile_arr() {
        return this.fileArr;
    }

    public String getId() {
        return this.id;
    }

    public String getNick() {
        return this.nick;
    }

    public String getProvname() {
        return this.provname;
    }

    public void setAge(String str) {
        this.age = str;
    }

    public void setBeautiful(String str) {
        this.beautiful = str;
    }

    public void setFile_arr(List<FileInfo> list) {
        this.fileArr = list;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setNick(String str) {
        this.nick = str;
    }

    public void setProvname(String str) {
        this.provname = str;
    }
}
