/*
 * Reply model that extends CommonResult with a CutoffTime text and four lists of Data rows. Each
 * Data row holds Num, StationCode, TatHour and StSection texts plus int row and column values. All
 * members are plain getters and setters with no checks, so a list that was never set stays null.
 */
package com.zentaria.dallas_core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @attention TAT Station查询返回
 */

public class TATStationBean extends CommonResult {
    /**
     * CutoffTime : 00:00~07:00
     * IsOK : 1
     * list : [{"Num":"300655","row":0,"column":0,"StationCode":"PAMCPC017","TatHour":"12 Hrs"}]
     */

    private String CutoffTime;
    /**
     * All four lists share the Data row type and are stored independently; each setter keeps the
     * caller's list object itself.
     */
    private List<Data> list;
    private List<Data> list2;
    private List<Data> list3;
    private List<Data> list4;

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

    /**
     * Serializable, so lists of these rows can travel inside a Serializable carrier along with the
     * reply.
     */
    public static class Data implements Serializable {
        /**
         * Num : 300655
         * row : 0
         * column : 0
         * StationCode : PAMCPC017
         * TatHour : 12 Hrs
         * StSection:7~12Hrs
         */

        private String Num;
        /**
         * row and column are ints, so an instance never given them holds 0, as in the sample.
         */
        private int row;
        private int column;
        private String StationCode;
        private String TatHour;
        private String StSection;

        public String getStationCode() {
            return StationCode;
        }

        public void setStationCode(String StationCode) {
            this.StationCode = StationCode;
        }

        public String getTatHour() {
            return TatHour;
        }

        public void setTatHour(String TatHour) {
            this.TatHour = TatHour;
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

        public String getStSection() {
            return StSection;
        }

        /**
         * The parameter is lowercase, so the plain assignment reaches the field StSection without
         * this.
         */
        public void setStSection(String stSection) {
            StSection = stSection;
        }
    }
}
