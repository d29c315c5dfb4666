/*
 * Sends a change-password request for one account and reports the outcome to the view.
 * getChangePasswordInfo shows a loading indicator, builds the request map and posts it through
 * NetWorkUtils.PostJsonAKD. Each of the three callbacks first dismisses the indicator, then
 * reports either the server's message or an error. The Context is kept only to read the
 * server_error string and to show a toast.
 */
package com.zentaria.movinginspection.presenter;

import android.content.Context;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.contract.ChangePasswordContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.views.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于修改密码的
 */
public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    /**
     * Used only for resources and ToastUtils, and held for as long as the presenter lives.
     */
    private Context mContext;
    private ChangePasswordContract.View mView;

    public ChangePasswordPresenter(Context mContext, ChangePasswordContract.View view) {
        this.mContext = mContext;
        mView = view;
    }

    @Override
    public void getChangePasswordInfo(String mUrl, String AccountId, String OldPassword, String NewPassword) {
        mView.showLoading("加载中");
        Map<String, String> map = new HashMap<>();
        map.put("AccountId", AccountId);
        map.put("OldPassword", OldPassword);
        map.put("NewPassword", NewPassword);
        // Func selects the server operation, while the other three keys carry the caller's
        // arguments unchanged.
        map.put("Func", "Account3rd-ChangePassword");
        NetWorkUtils.getInstance().PostJsonAKD(mUrl, map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String json) {
                mView.dismissLoading();
                try {
                    //json串解析像数据
                    JSONObject object = new JSONObject(json);
                    // getString throws JSONException when the body is not JSON or has no "Msg"
                    // key, so both cases fall into the catch below and show server_error.
                    mView.loadChangePasswordInfoSuccess(object.getString("Msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showFail(msg, mContext.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onFail(String code,String msg) {
                mView.dismissLoading();
                mView.showFail(code,mContext.getResources().getString(R.string.server_error));
            }

            @Override
            public void onNoNet() {
                mView.dismissLoading();
                // With no network the view gets no failure call; only a long toast appears.
                ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.server_error));
            }
        });


    }
}
