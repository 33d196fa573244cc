/*
 * Parcelable data holder for a novel entry, with string fields such as id, title, txt_path and
 * chapter_id, plus int fields model_type and isCollect. CREATOR rebuilds it by calling the
 * protected Parcel constructor, which reads the eleven fields in exactly the order writeToParcel
 * writes them. The public no-argument constructor and the setters fill it field by field.
 */
package com.md.obj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NovelBean implements Parcelable {
    private String chapter_id;
    private String price;
    private int model_type;
    private String txt_path;
    private String title;
    /**
     * Stored and parcelled as an int exactly as set; this class applies no rule to its value.
     */
    private int isCollect;
    private String id;
    private String view_num;
    private String desc;
    private String img;
    private String general_chapter;

    public NovelBean() {
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getDesc() {
        return desc;
    }

    public String getGeneral_chapter() {
        return general_chapter;

    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getModel_type() {
        return model_type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getTxt_path() {
        return txt_path;
    }

    public String getView_num() {
        return view_num;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGeneral_chapter(String general_chapter) {
        this.general_chapter = general_chapter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxt_path(String txt_path) {
        this.txt_path = txt_path;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the layout, with strings and ints interleaved. Each read in
        // NovelBean(Parcel) must use the matching readString or readInt at the same position.
        dest.writeString(this.chapter_id);
        dest.writeString(this.price);
        dest.writeInt(this.model_type);
        dest.writeString(this.txt_path);
        dest.writeString(this.title);
        dest.writeInt(this.isCollect);
        dest.writeString(this.id);
        dest.writeString(this.view_num);
        dest.writeString(this.desc);
        dest.writeString(this.img);
        dest.writeString(this.general_chapter);
    }

    /**
     * Example: chapter_id and price are read as strings, then model_type as an int. A field
     * inserted here but not in writeToParcel would shift every later field by one.
     */
    protected NovelBean(Parcel in) {
        this.chapter_id = in.readString();
        this.price = in.readString();
        this.model_type = in.readInt();
        this.txt_path = in.readString();
        this.title = in.readString();
        this.isCollect = in.readInt();
        this.id = in.readString();
        this.view_num = in.readString();
        this.desc = in.readString();
        this.img = in.readString();
        this.general_chapter = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparcelling a NovelBean; newArray backs
     * typed arrays.
     */
    public static final Parcelable.Creator<NovelBean> CREATOR = new Parcelable.Creator<NovelBean>() {
        @Override
        public NovelBean createFromParcel(Parcel source) {
            return new NovelBean(source);
        }

        @Override
        public NovelBean[] newArray(int size) {
            return new NovelBean[size];
        }
    };
}
