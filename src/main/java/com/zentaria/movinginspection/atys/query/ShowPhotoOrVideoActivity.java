/*
 * Shows one image, video or logo whose address comes in the launching Intent, picking the mode
 * from the FileType extra, and closes the screen on a tap. A video plays in the WebView from a
 * small inline HTML video tag, while an image or logo hides the WebView and loads into the
 * ImageView instead. Only the logo mode has a long-press save: saveLogo downloads the bitmap on a
 * background thread and hands it to saveFile, which writes a JPEG under DCIM/Camera and reports
 * back on the UI thread. Below Android 13 the save first needs the write-storage permission, and
 * onRequestPermissionsResult calls saveLogo again once request code 100 is granted.
 */
package com.zentaria.movinginspection.atys.query;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.GlideUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * 用于显示图片或播放视频
 */
public class ShowPhotoOrVideoActivity extends AppCompatActivity {

    /**
     * Tag for log messages, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    private WebView mWebview;
    /**
     * Address from the URL extra, read by every loader and by the background download in saveLogo;
     * it is null when the extra is absent.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_play_activity);

        Intent intent = getIntent();
        // A FileType other than VIDEO, IMAGE or LOGO, or none at all, matches no branch below, so
        // the layout shows with nothing loaded.
        String type = intent.getStringExtra("FileType");
        this.mUrl = intent.getStringExtra("URL");
        L.d("接收到的图片或视频地址", this.mUrl);

        LinearLayout mLl = findViewById(R.id.web_ll);
        mWebview = findViewById(R.id.video_vv);
        /* 点击任意部分,都直接退出 */
        mLl.setOnClickListener(v -> finish());

