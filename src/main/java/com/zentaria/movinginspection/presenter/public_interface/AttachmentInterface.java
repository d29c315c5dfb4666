/*
 * getAttachment loads an event's stored files as LocalMedia items for setAttachmentResult.
 * uploadAttachment posts local files under the event id and passes the reply message to
 * setUploadAttachmentResult. Both requests go through the shared NetWorkUtils singleton and are
 * tagged with the caller's tag.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import android.text.TextUtils;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.gsonbean.ImageVideoTempBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetFileCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The attachments of an event: loads the stored ones and uploads the list. An upload replaces the
 * event's files; in append mode the files are added to them.
 */
public interface AttachmentInterface extends BaseView {

    /**
     * No loading indicator is shown for this request.
     */
    default void getAttachment(String tag, String eventId) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", eventId);
        NetWorkUtils.getInstance().POST_JSON(tag, "/mail/app/annexByEventId/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                // An unparsable body still produces a call with an empty list.
                List<LocalMedia> list = new ArrayList<>();
                ImageVideoTempBean bean = GsonUtils.getGsonData(resultData, ImageVideoTempBean.class);
                if (bean != null && bean.getData() != null) {
                    for (ImageVideoTempBean.DataBean dataBean : bean.getData()) {
                        LocalMedia media = new LocalMedia();
                        // Annex type "0" is an image, any other a video.
                        media.setMimeType(TextUtils.equals("0", dataBean.getAnnexType()) ? "image/jpeg" : "video/mp4");
                        // The path is the server's image URL, not a local file.
                        media.setPath(dataBean.getImageUrl());
                        media.setFileName(dataBean.getAnnexName());
                        list.add(media);
                    }
                }
                setAttachmentResult(list);
            }

            @Override
            public void onFail(String result, String resultData) {
            }

            @Override
            public void onNoNet() {
                showNetError();
            }
        });
    }

    default void uploadAttachment(String tag, String eventId, List<File> files, boolean isUp, boolean append) {
        showLoading(isUp ? "文件上传中..." : "文件暂存中...");
        // append picks the "zx" endpoint. eventId goes as the eventId form field when it is not
        // null.
        NetWorkUtils.getInstance().PostUpFiles(tag, append ? "/mail/upload/file/zx" : "/mail/upload/file", eventId, files, new NetFileCallBack() {
            @Override
            public void onSuccess(String result, String resultData) {
                // result is the reply's StatusMsg. On success and on failure, loading is not
                // dismissed here.
                setUploadAttachmentResult(result);
            }

            @Override
            public void onFail(String result, String resultData) {
                showFail(result, resultData);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }

            @Override
            public void upProgress(Progress progress) {
            }
        });
    }

    void setAttachmentResult(List<LocalMedia> result);

    void setUploadAttachmentResult(String result);

    void setDeletedAttachmentResult(int position);
}
