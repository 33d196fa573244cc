/*
 * Parcelable wrapper around the integer result of a collect action, parcelled as a single int.
 */
package com.md.obj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectBean implements Parcelable {
    private int collect;

    public CollectBean() {
    }

    public int getCollect() {
        return collect;
    }

    /**
     * Only the value 1 counts as success; 0, negative values and any other number give false.
     */
    public boolean isSuccess() {
        return collect == 1;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.collect);
    }

    protected CollectBean(Parcel in) {
        this.collect = in.readInt();
    }

    public static final Parcelable.Creator<CollectBean> CREATOR = new Parcelable.Creator<CollectBean>() {
        @Override
        public CollectBean createFromParcel(Parcel source) {
            return new CollectBean(source);
        }

        @Override
        public CollectBean[] newArray(int size) {
            return new CollectBean[size];
        }
    };
}
