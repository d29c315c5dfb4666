/*
 * Posts the event id as JSON to the attachment lookup, opening showLoading before the request and
 * calling dismissLoading in every callback, and passes the parsed data list to the view's
 * setImages. Errors take the shared showFail and showNetError paths of BaseView, so setImages runs
 * only after a success.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.gsonbean.ImageVideoTempBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the attachments stored for an event; the view gets null when there are none.
 */
public interface QueryAttachmentData extends BaseView {

    default void getImages(String tag, String eventId) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", eventId);
        NetWorkUtils.getInstance().POST_JSON(tag, "/mail/app/annexByEventId/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                ImageVideoTempBean bean = GsonUtils.getGsonData(resultData, ImageVideoTempBean.class);
                // A body that GsonUtils can't turn into a bean also reaches setImages as null, so
                // implementers must accept null.
                setImages(bean == null ? null : bean.getData());
            }

            @Override
            public void onFail(String result, String resultData) {
                dismissLoading();
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    void setImages(List<ImageVideoTempBean.DataBean> dataBeans);
}
