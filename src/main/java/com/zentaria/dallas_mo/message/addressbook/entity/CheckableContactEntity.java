/*
 * Represents one contact for an indexed list view, with a selection flag on top. fastjson binds
 * the JSON keys EmpId and FullName to user and name, through both the fields and their accessors,
 * and the other fields bind by property name. getIndexField returns the name as the value the list
 * indexes by. Equality and hashing use only user and name, so two records that differ in avatar,
 * availability or check state count as one contact in sets and maps.
 */
package com.zentaria.dallas_mo.message.addressbook.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.dallas_core.ui.view.indexstickyview.entity.BaseEntity;

import java.util.Objects;

public class CheckableContactEntity implements BaseEntity {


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
     * mChecked starts false and is left out of equals and hashCode, so toggling it does not move
     * the entry within a HashSet.
     */
    private boolean mChecked = false;


    /**
     * Leaves avatar, deptCode and photoPath null and the check flag false. The byte array is
     * stored as given, so later changes the caller makes to it show up in this object.
     */
    public CheckableContactEntity(String user, String name, String sub, boolean isAvailable, byte[] headPortrait) {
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

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    /**
     * Two entries are equal when both user and name match; other fields are ignored. A missing
     * user or name matches only a missing one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CheckableContactEntity) {
            return Objects.equals(user, ((CheckableContactEntity) obj).user) && Objects.equals(name, ((CheckableContactEntity) obj).name);

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals because equal user and name always give equal values. Example: user
        // "a" and a null name give 31 * 97 + 0 = 3007.
        return 31 * (user == null ? 0 : user.hashCode()) + (name == null ? 0 : name.hashCode());
    }
}
