/*
 * Loads the second-level types under a parent code, each with its optional third-level children,
 * and reports them through setSelected2List together with that code. getSelected2Data shows
 * loading and posts pcode with fixed parameters through POST_AWX_MOVING. Each of the three
 * callbacks dismisses loading and then calls setSelected2List, passing null on parse errors,
 * failure or no network. Handing back the code lets the implementer match each result to the
 * parent code it asked about.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedType2Bean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SelectedType2Data extends BaseView {
    //获取二级类型数据
    default void getSelected2Data(String url, String code) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("pcode", code);
        map.put("apiID", "ffff-1699437221972-1020912128-1115");
        map.put("userKey", "YOUR_USER_KEY");
        NetWorkUtils.POST_AWX_MOVING(url, map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                List<IDandNameBean> listData = null;
                // An empty response skips parsing and reports null. A non-empty one reports a
                // list, which is empty if the data array has no entries. A null parse result or a
                // null data list throws inside the try and is handled by the catch.
                if (!StringUtils.isEmpty(resultData)) {
                    try {
                        listData = new ArrayList<>();
                        SelectedType2Bean data2Bean = GsonUtils.getGsonData(resultData, SelectedType2Bean.class);
                        List<SelectedType2Bean.DataBean> dataBeans = data2Bean.getData();
                        for (SelectedType2Bean.DataBean dataBean : dataBeans) {
                            // child stays null for a type with no third-level entries, so each
                            // IDandNameBean carries either null or a non-empty child list.
                            List<IDandNameBean.ChildBean> child = null;
                            if (dataBean.getChild() != null && !dataBean.getChild().isEmpty()) {
                                //取二级中的三级
                                child = new ArrayList<>();
                                for (SelectedType2Bean.DataBean.ChildBean childBean : dataBean.getChild()) {
                                    child.add(new IDandNameBean.ChildBean(childBean.getCode(), childBean.getCodeTypeName()));
                                }
                            }
                            //获取二级类型
                            listData.add(new IDandNameBean(dataBean.getCode(), dataBean.getCodeTypeName(), child));
                        }
                    } catch (Exception e) {
                        L.e(url, "getSelected2Data()-" + e);
                        // Any exception reports null for this code, so a partly filled listData is
                        // never delivered, and then a generic error is shown. The return skips the
                        // normal report below.
                        setSelected2List(code, null);
                        showFail("Error message",
                                "Data is abnormal, please contact the administrator or try again later!");
                        return;
                    }
                }
                setSelected2List(code, listData);
            }

            @Override
            public void onFail(String result, String resultData) {
                // Cancels any request still registered under the url tag through OkGo, then clears
                // loading and reports null for code before showing the server's message.
                OkGo.getInstance().cancelTag(url);
                dismissLoading();
                setSelected2List(code, null);
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                // Same cleanup as onFail, ending with the network-error display instead of a
                // failure message.
                OkGo.getInstance().cancelTag(url);
                dismissLoading();
                setSelected2List(code, null);
                showNetError();
            }
        });
    }

    void setSelected2List(String code, List<IDandNameBean> data);
}
