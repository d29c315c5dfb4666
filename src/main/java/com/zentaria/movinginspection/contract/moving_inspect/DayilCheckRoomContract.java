package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;

public class DayilCheckRoomContract {
    public interface Presenter {
        /**
         * All parameters are strings; the View gets the raw response string.
         */
        void getRoomCheckNum(String type, String floor, String build, String a_type, String userNo);

    }

    public interface View extends BaseView {

        void getRoomCheckNum(String data);
    }
}
