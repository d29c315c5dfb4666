/*
 * Uploads a room, identified by apartment, building, floor and room number, and lists the
 * employees of a room. Both calls take a base URL and employee number, and same-named view
 * callbacks receive raw strings.
 */
package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;

public class PersonContract {
    public interface Presenter {
        void uploadRoom(String baseUrl, String empNo, String apartment,String build,String floor,String roomNumber);
        void getRoomEmployee(String baseUrl, String empNo, String apartment,String build,String roomNumber);
    }

    public interface View extends BaseView {

        void getRoomEmployee(String data);
        void uploadRoom(String data);
    }
}
