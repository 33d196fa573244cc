/*
 * Holds a detail view as two lists. InfoItem entries each have a title, a value and an int color.
 * MediaFile entries each have a path, an int type and a fastjson JSONObject under play_header. The
 * JSONObject is left untyped, so this class fixes none of its keys and readers look them up by
 * name. Fields start as null or 0.
 */
package com.md.obj.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DetailData {

    private List<InfoItem> info;
    private List<MediaFile> fileArr;

    public static class InfoItem {
        private String title;
        private String val;
        /**
         * An unset color reads 0.
         */
        private int color;

        public int getColor() {
            return this.color;
        }

        public String getTitle() {
            return this.title;
        }

        public String getVal() {
            return this.val;
        }

        public void setColor(int i) {
            this.color = i;
        }

        public void setTitle(String str) {
            this.title = str;
        }

        public void setVal(String str) {
            this.val = str;
        }
    }


    public static class MediaFile {

        /**
         * Untyped, so any keys pass through as they arrive. It is null when never set.
         */
        private JSONObject playHeader;
        private String filePath;
        private int fileType;

        public String getFile_path() {
            return this.filePath;
        }

        public int getFile_type() {
            return this.fileType;
        }

        public JSONObject getPlay_header() {
            return this.playHeader;
        }

        public void setFile_path(String str) {
            this.filePath = str;
        }

        public void setFile_type(int i) {
            this.fileType = i;
        }

        public void setPlay_header(JSONObject jSONObject) {
            this.playHeader = jSONObject;
        }
    }

    /**
     * Accessor names give binders the name file_arr for fileArr.
     */
    public List<MediaFile> getFile_arr() {
        return this.fileArr;
    }

    public List<InfoItem> getInfo() {
        return this.info;
    }

    public void setFile_arr(List<MediaFile> list) {
        this.fileArr = list;
    }

    public void setInfo(List<InfoItem> list) {
        this.info = list;
    }
}
