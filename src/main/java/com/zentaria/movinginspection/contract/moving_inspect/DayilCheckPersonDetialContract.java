package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView2;

public class DayilCheckPersonDetialContract {
    public interface Presenter {
        void saveLog(String userNo, String f_id, String f_stiff, String temperature,String time,String f_date,String f_qntime,String f_flat);

    }

    /**
     * Extends BaseView2, not BaseView like most contracts here; saveLog receives the raw response.
     */
    public interface View extends BaseView2 {

        void saveLog(String data);
    }
}
