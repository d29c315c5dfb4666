/*
 * Presenter for the duty-confirmation detail screen. It loads one record by id, updates that
 * record, and uploads selected media files. getDataById and update post JSON and pass the raw
 * reply to the view. getUploadImageVideoFileInfo builds a file list from the picker selection and
 * posts it as a multipart upload under a caller-given key. Every request shows the indicator first
 * and dismisses it after the view callback, including on failure and no network.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import android.content.Context;

import com.zentaria.movinginspection.base.BasePresenter;
import com.zentaria.movinginspection.contract.moving_inspect.DutyConfirmDetialContract;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetFileCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.StringUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DutyConfirmDetialPresenter extends BasePresenter implements DutyConfirmDetialContract.Presenter {
    private DutyConfirmDetialContract.View mView;

    public DutyConfirmDetialPresenter(Context mContext, DutyConfirmDetialContract.View mView) {
        super(mContext, mView);
        this.mView = mView;
    }

    @Override
    public void getDataById(String token, String id) {
        mView.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        NetWorkUtils.getInstance().POST_JSON(token
                , "/app/fsfct/getById/select", params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        mView.getDataById(response);
                        mView.dissmissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        mView.showFail(code, msg);
                        mView.dissmissLoading();
                    }

                    @Override
                    public void onNoNet() {
                        mView.showNetError();
                        mView.dissmissLoading();
                    }
                });
    }

    @Override
    public void update(String token, String id, String checkPer, String group, String useNum, String userName, String apartment, String build, String roomNumber, String num, String isBed, String healthResult, String other) {
        mView.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("checkPer", checkPer);
        params.put("group1", group);
        params.put("empNo", useNum);
        params.put("empName", userName);
        params.put("apartment", apartment);
        params.put("building", build);
        params.put("roomNumber", roomNumber);
        params.put("seatNumber", num);
        params.put("isBed", isBed);
        params.put("healthResult", healthResult);
        params.put("remark", other);
        NetWorkUtils.getInstance().POST_JSON(token
                , "/app/fsfct/update", params, new NetCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        mView.update(response);
                        mView.dissmissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        mView.showFail(code, msg);
                        mView.dissmissLoading();
                    }

                    @Override
                    public void onNoNet() {
                        mView.showNetError();
                        mView.dissmissLoading();
                    }
                });
    }

    /**
     * Uploads the compressed copy of each selected item under the given key, or its cut or real
     * path when it has no compressed copy. An empty selection still posts an empty file list.
     */
    public void getUploadImageVideoFileInfo(String token, String key, List<LocalMedia> selectList){
        List<File> lists = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            String cutPath = localMedia.getCutPath();
            // An item whose cut path contains a comma is skipped outright, even if it has a
            // compressed path. Such an item adds no file to the upload.
            if(!StringUtils.isEmpty(cutPath) && cutPath.contains(",")){
                continue;
            }
            String compressPath = localMedia.getCompressPath();
            if (StringUtils.isEmpty(compressPath)) {
                // Fallback example: with no compressed path and a cut path of "a.jpg", the cut
                // file is sent. With neither path, the real path is used.
                compressPath = !StringUtils.isEmpty(cutPath) ? cutPath : localMedia.getRealPath();
            }
            lists.add(new File(compressPath));
        }
        // The indicator appears only after the list is built, so building the list shows no
        // progress.
        mView.showLoading(null);
        NetWorkUtils.getInstance().PostUpFiles(token
                , "/mail/upload/file"
                , key
                , lists
                , new NetFileCallBack() {
                    @Override
                    public void onSuccess(String code, String response) {
                        mView.loadUploadFileSuccess(code, response);
                        mView.dissmissLoading();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        mView.showFail(code, msg);
                        mView.dissmissLoading();
                    }

                    @Override
                    public void onNoNet() {
                        mView.showNetError();
                        mView.dissmissLoading();
                    }

                    // Upload progress is not passed to the view. Only the final result or error
                    // reaches it.
                    @Override
                    public void upProgress(Progress progress) {

                    }
                });
    }
}
