/*
 * Fetches the home-screen menu for the saved account and passes it to the view. getMainIcon posts
 * SysId 6 with the stored account id to the account service and parses the reply with Gson into
 * GetMenuBean. When IsOK is "1" it forwards the bean's List. Every callback dismisses the loading
 * indicator before reporting.
 */
package com.zentaria.movinginspection.presenter;

import com.zentaria.movinginspection.beans.GetMenuBean;
import com.zentaria.movinginspection.contract.MainContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的对应的Presenter
 */
public class MainPresenter implements MainContract.Presenter {

    // 展示界面接口
    private MainContract.View mView;

    public MainPresenter(MainContract.View view) {
        mView = view;
    }

    @Override
    public void getMainIcon(String mUrl) {
        mView.showLoading(null);
        Map<String, String> map = new HashMap<>();
        map.put("SysId", "6");
        // Read from SPUtils under "accountid" with "" as the fallback, so a missing id is still
        // sent, as an empty string.
        map.put("AccountId", (String) SPUtils.get("accountid", ""));
        map.put("Func", "Account3rd-GetMenu");
        NetWorkUtils.getInstance().PostJsonAKD(mUrl, map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String json) {
                mView.dismissLoading();
                // Gson returns null for an empty body, which ends in the "暂无数据" branch below.
                GetMenuBean mBean = new Gson().fromJson(json, GetMenuBean.class);
                if (mBean != null) {
                    if ("1".equals(mBean.getIsOK())) {
                        List<GetMenuBean.ListBean> menuBeanList = mBean.getList();
                        // The list is passed on as received and is not checked for null or
                        // emptiness here.
                        mView.loadMainIconSuccess(menuBeanList);
                    } else {
                        mView.showFail(msg, mBean.getMsg());
                    }
                } else {
                    mView.showFail(msg, "暂无数据");
                }
            }

            @Override
            public void onFail(String code,String msg) {
                mView.dismissLoading();
                mView.showFail(code,msg);
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();
                mView.showNetError();
            }
        });


    }
}
