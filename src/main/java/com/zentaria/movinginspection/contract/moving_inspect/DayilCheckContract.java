/*
 * Both presenter requests have same-named view callbacks that receive raw response strings: a
 * select list by type and user, then floor and building data.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;

public class DayilCheckContract {
    public interface Presenter {
        void getSelectLsit(String type, String userNo);
        void getFloorAndBuild(String build, String time, String userNo, String dormType);

    }

    public interface View extends BaseView {

        void getSelectLsit(String data);
        void getFloorAndBuild(String data);
    }
}
