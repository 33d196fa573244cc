/*
 * Holds one novel's detail as a NovelBean info object and a list of ChapterItem entries. Each
 * ChapterItem keeps all its values as Strings, including chapter number, id and price, so callers
 * parse numbers themselves. Snake_case accessors such as getChapter_id give accessor-based binders
 * names like chapter_id.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * @ClassName NovelDetail 小说详情
 */
public class NovelDetail {

    private NovelBean info;
    private List<ChapterItem> chapter;

    public static class ChapterItem {
        private String chapter;
        private String chapterId;
        private String chapterTitle;
        /**
         * Stored as nId but reached only through getN_id and setN_id, so the accessor-derived name
         * is n_id.
         */
        private String nId;
        private String play;
        private String price;
        /**
         * A String path. Nothing in this class reads or checks it.
         */
        private String txtPath;

        public String getChapter() {
            return this.chapter;
        }

        public String getChapter_id() {
            return this.chapterId;
        }

        public String getChapter_title() {
            return this.chapterTitle;
        }

        public String getN_id() {
            return this.nId;
        }

        public String getPlay() {
            return this.play;
        }

        public String getPrice() {
            return this.price;
        }

        public String getTxt_path() {
            return this.txtPath;
        }

        public void setChapter(String str) {
            this.chapter = str;
        }

        public void setChapter_id(String str) {
            this.chapterId = str;
        }

        public void setChapter_title(String str) {
            this.chapterTitle = str;
        }

        public void setN_id(String str) {
            this.nId = str;
        }

        public void setPlay(String str) {
            this.play = str;
        }

        public void setPrice(String str) {
            this.price = str;
        }

        public void setTxt_path(String str) {
            this.txtPath = str;
        }
    }

    public List<ChapterItem> getChapter() {
        return this.chapter;
    }

    public NovelBean getInfo() {
        return this.info;
    }

    public void setChapter(List<ChapterItem> list) {
        this.chapter = list;
    }

    public void setInfo(NovelBean novelBean) {
        this.info = novelBean;
    }
}
