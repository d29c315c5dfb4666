package com.zentaria.movinginspection.contract.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;

public class PersonContract {
    public interface Presenter {
        /**
         * Takes the same location parameters as getRoomEmployee plus czStr.
         */
        void uploadRoom(String s_dType, String s_area, String f_floor,String f_build,String czStr,String userNo);
        void getRoomEmployee(String s_dType, String s_area, String f_floor,String f_build,String userNo);
    }

    public interface View extends BaseView {

        void getRoomEmployee(String data);
        void uploadRoom(String data);
    }
}
