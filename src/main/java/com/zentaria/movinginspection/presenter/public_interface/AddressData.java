/*
 * Asks the server for the current user's places. The request carries the employee number and plant
 * name kept in SPUtils. The JSON reply's "data" is turned into nested SelectedBean levels for
 * set地点Data. Each request ends in exactly one set地点Data call, and its argument is null on failure,
 * with no network, or when no places come back. Loading is shown at the start and dismissed on
 * every path.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.gsonbean.AddressDataBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the places of the user's plant as three levels (plant, building, floor). The view gets
 * null when there are none.
 */
public interface AddressData extends BaseView {

    default void get地点Data(String tag) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("pcode", SPUtils.getFactoryName());
        NetWorkUtils.getInstance().POST_JSON(tag, "/tool/app/area/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                // Stays null unless the data parses to a non-empty list.
                List<SelectedBean> list = null;
                try {
                    // A missing "data" key gives "", which Gson reads as null. The empty-list
                    // check then leaves list null.
                    List<AddressDataBean> data = GsonUtils.getGson().fromJson(new JSONObject(resultData).optString("data"),
                            new TypeToken<List<AddressDataBean>>() {
                            }.getType());
                    if (data != null && !data.isEmpty()) {
                        list = new ArrayList<>();
                        for (AddressDataBean one : data) {
                            List<SelectedBean.TwoBean> twoList = new ArrayList<>();
                            // A null child list becomes an empty one, so every level the view gets
                            // has a non-null list. For example, a plant with no buildings becomes
                            // a SelectedBean with an empty building list.
                            if (one.getChild() != null) {
                                for (AddressDataBean.ChildBean two : one.getChild()) {
                                    List<SelectedBean.TwoBean.ThreeBean> threeList = new ArrayList<>();
                                    if (two.getChild() != null) {
                                        for (AddressDataBean.ChildBean.ChildBean2 three : two.getChild()) {
                                            threeList.add(new SelectedBean.TwoBean.ThreeBean(three.getId(), three.getName()));
                                        }
                                    }
                                    twoList.add(new SelectedBean.TwoBean(two.getId(), two.getName(), threeList));
                                }
                            }
                            list.add(new SelectedBean(one.getId(), one.getName(), twoList));
                        }
                    }
                } catch (Exception e) {
                    L.e(tag, "get地点Data()-" + e);
                }
                // A failure toast appears only when the reply had a non-empty status message.
                // set地点Data(null) runs in either case.
                if (list == null && !StringUtils.isEmpty(result)) {
                    showFail("", result);
                }
                set地点Data(list);
            }

            @Override
            public void onFail(String result, String resultData) {
                dismissLoading();
                // The view is cleared before the error is shown, so a picker never keeps the
                // previous request's places.
                set地点Data(null);
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                set地点Data(null);
                showNetError();
            }
        });
    }

    void set地点Data(List<SelectedBean> list);
}
