/*
 * Defines the login presenter and view: requests go out by employee number, and results come back
 * as a login bean, a face-verification flag, or a call to open the main screen.
 */
package com.zentaria.movinginspection.contract;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.gsonbean.LoginBean;

public class LoginContract {
    public  interface View extends BaseView {
        void loadLoginInfoSuccess(LoginBean loginMsg);

        void goMainActivity(String empNo);

        void setFaceVerify(boolean isFaceVerify);
    }

    public interface Presenter {
        /**
         * 获取登录信息
         *
         * @param empNo              工号
         * @param password           密码
         * @param versionAvailable 版本号
         */
        void getLoginInfo(String empNo, String password, String versionAvailable);

        /**
         * Looks up a URL for the employee, also sending the version value.
         */
        void getUrlByEmpNo(String empNo, String versionAvailable);

        /**
         * Asks whether face verification applies to this employee.
         */
        void isFaceVerify(String empNo);
    }

}
