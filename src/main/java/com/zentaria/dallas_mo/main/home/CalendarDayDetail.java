/*
 * Holds a one-day attendance detail: a status string, a message, a list of clock entries and a
 * list of time-off entries. The outer class and both nested entry types are Serializable, so the
 * whole object can be serialized as long as the lists set into it are. There is no logic; every
 * field is text and is stored and returned as given.
 */
package com.zentaria.dallas_mo.main.home;

import java.io.Serializable;
import java.util.List;

public class CalendarDayDetail implements Serializable {
    /**
     * Status kept as text, not a boolean; no accepted values are enforced here.
     */
    private String isOK;
    private String msg;
    /**
     * Clock entries; null until setList is called.
     */
    private List<DayClockBean> list;
    /**
     * Time-off entries, held separately from the clock entries in list.
     */
    private List<DayTimeOffBean> list2;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DayClockBean> getList() {
        return list;
    }

    public void setList(List<DayClockBean> list) {
        this.list = list;
    }

    public List<DayTimeOffBean> getList2() {
        return list2;
    }

    public void setList2(List<DayTimeOffBean> list2) {
        this.list2 = list2;
    }



    /**
     * One time-off record. Its fields are declared in three separate places in the class body.
     */
    public static class DayTimeOffBean implements Serializable{
        private String Name;
        private String TitleColour;
        private String StartTime;

        public String getName() {
            return Name;
        }

        /**
         * The capitalised fields are assigned without this. because the lower-case parameters do
         * not shadow them.
         */
        public void setName(String name) {
            Name = name;
        }

        public String getTitleColour() {
            return TitleColour;
        }

        public void setTitleColour(String titleColour) {
            TitleColour = titleColour;
        }

        public String getMonthTime() {
            return MonthTime;
        }

        public void setMonthTime(String monthTime) {
            MonthTime = monthTime;
        }

        public String getMtLen() {
            return MtLen;
        }

        public void setMtLen(String mtLen) {
            MtLen = mtLen;
        }

        public String getColour() {
            return Colour;
        }

        public void setColour(String colour) {
            Colour = colour;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        /**
         * Declared after the getters that read them. This is legal because Java fields are visible
         * across the whole class body, whatever their position.
         */
        private String MonthTime;
        private String MtLen;
        private String Colour;
        private String Type;
        /**
         * IsFin and OtHours are plain strings too, so any number in OtHours must be parsed by the
         * reader.
         */
        private String IsFin;
        private String OtHours;
        public String getIsFin() {
            return IsFin;
        }

        public void setIsFin(String isFin) {
            IsFin = isFin;
        }

        public String getOtHours() {
            return OtHours;
        }

        public void setOtHours(String otHours) {
            OtHours = otHours;
        }



        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        /**
         * Declared last but read by getEndTime above; it pairs with StartTime.
         */
        private String EndTime;

    }


 /**
  * One clock record. Unlike DayTimeOffBean its fields are lower case, so its setters need this. to
  * reach the shadowed fields.
  */
 public static class  DayClockBean implements Serializable{
     private String name;
     private String titleColour;
     private String info;

     public String getName() {
         return name;
     }

     public void setName(String name) {
         this.name = name;
     }

     public String getTitleColour() {
         return titleColour;
     }

     public void setTitleColour(String titleColour) {
         this.titleColour = titleColour;
     }

     public String getInfo() {
         return info;
     }

     public void setInfo(String info) {
         this.info = info;
     }

     public String getNa() {
         return na;
     }

     public void setNa(String na) {
         this.na = na;
     }

     public String getNaLen() {
         return naLen;
     }

     public void setNaLen(String naLen) {
         this.naLen = naLen;
     }

     public String getColour() {
         return colour;
     }

     public void setColour(String colour) {
         this.colour = colour;
     }

     public String getShiftCode() {
         return shiftCode;
     }

     public void setShiftCode(String shiftCode) {
         this.shiftCode = shiftCode;
     }

     public String getClockTime() {
         return clockTime;
     }

     public void setClockTime(String clockTime) {
         this.clockTime = clockTime;
     }

     private String na;
     private String naLen;
     private String colour;
     private String shiftCode;
     /**
      * Kept as text; no time format is enforced.
      */
     private String clockTime;
 }
}
