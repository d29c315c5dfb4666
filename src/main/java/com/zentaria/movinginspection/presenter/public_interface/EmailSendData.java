/*
 * Builds one JSON request from the signed-in employee number, the event and the mail fields, posts
 * it to the mail endpoint and reports back through the view; the to and cc strings are sent
 * exactly as given.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the e-mail of an uploaded event to the chosen recipients (addresses separated by ",").
 */
public interface EmailSendData extends BaseView {

    default void sendEmail(String tag, String eventId, String eventType, String subject, String content, String to, String cc) {
        // The loading indicator opened here is closed first in each of the three callbacks, so any
        // new callback path must also call dismissLoading.
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("s_user_no", SPUtils.getUserEmpNo());
        map.put("eventId", eventId);
        map.put("eventType", eventType);
        map.put("subject", subject);
        map.put("content", content);
        map.put("to", to);
        map.put("cc", cc);
        NetWorkUtils.getInstance().POST_JSON(tag, "/mail/app/send/mail", map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                dismissLoading();
                // An empty server message is replaced by a fixed success text.
                onSendEmailSuccess(StringUtils.isEmpty(result) ? "邮件发送成功" : result);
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

    void onSendEmailSuccess(String successInfo);
}
