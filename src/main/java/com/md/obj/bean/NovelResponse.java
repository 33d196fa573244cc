/*
 * Holds one chapter response in three parts: a ChapterInfo for the current chapter, a NovelInfo
 * for the book, and a recomment list of NovelBean. Both nested classes are static, so binders can
 * create them without an outer instance. ChapterInfo stores chapter and chapterId as ints, while
 * NovelDetail.ChapterItem keeps the same values as Strings, so moving data between them needs
 * parsing. Snake_case accessors such as getChapter_id and getView_num set the names that
 * accessor-based binders use.
 */
package com.md.obj.bean;

import java.util.List;

/**
 * @ClassName NovelResponse  小说详情
 */
public class NovelResponse {
    private ChapterInfo chapter;
    private NovelInfo info;
    /**
     * The name recomment is used as is by its accessors, so the derived name is recomment.
     */
    private List<NovelBean> recomment;

    public static class ChapterInfo {
        /**
         * Ints start at 0, so an unset chapter or chapter id reads 0 rather than null.
         */
        private int chapter;
        private int chapterId;
        private String chapterTitle;
        /**
         * itime and price stay Strings and are not parsed here.
         */
        private String itime;
        private String price;

        public int getChapter() {
            return this.chapter;
        }

        public int getChapter_id() {
            return this.chapterId;
        }

        public String getChapter_title() {
            return this.chapterTitle;
        }

        public String getItime() {
            return this.itime;
        }

        public String getPrice() {
            return this.price;
        }

        public void setChapter(int i) {
            this.chapter = i;
        }

        public void setChapter_id(int i) {
            this.chapterId = i;
        }

        public void setChapter_title(String str) {
            this.chapterTitle = str;
        }

        public void setItime(String str) {
            this.itime = str;
        }

        public void setPrice(String str) {
            this.price = str;
        }
    }

    public static class NovelInfo {
        /**
         * NovelInfo keeps cid, id, modelType, up and viewNum as ints, while generalChapter stays a
         * String.
         */
        private int cid;
        private String desc;
        private String generalChapter;
        private int id;
        private String img;
        private int modelType;
        private String price;
        private String title;
        private int up;
        /**
         * An int here, but a String named view_num in MultiItemBean and ProductItem, so values do
         * not copy across without conversion.
         */
        private int viewNum;

        public int getCid() {
            return this.cid;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getGeneral_chapter() {
            return this.generalChapter;
        }

        public int getId() {
            return this.id;
        }

        public String getImg() {
            return this.img;
        }

        public int getModel_type() {
            return this.modelType;
        }

        public String getPrice() {
            return this.price;
        }

        public String getTitle() {
            return this.title;
        }

        public int getUp() {
            return this.up;
        }

        public int getView_num() {
            return this.viewNum;
        }

        public void setCid(int i) {
            this.cid = i;
        }

        public void setDesc(String str) {
            this.desc = str;
        }

        public void setGeneral_chapter(String str) {
            this.generalChapter = str;
        }

        public void setId(int i) {
            this.id = i;
        }

        public void setImg(String str) {
            this.img = str;
        }

        public void setModel_type(int i) {
            this.modelType = i;
        }

        public void setPrice(String str) {
            this.price = str;
        }

        public void setTitle(String str) {
            this.title = str;
        }

        public void setUp(int i) {
            this.up = i;
        }

        public void setView_num(int i) {
            this.viewNum = i;
        }
    }

    public ChapterInfo getChapter() {
        return this.chapter;
    }

    public NovelInfo getInfo() {
        return this.info;
    }

    public List<NovelBean> getRecomment() {
        return this.recomment;
    }

    public void setChapter(ChapterInfo chapterInfo) {
        this.chapter = chapterInfo;
    }

    public void setInfo(NovelInfo novelInfo) {
        this.info = novelInfo;
    }

    public void setRecomment(List<NovelBean> list) {
        this.recomment = list;
    }
}
