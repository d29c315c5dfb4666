package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;

public class LeaveJobCleanBedContract {
    public interface Presenter {
        void getClearBedSelect(String code, String s_user_no);
        /**
         * The date range is passed as two strings, s_start and s_end; results arrive as raw
         * strings.
         */
        void getFcbData(String s_build, String s_start, String s_end, String s_type,String s_roomNo, String s_user_no);

    }

    public interface View extends BaseView {

        void getClearBedSelect(String data);

        void getFcbData(String data);
    }
}
