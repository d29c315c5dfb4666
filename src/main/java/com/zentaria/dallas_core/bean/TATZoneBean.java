/*
 * Reply model that extends CommonResult with a CutoffTime text and four lists of Data rows. Each
 * Data row holds Num, ProjectCode and TatSection texts plus int row and column values. Members are
 * plain getters and setters with no checks, so an unset list stays null.
 */
package com.zentaria.dallas_core.bean;

import java.io.Serializable;
import java.util.List;

public class TATZoneBean extends CommonResult {
    /**
     * CutoffTime : 00:00~07:00
     * IsOK : 1
     * list : [{"Num":"66059990","row":0,"column":0,"ProjectCode":"EPDGQGCV3EPDS","TatSection":"17~22Hrs"}]
     */

    private String CutoffTime;
    /**
     * The four lists share the Data row type and are stored independently; a setter keeps the
     * caller's list object rather than a copy.
     */
    private List<Data> list;
    private List<Data> list2;
    private List<Data> list3;
    private List<Data> list4;

    public String getCutoffTime() {
        return CutoffTime;
    }

    public void setCutoffTime(String CutoffTime) {
        this.CutoffTime = CutoffTime;
    }

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public List<Data> getList2() {
        return list2;
    }

    public void setList2(List<Data> list2) {
        this.list2 = list2;
    }

    public List<Data> getList3() {
        return list3;
    }

    public void setList3(List<Data> list3) {
        this.list3 = list3;
    }

    public List<Data> getList4() {
        return list4;
    }

    public void setList4(List<Data> list4) {
        this.list4 = list4;
    }

    /**
     * Serializable rows, shaped like the station rows but keyed by ProjectCode and TatSection
     * instead of StationCode and TatHour.
     */
    public static class Data implements Serializable {
        /**
         * Num : 66059990
         * row : 0
         * column : 0
         * ProjectCode : EPDGQGCV3EPDS
         * TatSection : 17~22Hrs
         */

        private String Num;
        /**
         * Ints default to 0 when never set, matching the sample's values.
         */
        private int row;
        private int column;
        private String ProjectCode;
        private String TatSection;

        public String getProjectCode() {
            return ProjectCode;
        }

        public void setProjectCode(String ProjectCode) {
            this.ProjectCode = ProjectCode;
        }

        public String getTatSection() {
            return TatSection;
        }

        public void setTatSection(String TatSection) {
            this.TatSection = TatSection;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public int getColumn() {
            return column;
        }

        public void setColumn(int column) {
            this.column = column;
        }
    }
}
