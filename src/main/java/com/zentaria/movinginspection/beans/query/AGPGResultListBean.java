/*
 * Wraps a list of DataBean rows, each holding one int and ten Strings as read-only values.
 * DataBean has no setters, so its fields can only be filled by code that writes private fields
 * directly, such as a field-based reflection mapper.
 */
package com.zentaria.movinginspection.beans.query;

import java.util.List;

public class AGPGResultListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * item is a primitive int, so an unset value reads as 0 rather than null, and a real 0
         * cannot be told apart from a missing item.
         */
        private int item;
        private String station_name;
        private String worktime_type;
        private String emp_sex;
        private String work_date;
        private String emp_no;
        private String station_floor;
        private String roof_beam_id;
        private String emp_name;
        private String work_factory;
        private String job_title;

        public int getItem() {
            return item;
        }

        /**
         * Getter names are camelCase while the fields use underscores, so a mapper that matches on
         * JavaBean property names sees stationName, not station_name.
         */
        public String getStationName() {
            return station_name;
        }

        public String getWorktimeType() {
            return worktime_type;
        }

        public String getEmpSex() {
            return emp_sex;
        }

        public String getWorkDate() {
            return work_date;
        }

        public String getEmpNo() {
            return emp_no;
        }

        public String getStationFloor() {
            return station_floor;
        }

        public String getRoofBeamId() {
            return roof_beam_id;
        }

        public String getEmpName() {
            return emp_name;
        }

        public String getWorkFactory() {
            return work_factory;
        }

        public String getJobTitle() {
            return job_title;
        }
    }
}
