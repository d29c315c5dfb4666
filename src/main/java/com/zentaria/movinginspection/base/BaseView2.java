/*
 * Callbacks a screen implements to receive results and status from BasePresenter.
 * loadDialogItemSuccess carries a type and loadDeleteTempFileSuccess carries a position, which
 * tell calls apart. The last four mirror BaseView's methods, with the dismiss method spelled
 * dissmissLoading.
 */
package com.zentaria.movinginspection.base;

import com.zentaria.movinginspection.beans.DialogItemBean;
import com.zentaria.movinginspection.beans.PersonInfoDetailBean;
import com.zentaria.movinginspection.beans.gsonbean.AddressBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 描述      ：View基础类
 */
public interface BaseView2 {
    void loadAddressItemSuccess(List<AddressBean.DataBean> data);

    void loadTimeItemSuccess(String data);

    void loadSendEmailSuccess(String msg);

    void loadPersonInfoDetailByEmpNo(PersonInfoDetailBean.DataBean data);

    void loadDialogItemSuccess(List<DialogItemBean.DataBean> data, int type);

    void loadUploadFileSuccess(String msg, String type);

    void loadAllTempFileSuccess(List<LocalMedia> data);

    void loadDeleteTempFileSuccess(int position);

    void showFail(String type, String msg);

    void showLoading(String msg);

    void dissmissLoading();

    void showNetError();
}
