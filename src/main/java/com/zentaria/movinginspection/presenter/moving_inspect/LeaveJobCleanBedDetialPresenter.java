/*
 * Presenter for the detail screen of a bed-clearing record. It loads one record by id, submits an
 * update of its check fields, and uploads selected media files. Each method shows the view's
 * loading indicator, sends one request through the shared NetWorkUtils instance, and in every
 * outcome calls the matching view method before dissmissLoading. Responses reach the view as raw
 * strings without parsing. The constructor also passes a Context to the base presenter.
 */
package com.zentaria.movinginspection.presenter.moving_inspect;

import android.content.Context;

import com.zentaria.movinginspection.base.BasePresenter;
import com.zentaria.movinginspection.contract.moving_inspect.LeaveJobCleanBedDetialContract;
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

public class LeaveJobCleanBedDetialPresenter extends BasePresenter implements LeaveJobCleanBedDetialContract.Presenter {
    /**
     * Typed as this contract's view so that getDataById, update and loadUploadFileSuccess can be
     * called directly.
     */
    private LeaveJobCleanBedDetialContract.View mView;

    public LeaveJobCleanBedDetialPresenter(Context mContext, LeaveJobCleanBedDetialContract.View mView) {
        super(mContext, mView);
        this.mView = mView;
    }

    @Override
    public void getDataById(String baseUrl, String id) {
        mView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/mb/fbf/getDataById", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                mView.getDataById(data);
                mView.dissmissLoading();
            }

            @Override
            public void onFail(String code, String errorMassage) {
                mView.showFail(code, errorMassage);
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
    public void update(String baseUrl, String id, String checkPer, String empNo, String empName, String seatNumber, String searchResults, String rEMARK) {
        mView.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("checkPer", checkPer);
        map.put("empNo", empNo);
        map.put("empName", empName);
        map.put("seatNumber", seatNumber);
        map.put("searchResults", searchResults);
        map.put("REMARK", rEMARK);
        NetWorkUtils.getInstance().POST_JSON(baseUrl, "/mb/fbf/update", map, new NetCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                mView.update(data);
                mView.dissmissLoading();
            }

            @Override
            public void onFail(String code, String errorMassage) {
                mView.showFail(code, errorMassage);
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
     * 上传文件
     */
    public void getUploadImageVideoFileInfo(String baseUrl, String basekey, List<LocalMedia> allLocalMedia) {
        // Media whose cut path contains a comma are skipped. Every other item is sent by its
        // compressed path when it has one, even when a cut path exists; otherwise by its cut
        // path or real path. An empty input list still sends the request, with no files.
        List<File> mPicList = new ArrayList<>();
        File file;
        for (LocalMedia localMedia : allLocalMedia) {
            String cutPath = localMedia.getCutPath();
            if (!StringUtils.isEmpty(cutPath)) {
                if (cutPath.contains(",")) {
                    continue;
                }
            }
            String compressPath = localMedia.getCompressPath();
            if (StringUtils.isEmpty(compressPath)) {
                compressPath = !StringUtils.isEmpty(cutPath) ? cutPath : localMedia.getRealPath();
            }
            file = new File(compressPath);
            mPicList.add(file);
        }
        // Loading is shown only after the file list is built, so any exception thrown while
        // building it leaves no indicator on screen.
        mView.showLoading(null);
        // basekey is passed to PostUpFiles together with the file list. On success both the server
        // message and data go to loadUploadFileSuccess.
        NetWorkUtils.getInstance().PostUpFiles(baseUrl, "/mail/upload/file", basekey, mPicList, new NetFileCallBack() {
            @Override
            public void onSuccess(String message, String data) {
                mView.loadUploadFileSuccess(message, data);
                mView.dissmissLoading();
            }

            // Progress updates are not forwarded to the view.
            @Override
            public void upProgress(Progress progress) {

            }

            @Override
            public void onFail(String code, String errorMassage) {
                mView.showFail(code, errorMassage);
                mView.dissmissLoading();
            }

            @Override
            public void onNoNet() {
                mView.showNetError();
                mView.dissmissLoading();
            }
        });
    }


}
