/*
 * Loads one record by ID and updates it with checker, employee, seat, search result and remark
 * values; both calls take a base URL and report raw strings to a BaseView2 view.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView2;

public class LeaveJobCleanBedDetialContract {

    public interface Presenter {
        void update(String baseUrl,String id, String checkPer, String empNo, String empName, String seatNumber, String searchResults, String rEMARK);

        void getDataById(String baseUrl, String id);
    }

    public interface View extends BaseView2 {
        void getDataById(String data);
        void update(String data);
    }
}
