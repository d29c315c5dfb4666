package com.zentaria.movinginspection.contract;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.UpAppBean;

public class UpAppContract {
    /**
     * Both callbacks carry isForce, so an error can be handled differently when the update is
     * mandatory.
     */
    public interface View extends BaseView {

        /**
         * 获取版本信息错误
         *
         * @param isForce 是否强制更新
         * @param msg     提示信息
         */
        void setUpAppError(boolean isForce, String msg);

        /**
         * 设置版本信息
         *
         * @param item    应用信息
         * @param isForce 是否强制更新
         */
        void setUpAppInfo(UpAppBean.DataBean item, boolean isForce);

    }

    public interface Presenter {

        /**
         * 获取版本信息
         *
         * @param version 版本号
         * @param isForce 是否强制更新
         */
        void getUpDataInfo(String version, boolean isForce);

    }

}
