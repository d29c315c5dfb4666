/*
 * Both presenter calls take a base URL and employee number, and their results return as strings to
 * same-named view methods; chart data is filtered by apartment, building and a timeout flag.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;

/**
 * Describe:  DutyConfirmContract
 */

public class DutyConfirmContract {
    public  interface  View extends BaseView {
        void getSelectLsit(String code);
        /**
         * 表格信息
         */
        void getChartDate(String data);
    }
    public interface Presenter {
        void getSelectLsit(String baseUrl,String empNo);

        void getChartDate(String baseUrl , String empNo, String apartment, String build, String iftimeout);
    }
}
