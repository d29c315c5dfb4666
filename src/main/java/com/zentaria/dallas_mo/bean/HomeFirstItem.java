package com.zentaria.dallas_mo.bean;

import java.io.Serializable;

/**
 * One section of the home page: its id, its type (1 to 8) and the title shown.
 */
public class HomeFirstItem implements Serializable {
    private String SectionId;
    private String TypeId;
    private String ModuleName;

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        this.SectionId = sectionId;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        this.TypeId = typeId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        this.ModuleName = moduleName;
    }
}
