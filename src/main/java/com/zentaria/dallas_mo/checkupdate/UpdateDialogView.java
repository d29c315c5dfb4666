/*
 * Shows an update prompt dialog that, given a VersionInfo, tells the user about a newer version
 * and shows its release notes in the language stored in shared preferences. showUpdate fills the
 * texts from the first list entry, the confirm button then opens that entry's update URL with an
 * ACTION_VIEW intent, and cancel dismisses the dialog. showCheckFinish instead shows a short
 * message and closes the dialog after two seconds. A separate download path writes the APK on a
 * worker thread, reports progress through a Handler on the dialog's thread, and hands the finished
 * file to the package installer. The integer constants serve both as Handler message codes and as
 * the state kept in the confirm button's tag.
 */
package com.zentaria.dallas_mo.checkupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.ExternalStorage;
import com.zentaria.dallas_mo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The views are looked up in onCreate, which runs when the dialog is first shown, so setText,
 * showUpdate and showCheckFinish need the dialog to have been shown first or their view fields are
 * still null.
 */
public class UpdateDialogView extends AlertDialog implements View.OnClickListener {

    private Context context;
    private ProgressBar progressBar;
    private ProgressBar progressBar1;
    private Button btn_confirm, btn_cancle;
    private TextView tv_check_update;
    private TextView update_dialog_title;
    private TextView update_finish_tv;
    private TextView tv_updating_progress_status;
    private LinearLayout btn_group_ly, checking_update_ly, lv_updating_progress_status;
    private boolean start = false;
    private TextView update_finish_content_tv;

    private VersionInfo versionInfo;
    /**
     * Cached from versionInfo by showUpdate; the download thread and the APK file name both read
     * it.
     */
    private VersionInfo.VersionInfoItem versionInfoItem;
    /**
     * Target path for the downloaded APK; it must be set before the download thread starts,
     * because the worker treats an empty path as an error.
     */
    private String filePath;

    /**
     * Each code is used both as a Handler message what and as the confirm button's tag, so the
     * Handler cases and buttonOper must agree on these values.
     */
    public static final int DOWNLOAD_ERROR = 0;
    public static final int DOWNLOAD_OK = 1;
    public static final int DOWNLOAD_WORK = 2;
    public static final int DOWNLOAD_PREPARE = 3;
    /**
     * Content length of the current download, written by the worker thread and used as the divisor
     * for the percentage.
     */
    private long fileSize;

    private DallasFragment FRAGMENT;

    private String getPathDir;
    private View view1;
    private String title;


