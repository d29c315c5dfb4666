/*
 * Saves a log entry for one seat and its occupy flag; the view, a BaseView2, gets the raw response
 * string.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView2;

public class DayilCheckPersonDetialContract {
    public interface Presenter {
        void saveLog(String token, String userNo, String apartment, String build,String roomNum,String seatNum,String site,String occupyFlag);

    }

    public interface View extends BaseView2 {

        void saveLog(String data);
    }
}
