/*
 * Holds the audit-search reply in plain getters and setters. It carries a status and message, the
 * slot, a list of Car cards each with its KV rows, and a list of Reason entries. The nested types
 * hold values only. Whatever reads them decides how IsImg, ColorIndex, ValIndex and the colours
 * are used.
 */
package com.zentaria.dallas_mo.parkingprocess.bean;

import java.util.List;

/**
 * Reply of the audit search by plate or slot: the slot, the cards to show (each a list of
 * key/value rows whose IsImg gives the row type) and the audit reasons.
 */
public class CarSlotSearch {

    /**
     * The status is text, not a boolean, so any check on it must compare strings.
     */
    private String IsOK;
    private String Msg;
    private String Slot;
    /**
     * A field named List does not clash with the List type, because Java keeps field names and
     * type names apart.
     */
    private List<Car> List;
    /**
     * Holds the audit reasons, kept apart from the cards in List.
     */
    private List<Reason> List2;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getSlot() {
        return Slot;
    }

    public void setSlot(String Slot) {
        this.Slot = Slot;
    }

    public List<Car> getList() {
        return List;
    }

    public void setList(List<Car> List) {
        this.List = List;
    }

    public List<Reason> getList2() {
        return List2;
    }

    public void setList2(List<Reason> List2) {
        this.List2 = List2;
    }

    /**
     * One card: an icon, a name, a colour index and a colour, plus the rows it shows.
     */
    public static class Car {
        private String Icon;
        private String Name;
        private String ColorIndex;
        private String Color;
        /**
         * The card's rows in display order, each a KV.
         */
        private List<KV> List;

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getColorIndex() {
            return ColorIndex;
        }

        public void setColorIndex(String ColorIndex) {
            this.ColorIndex = ColorIndex;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public List<KV> getList() {
            return List;
        }

        public void setList(List<KV> List) {
            this.List = List;
        }
    }

    /**
     * One card row: a label in Name and a Value with its own colour fields, plus IsImg and
     * RightImg.
     */
    public static class KV {
        private String Name;
        private String Value;
        private String ValColor;
        private String ValIndex;
        /**
         * Stored as a string, so code choosing the row type from it must compare text.
         */
        private String IsImg;
        private String RightImg;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public String getValColor() {
            return ValColor;
        }

        public void setValColor(String ValColor) {
            this.ValColor = ValColor;
        }

        public String getValIndex() {
            return ValIndex;
        }

        public void setValIndex(String ValIndex) {
            this.ValIndex = ValIndex;
        }

        public String getIsImg() {
            return IsImg;
        }

        public void setIsImg(String IsImg) {
            this.IsImg = IsImg;
        }

        public String getRightImg() {
            return RightImg;
        }

        public void setRightImg(String RightImg) {
            this.RightImg = RightImg;
        }
    }

    /**
     * One audit reason: its description text and the group id it belongs to.
     */
    public static class Reason {
        private String CodeDesc1;
        private String GroupId;

        public String getCodeDesc1() {
            return CodeDesc1;
        }

        public void setCodeDesc1(String CodeDesc1) {
            this.CodeDesc1 = CodeDesc1;
        }

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }
    }
}
