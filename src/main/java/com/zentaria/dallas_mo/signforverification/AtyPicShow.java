/*
 * Shows one image file full-screen in a zoomable LargeImageView. The file path comes from the
 * fragment's "filePath" argument. Four text labels are overlaid, each repeating the signed-in
 * employee number and name. When the "waterMark" argument is true, the window is marked
 * FLAG_SECURE and four WatermarkView instances are styled. Whenever the fragment pauses, the
 * directory at SpFile_save_dirpath is deleted.
 */
package com.zentaria.dallas_mo.signforverification;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.pdfpager.WatermarkView;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class AtyPicShow extends DallasFragment implements View.OnClickListener {

    private String mFilePath;
    private Button btn_back;// 返回按钮
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private WatermarkView water_view1;
    private WatermarkView water_view2;
    private WatermarkView water_view3;
    private WatermarkView water_view4;
    private LargeImageView zoomImageView;
    private boolean waterMark;

    @Override
    public Object setLayout() {
        return R.layout.aty_pic_show;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View v) {
        // Requires arguments with a "filePath" entry. If the arguments are null this line throws,
        // and if the entry is missing, new File(null) below throws NullPointerException.
        mFilePath = getArguments().getString("filePath");
        btn_back = $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        zoomImageView = $(R.id.zoom_image);
        // 是否水印
        waterMark = getArguments().getBoolean("waterMark",false);
        // 水印样式
        int waterMarkStyle = getActivity().getIntent().getIntExtra("waterMarkStyle", 1);
        if (waterMark){
            // FLAG_SECURE keeps the window contents out of screenshots and off non-secure
            // displays; it is added only when a watermark is requested.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            // The watermark views are looked up only in this branch, so they stay null when
            // waterMark is false and must not be used outside it.
            water_view1 = $(R.id.water_view1);
            water_view2 = $(R.id.water_view2);
            water_view3 = $(R.id.water_view3);
            water_view4 = $(R.id.water_view4);
            setWaterMarkStyle(water_view1,waterMarkStyle);
            setWaterMarkStyle(water_view2,waterMarkStyle);
            setWaterMarkStyle(water_view3,waterMarkStyle);
            setWaterMarkStyle(water_view4,waterMarkStyle);
        }
        tv1 = $(R.id.tv_1);
        tv2 = $(R.id.tv_2);
        tv3 = $(R.id.tv_3);
        tv4 = $(R.id.tv_4);
        // All four labels get the same two-line text whether or not waterMark is set, for example
        // "<empNo> <empName>\n<empNo> <empName>".
        tv1.setText(DallasPreference.getEmpNo() + " " + DallasPreference.getEmpName() +"\n"+DallasPreference.getEmpNo() + " " + DallasPreference.getEmpName());
        tv2.setText(DallasPreference.getEmpNo() + " " + DallasPreference.getEmpName() +"\n"+DallasPreference.getEmpNo() + " " + DallasPreference.getEmpName());
        tv3.setText(DallasPreference.getEmpNo() + " " + DallasPreference.getEmpName() +"\n"+DallasPreference.getEmpNo() + " " + DallasPreference.getEmpName());
        tv4.setText(DallasPreference.getEmpNo() + " " + DallasPreference.getEmpName() +"\n"+DallasPreference.getEmpNo() + " " + DallasPreference.getEmpName());
        Log.d("dpf",mFilePath);
        File file = new File(mFilePath);
        zoomImageView.setImage(new FileBitmapDecoderFactory(file));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when the app only moves to the background, not only when
        // the fragment is popped.
        File dirFile = new File(AppContants.SYS_DIR_CONF.SpFile_save_dirpath);
        AppUtil.deleteFile(dirFile);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        }
    }


    /**
     * Forwards the style unchanged to the view; the same value is applied to all four watermark
     * views.
     */
    private void setWaterMarkStyle(WatermarkView watermarkView,int style){
        watermarkView.setStyle(style);
    }
}
