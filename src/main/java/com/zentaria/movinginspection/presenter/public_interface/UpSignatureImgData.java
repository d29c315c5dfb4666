/*
 * Converts one or two signature bitmaps to files, uploads them one after another to
 * "/mail/upload/signFile", and hands the resulting URLs to setSignatureImgUrl. upSignatureImg
 * checks the bitmaps, converts them with BitmapFileUtils.bitmapToFile, and chains two upFile calls
 * through OnInputListener, so the second upload starts only after the first succeeds. upFile shows
 * and dismisses the indicator for each upload and reports its own failures. When a check or an
 * upload fails, setSignatureImgUrl is not called.
 */
package com.zentaria.movinginspection.presenter.public_interface;

import android.graphics.Bitmap;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.listener.OnInputListener;
import com.zentaria.movinginspection.network.NetFileCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.BitmapFileUtils;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface UpSignatureImgData extends BaseView {

    /**
     * 处理图片并上传
     *
     * @param requestUrl   网络请求url(标记)
     * @param requireParam 是否需要完整的签名
     * @param bitmap1      签名1
     * @param bitmap2      签名2
     */
    default void upSignatureImg(String requestUrl, boolean requireParam, Bitmap bitmap1, Bitmap bitmap2) {
        // With requireParam true both bitmaps must be present. Otherwise only bitmap1 is required
        // and bitmap2 is optional.
        if (requireParam) {
            if (bitmap1 == null || bitmap2 == null) {
                // dismissLoading runs before this method has shown its own indicator, so any
                // indicator already open is closed here.
                dismissLoading();
                showFail("", "\u7b7e\u540d\u4e3a\u7a7a,\u8bf7\u5148\u7b7e\u540d!");
                return;
            }
        } else {
            if (bitmap1 == null) {
                dismissLoading();
                showFail("", "\u7b7e\u540d\u56fe\u7247\u5904\u7406\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
                return;
            }
        }
        showLoading("\u7b7e\u540d\u56fe\u7247\u5904\u7406\u4e2d...");
        List<File> bitmapFiles = new ArrayList<>();
        File file1 = BitmapFileUtils.bitmapToFile(bitmap1);
        File file2 = null;
        // bitmap2 is converted whenever it is present, even with requireParam false, so an
        // optional second signature is still uploaded.
        if (bitmap2 != null) {
            file2 = BitmapFileUtils.bitmapToFile(bitmap2);
        }
        if (requireParam) {
            // Conversion can return null. The same required/optional rule used for the bitmaps is
            // applied to the files.
            if (file1 == null || file2 == null) {
                dismissLoading();
                showFail("", "\u7b7e\u540d\u56fe\u7247\u5904\u7406\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
                return;
            }
        } else {
            if (file1 == null) {
                dismissLoading();
                showFail("", "\u7b7e\u540d\u56fe\u7247\u5904\u7406\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
                return;
            }
        }

        bitmapFiles.add(file1);

        // Copied into an effectively final local so the lambda can capture it.
        File finalFile2 = file2;
        //先上传签名1，成功后再上传签名2
        upFile(requestUrl, bitmapFiles, sign1 -> {
            bitmapFiles.clear();
            if (finalFile2 == null) {
                // With no second file, signature2 is passed as null.
                setSignatureImgUrl(sign1, null, requireParam);
            } else {
                bitmapFiles.add(finalFile2);
                upFile(requestUrl, bitmapFiles, sign2 -> setSignatureImgUrl(sign1, sign2, requireParam));
            }
        });
    }

    default void upFile(String requestUrl, List<File> files, OnInputListener listener) {
        showLoading("\u7b7e\u540d\u4e0a\u4f20\u4e2d...");
        NetWorkUtils.getInstance().PostUpFiles(requestUrl, "/mail/upload/signFile", files, new NetFileCallBack() {

            @Override
            public void onSuccess(String code, String body) {
                dismissLoading();
                // Extracts the URL by deleting the literal {"data":" prefix and "} suffix, e.g.
                // {"data":"x/y.png"} gives x/y.png. A body of any other shape passes through with
                // only those substrings removed.
                String signFileUrl = body.replace("{\"data\":\"", "");
                signFileUrl = signFileUrl.replace("\"}", "");
                // In upSignatureImg this callback starts the second upload or makes the final
                // setSignatureImgUrl call.
                listener.onInputResult(signFileUrl);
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

            @Override
            public void upProgress(Progress progress) {

            }
        });
    }

    void setSignatureImgUrl(String signature1, String signature2, boolean requireParam);
}
