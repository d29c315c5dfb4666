/*
 * Handles WebView download requests. It asks for confirmation, then fetches the URL on a
 * background AsyncTask into a "DownLoad" folder under the app's external files directory, showing
 * progress in kilobytes. mTask is non-null while a download runs, which blocks a second one. It is
 * cleared when the download finishes or fails: a finished APK prompts for install, other files
 * show a toast, and a failure deletes the file. mDialog is shared by the progress helpers and
 * closeDialog, and maxSize from onDownloadStart sets the progress maximum.
 */
package com.zentaria.dallas_core.web.assit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zentaria.dallas_core.app.Dallas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadListener implements DownloadListener{

    /**
     * Connect and read timeouts in milliseconds: 5 seconds each.
     */
    private static final int REQUEST_TIMEOUT = 5*1000;
    private static final int SO_TIMEOUT = 5*1000;
    /**
     * Resolved once when the class loads, through the application context; the name of every
     * downloaded file is resolved against this folder.
     */
    private static final String DIRECTORY = Dallas.getApplicationContext().getExternalFilesDir("").getAbsolutePath()
            + File.separator + "DownLoad";
    private Context mContext;
    private DownloadTask mTask;
    private ProgressDialog mDialog;
    /**
     * -1 until a download starts. For an unknown length of -1, the dialog max becomes (int)(-1 /
     * 1024) = 0.
     */
    private long maxSize =-1;


    public FileDownloadListener(Context context){
        this.mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // Each start overwrites maxSize, even while another download is running.
        maxSize = contentLength;
        confirmDialg(url);
    }

    //下载的弹出框
    private void confirmDialg(final String url){
        // If external storage is not mounted, no dialog is shown and the request is dropped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fileName = null;
            if(url.substring(url.lastIndexOf("/") + 1).contains("?")){
                fileName = url.substring(url.lastIndexOf("/") + 1).substring(0,url.substring(url.lastIndexOf("/") + 1).indexOf("?"));
            }else{
                fileName = url.substring(url.lastIndexOf("/") + 1);
            }
            final String mFileName = fileName;
            //添加兼容Android版本低的代码
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                builder = new AlertDialog.Builder(mContext);
            }
            // An existing file with the same name changes the prompt to a re-download question;
            // the new download overwrites it.
            builder.setMessage(checkIsExist(fileName)? fileName+"Existed. Whether to redownload "
                            :"Whether to download "+fileName)
                    .setPositiveButton("Download immediately", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only one download runs at a time; confirming during another just
                            // shows a toast.
                            if(mTask == null){
                                mTask = new DownloadTask();
                                mTask.execute(url,mFileName);
                            }else{
                                Toast.makeText(mContext,"Downloading",Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("Talk about it later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Creates the folder when missing and then reports false; otherwise checks for the named file
     * inside it.
     */
    private boolean checkIsExist(String fileName){
        File f = new File(DIRECTORY);
        if (!f.exists()) {
            f.mkdirs();
        }else{
            File tempFile = new File(f,fileName);
            if(tempFile.exists()){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    public boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    //删除文件
    private void deleteFile(String fileName) {
        // Clears mTask so a later download can start. The error toast and file removal happen only
        // for a non-null name.
        closeDialog();
        mTask = null;
        if(fileName!=null){
            Toast.makeText(mContext, "Download error", Toast.LENGTH_SHORT).show();
            mTask = null;
            File mFile = new File(DIRECTORY, fileName);
            if (mFile.exists()) {
                mFile.delete();
            }
        }

    }

    //显示filebox对话框
    private void prepareDialog() {
        if (mDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                mDialog = new ProgressDialog(mContext);
            }
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setMessage("Prepare to download");
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();

        }
    }

    /**
     * Called for each progress update. The first call builds a horizontal dialog whose max is
     * maxSize in KB. Example: contentLength 2,097,152 gives max 2048. Later calls only move the
     * bar.
     */
    private void downloadDialog(int progress){
        if (mDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                mDialog = new ProgressDialog(mContext);
            }
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setMax((int)(maxSize/1024));
            mDialog.setProgress(progress);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            mDialog.show();
        }else{
            mDialog.setProgress(progress);
        }
    }

    //打开文件
    private void openFileDialog(final String fileName) {
        // Cleared first, so another download can begin while this prompt is open.
        mTask = null;
        String openSuffix = getFileSuffix(fileName);
        // Only a suffix of "apk", ignoring case, gets the install prompt; every other file gets a
        // toast.
        if(mContext!=null&&openSuffix!=null&&"apk".equalsIgnoreCase(openSuffix)){
            //添加兼容Android版本低的代码
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                builder = new AlertDialog.Builder(mContext);
            }
            builder.setMessage(fileName+"Download complete. Do you want to install it now?")
                    .setPositiveButton("Install now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            File file = new File(DIRECTORY, fileName);
                            Intent mIntent = getFileIntent(file);
                            mContext.startActivity(mIntent);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }else{
            Toast.makeText(mContext,fileName+" Download finished",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @Describe 调用第三方安装APK
     */
    private Intent getFileIntent(File file) {
        // From Android N, a content Uri is built through FileProvider, and its authority string
        // must match the provider declared in the manifest. The read-grant flag lets the receiving
        // app open it. Older versions use a file Uri.
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // "com.zentaria.dallas.camera.fileprovider"即是在清单文件中配置的authorities
            // 通过FileProvider创建一个content类型的Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mContext, "com.zentaria.dallas.camera.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        String type = getMIMEType(file);
        //添加intent的category，设置为DEFALUT类型
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK lets startActivity work even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }
    private String getMIMEType(File file) {

        String type = "*/*";
        String fName = file.getName();
        //获取后缀名
        String end = fName.substring(fName.lastIndexOf(".") + 1);

        if(end.equalsIgnoreCase("pdf")){
            type = "application/pdf";
        } else if(end.equalsIgnoreCase("m4a") || end.equalsIgnoreCase("mp3") ||
                end.equalsIgnoreCase("mid") || end.equalsIgnoreCase("xmf") ||
                end.equalsIgnoreCase("ogg") || end.equalsIgnoreCase("wav")) {
            type = "audio/*";
        } else if(end.equalsIgnoreCase("3gp") || end.equalsIgnoreCase("mp4")){
            type = "video/*";
        } else if(end.equalsIgnoreCase("jpg") || end.equalsIgnoreCase("gif") ||end.equalsIgnoreCase("png") ||
                end.equalsIgnoreCase("jpeg") || end.equalsIgnoreCase("bmp")){
            type = "image/*";
        } else if(end.equalsIgnoreCase("apk")) {
            type = "application/vnd.android.package-archive";
        }
        return type;
    }

    /**
     * Returns null for a null name or one without a dot; "a." yields an empty suffix.
     */
    private String getFileSuffix(final String filename) {
        String suffix = null;
        if (filename != null && filename.contains(".")) {
            try {
                suffix = filename.substring(filename.lastIndexOf(".") + 1);
            }catch(IndexOutOfBoundsException exception){

            }

        }
        return suffix;
    }

    //关闭FileDialog对话框
    private void closeDialog() {
        // Nulled after dismiss so the next downloadDialog call builds a new horizontal dialog.
        if (mDialog != null) {
            try{
                mDialog.dismiss();
                mDialog = null;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the URL and file name as parameters and keeps them in fields so onPostExecute knows
     * which file to open or delete.
     */
    class DownloadTask extends AsyncTask<String,Integer,Boolean>{
        String url = null;
        String fileName = null;

        //onPreExecute用于异步处理前的操作
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(mContext,"Start download",Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread; values[0] is kilobytes received so far.
            downloadDialog(values[0]);
        }
        //用于执行较为耗时的操作
        @Override
        protected Boolean doInBackground(String... params) {
            // params: the address and the file name under DIRECTORY; progress is published in KB.
            url = params[0];
            fileName = params[1];
            boolean isSuccess = false;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(REQUEST_TIMEOUT);
                conn.setReadTimeout(SO_TIMEOUT);
                // Any response other than 200 leaves isSuccess false, and the result is handled
                // like an exception.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Recreates the folder in case it was removed after the confirm dialog.
                    new File(DIRECTORY).mkdirs();
                    try (InputStream in = conn.getInputStream();
                         FileOutputStream out = new FileOutputStream(new File(DIRECTORY, fileName))) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        // Reads until read returns -1. Each chunk is written before progress is
                        // published.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: after three full 8192-byte reads, done is 24576, so 24 KB
                            // is published.
                            publishProgress((int) (done / 1024));
                        }
                    }
                    // Set only after try-with-resources has closed both streams without error.
                    isSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return isSuccess;
        }

        //onCancelled方法用于在取消执行中的任务时更改UI
        @Override
        protected void onCancelled() {
            super.onCancelled();
            closeDialog();
        }

        //onPostExecute用于doInBackground执行完后，并进行UI更新
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Success closes the dialog and opens the finish prompt; failure deletes the file and
            // shows an error toast.
            if(aBoolean){
                closeDialog();
                openFileDialog(fileName);
            }else{
                deleteFile(fileName);
            }
        }
    }


    public boolean canGoBack() {
        return true;
    }

    public void goBack() {

    }

}
