/*
 * Holds one video entry's display, pricing, access and playback fields, and implements Parcelable
 * so it can be passed between Android components. writeToParcel flattens the fields in a fixed
 * sequence, and the protected Parcel constructor, called through CREATOR, reads them back in the
 * same sequence with matching call types. Besides strings and ints, the sequence carries a boolean
 * as a single byte and a fastjson JSONObject through Java serialization. Setters and getters do no
 * checking.
 */
package com.md.obj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * <b>类名称</b>：VideoBean<br/>
 * <b>类描述</b>：视频对象<br/>
 */
public class VideoBean implements Parcelable {
    private String id;
    private String title;
    private String img;
    private String logo;
    private String view_num;
    private String number;

    private String t;
    private int free;
    private int is_collect;
    private int is_sort;
    private boolean select;
    private String price;
    private int model_type;

    /**
     * position is included in the parcel, so an index set before the object is passed survives the
     * trip.
     */
    private int position;

    private String link;
    private int click;

    //描述信息
    private String desc;

    private int vip_status;
    private String vip_time;

    /**
     * Holds a fastjson JSONObject, which is parceled whole with writeSerializable rather than
     * field by field, so its contents must be serializable values.
     */
    private JSONObject play_header;
    private String v_time;
    private int play_flag;
    private int type;
    private String video_time;
    /**
     * A camel-case field, unlike its neighbours, with accessors getVideoNum and setVideoNum.
     */
    private String videoNum;
    private int is_open;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLogo() {
        return logo;
    }

    public String getView_num() {
        return view_num;
    }

    public String getNumber() {
        return number;
    }

    public String getT() {
        return t;
    }

    public int getFree() {
        return free;
    }

    public int getIsCollect() {
        return is_collect;
    }

    public int getIsSort() {
        return is_sort;
    }

    public boolean isSelect() {
        return select;
    }

    public String getPrice() {
        return price;
    }

    public int getModel_type() {
        return model_type;
    }

    public int getPosition() {
        return position;
    }

    public String getLink() {
        return link;
    }

    public int getClick() {
        return click;
    }

    public String getDesc() {
        return desc;
    }

    public int getVip_status() {
        return vip_status;
    }

    public String getVip_time() {
        return vip_time;
    }

    public JSONObject getPlay_header() {
        return play_header;
    }

    public String getV_time() {
        return v_time;
    }

    public int getPlay_flag() {
        return play_flag;
    }

    public int getType() {
        return type;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideoNum() {
        return videoNum;
    }


    /**
     * Returns is_open under the camel-case name getIsOpen; as an int it reads 0 when never set.
     */
    public int getIsOpen() {
        return is_open;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setIsCollect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIsSort(int is_sort) {
        this.is_sort = is_sort;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public void setPlay_header(JSONObject play_header) {
        this.play_header = play_header;
    }

    public void setV_time(String v_time) {
        this.v_time = v_time;
    }

    public void setPlay_flag(int play_flag) {
        this.play_flag = play_flag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }


    public void setIsOpen(int is_open) {
        this.is_open = is_open;
    }



    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order, each with the call that matches its type. The Parcel
     * constructor reads them back in the same order, so adding, removing or reordering a write
     * needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.logo);
        dest.writeString(this.view_num);
        dest.writeString(this.number);
        dest.writeString(this.t);
        dest.writeInt(this.free);
        dest.writeInt(this.is_collect);
        dest.writeInt(this.is_sort);
        // The boolean takes a one-byte slot between the is_sort int and the price string, so the
        // reader must call readByte at the same point.
        dest.writeByte(select ? (byte) 1 : (byte) 0);
        dest.writeString(this.price);
        dest.writeInt(this.model_type);
        dest.writeInt(this.position);
        dest.writeString(this.link);
        dest.writeInt(this.click);
        dest.writeString(this.desc);
        dest.writeInt(this.vip_status);
        dest.writeString(this.vip_time);
        // Java-serializes the whole JSONObject into the parcel; a null play_header is written as
        // null and read back as null.
        dest.writeSerializable(this.play_header);
        dest.writeString(this.v_time);
        dest.writeInt(this.play_flag);
        dest.writeInt(this.type);
        dest.writeString(this.video_time);
        dest.writeString(this.videoNum);
        dest.writeInt(this.is_open);
    }

    /**
     * Creates an empty video whose strings start null, ints 0 and select false, to be filled later
     * through setters.
     */
    public VideoBean() {
    }

    /**
     * Mirrors writeToParcel: each read takes the next value in the stream, so its order and call
     * types must stay identical to the writes.
     */
    protected VideoBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.logo = in.readString();
        this.view_num = in.readString();
        this.number = in.readString();
        this.t = in.readString();
        this.free = in.readInt();
        this.is_collect = in.readInt();
        this.is_sort = in.readInt();
        // Any nonzero byte becomes true, so the 1 written for true reads back as true and the 0 as
        // false.
        this.select = in.readByte() != 0;
        this.price = in.readString();
        this.model_type = in.readInt();
        this.position = in.readInt();
        this.link = in.readString();
        this.click = in.readInt();
        this.desc = in.readString();
        this.vip_status = in.readInt();
        this.vip_time = in.readString();
        // readSerializable returns Object, so the cast restores the JSONObject type; a null passes
        // through the cast unchanged.
        this.play_header = (JSONObject) in.readSerializable();
        this.v_time = in.readString();
        this.play_flag = in.readInt();
        this.type = in.readInt();
        this.video_time = in.readString();
        this.videoNum = in.readString();
        // Last read, paired with the final writeInt of is_open.
        this.is_open = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild VideoBean objects
     * from a Parcel.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which holds the read order.
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Returns a null-filled array of the given size for unparceling VideoBean arrays.
            return new VideoBean[size];
        }
    };


}
