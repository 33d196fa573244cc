package com.md.obj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live room from api/liveList, api/liveInfo or the search results. addr, the stream address,
 * is set only when the room may be watched; vip_status 1 means the room is offline.
 */
public class LiveBean implements Parcelable {
    private String ident_code;
    private String name;
    private String cover;
    private String addr;
    private int vip_status;

    public LiveBean() {
    }

    public String getAddr() {
        return addr;
    }

    public String getCover() {
        return cover;
    }

    public String getIdent_code() {
        return ident_code;
    }

    public String getName() {
        return name;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIdent_code(String ident_code) {
        this.ident_code = ident_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as LiveBean(Parcel).
        dest.writeString(this.ident_code);
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeString(this.addr);
        dest.writeInt(this.vip_status);
    }

    protected LiveBean(Parcel in) {
        this.ident_code = in.readString();
        this.name = in.readString();
        this.cover = in.readString();
        this.addr = in.readString();
        this.vip_status = in.readInt();
    }

    public static final Parcelable.Creator<LiveBean> CREATOR = new Parcelable.Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel source) {
            return new LiveBean(source);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };
}
