/*
 * Holds the signed-in user's profile and app settings and lets Android pass them between
 * components as a Parcelable. Fields are filled through setters, then writeToParcel flattens them
 * into a Parcel, and the protected Parcel constructor, reached through CREATOR, rebuilds a copy by
 * reading them back. A Parcel carries no field names, so the write and read sequences must list
 * the same fields in the same order with the same int or string calls; a single slip shifts every
 * later value. Accessors are plain reads and writes with no checks.
 */
package com.md.obj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <b>类名称</b>：UserBean<br/>
 * <b>类描述</b>：用户对象<br/>
 */
public class UserBean implements Parcelable {

    /**
     * Exposed as getMember_card_status and setMember_card_status, whose names differ from this
     * field's name.
     */
    private int members_card_status;
    /**
     * Fields kept as String hold whatever text was set, including numeric-looking values such as
     * days, vip_time and balance; nothing in this class parses them.
     */
    private String days;
    private String uid;
    private int qdid;
    private String vip_time;
    private String uuid;
    private String pid;
    /**
     * Declared here, but written and read near the end of the parcel right after short_url_api, so
     * its place in the field list does not match its parcel slot.
     */
    private int st;
    private String invite_code;
    private String imei;
    /**
     * Int fields such as this one read 0 when never set, both on a fresh object and after a parcel
     * round trip.
     */
    private int vip_status;
    /**
     * The accessors for this field and several later ones use camel-case names such as getQrCode,
     * getAndroidVersion and getPpxKey instead of the field names.
     */
    private String qr_code;
    /**
     * The session token is kept as a plain string and copied into the parcel like the other text
     * fields.
     */
    private String token;
    private String android_version;
    /**
     * An int, unlike the String android_version beside it, so it can be compared numerically
     * without parsing.
     */
    private int android_version_code;
    private String android_url;
    private String ios_url;
    private String ios_version;
    /**
     * online and the two update status ints after it read 0 when absent; this class does not
     * interpret their values.
     */
    private int online;
    private int ios_update_status;
    private int android_update_status;
    private String ppx_key;
    private String ios_news;
    private String android_news;
    private String newstitle;
    private String service_url;
    private String official_url;
    private String ppx_status;
    private String aes_key;
    private String enckey;
    private String reg_view_time;
    private String share_desc;
    private String img_upload;
    private String head;
    private String bgimg;
    private String share_bgimg_status;
    private String domain_group_num;
    private String jump_user;
    private String short_url_api;
    private String official_back;
    /**
     * Exposed through getChatNum and setChatNum; the two counters after it use getUserNewsNum and
     * getNewsNumAll.
     */
    private int ischat;
    private int usernews;
    private int newsnumall;
    private String balance;
    private String ubh;
    /**
     * Exposed as getFreeModel; the two free view counts that follow it stay strings.
     */
    private int free_model;
    private String free_short_view_num;
    private String free_view_num;
    private int is_vip;

    public int getMember_card_status() {
        return members_card_status;
    }

    public String getDays() {
        return days;
    }

    public String getUid() {
        return uid;
    }

    public int getQdid() {
        return qdid;
    }

