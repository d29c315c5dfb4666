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
        /**
         * The endpoint comes from the caller, so the same presenter can query different select
         * lists.
         */
        void getSelectLsit(String url,String s_type);

        void getChartDate(String contract , String s_build, String s_start, String s_end, String s_user_no);
    }
}
