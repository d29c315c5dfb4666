/*
 * Runs a camera scan screen through CameraViewUtil, which builds its camera view inside the
 * fl_scan frame and reports back through a listener. Each result is routed by the callback: an
 * empty result shows a toast and closes the screen. A result without a class name is shown as a
 * toast and also closes it. Otherwise the named class is loaded by reflection and started with the
 * result in the "Data" extra. Scanning is started at the end of initView and again in onResume,
 * the camera is stopped in onPause, and the helper is released in onDestroy.
 */
package com.zentaria.movinginspection.atys.public_frg;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.listener.OnResultOrFinishListener;
import com.zentaria.movinginspection.views.viewutils.CameraViewUtil;
import com.zentaria.publics.util.StringUtils;
import com.zentaria.publics.util.ToastUtils;

/**
 * 扫一扫
 */
public class AtyPublicScan extends BaseActivity {

    /**
     * Read from the launching intent's "isFinish" extra; when false, this screen stays open
     * underneath the activity started for a result.
     */
    private boolean isFinish = false;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_public_scan;
    }

    @Override
    public void initView() {
        super.initView();
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        TextView titleText = findViewById(R.id.base_bar_title_tv);
        titleText.setText("扫一扫");
        findViewById(R.id.base_back_pressed_iv).setOnClickListener(view -> finish());
        FrameLayout fl_scan = findViewById(R.id.fl_scan);
        // 初始化摄像头
        mCameraViewUtil = new CameraViewUtil(this, this.TAG, fl_scan);
        mCameraViewUtil.getMoreFunc(); // 设置其他功能

        // 设置扫码结果回调函数
        mCameraViewUtil.setOnResultOrFinishListener(new OnResultOrFinishListener() {
            @Override
            public void onResult(String code, String message, String result, String className) {
                if (StringUtils.isEmpty(result)) {
                    // 结果不存在直接结束扫码
                    ToastUtils.showLongToast(mContext, "结果为空");
                    finish();
                } else {
                    if (StringUtils.isEmpty(className)) {
                        ToastUtils.showLongToast(mContext,result);
                        finish();
                    } else {
                        Class c = null;
                        try {
                            // A wrong or unknown class name leaves c null, so nothing is started,
                            // no toast appears and the screen stays open.
                            c = Class.forName(className);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (c != null) {
                            Intent intent = new Intent(mContext, c);
                            intent.putExtra("Data", result);
                            startActivity(intent);
                            // When the screen stays open, onPause stops the camera while the
                            // launched activity is shown, and onResume restarts scanning on
                            // return.
                            if (isFinish) {
                                finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // 关闭扫码页面
                finish();
            }

            @Override
            public void onSetTitle(String title) {
                ((TextView) findViewById(R.id.base_bar_title_tv)).setText(title);
            }
        });

        mCameraViewUtil.startScan();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook checks the helper for null before using it.
        if (mCameraViewUtil != null){
            mCameraViewUtil.startScan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraViewUtil != null){
            mCameraViewUtil.stopCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraViewUtil != null){
            mCameraViewUtil.stopCamera();
            // The camera is stopped before the helper's own onDestroy runs.
            mCameraViewUtil.onDestroy();
        }
    }

}
