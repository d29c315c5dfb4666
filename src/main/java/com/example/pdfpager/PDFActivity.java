/*
 * Shows a PDF full-screen with a page pager and, when asked, a watermark overlay of the empNo
 * extra plus FLAG_SECURE. The static aciton launcher shows a progress dialog and picks a file path
 * from the extension on a background thread. It then hides the dialog and starts this activity
 * with the extras "filePath", "fileName", "waterMark" and "empNo", which onCreate and setMark read
 * back. The dialog lives in a static field shared by showLoading and closeLoading, and the helpers
 * need the given Context to be an Activity.
 */
package com.example.pdfpager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class PDFActivity extends Activity{

    private RelativeLayout pdf_root;

    private RemotePDFViewPager remotePDFViewPager;

    private PDFPagerAdapter adapter;

    private String filePath = "";

    private String fileName = "";

    private TextView title;

    /**
     * Set from the "waterMark" extra; the views below are looked up only when it is true and stay
     * null otherwise.
     */
    private boolean waterMark;
    private LinearLayout ll_watermark;
    private WatermarkView water_view1,water_view2,water_view3,water_view4;
    private TextView tv_mark1,tv_mark2,tv_mark3,tv_mark4,tv_mark5,tv_mark6,tv_mark7,tv_mark8;
    private String mEmpNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, which is why the layout is set only
        // after the window setup.
        setContentView(R.layout.activity_pdf);
        filePath = getIntent().getStringExtra("filePath");
        fileName = getIntent().getStringExtra("fileName");
        //作为水印的内容
        mEmpNo = getIntent().getStringExtra("empNo");

        pdf_root = findViewById(R.id.remote_pdf_root);
        title = findViewById(R.id.title);
        title.setText(fileName);

        // setMark runs after mEmpNo is read because it copies that value into the watermark
        // labels.
        setMark();

        remotePDFViewPager = new RemotePDFViewPager(this, filePath, new DownloadFile.Listener() {
            @Override
            public void onSuccess(String url, String destinationPath) {
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onProgressUpdate(int progress, int total) {

            }
        });

        remotePDFViewPager.setId(R.id.pdfViewPager);

        // The adapter reads pages from filePath and is attached before updateLayout adds the pager
        // to the screen.
        adapter = new PDFPagerAdapter(this, filePath);
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setMark() {
        waterMark = getIntent().getBooleanExtra("waterMark", false);//是否加水印，true-加，false-不加
        ll_watermark = findViewById(R.id.ll_watermark);
        // FLAG_SECURE is added only with the watermark; besides blocking screenshots, it keeps
        // this window off non-secure displays.
        if (waterMark){
            ll_watermark.setVisibility(View.VISIBLE);
            //防止截图
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

            water_view1 = findViewById(R.id.water_view1);
            water_view2 = findViewById(R.id.water_view2);
            water_view3 = findViewById(R.id.water_view3);
            water_view4 = findViewById(R.id.water_view4);

            // All four overlay views get style 1; setWaterMarkStyle only forwards to
            // WatermarkView.setStyle.
            setWaterMarkStyle(water_view1, 1);
            setWaterMarkStyle(water_view2, 1);
            setWaterMarkStyle(water_view3, 1);
            setWaterMarkStyle(water_view4, 1);

            tv_mark1 = findViewById(R.id.tv_mark1);
            tv_mark2 = findViewById(R.id.tv_mark2);
            tv_mark3 = findViewById(R.id.tv_mark3);
            tv_mark4 = findViewById(R.id.tv_mark4);
            tv_mark5 = findViewById(R.id.tv_mark5);
            tv_mark6 = findViewById(R.id.tv_mark6);
            tv_mark7 = findViewById(R.id.tv_mark7);
            tv_mark8 = findViewById(R.id.tv_mark8);

            // Each of the eight labels shows the same value, and a missing "empNo" extra leaves
            // them with empty text.
            String empNo = mEmpNo;
            tv_mark1.setText(empNo);
            tv_mark2.setText(empNo);
            tv_mark3.setText(empNo);
            tv_mark4.setText(empNo);
            tv_mark5.setText(empNo);
            tv_mark6.setText(empNo);
            tv_mark7.setText(empNo);
            tv_mark8.setText(empNo);

        }else {
            ll_watermark.setVisibility(View.GONE);
        }


    }

    /**
     * 设置水印样式
     *
     * @param waterMarkView 水印view
     * @param type          选择的样式
     */
    private void setWaterMarkStyle(WatermarkView waterMarkView, int type) {
        waterMarkView.setStyle(type);
    }

    private void updateLayout() {
        // removeAllViewsInLayout clears pdf_root without requesting an immediate relayout. The
        // pager is then added at full width and wrap-content height, replacing any children the
        // layout had put there.
        pdf_root.removeAllViewsInLayout();
        pdf_root.addView(remotePDFViewPager,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Static so the static launcher and its worker thread reach the same dialog; showLoading
     * replaces the reference and closeLoading clears it.
     */
    private static ProgressDialog pDialog;

    private static void showLoading(Context context) {
        // Builds and shows a dialog, so this must run on a thread with a Looper, normally the UI
        // thread; aciton calls it before starting its worker.
        pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        pDialog.setMessage("loading");
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(true);//按返回键可取消加载
        pDialog.show();
    }

    private static void closeLoading() {
        try {
            // The null check turns a second call into a no-op, and any dismiss error, such as a
            // window already gone, is swallowed.
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * context must be an Activity, because the worker casts it to post UI work. The launched
     * activity always gets waterMark true.
     */
    public static void aciton(Context context,final String filePath, final String fileName, final String empNo) {
        showLoading(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getExternalFilesDir(null) returns null when storage is unavailable, which would
                // throw here on the worker thread.
                String path = context.getExternalFilesDir(null).getPath();
                String outPath = path + "/document/";
                String url = "";
                // Matching ignores case. A .pdf path is used as is. .doc/.docx, .ppt/.pptx and
                // .xls/.xlsx go to the matching helper with outPath. Any other extension shows an
                // "error" toast and url stays empty.
                if (filePath.toLowerCase().endsWith(".pdf")) {
                    url = filePath;
                } else if (filePath.toLowerCase().endsWith(".doc") || filePath.toLowerCase().endsWith(".docx")) {
                    url = docToPdf(context, filePath, outPath);
                } else if (filePath.toLowerCase().endsWith(".ppt") || filePath.toLowerCase().endsWith(".pptx")) {
                    url = pptToPdf(context, filePath, outPath);
                } else if (filePath.toLowerCase().endsWith(".xls") || filePath.toLowerCase().endsWith(".xlsx")) {
                    url = excelToPdf(context, filePath, outPath);
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                String finalUrl = url;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed on the UI thread, while the intent below is
                        // started straight from the worker thread.
                        closeLoading();
                    }
                });
                // These extras use the keys onCreate and setMark read, and the path is also set as
                // the intent data as a file Uri.
                Intent intent = new Intent(context, PDFActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.fromFile(new File(finalUrl)));
                intent.putExtra("filePath", finalUrl);
                intent.putExtra("fileName", fileName);
                intent.putExtra("waterMark", true);//是否加水印，true-加，false-不加
                intent.putExtra("empNo", empNo);//作为水印的内容
                context.startActivity(intent);
            }
        }).start();
    }


    /**
     * Builds the target as outPath followed by the current epoch milliseconds and ".pdf". The
     * catch closes the dialog and shows a toast on the UI thread, then returns the empty url.
     */
    private static String docToPdf(Context context, String path, String outPath) {
        String url = "";
        try {
            url = outPath + System.currentTimeMillis() + ".pdf";
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeLoading();
                    Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        return url;
    }


    /**
     * Sets the process-wide default locale to zh-CN first. Opening license.xml from assets means a
     * missing asset throws IOException and takes the error path. On success an empty file is
     * created at the timestamped path, which needs outPath's directory to exist.
     */
    private static String pptToPdf(Context context, String path, String outPath) {
        String url = "";
        Locale.setDefault(new Locale("zh", "cn"));
        try {
            context.getAssets().open("license.xml");
            url = outPath + System.currentTimeMillis() + ".pdf";
            File file = new File(url);
            FileOutputStream os = new FileOutputStream(file);
            os.flush();
            os.close();
        } catch (IOException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeLoading();
                    Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        return url;
    }


    private static String excelToPdf(Context context, String path, String outPath) {
        String url = "";
        try {
            // Copies fonts/msyh.ttf from assets into the OtherFile directory without checking
            // copyAssets's result. A null fontDir makes getPath throw, and like any other
            // Exception here it shows the error toast and returns the empty url.
            File fontDir = FileUtil.getOtherFileDir(context);//   /sdcard/Android/data/包名/files/OtherFile
            File fontFile = new File(fontDir.getPath() + "/msyh.ttf");
            FileUtil.copyAssets(context, "fonts/msyh.ttf", fontFile.getPath());

            url = outPath + System.currentTimeMillis() + ".pdf";
            File file = new File(url);
            FileOutputStream os = new FileOutputStream(file);
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeLoading();
                    Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
        return url;
    }
}
