/*
 * Pairs a Presenter, which loads a record by token and id or updates it, with a View that receives
 * each reply as one String under the same method names.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView2;

public class DutyConfirmDetialContract {

    public interface Presenter {
        void getDataById(String token, String id);

        /**
         * Every form field is passed as a separate String in a fixed order. Because the types are
         * all the same, the compiler cannot catch two arguments given in swapped order.
         */
        void update(String token, String id, String checkPer, String group, String useNum, String userName, String apartment,
                    String build, String roomNumber, String num, String isBed, String healthResult, String other);
    }

    public interface View extends BaseView2 {
        void getDataById(String data);

        void update(String data);
    }
}
