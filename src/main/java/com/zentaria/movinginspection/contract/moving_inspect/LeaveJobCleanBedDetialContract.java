package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView2;

public class LeaveJobCleanBedDetialContract {

    public interface Presenter {
        /**
         * The caller supplies both the token and the endpoint path for the update.
         */
        void update(String pk,String remarks, String s_states, String s_user_no, String token, String url, String s_reportItems, String s_reportDate);

        void getDataById(String s_user_no, String s_reportItems);
    }

    /**
     * Uses BaseView2, like the other detail contract.
     */
    public interface View extends BaseView2 {
        void getDataById(String data);
        void update(String data);
    }
}
