/*
 * Opens with "filePath" and "fileExt" from its intent and sets up a content frame, a title bar and
 * a back button. openFile packs the path, the extension and a temp directory into a Bundle, then
 * adds the content height after layout. Every pause deletes the SpFile_save_dirpath directory and
 * finishes the activity, so it never stays in the background. The static start method does not
 * launch this activity: it shows a toast saying the file's type is not supported and deletes the
 * same directory.
 */
package com.zentaria.dallas_mo.signforverification;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.movinginspection.utils.L;

import java.io.File;

public class PreviewActivity extends Activity implements View.OnClickListener{
    private FrameLayout mFlRoot;
    private RelativeLayout mRl;
    private Button btn_back;// 返回按钮
    /**
     * Guards destroy_2 so its view removal runs once, even though both onPause (when finishing)
     * and onDestroy call it.
     */
    private boolean isDestroyed = false;

    public static void start(Context paramContext, String paramString) {
        Context localContext = paramContext.getApplicationContext();
        // Takes the text after the last "/": "/a/b/report.docx" gives "report.docx", and a string
        // without "/" gives -1 + 1 = 0, which is the whole string. A null paramString throws
        // NullPointerException.
        String fileName = paramString.substring(paramString.lastIndexOf("/") + 1);
        String type = getFileType(fileName);
        // The toast reads as the nosupported string followed directly by the extension, for
        // example that text plus "docx".
        ToastUtils.showShort(localContext, localContext.getString(R.string.nosupported) + type);
        File dirFile = new File(AppContants.SYS_DIR_CONF.SpFile_save_dirpath);
        AppUtil.deleteFile(dirFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        String paramString1 = getIntent().getStringExtra("filePath");

        String paramString2 = getIntent().getStringExtra("fileExt");

        initView();

        openFile(paramString1, paramString2);
    }

    private void initView() {
        mFlRoot = (FrameLayout)findViewById(R.id.content);
        mRl = (RelativeLayout)findViewById(R.id.title_bar);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    private void openFile(final String filePath, final String fileType) {
        final Bundle param = new Bundle();
        param.putString("filePath", filePath);
        param.putString("fileExt", fileType);
        // getExternalFilesDir returns null when shared storage is unavailable, and calling
        // getAbsolutePath on it would then throw.
        param.putString("tempPath", getExternalFilesDir("temp").getAbsolutePath());
        // Posting defers the read until after layout. Calling getHeight directly in onCreate would
        // give 0, because the frame has not been measured yet.
        mFlRoot.post(new Runnable() {
            @Override
            public void run() {
                int i = mFlRoot.getHeight();
                param.putInt("set_content_view_height", i);
            }
        });
    }

    /**
     * Idempotent: the first call removes all views from the content frame and sets the flag, and
     * later calls return at once.
     */
    private void destroy_2() {
        if (isDestroyed) {
            return;
        }
        mFlRoot.removeAllViews();
        isDestroyed = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Views are removed here only when the activity is already finishing; otherwise onDestroy
        // does it after the finish() below.
        if (isFinishing())
            destroy_2();
        File dirFile = new File(AppContants.SYS_DIR_CONF.SpFile_save_dirpath);
        AppUtil.deleteFile(dirFile);
        // Finishing on every pause means returning to the app does not resume this screen, so the
        // file preview must be started again.
        finish();
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int i = mRl.getHeight();
    }

    /**
     * Returns the text after the last dot, or "" when the input is null, empty or has no dot.
     * "report.docx" gives "docx", "a.tar.gz" gives "gz", "name." gives "" and "README" gives "".
     */
    public static String getFileType(String paramString)
    {
        if (TextUtils.isEmpty(paramString))
        {
            L.d("print", "paramString---->null");
            return "";
        }

        L.d("print", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1)
        {
            L.d("print", "i <= -1");
            return "";
        }

        String str = paramString.substring(i + 1);
        L.d("print", "paramString.substring(i + 1)------>" + str);
        return str;
    }
}
