/*
 * Requests a time string from the server and delivers it through setTime with every "-" turned
 * into "/". getTime shows a "Getting time..." indicator and posts fixed request parameters through
 * POST_AWX_MOVING. Each outcome dismisses the indicator and calls setTime once, passing null
 * whenever no time could be obtained.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.BaseEntity;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

public interface TimeData extends BaseView {
    /**
     * 获取时间
     *
     * @param requestUrl 网络请求url(标记)
     */
    default void getTime(String requestUrl) {
        showLoading("Getting time...");
        Map<String, Object> map = new HashMap<>();
        map.put("apiID", "ffff-1699425906635-1020912128-1081");
        map.put("userKey", "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(requestUrl, map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                String time = null;
                if (!StringUtils.isEmpty(resultData)) {
                    BaseEntity baseEntity = GsonUtils.getGsonData(resultData, BaseEntity.class);
                    time = baseEntity == null ? null : baseEntity.getData();
                }
                if (time != null) {
                    // replaceAll takes "-" as a regex, which matches a literal hyphen, so "a-b-c"
                    // becomes "a/b/c".
                    time = time.replaceAll("-", "/");
                    setTime(time);
                } else {
                    // setTime(null) runs before the error message, so the implementer always gets
                    // a call even when the body held no time.
                    setTime(time);
                    showFail("", "Failed to obtain time, please try again later");
                }
            }

            @Override
            public void onFail(String result, String resultData) {
                // Cancels the requestUrl tag. The server's title is replaced by a fixed one, and
                // resultData is kept as the detail.
                OkGo.getInstance().cancelTag(requestUrl);
                dismissLoading();
                setTime(null);
                showFail("Time acquisition failed", resultData);
            }

            @Override
            public void onNoNet() {
                OkGo.getInstance().cancelTag(requestUrl);
                dismissLoading();
                setTime(null);
                showNetError();
            }
        });
    }

    void setTime(String time);
}
