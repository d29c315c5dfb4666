/*
 * Fetches the clean-bed select list, then bed data filtered by out flag, apartment, building and
 * bed status; same-named view callbacks receive each raw response string.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;

public class LeaveJobCleanBedContract {
    public interface Presenter {
        void getClearBedSelect(String baseUrl, String empNo);
        void getFcbData(String baseUrl, String empNo, String ifout, String apartment,String build, String bedstatus);

    }

    public interface View extends BaseView {

        void getClearBedSelect(String data);

        void getFcbData(String data);
    }
}
