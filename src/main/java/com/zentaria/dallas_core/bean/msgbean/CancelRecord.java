/*
 * Parcelable wrapper for one int num. writeToParcel writes only that int and the Parcel
 * constructor reads it back, so both must change together if fields are added; CREATOR rebuilds
 * instances and arrays.
 */
package com.zentaria.dallas_core.bean.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @attention 消息撤回消息类
 */

public class CancelRecord implements Parcelable {
    private int num;
    public CancelRecord(int num) {
        this.num = num;
    }
    public static final Creator<CancelRecord> CREATOR = new Creator<CancelRecord>() {
        @Override
        public CancelRecord createFromParcel(Parcel in) {
            return new CancelRecord(in);
        }

        @Override
        public CancelRecord[] newArray(int size) {
            return new CancelRecord[size];
        }
    };

    protected CancelRecord(Parcel in) {
        this.num = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
    }
}
