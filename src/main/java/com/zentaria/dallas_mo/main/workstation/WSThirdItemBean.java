package com.zentaria.dallas_mo.main.workstation;

import com.zentaria.dallas_core.bean.MenuBean;

/**
 * A workstation menu entry that opens something: MenuBean plus how it must be unlocked (IsFaceCertified 1 = password, 2 = face, 3 = face only) and the level 1 or 2 entry it belongs to.
 */
public class WSThirdItemBean extends MenuBean {
    private String IsFaceCertified;
    private String ParentId;

    public String getIsFaceCertified() {
        return IsFaceCertified;
    }

    public void setIsFaceCertified(String isFaceCertified) {
        this.IsFaceCertified = isFaceCertified;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        this.ParentId = parentId;
    }
}
