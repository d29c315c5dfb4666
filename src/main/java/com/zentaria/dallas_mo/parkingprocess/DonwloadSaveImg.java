/*
 * Downloads an image from a URL, saves it as a JPEG, and returns a Photo that holds the saved
 * file's local path. donwloadImg runs the download on a cached thread pool but blocks its caller
 * on task.get() until the work ends. It returns null for an empty path or any caught failure. The
 * context, path, bitmap and status text are static, so every instance and every call share them. A
 * Handler logs the current status text, and saveFile writes a UUID-named JPEG and asks the media
 * scanner to index it.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_mo.bean.Photo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class DonwloadSaveImg {
    private static final String TAG = "PictureActivity";
    private static Context context;
    private String localUrl;
    /**
     * The status text that messageHandler logs. Each download attempt overwrites it.
     */
    private static String mSaveMessage = "失败";
    private static Bitmap mBitmap;
    private static String filePath;
    /**
     * A cached pool creates threads as needed and reuses idle ones.
     */
    public static Executor executor = Executors.newCachedThreadPool();
    /**
     * There is one Photo per instance. Each successful call sets its path and returns this same
     * object.
     */
    Photo photo=new Photo();
    public Photo donwloadImg(Context context, String filePath) {
        // These are stored statically so the task, and saveFile through the context, can read
        // them. A later call overwrites them.
        DonwloadSaveImg.context = context;
        DonwloadSaveImg.filePath = filePath;

        try {
            FutureTask<Photo> task = new FutureTask<>(new Callable<Photo>() {

                @Override
                public Photo call() throws Exception {
                 try {
                    if (!TextUtils.isEmpty(DonwloadSaveImg.filePath)) {
                        InputStream inputStream;
                        // The stream is opened and decoded on the pool thread, away from the
                        // caller's thread.
                        URL fileUrl = new URL(DonwloadSaveImg.filePath);
                        inputStream = fileUrl.openStream();
                        mBitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    } else {
                        return null;
                    }
                    //保存图片到外部有
                    mSaveMessage = "图片保存成功！";
                    // FileUtil saves the bitmap at quality 80, and the returned file's path
                    // becomes the Photo's local URL.
                    photo.setLocalPicUrl(FileUtil.saveBitmap(mBitmap,"Camera", 80).getPath());
                    return photo;
                } catch (IOException e) {
                    mSaveMessage = "图片保存失败！";
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after any caught exception, so the caller gets null.
                return null;
                }
            });
            // The log message is sent before the task runs, so it shows the status left by the
            // previous attempt, or the initial text on the first call.
            messageHandler.sendMessage(messageHandler.obtainMessage());
            executor.execute(task);

            // Blocks the calling thread until the task finishes. An interrupt or execution failure
            // falls through to return null.
            return task.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that initializes
     * this class.
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, mSaveMessage);
        }
    };

    /**
     * Runs the same download but saves through saveFile and then reads the path back from
     * localUrl. It logs the status after the work instead of before it.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    InputStream inputStream;
                    URL fileUrl = new URL(filePath);
                    inputStream = fileUrl.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                //保存图片到外部有
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
                // localUrl was set by the saveFile call just above.
                photo.setLocalPicUrl(localUrl);
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    public void saveFile(Bitmap bm) throws IOException {
        // Saves under the app's external files directory, and mkdirs creates any missing parent
        // folders.
        File dirFile = new File(Dallas.getApplicationContext().getExternalFilesDir("").getAbsolutePath() + "/DCIM/Camera/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // A random UUID name keeps a new save from overwriting an earlier one.
        String imageName = UUID.randomUUID().toString() + ".jpg";
        localUrl = Dallas.getApplicationContext().getExternalFilesDir("").getAbsolutePath() + "/DCIM/Camera/" + imageName;
        File myCaptureFile = new File(localUrl);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // JPEG at quality 80, the same quality that donwloadImg passes to FileUtil.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        //保存图片后发送广播通知更新数据库
        Intent mIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mIntent.setData(Uri.fromFile(myCaptureFile));
        // Uses the static context, so donwloadImg must have set it before this runs.
        context.sendBroadcast(mIntent);
    }

}
