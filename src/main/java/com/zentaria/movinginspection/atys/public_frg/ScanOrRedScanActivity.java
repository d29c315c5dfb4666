/*
 * Scans a code and hands it back to the caller as result code 101, with the text in the "Data"
 * extra. One exact device model uses a hardware scanner, Barcode2DWithSoft together with
 * ScanUtils, while every other device uses a ZXing camera view. The camera view is started only
 * after the camera permission is granted. Both paths end in setResult(String), which sets the
 * result and finishes the activity. Fields belonging to the unused path stay null, so the
 * lifecycle hooks null-check them before use. onDestroy releases the camera view, closes the
 * hardware scanner and unregisters the ScanUtils receiver before calling super.
 */
package com.zentaria.movinginspection.atys.public_frg;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.ScanUtils;
import com.zentaria.publics.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.zebra.adc.decoder.Barcode2DWithSoft;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class ScanOrRedScanActivity extends BaseActivity {

    private ZXingView mZxingView;
    private TextView mTipTv;
    private ImageView mIvTorch;
    private boolean mHasFlash;
    /**
     * Set true only after the camera permission is fully granted, so onResume does not start the
     * camera before access exists.
     */
    private boolean mIsInIt = false;

    private LinearLayout mRedScanLl;
    private ImageView mRedScanIv;
    private TextView mRedScanTv;
    private Barcode2DWithSoft mScan2DPort;
    private ScanUtils mScanUtils;
    private FrameLayout mCameraFl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_or_redscan_layout;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.base_back_pressed_iv).setOnClickListener((view1) -> this.finish());
        TextView mainTitleText = this.findViewById(R.id.base_bar_title_tv);
        String titleStr = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(titleStr)) {
            mainTitleText.setText(titleStr);
        } else {
            mainTitleText.setText(mContext.getResources().getString(R.string.barcode_scan));
        }
        TabLayout selectedTl = this.findViewById(R.id.selected_tl);
        selectedTl.addTab(selectedTl.newTab().setText(mContext.getResources().getString(R.string.barcode_scan)));

        mCameraFl = findViewById(R.id.scan_camera_fl);
        mRedScanLl = findViewById(R.id.scan_redscan_ll);
        // Build.MODEL is compared exactly. On a match the camera frame is hidden and initCamera
        // never runs, which leaves mZxingView null.
        if ("IDA-M10".equals(Build.MODEL)) {
            mCameraFl.setVisibility(View.GONE);
            mRedScanLl.setVisibility(View.VISIBLE);
            initRedScan();
        } else {
            mCameraFl.setVisibility(View.VISIBLE);
            mRedScanLl.setVisibility(View.GONE);
            initCamera();
            // Preview starts from the permission callback, not from here.
            requestPermissions();
        }
    }

    private void initCamera() {
        mZxingView = findViewById(R.id.zxingview);
        mIvTorch = findViewById(R.id.iv_torch);
        mTipTv = findViewById(R.id.tip_tv);
        // The device's flash feature decides whether the torch button is visible at all.
        mHasFlash = mContext.getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        mIvTorch.setVisibility(mHasFlash ? View.VISIBLE : View.INVISIBLE);

        // The icon's selected state serves as the torch on/off flag, so the icon and the light
        // stay in step.
        mIvTorch.setOnClickListener(view1 -> {
            if (mIvTorch.isSelected()) {
                mZxingView.closeFlashlight();
                mIvTorch.setSelected(false);
            } else {
                mZxingView.openFlashlight();
                mIvTorch.setSelected(true);
            }
        });
        mZxingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // A short vibration confirms the read, then the text is returned and the screen
                // closes.
                vibrator();
                setResult(result);
            }
            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {

            }
            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastUtils.showLongToast(mContext, "相机打开失败");
            }
        });
    }

    /**
     * 申请相机权限
     */
    private void requestPermissions() {
        XXPermissions.with(mContext)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            mTipTv.setText(mContext.getResources().getString(R.string.one_scan_tips));
                            mIvTorch.setVisibility(mHasFlash ? View.VISIBLE : View.INVISIBLE);
                            startScan();
                            mIsInIt = true;
                        } else {
                            // When the grant is not complete, the request is simply repeated.
                            requestPermissions();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // After denial, the tip becomes a link that opens the app's permission
                        // settings and then leaves this screen, so the user comes back to a fresh
                        // launch.
                        mTipTv.setText("Please go to settings to manually turn on camera permissions\nclickToGo");
                        mIvTorch.setVisibility(View.INVISIBLE);
                        mTipTv.setOnClickListener(view -> {
                            //带参直接跳转到该应用的设置界面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                            onBackPressed();
                        });
                    }
                });
    }

    /*************************************红外扫描初始化********************************/
    private void initRedScan() {
        mRedScanIv = findViewById(R.id.redscan_iv);
        mRedScanTv = findViewById(R.id.redscan_tv);
        // The null checks keep any instance that already exists rather than creating a second one.
        if (mScan2DPort == null) {
            mScan2DPort = Barcode2DWithSoft.getInstance();
        }
        if (mScanUtils == null) {
            // Scans delivered through ScanUtils feed the same setResult path as the camera and the
            // hardware callback.
            mScanUtils = new ScanUtils(this, scanResult -> setResult(scanResult));
        }

        showProgressDialog("红外开启中");
        // Opening runs on a worker thread behind a progress dialog. Its outcome is applied on the
        // UI thread, which is required for the dialog, toast and finish calls.
        new Thread(() -> {
            final boolean isOpen = mScan2DPort.open(this);
            ScanOrRedScanActivity.this.runOnUiThread(() -> {
                dismissProgressDialog();
                if (isOpen) {
                    // 设置扫描头参数
                    mScan2DPort.setParameter(6, 1);
                    mScan2DPort.setParameter(22, 0);
                    mScan2DPort.setParameter(23, 55);
                    mScan2DPort.setParameter(402, 1);
                    mScan2DPort.setScanCallback(ScanBack);
                    mScan2DPort.scan();
                } else {
                    ToastUtils.showLongToast(mContext, "当前红外扫描不可用");
                    this.finish();
                }
            });
        }).start();
        // This starts immediately, without waiting for the open thread, so ScanUtils can already
        // be listening while the hardware scanner is still opening.
        if (mScanUtils != null) {
            mScanUtils.startScan(null);
        }
        // Tapping the icon or the text re-triggers both scan sources.
        mRedScanIv.setOnClickListener(view1 -> {
            if (mScan2DPort != null) {
                mScan2DPort.scan();
            }
            if (mScanUtils != null) {
                mScanUtils.startScan(null);
            }
        });
        mRedScanTv.setOnClickListener(view1 -> {
            if (mScan2DPort != null) {
                mScan2DPort.scan();
            }
            if (mScanUtils != null) {
                mScanUtils.startScan(null);
            }
        });
    }

    /**
     * The preview is started first, then the scan frame is drawn and recognition begins.
     */
    private void startScan() {
        mZxingView.startCamera();
        mZxingView.showScanRect();
        mZxingView.startSpot();
    }


    private void vibrator() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
        // The vibration lasts 200 ms.
        vibrator.vibrate(200);
    }


    private void setResult(String scanID) {
        Intent intent = new Intent();
        intent.putExtra("Data", scanID);
        // The caller must check for result code 101 and read the "Data" extra.
        this.setResult(101, intent);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume restarts the camera only on the camera path and only after the permission was
        // granted.
        if (mCameraFl.getVisibility() == View.VISIBLE && mIsInIt) {
            startScan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mZxingView != null) {
            mZxingView.stopCamera();
        }
    }

    @Override
    protected void onDestroy() {
        if (mZxingView != null) {
            mZxingView.onDestroy();
        }
        if (mScan2DPort != null) {
            // Scanning is stopped before the port is closed.
            mScan2DPort.stopScan();
            mScan2DPort.close();
        }
        if (mScanUtils != null) {
            // Setting mScanUtils to null afterwards prevents a second unregister.
            mScanUtils.unregisterReceiver();
            mScanUtils = null;
        }
        super.onDestroy();
    }


    /**
     * The second argument is the byte count on success and a status when below 1: -1 means
     * cancelled, 0 means timeout, and any other negative value means failure.
     */
    public Barcode2DWithSoft.ScanCallback ScanBack = (i, i1, bytes) -> {
        if (i1 < 1) {
            if (i1 == -1) {
                ToastUtils.showLongToast(mContext, "扫描已取消");
            } else if (i1 == 0) {
                ToastUtils.showLongToast(mContext, "扫描超时");
            } else {
                ToastUtils.showLongToast(mContext, "扫描失败");
            }
        } else {
            // Only the first i1 bytes are decoded as US-ASCII; with i1 = 12, bytes 0 to 11 become
            // the returned text.
            String scanResult = new String(bytes, 0, i1, StandardCharsets.US_ASCII);
            vibrator();
            setResult(scanResult);
        }
    };


}
