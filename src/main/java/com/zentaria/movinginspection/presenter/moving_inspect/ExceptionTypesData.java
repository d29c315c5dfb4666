/*
 * View-side mixin whose default method loads a two-level category list for the current user and
 * converts it into SelectedBean items for the implementing view. The implementer supplies the
 * setter and the BaseView loading and error methods. The default method shows loading and posts
 * the stored user employee number. In each outcome it dismisses loading before calling the setter.
 * On server failure and on no network the setter receives null before the error is shown, so the
 * view's list can be reset in one place.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.moving_inspect.DialogExceptionTypeBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ExceptionTypesData extends BaseView {

    /**
     * Receives the converted list, or null when nothing usable came back. Each callback path calls
     * it once.
     */
    void set获取异常类别Data(List<SelectedBean> data);

    default void get获取异常类别Data(String baseUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("userNo", SPUtils.getUserEmpNo());
        showLoading(null);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/tool/app/compercheck/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                dismissLoading();
                // This stays null when data is empty, cannot be parsed or has no list. The setter
                // then gets null for those and a list, possibly empty, otherwise.
                List<SelectedBean> mList = null;
                if (!StringUtils.isEmpty(data)) {
                    DialogExceptionTypeBean mGson = GsonUtils.getGsonData(data, DialogExceptionTypeBean.class);
                    List<DialogExceptionTypeBean.DataBean> mList2 = mGson == null ? null : mGson.getData();
                    if (mList2 != null) {
                        mList = new ArrayList<>();
                        List<SelectedBean.TwoBean> listTwo;
                        // Example: a parent with code A and two children becomes one SelectedBean
                        // A whose TwoBean list has two entries. A parent whose child list is null
                        // or empty still gets an empty TwoBean list, never null.
                        for (DialogExceptionTypeBean.DataBean mData : mList2) {
                            List<DialogExceptionTypeBean.DataBean.ChildBean> mChildList = mData.getChild();
                            listTwo = new ArrayList<>();
                            if (mChildList != null && !mChildList.isEmpty()) {
                                for (DialogExceptionTypeBean.DataBean.ChildBean mChild : mChildList) {
                                    listTwo.add(new SelectedBean.TwoBean(mChild.getCode(), mChild.getCodeTypeName()));
                                }
                            }
                            mList.add(new SelectedBean(mData.getCode(), mData.getName(), listTwo));
                        }
                    }
                }
                set获取异常类别Data(mList);
            }

            @Override
            public void onFail(String code, String errorMassage) {
                dismissLoading();
                set获取异常类别Data(null);
                showFail(code, errorMassage);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                set获取异常类别Data(null);
                showNetError();
            }
        });
    }
}
