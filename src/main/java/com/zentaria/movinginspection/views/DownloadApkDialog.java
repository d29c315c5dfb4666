/*
 * Downloads an APK from a URL with OkGo as soon as the dialog is built, and shows the percent
 * progress in a PercentCircleView. The request is tagged with its URL, so when cancelling is
 * allowed the close icon and the update button can abort it through cancelTag. On success the
 * dialog closes, the file gets a name ending in ".apk" and is handed to the system package
 * installer. On failure a toast is shown and the dialog closes.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.publics.view.anim.BaseDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * @描述 下载AppDialog
 */

public class DownloadApkDialog extends BaseDialog {

    public DownloadApkDialog(Context context, boolean canCancelDownload, String apkURL) {
        super(context, R.layout.dialog_update_layout, null);
        // The back key and outside taps never close the dialog; only the buttons or the end of the
        // download do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ImageView closeIv = findViewById(R.id.close_iv);
        TextView updateBtnTv = findViewById(R.id.update_btn_tv);
        if(canCancelDownload){
            closeIv.setOnClickListener(v -> {
                OkGo.getInstance().cancelTag(apkURL);
                dismiss();
            });
            updateBtnTv.setOnClickListener(v -> {
                OkGo.getInstance().cancelTag(apkURL);
                dismiss();
            });
        }else{
            closeIv.setVisibility(View.GONE);
            // With cancelling disabled the user can only wait for the download to succeed or fail.
            updateBtnTv.setEnabled(false);
        }
        PercentCircleView pcv = findViewById(R.id.progress_pcv);
        downloadAPK(context, pcv, apkURL);
    }

    /***下载APK**/
    private void downloadAPK(Context context, PercentCircleView nProgress, String url) {
        // The URL tag is what cancelTag(apkURL) in the button handlers matches.
        OkGo.<File>get(url).tag(url)
                .execute(new FileCallback() {

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);//这里可以获取到下载的进度之类的信息

                        // fraction runs from 0 to 1 and the cast truncates, so 0.456 shows as 45.
                        int i = (int) (progress.fraction * 100); //计算currentSize占总大小totalSize的百分比
                        nProgress.setProgress(i);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {

                        dismiss();
                        ToastUtils.showLongToast(context,"下载成功", "即将开始安装,请稍后...");
                        installAPK(response.body(), context);

                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        response.getException().printStackTrace();

                        ToastUtils.showShortToast(context,"下载失败,请稍后重试!");
                        dismiss();
                    }
                });
    }

    /***安装APK**/
    private void installAPK(File file, Context context) {

        if (!file.exists()) {

            ToastUtils.showShortToast(context, "文件不存在!",
                    "请重新下载或联系管理员");
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        String absolutePath = file.getAbsolutePath();
        // Forces the name to end in ".apk": "/d/app.apk.tmp" becomes "/d/app.apk" and
        // "/d/download" becomes "/d/download.apk"; if the rename fails the original file is used.
        int apkIndex = absolutePath.lastIndexOf(".apk");
        String temp = (apkIndex < 0 ? absolutePath : absolutePath.substring(0, apkIndex)) + ".apk";

        L.d(mContext.getClass().getSimpleName() , temp);
        File suport = new File(temp);
        File newPath = file.renameTo(suport) ? suport : file;

        Uri uri;
        // From Android N on, a FileProvider content URI with authority packageName +
        // ".fileprovider" and a read grant is used instead of a file URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(newPath);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context
                    .getPackageName() + ".fileprovider", newPath);
        }

        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        L.d("Apk安装", "执行Android" + Build.VERSION.SDK_INT + " 安装");
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        context.startActivity(intent);

        L.d("Apk安装", "执行完成");
    }
}
