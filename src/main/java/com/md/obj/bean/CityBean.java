/*
 * Row model for a city list, shown through a multi-type adapter and passed in a Parcel.
 * getItemType tells the adapter which layout a row uses. The value is 2 unless the two-argument
 * constructor or setItemType supplies another, which lets header rows and city rows share one
 * list. child holds nested Bean entries with title, type and area_code, and is parcelled as a
 * generic list.
 */
package com.md.obj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CityBean implements MultiItemEntity, Parcelable {
    public boolean isTitle() {
        return isTitle;
    }

    /**
     * This boolean overload sets the isTitle flag; setTitle(String) sets the title text.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    private boolean isTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;
    private String title;
    private String type;
    private String area_code;
    private List<Bean> child;

    /**
     * Default layout type for rows built with the no-argument constructor. Unparcelled rows take
     * whatever value was written.
     */
    private int itemType = 2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public List<Bean> getChild() {
        return child;
    }

    public void setChild(List<Bean> child) {
        this.child = child;
    }

    public CityBean() {

    }

    protected CityBean(Parcel source) {
        // The boolean travels as a byte: 1 is written for true, and any non-zero byte reads as
        // true.
        this.isTitle = source.readByte() != 0;
        this.id = source.readString();
        this.title = source.readString();
        this.type = source.readString();
        this.area_code = source.readString();
        // readList fills an existing list, so one is created first. child is therefore never null
        // after unparcelling.
        this.child = new ArrayList<Bean>();
        source.readList(this.child, Bean.class.getClassLoader());
        this.itemType = source.readInt();
    }

    /**
     * For header rows: sets only itemType and title and leaves every other field unset.
     */
    public CityBean(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;

    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isTitle ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.area_code);
        // writeList records each element's type, so Bean entries are rebuilt through Bean.CREATOR
        // with the Bean class loader passed in CityBean(Parcel).
        dest.writeList(this.child);
        dest.writeInt(this.itemType);
    }

    public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    public static class Bean implements Parcelable {
        private String title;
        private String type;
        private String area_code;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes title, area_code, type, which is not the declaration order. Bean(Parcel)
            // reads the same sequence, and only that matching order matters.
            dest.writeString(this.title);
            dest.writeString(this.area_code);
            dest.writeString(this.type);

        }

        public Bean() {
        }

        protected Bean(Parcel in) {
            this.title = in.readString();
            this.area_code = in.readString();
            this.type = in.readString();

        }

        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel source) {
                return new Bean(source);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };
    }

}
