/*
 * Requests the room check count for an apartment, building and floor; the same-named view callback
 * receives the raw response string.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;

public class DayilCheckRoomContract {
    public interface Presenter {
        void getRoomCheckNum(String token, String userNumber, String apartment, String build, String floor);

    }

    public interface View extends BaseView {

        void getRoomCheckNum(String data);
    }
}