        /* 根据类型加载视频、图片或LOGO */
        if (StringUtils.equals(type, "VIDEO")) {
            loadVideo();
        } else if (StringUtils.equals(type, "IMAGE")) {
            loadImage();
        } else if (StringUtils.equals(type, "LOGO")) {
            loadLogo();
        }
    }

    /**
     * 加载网络图片类型
     */
    private void loadImage() {
        // Hiding the WebView leaves the screen to the ImageView; unlike loadLogo, the tip text is
        // not shown and no long-press save is attached.
        mWebview.setVisibility(View.GONE);
        ImageView logoIv = findViewById(R.id.logo_iv);
        logoIv.setVisibility(View.VISIBLE);
        setImageView(logoIv);
        logoIv.setOnClickListener(v -> finish());
    }

    /**
     * 设置webview,用于加载视频
     */
    private void loadVideo() {
        // The WebView gets its own tap handler, so a tap on the playing video also closes the
        // screen.
        mWebview.setOnClickListener(v -> finish());
        /* 设置为视频自动播放,不需要操作 */
        mWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // mUrl goes into the src attribute unchanged; autoplay with loop starts the clip without a
        // tap and repeats it, and controlsList=nodownload asks the browser to hide its download
        // control.
        String data = "<video  autoplay=\"autoplay\" style=\"width: 100%\" loop=\"loop\" controlsList=\"nodownload\" src=\"" + this.mUrl + "\"/>";
        // The markup is handed over as a data document in UTF-8, with no base URL given.
        mWebview.loadData(data, "text/html", "UTF-8");
    }

    /**
     * 设置自动加载LOGO
     */
    private void loadLogo() {
        mWebview.setVisibility(View.GONE);

        ImageView logoIv = findViewById(R.id.logo_iv);
        TextView tipTv = findViewById(R.id.tip_tv);
        logoIv.setVisibility(View.VISIBLE);
        tipTv.setVisibility(View.VISIBLE);
        /* 设置图片 */
        setImageView(logoIv);

        /* 点击退出 */
        logoIv.setOnClickListener(v -> finish());

        /* 长按点击保存 */
        logoIv.setOnLongClickListener((v) -> {
            // Returning true marks the long press as handled, so it is not also delivered as a
            // click that would close the screen.
            saveLogo();
            return true;
        });


    }

    /**
     * 设置图片URL,并且加载
     *
     * @param imageView 图片控件
     */
    private void setImageView(ImageView imageView) {
        // A null or empty mUrl clears the image instead of calling the loader, so the view is left
        // blank.
        if (!StringUtils.isEmpty(mUrl)) {
            GlideUtils.show(this, imageView, mUrl);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * 保存Logo
     */
    private void saveLogo() {
        // From Android 13 the save starts with no permission check; below it
        // WRITE_EXTERNAL_STORAGE must be granted first. Both paths then run the same
        // download-and-save thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Android 13及以上
            if (!StringUtils.isEmpty(mUrl)) {
                ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存中...");

                /* 异步线程开始 */
                new Thread(() -> {
                    // Network reads must stay off the main thread, so the download runs in a new
                    // Thread; saveFile is then called on this worker thread and posts its own
                    // toasts to the UI thread.
                    try {
                        InputStream inputStream = new URL(mUrl).openStream();
                        //获得网络中的bitmap
                        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                        // decodeStream returns null for data it cannot decode rather than
                        // throwing, and saveFile turns that null into an IOException.
                        inputStream.close();

                        saveFile(bmp);
                    } catch (IOException e) {
                        // A malformed address or a network failure lands here; the toast is posted
                        // with runOnUiThread because this code runs on the worker thread.
                        L.e(TAG, "saveLogo()-" + e);
                        runOnUiThread(() -> ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存失敗", "請稍後嘗試"));
                    }
                }).start();

            } else {
                // Reached when mUrl is empty, so no thread is started.
                ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存失敗", "圖片地址不存在");
            }

        } else {
            //Android 13以下
            String[] permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                /* 需要判断是否开启了权限 */
            if (!isPermissionsGranted(ShowPhotoOrVideoActivity.this, permissionArrays)) {
                ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "請開通權限,否則圖片無法保存");
                // Request code 100 is the value onRequestPermissionsResult checks before it
                // resumes this save.
                ActivityCompat.requestPermissions(this, permissionArrays, 100);
            } else {
                if (!StringUtils.isEmpty(mUrl)) {
                    ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存中...");

                    /* 异步线程开始 */
                    new Thread(() -> {
                        try {
                            InputStream inputStream = new URL(mUrl).openStream();
                            //获得网络中的bitmap
                            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();

                            saveFile(bmp);
                        } catch (IOException e) {
                            L.e(TAG, "saveLogo()-" + e);
                            runOnUiThread(() -> ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存失敗", "請稍後嘗試"));
                        }
                    }).start();

                } else {
                    ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存失敗", "圖片地址不存在");
                }
            }
        }


    }

    /**
     * 保存文件到手机中
     *
     * @param bmp 位图
     */
    public void saveFile(Bitmap bmp) {
        // Declared outside the try so the finally block can close it whatever happened.
        BufferedOutputStream bos = null;
        try {
            if (bmp == null) {
                // Throwing here sends a failed decode through the same catch and failure toast as
                // a write error.
                throw new IOException("bitmap decode failed");
            }
            // A random UUID name keeps each save from overwriting an earlier one.
            String fileName = UUID.randomUUID().toString() + ".jpg";
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
            // The result of mkdirs is not used; a folder that cannot be created shows up as an
            // IOException when the FileOutputStream opens on the next line.
            file.getParentFile().mkdirs();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 80 on the 0 to 100 JPEG scale.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();

            //最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast points the media scanner at the new file so it can be listed by
            // the gallery.
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);

        } catch (IOException e) {
            L.e(TAG, "saveFile()-" + e);
            runOnUiThread(() -> ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存失敗", "請稍後嘗試"));
            // Returning here skips the success toast below, while finally still closes the stream.
            return;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ex) {
                L.e(TAG, "saveFile()-" + ex);
                runOnUiThread(() -> ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存失敗", "請稍後嘗試"));
                // A failed close also counts as a failed save, so success is reported only when
                // both writing and closing finished.
                return;
            }
        }
        // Both the toast and finish must run on the UI thread, since saveFile is called from the
        // download thread.
        runOnUiThread(() -> {
            ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "圖片保存成功!");
            finish();
        });
    }

    /**
     * 返回权限开启的结果
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A different request code or a denial both land in the else branch. On devices below
        // Android 13 that branch asks again, unless the user chose not to be asked again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /* 自己写的请求码 */
        /* 如果用户允许打开 */
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            /* 继续保存逻辑 */
            saveLogo();
        } else {
            //拒绝授权
            ToastUtils.showLongToast(ShowPhotoOrVideoActivity.this, "請開通權限,否則圖片無法保存");
            // On Android 13 and above the write permission is not asked for again, since saveLogo
            // saves there without it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    /**
     * 检查权限是否开启
     *
     * @param context     上下文
     * @param permissions 权限数组
     * @return true代表已开启, false代表未开启
     */
    public static boolean isPermissionsGranted(Context context, String[] permissions) {
        //只要有一个权限未开启,则表示未授权
        for (String permission : permissions) {
            // The loop stops at the first permission not granted; an empty array skips the loop
            // and returns true.
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