    public String getVip_time() {
        return vip_time;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPid() {
        return pid;
    }

    public int getSt() {
        return st;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getImei() {
        return imei;
    }

    public int getVip_status() {
        return vip_status;
    }

    public String getQrCode() {
        return qr_code;
    }

    public String getToken() {
        return token;
    }

    public String getAndroidVersion() {
        return android_version;
    }

    public int getAndroidVersionCode() {
        return android_version_code;
    }

    public String getAndroidUrl() {
        return android_url;
    }

    public String getIosUrl() {
        return ios_url;
    }

    public String getIosVersion() {
        return ios_version;
    }

    public int getOnline() {
        return online;
    }

    public int getIosUpdateStatus() {
        return ios_update_status;
    }

    public int getAndroidUpdateStatus() {
        return android_update_status;
    }

    public String getPpxKey() {
        return ppx_key;
    }

    public String getIosNews() {
        return ios_news;
    }

    public String getAndroidNews() {
        return android_news;
    }

    public String getNewsTitle() {
        return newstitle;
    }

    public String getServiceUrl() {
        return service_url;
    }

    public String getOfficial_url() {
        return official_url;
    }

    public String getPpxStatus() {
        return ppx_status;
    }

    public String getAesKey() {
        return aes_key;
    }

    public String getEnckey() {
        return enckey;
    }

    public String getReg_view_time() {
        return reg_view_time;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getImg_upload() {
        return img_upload;
    }

    public String getHead() {
        return head;
    }

    public String getBgimg() {
        return bgimg;
    }

    public String getShare_bgimg_status() {
        return share_bgimg_status;
    }

    public String getDomain_group_num() {
        return domain_group_num;
    }

    public String getJump_user() {
        return jump_user;
    }

    public String getShort_url_api() {
        return short_url_api;
    }

    public String getOfficial_back() {
        return official_back;
    }

    public int getChatNum() {
        return ischat;
    }

    public int getUserNewsNum() {
        return usernews;
    }

    public int getNewsNumAll() {
        return newsnumall;
    }

    public String getBalance() {
        return balance;
    }

    public String getUbh() {
        return ubh;
    }

    public int getFreeModel() {
        return free_model;
    }

    public String getFreeShortViewNum() {
        return free_short_view_num;
    }

    public String getFreeViewNum() {
        return free_view_num;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setMember_card_status(int members_card_status) {
        this.members_card_status = members_card_status;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setQdid(int qdid) {
        this.qdid = qdid;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public void setQrCode(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAndroidVersion(String android_version) {
        this.android_version = android_version;
    }

    public void setAndroidVersionCode(int android_version_code) {
        this.android_version_code = android_version_code;
    }

    public void setAndroidUrl(String android_url) {
        this.android_url = android_url;
    }

    public void setIosUrl(String ios_url) {
        this.ios_url = ios_url;
    }

    public void setIosVersion(String ios_version) {
        this.ios_version = ios_version;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setIosUpdateStatus(int ios_update_status) {
        this.ios_update_status = ios_update_status;
    }

    public void setAndroidUpdateStatus(int android_update_status) {
        this.android_update_status = android_update_status;
    }

    public void setPpxKey(String ppx_key) {
        this.ppx_key = ppx_key;
    }

    public void setIosNews(String ios_news) {
        this.ios_news = ios_news;
    }

    public void setAndroidNews(String android_news) {
        this.android_news = android_news;
    }

    public void setNewsTitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public void setServiceUrl(String service_url) {
        this.service_url = service_url;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public void setPpxStatus(String ppx_status) {
        this.ppx_status = ppx_status;
    }

    public void setAesKey(String aes_key) {
        this.aes_key = aes_key;
    }

    public void setEnckey(String enckey) {
        this.enckey = enckey;
    }

    public void setReg_view_time(String reg_view_time) {
        this.reg_view_time = reg_view_time;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setImg_upload(String img_upload) {
        this.img_upload = img_upload;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public void setShare_bgimg_status(String share_bgimg_status) {
        this.share_bgimg_status = share_bgimg_status;
    }

    public void setDomain_group_num(String domain_group_num) {
        this.domain_group_num = domain_group_num;
    }

    public void setJump_user(String jump_user) {
        this.jump_user = jump_user;
    }

    public void setShort_url_api(String short_url_api) {
        this.short_url_api = short_url_api;
    }

    public void setOfficial_back(String official_back) {
        this.official_back = official_back;
    }

    public void setChatNum(int ischat) {
        this.ischat = ischat;
    }

    public void setUserNewsNum(int usernews) {
        this.usernews = usernews;
    }

    public void setNewsNumAll(int newsnumall) {
        this.newsnumall = newsnumall;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setUbh(String ubh) {
        this.ubh = ubh;
    }

    public void setFreeModel(int free_model) {
        this.free_model = free_model;
    }

    public void setFreeShortViewNum(String free_short_view_num) {
        this.free_short_view_num = free_short_view_num;
    }

    public void setFreeViewNum(String free_view_num) {
        this.free_view_num = free_view_num;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }



    /**
     * Returns 0 because no field holds a file descriptor, the only case the
     * CONTENTS_FILE_DESCRIPTOR flag covers.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order, ints with writeInt and strings with writeString; flags
     * is ignored. This order is the contract the Parcel constructor reads against.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Starts with members_card_status, the first field declared, so the first read in the
        // Parcel constructor must be readInt.
        dest.writeInt(this.members_card_status);
        // writeString accepts null and readString returns it as null, so unset text fields survive
        // the round trip as null.
        dest.writeString(this.days);
        dest.writeString(this.uid);
        dest.writeInt(this.qdid);
        dest.writeString(this.vip_time);
        dest.writeString(this.uuid);
        dest.writeString(this.pid);
        // st is skipped here and written later, after short_url_api; moving it would require
        // moving the matching read too.
        dest.writeString(this.invite_code);
        dest.writeString(this.imei);
        dest.writeInt(this.vip_status);
        dest.writeString(this.qr_code);
        dest.writeString(this.token);
        dest.writeString(this.android_version);
        // Must stay a writeInt paired with readInt on the reading side; changing the type on one
        // side only misaligns the rest of the stream.
        dest.writeInt(this.android_version_code);
        dest.writeString(this.android_url);
        dest.writeString(this.ios_url);
        dest.writeString(this.ios_version);
        dest.writeInt(this.online);
        dest.writeInt(this.ios_update_status);
        dest.writeInt(this.android_update_status);
        dest.writeString(this.ppx_key);
        dest.writeString(this.ios_news);
        dest.writeString(this.android_news);
        dest.writeString(this.newstitle);
        dest.writeString(this.service_url);
        dest.writeString(this.official_url);
        dest.writeString(this.ppx_status);
        dest.writeString(this.aes_key);
        dest.writeString(this.enckey);
        dest.writeString(this.reg_view_time);
        dest.writeString(this.share_desc);
        dest.writeString(this.img_upload);
        dest.writeString(this.head);
        dest.writeString(this.bgimg);
        dest.writeString(this.share_bgimg_status);
        dest.writeString(this.domain_group_num);
        dest.writeString(this.jump_user);
        dest.writeString(this.short_url_api);
        // The st slot: written between short_url_api and official_back, matching the read order in
        // the Parcel constructor.
        dest.writeInt(this.st);
        dest.writeString(this.official_back);
        // The three counters ischat, usernews and newsnumall go out as consecutive ints and are
        // read back in the same order.
        dest.writeInt(this.ischat);
        dest.writeInt(this.usernews);
        dest.writeInt(this.newsnumall);
        dest.writeString(this.balance);
        dest.writeString(this.ubh);
        // free_model is an int slot between two strings, so the reader must call readInt exactly
        // at this point.
        dest.writeInt(this.free_model);
        dest.writeString(this.free_short_view_num);
        dest.writeString(this.free_view_num);
        // Last slot; a new field belongs after it here and after the matching read, so the two
        // sequences stay aligned.
        dest.writeInt(this.is_vip);
    }

    /**
     * Creates an empty user to be filled through setters; strings start null and ints start at 0.
     */
    public UserBean() {
    }

    /**
     * Rebuilds a user by reading the fields in exactly the order writeToParcel wrote them. It is
     * protected, so unrelated classes outside the package reach it only through CREATOR.
     */
    protected UserBean(Parcel in) {
        // A round trip of a user with members_card_status 2 and days "30" reads 2 here and "30" on
        // the next line, because those were the first two values written.
        this.members_card_status = in.readInt();
        this.days = in.readString();
        this.uid = in.readString();
        this.qdid = in.readInt();
        this.vip_time = in.readString();
        this.uuid = in.readString();
        this.pid = in.readString();
        this.invite_code = in.readString();
        this.imei = in.readString();
        this.vip_status = in.readInt();
        this.qr_code = in.readString();
        this.token = in.readString();
        this.android_version = in.readString();
        this.android_version_code = in.readInt();
        this.android_url = in.readString();
        this.ios_url = in.readString();
        this.ios_version = in.readString();
        this.online = in.readInt();
        this.ios_update_status = in.readInt();
        this.android_update_status = in.readInt();
        this.ppx_key = in.readString();
        this.ios_news = in.readString();
        this.android_news = in.readString();
        this.newstitle = in.readString();
        this.service_url = in.readString();
        this.official_url = in.readString();
        this.ppx_status = in.readString();
        this.aes_key = in.readString();
        this.enckey = in.readString();
        this.reg_view_time = in.readString();
        this.share_desc = in.readString();
        this.img_upload = in.readString();
        this.head = in.readString();
        this.bgimg = in.readString();
        this.share_bgimg_status = in.readString();
        this.domain_group_num = in.readString();
        this.jump_user = in.readString();
        this.short_url_api = in.readString();
        // Read at this point, not next to qdid where the field is declared, because writeToParcel
        // emits st after short_url_api.
        this.st = in.readInt();
        this.official_back = in.readString();
        this.ischat = in.readInt();
        this.usernews = in.readInt();
        this.newsnumall = in.readInt();
        // balance comes back as a string, so a value written as "12.50" reads back as "12.50" with
        // no rounding.
        this.balance = in.readString();
        this.ubh = in.readString();
        this.free_model = in.readInt();
        this.free_short_view_num = in.readString();
        this.free_view_num = in.readString();
        // Final read, paired with the final writeInt of is_vip.
        this.is_vip = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel a UserBean, so
     * that name and modifier must stay.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        // Delegates to the Parcel constructor, so all the field order rules live there.
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        // Returns an array of nulls of the requested size, which Android uses when unparceling
        // arrays of UserBean.
        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