    public UpdateDialogView(Context context) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
    }

    /**
     * A non-empty title replaces the layout's default heading in initView.
     */
    public UpdateDialogView(Context context, String title) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_verson);
        // An empty BitmapDrawable replaces the theme's window background, so only the layout's own
        // background is drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        checking_update_ly = findViewById(R.id.checking_update_ly);
        btn_group_ly = findViewById(R.id.btn_group_ly);
        lv_updating_progress_status = findViewById(R.id.lv_updating_progress_status);
        progressBar = findViewById(R.id.progressBar);
        progressBar1 = findViewById(R.id.progressBar1);
        tv_check_update = findViewById(R.id.tv_check_update);
        update_dialog_title = findViewById(R.id.update_dialog_title);
        update_finish_tv = findViewById(R.id.update_finish_tv);
        update_finish_content_tv = findViewById(R.id.update_finish_content_tv);
        tv_updating_progress_status = findViewById(R.id.tv_updating_progress_status);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancle = findViewById(R.id.btn_cancel);
        view1 = findViewById(R.id.view1);
        //添加默认跳转到下载程序；
        btn_confirm.setTag(DOWNLOAD_PREPARE);
        btn_confirm.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        // The back key and outside taps cannot dismiss the dialog; only the buttons or closeDialog
        // close it, which matters for a forced update where cancel is hidden.
        setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            update_dialog_title.setText(title);
        }
    }

    public void setText(String trim) {
        tv_check_update.setText(trim);
    }

    public void startProgressBar() {
        int progress = 0;
        while (start) {
            progressBar.setProgress(progress);
            progress += 10;
        }
    }

    /**
     * The Handler is bound to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread; the dialog then dismisses itself after 2000 ms.
     */
    public void showCheckFinish(String msg) {
        start = false;
        btn_group_ly.setVisibility(View.GONE);
        checking_update_ly.setVisibility(View.GONE);
        update_finish_tv.setVisibility(View.VISIBLE);
        update_finish_tv.setText(msg);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        }, 2000);
    }

    public void showUpdate(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        // With an empty list nothing changes and the dialog keeps its checking layout.
        if (versionInfo.getList().size() > 0) {
            versionInfoItem = versionInfo.getList().get(0);
            start = false;
            checking_update_ly.setVisibility(View.GONE);
            update_finish_tv.setVisibility(View.VISIBLE);
            update_finish_content_tv.setVisibility(View.VISIBLE);
            btn_group_ly.setVisibility(View.VISIBLE);
            update_finish_tv.setText("Discovery of new versions " + versionInfoItem.getAndroidVer() + ", update or not？");
            // The description follows arrmote_language in the logout preferences: 0 or -1
            // (SPUtils' default when the key is absent) use the default text; 1 and 2 use the
            // Tamil or Kanada text unless it is empty, then fall back to the default; any other
            // value leaves the text view as laid out.
            if (SPUtils.getInstance("logout").getInt("arrmote_language") == 0 || SPUtils.getInstance("logout").getInt("arrmote_language") == -1) {
                update_finish_content_tv.setText(versionInfoItem.getAndroidVersionDesc());
            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                if (TextUtils.isEmpty(versionInfoItem.getAndroidVersionDescTamil()))
                    update_finish_content_tv.setText(versionInfoItem.getAndroidVersionDesc());
                else
                    update_finish_content_tv.setText(versionInfoItem.getAndroidVersionDescTamil());
            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                if (TextUtils.isEmpty(versionInfoItem.getAndroidVersionDescKanada()))
                    update_finish_content_tv.setText(versionInfoItem.getAndroidVersionDesc());
                else
                    update_finish_content_tv.setText(versionInfoItem.getAndroidVersionDescKanada());
            }
            hideBtnCancle();
        }
    }

    public void closeDialog() {
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Confirm reads the first entry of versionInfo, so showUpdate must already have stored a
        // non-empty list by the time the user can press it.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            closeDialog();
        } else if (id == R.id.btn_confirm) {
            Uri uri = Uri.parse("" + versionInfo.getList().get(0).getAndroidUpdateUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            ActivityUtils.startActivity(it);
        }
    }

    /**
     * Hides the update texts, then acts on the confirm button's tag: ERROR closes the dialog, OK
     * launches the installer, WORK does nothing while a download runs, and PREPARE (the tag set in
     * initView) picks the file path and starts the download thread. The cast assumes the tag
     * always holds one of these Integer codes.
     */
    private void buttonOper() {
        update_finish_tv.setVisibility(View.GONE);
        update_finish_content_tv.setVisibility(View.GONE);
        switch ((Integer) btn_confirm.getTag()) {
            case DOWNLOAD_ERROR:
                closeDialog();
                break;
            case DOWNLOAD_OK:
                //安装apk
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(context, "com.zentaria.dallas.camera.fileprovider", new File(getFilePath()));
                } else {
                    uri = Uri.fromFile(new File(getFilePath()));
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
                cancel();
                break;
            case DOWNLOAD_WORK:
                break;
            case DOWNLOAD_PREPARE:
                // Joins the update directory, the package name and the version with spaces
                // removed; for version "2.1 b" the name ends in "2.1b.apk", so downloading the
                // same version again overwrites the earlier file.
                setFilePath(
                        getUpdateAppDirPath()
                                + context.getPackageName() + versionInfoItem.getAndroidVer().replace(" ", "") + ".apk");
                lv_updating_progress_status.setVisibility(View.VISIBLE);
                // The download runs off the UI thread, and its results come back only as messages
                // to handler.
                new Thread(runnable).start();
                break;
        }
    }

    /**
     * Appends the update sub path to the storage root and creates the directory tree if it does
     * not exist yet before returning the path.
     */
    public String getUpdateAppDirPath() {
        String mSDPath_str = ExternalStorage.getLocalHost_dirPath();
        String updateAppDirPath = mSDPath_str + ExternalStorage.UpdateApp_dirpath;
        if (!new File(updateAppDirPath).exists()) {
            new File(updateAppDirPath).mkdirs();
        }
        return updateAppDirPath;
    }


    //下载新版本程序
    private Handler handler = new Handler() {
        // Created with the no-argument constructor, this Handler is bound to the Looper of the
        // thread that builds the dialog, so every case below touches views on that thread even
        // though the messages come from the download thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_ERROR:
                    //下載錯誤
                    tv_updating_progress_status.setText("Failed to retrieve the update file. Please try again later.");
                    tv_updating_progress_status.setTextColor(context.getResources().getColor(R.color.red));
                    // The ERROR tag makes the next confirm press in buttonOper close the dialog.
                    btn_confirm.setTag(DOWNLOAD_ERROR);
                    btn_confirm.setClickable(true);
                    btn_confirm.setText("confirm");
                    btn_cancle.setText("cancel");
                    progressBar1.setVisibility(View.GONE);
                    Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                    break;
                case DOWNLOAD_OK:
                    //下載完畢
                    tv_updating_progress_status.setText("Update file has been downloaded, please click to install");
                    progressBar1.setVisibility(View.GONE);
                    btn_cancle.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    btn_confirm.setText("install");
                    // The OK tag makes the next confirm press start the installer, and cancel
                    // becomes visible again.
                    btn_confirm.setTag(DOWNLOAD_OK);
                    btn_confirm.setClickable(true);
                    btn_cancle.setText("cancel");
                    Toast.makeText(context, "Download successful", Toast.LENGTH_SHORT).show();
                    break;
                case DOWNLOAD_PREPARE:
                    //準備下載
                    Toast.makeText(context, "Ready to download", Toast.LENGTH_SHORT).show();
                    break;
                case DOWNLOAD_WORK:
                    //下载中
                    lv_updating_progress_status.setVisibility(View.VISIBLE);
                    // Sent once before the read loop and again after every chunk; confirm is made
                    // unclickable and cancel hidden, so the download cannot be restarted or
                    // abandoned from the dialog.
                    btn_cancle.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    tv_updating_progress_status.setText("Downloading the update file..." + msg.arg1 + "%");
                    progressBar1.setProgress(msg.arg1);
                    btn_confirm.setText("Download");
                    btn_confirm.setTag(DOWNLOAD_WORK);
                    btn_confirm.setClickable(false);
                    btn_cancle.setText("cancel");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the Thread started for the PREPARE state; all UI feedback goes through sendMessage.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            downloadFile();

        }

        private void downloadFile() {
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {
                String url = null;
                // An empty URL reports an error before any connection is opened.
                if (TextUtils.isEmpty(versionInfoItem.getAndroidUpdateUrl())) {
                    sendMessage(DOWNLOAD_ERROR);
                    return;
                }

                url = versionInfoItem.getAndroidUpdateUrl();
                URL localURL = new URL(url);
                URLConnection conn = localURL.openConnection();
                // Requesting identity encoding keeps the server from compressing the body, so
                // getContentLength matches the bytes actually read and the percentage can reach
                // 100.
                conn.setRequestProperty("Accept-Encoding", "identity");
                is = conn.getInputStream();
                //远程文件的大小
                fileSize = conn.getContentLength();
                // getContentLength returns -1 when the length is unknown; any length below 1
                // aborts because the percentage divides by fileSize.
                if (fileSize < 1 || is == null) {
                    sendMessage(DOWNLOAD_ERROR);
                    return;
                }
                sendMessage(DOWNLOAD_WORK);
                if (TextUtils.isEmpty(getFilePath())) {
                    sendMessage(DOWNLOAD_ERROR);
                    return;
                }
                // FileOutputStream truncates any existing file at this path.
                fileOutputStream = new FileOutputStream(getFilePath());
                byte[] br = new byte[1024];
                int len = 0;
                long doneSize = 0;
                while ((len = is.read(br)) != -1) {
                    fileOutputStream.write(br, 0, len);
                    fileOutputStream.flush();
                    doneSize += len;
                    // Multiplying by 100 before the long division keeps the percentage from
                    // truncating to 0: with fileSize 2048, after the first 1024-byte read tempLong
                    // is 102400, and 102400 / 2048 gives 50.
                    long tempLong = doneSize * 100;
                    LogUtils.v("UpdateDialog", "文件下载中>>>>" + tempLong / fileSize + " downloadSize = " + doneSize + " fileSize = " + fileSize);
                    //设置用户界面上的当前进度
                    sendMessage(DOWNLOAD_WORK, (int) (tempLong / fileSize));
                }
                // OK is posted after the last chunk; the finally block closes both streams again
                // whether the body finished or an exception posted ERROR.
                sendMessage(DOWNLOAD_OK);
                //关闭文件流
                is.close();
                fileOutputStream.close();
            } catch (Exception e) {
                //下载失败
                sendMessage(DOWNLOAD_ERROR);
                e.printStackTrace();
            } finally {
                try {

                    if (is != null)
                        is.close();
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private void sendMessage(int what, int arg) {
        // Message.obtain(handler) takes a pooled Message already aimed at handler; arg1 carries
        // the percentage for DOWNLOAD_WORK.
        Message msg = Message.obtain(handler);
        msg.what = what;
        msg.arg1 = arg;
        handler.sendMessage(msg);
    }

    private void sendMessage(int what) {
        Message msg = Message.obtain(handler);
        msg.what = what;
        handler.sendMessage(msg);
    }

    public String getGetPathDir() {
        return getPathDir;
    }

    public void setGetPathDir(String getPathDir) {
        this.getPathDir = getPathDir;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    //强制更新则 2 不显示取消
    private void hideBtnCancle() {
        // Flag "2" marks a forced update: cancel and its divider view1 are hidden, and because the
        // dialog is not cancelable, confirm is the only way forward.
        if (versionInfo.getUpdateFlag().equals("2")) {
            btn_cancle.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
    }
}
