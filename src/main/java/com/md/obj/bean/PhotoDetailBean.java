/*
 * Parcelable result for a photo set: an InfoBean with the set's metadata and a list of ImgArrBean
 * entries, each holding one image string. Each class writes its fields to a Parcel and reads them
 * back in the same order through its protected Parcel constructor, which a static CREATOR exposes.
 * The outer bean nests info as a Parcelable that records its class, and img_arr as a typed list
 * that stores only the element fields.
 */
package com.md.obj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhotoDetailBean implements Parcelable {
    /**
     * May be null; writeParcelable records a null marker, so a null info round-trips as null.
     */
    private InfoBean info;

    public PhotoDetailBean() {
    }

    private List<ImgArrBean> img_arr;

    public List<ImgArrBean> getImg_arr() {
        return img_arr;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setImg_arr(List<ImgArrBean> img_arr) {
        this.img_arr = img_arr;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable includes the class name, so readParcelable needs a class loader that can
        // find InfoBean.
        dest.writeParcelable(this.info, flags);
        // writeTypedList writes no class names, so every element must be an ImgArrBean, and
        // reading relies on ImgArrBean.CREATOR. A null list reads back as null.
        dest.writeTypedList(this.img_arr);
    }

    protected PhotoDetailBean(Parcel in) {
        this.info = in.readParcelable(InfoBean.class.getClassLoader());
        // createTypedArrayList builds a fresh ArrayList, calling ImgArrBean.CREATOR once per
        // written element.
        this.img_arr = in.createTypedArrayList(ImgArrBean.CREATOR);
    }

    public static final Parcelable.Creator<PhotoDetailBean> CREATOR = new Parcelable.Creator<PhotoDetailBean>() {
        @Override
        public PhotoDetailBean createFromParcel(Parcel source) {
            return new PhotoDetailBean(source);
        }

        @Override
        public PhotoDetailBean[] newArray(int size) {
            return new PhotoDetailBean[size];
        }
    };

    /**
     * One entry of img_arr; its only field, img, is parcelled as a single string.
     */
    public static class ImgArrBean implements Parcelable {
        private String img;

        public ImgArrBean() {
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
        }

        protected ImgArrBean(Parcel in) {
            this.img = in.readString();
        }

        public static final Parcelable.Creator<ImgArrBean> CREATOR = new Parcelable.Creator<ImgArrBean>() {
            @Override
            public ImgArrBean createFromParcel(Parcel source) {
                return new ImgArrBean(source);
            }

            @Override
            public ImgArrBean[] newArray(int size) {
                return new ImgArrBean[size];
            }
        };
    }

    /**
     * Metadata of the photo set: ten fields, four ints (model_type, isCollect, play, num) and six
     * strings, parcelled in declaration order.
     */
    public static class InfoBean implements Parcelable {
        private String id;
        private String title;
        private int model_type;
        private String price;
        private String itime;
        private int isCollect;
        private String collectNum;
        private int play;
        private int num;
        private String img;

        public InfoBean() {
        }

        public String getCollectNum() {
            return collectNum;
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

        public String getItime() {
            return itime;
        }

        public int getModel_type() {
            return model_type;
        }

        public int getNum() {
            return num;
        }

        public int getPlay() {
            return play;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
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

        public void setItime(String itime) {
            this.itime = itime;
        }

        public void setModel_type(int model_type) {
            this.model_type = model_type;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPlay(int play) {
            this.play = play;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence id, title, model_type, price, itime, isCollect, collectNum, play, num,
            // img is the layout InfoBean(Parcel) reads. A new field must go at the same place in
            // both.
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.model_type);
            dest.writeString(this.price);
            dest.writeString(this.itime);
            dest.writeInt(this.isCollect);
            dest.writeString(this.collectNum);
            dest.writeInt(this.play);
            dest.writeInt(this.num);
            dest.writeString(this.img);
        }

        /**
         * Reads are positional, so a readInt where a string was written would misalign every field
         * after it.
         */
        protected InfoBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.model_type = in.readInt();
            this.price = in.readString();
            this.itime = in.readString();
            this.isCollect = in.readInt();
            this.collectNum = in.readString();
            this.play = in.readInt();
            this.num = in.readInt();
            this.img = in.readString();
        }

        /**
         * Used by PhotoDetailBean(Parcel) through readParcelable after the class name is resolved;
         * newArray backs typed arrays.
         */
        public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }
}
