/*
 * Keeps one group of a day's detail as a name, a colour string, a list of line beans and a flag.
 * The flag is the only primitive field, so it starts false, while the other fields start null
 * until set.
 */
package com.zentaria.dallas_mo.main.home;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a day's detail: its name and colour, its lines, and whether it is expanded.
 */
public class DayDetailItemBean implements Serializable {
    private String TypeName;
    private String ColorValue;
    private List<DayDetailListBean> list;
    /**
     * Reads false until setFlag is called; changing it does not touch the line list.
     */
    private boolean flag;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }

    public String getColorValue() {
        return ColorValue;
    }

    public void setColorValue(String colorValue) {
        this.ColorValue = colorValue;
    }

    public List<DayDetailListBean> getList() {
        return list;
    }

    public void setList(List<DayDetailListBean> list) {
        this.list = list;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
