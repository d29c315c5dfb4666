/*
 * Pairs a password-change request, which takes the user number, current password and new password
 * twice, with a view callback that receives a message.
 */
package com.zentaria.movinginspection.contract;

import com.zentaria.movinginspection.base.BaseView;

public class ChangePasswordContract {
    public  interface View extends BaseView {
        void loadChangePasswordInfoSuccess(String msg);
    }

    public  interface Presenter {
        void getChangePasswordInfo(String sUserNo, String sUserPassword, String sUserPasswordNew, String sUserPasswordNew2);
    }
}
