/*
 * Three patrol queries are declared: error types, major errors, and paged data filtered by start
 * date, error type and major error ID. Each is answered by a view setter that takes the data and a
 * type string.
 */
package com.zentaria.movinginspection.contract.query;

import com.zentaria.movinginspection.base.BaseView;

public class ComprehensivePatrolContract {
    public interface Presenter {
        void getErrorType(String s_user_no);
        void getMajorError(String s_user_no);
        void getData(String s_start_date, String sErrorType, String sMajorErrorSNSopID, String s_user_no,String page_no,String rows);
    }
    public interface View extends BaseView {
        void setErrorType(String data, String s_type);
        void setMajorError(String data, String s_type);
        void setData(String data, String s_type);

    }
}
