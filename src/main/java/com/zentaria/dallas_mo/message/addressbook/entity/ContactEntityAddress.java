/*
 * Holds the same contact fields as a plain value that can go into an Android Parcel or be
 * Java-serialized. writeToParcel writes the eight fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. fastjson maps EmpId
 * and FullName onto user and name. equals and hashCode look only at user and name, so a copy
 * rebuilt from a parcel equals the original whenever those two survive the round trip.
 */
package com.zentaria.dallas_mo.message.addressbook.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.dallas_core.ui.view.indexstickyview.entity.BaseEntity;

import java.io.Serializable;
import java.util.Objects;

public class ContactEntityAddress implements BaseEntity, Parcelable, Serializable {

    @JSONField(name = "EmpId")
    private String user;
    @JSONField(name = "FullName")
    private String name;
    private String avatar;
    private String deptCode;
    private String photoPath;
    private String sub;
    private boolean isAvailable;
    private byte[] headPortrait;

    /**
     * An object built this way has every reference field null and isAvailable false until its
     * setters run.
     */
    public ContactEntityAddress() {
    }

    public ContactEntityAddress(String user, String name, String sub, boolean isAvailable, byte[] headPortrait) {
        this.user = user;
        this.name = name;
        this.sub = sub;
        this.headPortrait = headPortrait;
        this.isAvailable = isAvailable;
    }

    public byte[] getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(byte[] headPortrait) {
        this.headPortrait = headPortrait;
    }

    @Override
    public String getIndexField() {
        return name;
    }


    @JSONField(name = "EmpId")
    public String getUser() {
        return user;
    }


    @JSONField(name = "EmpId")
    public void setUser(String user) {
        this.user = user;
    }


    @JSONField(name = "FullName")
    public String getName() {
        return name;
    }


    @JSONField(name = "FullName")
    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    // Read order must match writeToParcel
    protected ContactEntityAddress(Parcel in) {
        avatar = in.readString();
        // A null array written by writeByteArray comes back from createByteArray as null, so a
        // missing head portrait survives the round trip.
        headPortrait = in.createByteArray();
        sub = in.readString();
        user = in.readString();
        name = in.readString();
        deptCode = in.readString();
        photoPath = in.readString();
        // Availability travels as one byte: it is written as 1 or 0, and any nonzero byte reads
        // back as true.
        isAvailable = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild objects. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<ContactEntityAddress> CREATOR = new Creator<ContactEntityAddress>() {
        @Override
        public ContactEntityAddress createFromParcel(Parcel in) {
            return new ContactEntityAddress(in);
        }

        @Override
        public ContactEntityAddress[] newArray(int size) {
            return new ContactEntityAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Writes avatar, head portrait, sub, user, name, dept code, photo path and availability. Any
     * change to this sequence must be made in the Parcel
     * constructor as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeByteArray(headPortrait);
        dest.writeString(sub);
        dest.writeString(user);
        dest.writeString(name);
        dest.writeString(deptCode);
        dest.writeString(photoPath);
        dest.writeByte((byte) (isAvailable ? 1 : 0));
    }

    @Override
    public int hashCode() {
        // Example: user "b" (hash 98) and name "c" (hash 99) give 31 * 98 + 99 = 3137. A null user
        // or name counts as 0.
        int result = user == null ? 0 : user.hashCode();
        return 31 * result + (name == null ? 0 : name.hashCode());
    }

    /**
     * Matches on user and name only; a missing user or name matches only a missing one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ContactEntityAddress) {
            return Objects.equals(user, ((ContactEntityAddress) obj).user) && Objects.equals(name, ((ContactEntityAddress) obj).name);

        } else {
            return false;
        }
    }
}
