/*
 * Checks the server for app version updates and gives the first version entry to the view.
 * getUpDataInfo stops early when there is no network. Otherwise it posts through OkGo to the
 * version-list endpoint, decrypts the body with AESUtils.Decrypt_CBC, parses it into UpAppBean and
 * forwards data.get(0) together with the caller's doLogin flag. Every failure path ends in
 * setUpAppError, whose first argument is true only in the no-network case.
 */
package com.zentaria.movinginspection.presenter;

import com.zentaria.movinginspection.beans.UpAppBean;
import com.zentaria.movinginspection.contract.UpAppContract;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.AESUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.NetUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class UpAppPresenter implements UpAppContract.Presenter {

    // 展示界面接口
    private UpAppContract.View mView;

    public UpAppPresenter(UpAppContract.View view) {
        mView = view;
    }

    //看是否获取请求数据
    @Override
    public void getUpDataInfo(String TAG, boolean doLogin) {
        // This check runs before showLoading, so with no network the loading indicator is never
        // shown.
        if (!NetUtils.getNetwork()) {
            L.w(TAG + "无网络,请求结束");
            mView.setUpAppError(true,"暂无网络,请连接网络后重试!");
            return;
        }
        mView.showLoading(null);
        // Tagging the request with TAG lets it be cancelled later through OkGo by that same tag.
        OkGo.<String>post(NetWorkUtils.getInstance().BASE_URL + "app/versionUpdate/getVersionList")
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (StringUtils.isEmpty(response.body())) {
                            L.e(TAG + "请求结果", "response为空");
                            mView.setUpAppError(false,"获取更新失败,请稍后重试!");
                            return;
                        }
                        L.i(TAG, response.body());
                        // The raw body is treated as AES-CBC ciphertext, so Gson only ever parses
                        // the decrypted text.
                        String decrypt = AESUtils.Decrypt_CBC(response.body(), "YOUR_AES_KEY_PLACEHOLDER_32BYTES");
                        L.i(TAG, decrypt);
                        try {
                            UpAppBean upAppBean = new Gson().fromJson(decrypt, UpAppBean.class);
                            // StatusCode "0" means success; any other code sends the server's
                            // StatusMsg to the view.
                            if (StringUtils.equals(upAppBean.getStatusCode(), "0")) {
                                if (upAppBean.getData() == null || upAppBean.getData().isEmpty()) {
                                    mView.setUpAppError(false,"获取更新失败,请稍后重试!");
                                } else {
                                    // Only the first entry is used, so the server's list order
                                    // decides which version is offered.
                                    mView.setUpAppInfo(upAppBean.getData().get(0), doLogin);
                                }
                            } else {
                                mView.setUpAppError(false,upAppBean.getStatusMsg());
                            }
                        } catch (Exception e) {
                            // Catches any exception, so a Gson syntax error or a null bean from
                            // the decrypted text ends in the same generic message.
                            mView.setUpAppError(false,"获取更新失败,请稍后重试!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The view is told first, and the exception text is only passed to L.e.
                        mView.setUpAppError(false,"获取更新失败,请稍后重试!");
                        if (response != null && response.getException() != null) {
                            String toString = response.getException().toString();
                            L.e(TAG, toString);
                        } else {
                            L.e(TAG, "请求异常结果:response为null");
                        }
                    }
                });
    }
}
