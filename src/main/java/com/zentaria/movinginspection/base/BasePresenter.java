/*
 * Runs the attachment requests for an event and reports each result to a BaseView2. It uploads
 * picked media, lists what the server already stores and deletes one item. Each request shows the
 * view's loading state before sending and ends it in its success, failure and no-network
 * callbacks. Server items come back as LocalMedia whose cut path holds the record fields joined by
 * commas, and the upload step uses this to skip them.
 */
package com.zentaria.movinginspection.base;

import android.content.Context;
import android.text.TextUtils;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.BaseEntity;
import com.zentaria.movinginspection.beans.gsonbean.ImageVideoTempBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetFileCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述      ：通用基础类
 */
public class BasePresenter {
    private BaseView mView;
    private BaseView2 mView2;
    private Context mContext;

    /**
     * The methods below need this constructor: they read strings and show toasts through the
     * context and report every result to mView2.
     */
    public BasePresenter(Context context, BaseView2 baseView) {
        mContext = context;
        mView2 = baseView;
    }

    public BasePresenter(BaseView baseView) {
        mView = baseView;
    }

    //接口1：上传图片/视频文件
    public void getUploadImageVideoFileInfo(String url, String eventId, List<LocalMedia> list, String annexType) {
        // A missing event id or an empty selection stops with a toast, before any loading is shown
        // or any request is sent.
        if (StringUtils.isEmpty(eventId)) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.upload_file_fail));
            return;
        }

        if (list == null || list.size() == 0) {
            ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.choose_file));
            return;
        }

        List<File> files = new ArrayList<>();
        for (LocalMedia media : list) {
            String cutPath = media.getCutPath();
            // A comma in the cut path marks an item built by getTempFile, already on the server.
            // Only local items are uploaded, from their compressed path (else their cut or real
            // path).
            if (!StringUtils.isEmpty(cutPath) && cutPath.contains(",")) {
                continue;
            }
            String compressPath = media.getCompressPath();
            if (StringUtils.isEmpty(compressPath)) {
                compressPath = !StringUtils.isEmpty(cutPath) ? cutPath : media.getRealPath();
            }
            files.add(new File(compressPath));
        }

        // When every item came from the server there is nothing to send, so success is reported at
        // once with an empty message.
        if (files.isEmpty()) {
            mView2.loadUploadFileSuccess("", annexType);
            return;
        }

        // Type "0" shows the upload text; any other type shows the save text.
        if (TextUtils.equals(annexType, "0")) {
            mView2.showLoading(mContext.getResources().getString(R.string.upload_loading));
        } else {
            mView2.showLoading(mContext.getResources().getString(R.string.save_loading));
        }

        NetWorkUtils networkRequest = NetWorkUtils.getInstance();
        networkRequest.PostUpFiles(url, "/mail/upload/file", eventId, files, new NetFileCallBack() {
            @Override
            public void onSuccess(String Message, String data) {
                // With a body, the parsed BaseEntity status message is reported; with an empty or
                // null body, the callback's own message is passed on.
                if (data != null && !data.isEmpty()) {
                    BaseEntity baseEntity = GsonUtils.getGsonData(data, BaseEntity.class);
                    mView2.loadUploadFileSuccess(baseEntity.getStatusMsg(), annexType);
                } else {
                    mView2.loadUploadFileSuccess(Message, annexType);
                }
                mView2.dissmissLoading();
            }

            @Override
            public void onFail(String status, String msg) {
                mView2.showFail(status, msg);
                mView2.dissmissLoading();
            }

            @Override
            public void upProgress(Progress progress) {

            }

            @Override
            public void onNoNet() {
                mView2.showNetError();
                mView2.dissmissLoading();
            }
        });
    }

    //接口2：获取所有暂存的图片/视频
    public void getTempFile(String url, String eventId) {
        // Posts eventId as JSON; each returned record becomes a LocalMedia for the view.
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", eventId);

        mView2.showLoading(null);

        NetWorkUtils networkRequest = NetWorkUtils.getInstance();
        networkRequest.POST_JSON(url, "/mail/app/annexByEventId/select", map, new NetCallBack() {
            @Override
            public void onSuccess(String Message, String data) {
                // Empty data reports a failure with the callback message. A list that is null or
                // empty reports nothing to the view, but loading still ends.
                if (!StringUtils.isEmpty(data)) {
                    ImageVideoTempBean imageVideoTempBean = GsonUtils.getGsonData(data, ImageVideoTempBean.class);
                    List<ImageVideoTempBean.DataBean> dataBeans = imageVideoTempBean.getData();
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        List<LocalMedia> localMedias = new ArrayList<>();
                        for (ImageVideoTempBean.DataBean dataBean : dataBeans) {
                            LocalMedia localMedia = new LocalMedia();
                            // Fields end with a trailing comma and the annex path appears twice;
                            // id 7 and type 0 give "7,0,path,name,path,url,sub,".
                            // getUploadImageVideoFileInfo checks for this comma to skip the item.
                            String str = dataBean.getId() + ","
                                    + dataBean.getAnnexType() + ","
                                    + dataBean.getAnnexPath() + ","
                                    + dataBean.getAnnexName() + ","
                                    + dataBean.getAnnexPath() + ","
                                    + dataBean.getImageUrl() + ","
                                    + dataBean.getSubPath() + ",";
                            localMedia.setCutPath(str);
                            // Type "0" is an image; any other type is treated as video.
                            if (TextUtils.equals("0", dataBean.getAnnexType())) {
                                localMedia.setMimeType("image/jpeg");
                            } else {
                                localMedia.setMimeType("video/mp4");
                            }
                            String imageUrl = dataBean.getImageUrl();
                            // Both the path and the compressed path point at the remote image URL.
                            localMedia.setPath(imageUrl);
                            localMedia.setCompressPath(imageUrl);
                            localMedias.add(localMedia);
                        }
                        mView2.loadAllTempFileSuccess(localMedias);
                    }
                } else {
                    mView2.showFail("", Message);
                }
                mView2.dissmissLoading();
            }

            @Override
            public void onFail(String status, String msg) {
                mView2.showFail(status, msg);
                mView2.dissmissLoading();
            }

            @Override
            public void onNoNet() {
                mView2.showNetError();
                mView2.dissmissLoading();
            }
        });
    }

    //接口3：删除图片/视频
    public void deleteFile(String url, String annexId, int position) {
        // Sends only annexId; success ignores the response body.
        Map<String, Object> map = new HashMap<>();
        // Position comes back unchanged so the view knows which item to remove.
        map.put("annexId", annexId);

        mView2.showLoading(null);

        NetWorkUtils networkRequest = NetWorkUtils.getInstance();
        networkRequest.POST_JSON(url, "/mail/app/file/delete", map, new NetCallBack() {
            @Override
            public void onSuccess(String Message, String data) {
                mView2.loadDeleteTempFileSuccess(position);
                mView2.dissmissLoading();
            }

            @Override
            public void onFail(String status, String msg) {
                mView2.showFail(status, msg);
                mView2.dissmissLoading();
            }

            @Override
            public void onNoNet() {
                mView2.showNetError();
                mView2.dissmissLoading();
            }
        });
    }

}
