/*
 * Collects one code string from whichever input the user uses and returns it to the caller. The
 * inputs are a camera QR scan, or infrared barcode scanning on the device model without a camera
 * tab, an NFC card read through foreground dispatch, or a location picked by hand from dialogs.
 * Every path ends in setResult(String), which returns result code 101 with the value under "Data"
 * and closes the screen. The first tab shows the scan panel and the second shows the manual panel,
 * with NFC taken while the first is shown. onResume and onPause start and stop the camera and NFC.
 * The location lists arrive through the SelectedFragmentData callbacks set地点Data and
 * set地点InfoData.
 */
package com.zentaria.movinginspection.atys.public_frg;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.presenter.public_interface.SelectedFragmentData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.OneSelectedDialog;
import com.zentaria.movinginspection.views.SelectedDialog;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.ScanUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zebra.adc.decoder.Barcode2DWithSoft;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class AddressActivity extends BaseActivity implements SelectedFragmentData {
    /**
     * Result callback for the infrared engine. A length of -1 means canceled, 0 means timeout and
     * any other value below 1 means failed. A positive length decodes only the first length bytes
     * as US-ASCII: for length 5, bytes[0] to bytes[4] become the returned string.
     */
    public Barcode2DWithSoft.ScanCallback ScanBack = new Barcode2DWithSoft.ScanCallback() {
        @Override
        public void onScanComplete(int i, int length, byte[] bytes) {
            if (length < 1) {
                if (length == -1) {
                    ToastUtils.showLongToast(mContext, "Scan canceled");
                } else if (length == 0) {
                    ToastUtils.showLongToast(mContext, "Scan timeout");
                } else {
                    ToastUtils.showLongToast(mContext, "Scan failed");
                }
            } else {
                String barcodeStr = new String(bytes, 0, length, StandardCharsets.US_ASCII);
                vibrator();
                //装进intent
                setResult(barcodeStr);
            }
        }
    };
    private RelativeLayout mSelectedRl;
    private FrameLayout mCameraFl;
    /*** Address */
    private TextView mAddressTv;
    private ImageView mAddressBgIv;
    private SelectedDialog mAddressDialog;
    /**
     * ****** Camera Qr Code Scan Start
     */
    private TextView mTitle;
    // 扫描相机
    private ZXingView mZxingView;
    // 相机灯
    private ImageView mIvTorch;
    /**
     * Read once in initCamera. It decides whether the torch button is shown, both at start-up and
     * after the camera permission is granted.
     */
    private boolean mHasFlash;
    private TextView mTipTv;
    // 初始化完成
    private boolean mIsInIt = false;

    /**
     * ****** Camera Qr Code Scan End
     */
    /*** 红外扫码 Bar Code Convert */
    //红外扫码显示模块
    private LinearLayout mRedScanLl;
    private ImageView mRedScanIv;
    //红外扫码提示语
    private TextView mRedScanTv;
    private Barcode2DWithSoft mScan2DPort;
    //通用广播
    private ScanUtils mScanUtils;

    /**
     * NFC
     */
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPi;
    /*** NFC */
    private TextView mNFCTv;
    private ImageView mNFCIv;

    /**
     * Either 0 or 1 in this code. 0 switches the first tab, the title and the visible panel to
     * infrared scanning and skips camera set-up entirely.
     */
    private int nNumberOfCameras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_layout;
    }

    @Override
    public void initView() {
        super.initView();
        //标题栏
        findViewById(R.id.base_back_pressed_iv).setOnClickListener(view -> finish());
        //标题
        mTitle = findViewById(R.id.base_bar_title_tv);
        mTitle.setText(mContext.getResources().getString(R.string.qr_code_scan_title));
        /*** tab */
        TabLayout mTabLayout = findViewById(R.id.selected_tl);
        //摄像头数量
        if ("IDA-M10".equals(Build.MODEL)) {
            nNumberOfCameras = 0;
        } else {
            nNumberOfCameras = 1;
        }
        if (nNumberOfCameras != 0) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mContext.getResources().getString(R.string.qr_code_scan_title)));
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText("Infrared scanning"));
        }
        mTabLayout.addTab(mTabLayout.newTab().setText(mContext.getResources().getString(R.string.moving_select_manually)));
        //初始化显示模块
        mCameraFl = findViewById(R.id.scan_camera_fl);
        mRedScanLl = findViewById(R.id.scan_redscan_ll);
        if (nNumberOfCameras == 0) {
            mCameraFl.setVisibility(View.GONE);
            mRedScanLl.setVisibility(View.VISIBLE);
            mTitle.setText("Infrared scanning");
        }
        mSelectedRl = findViewById(R.id.scan_selected_rl);
        // Position 0 is the scan tab and position 1 is the manual-selection tab. These are the
        // only two tabs added above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        //摄像头数量
                        if (nNumberOfCameras != 0) {
                            //显示模块
                            mTitle.setText(mContext.getResources().getString(R.string.qr_code_scan_title));
                            mCameraFl.setVisibility(View.VISIBLE);
                            // Restarts a preview that a pause on the manual tab stopped.
                            if (mIsInIt) {
                                startScan();
                            }
                        } else {
                            mTitle.setText("Infrared scanning");
                            mRedScanLl.setVisibility(View.VISIBLE);
                        }
                        mSelectedRl.setVisibility(View.GONE);
                        // NFC is taken again when returning to the scan tab because the manual tab
                        // releases it.
                        startNfc();
                        break;
                    case 1:
                        //显示模块
                        mTitle.setText(mContext.getResources().getString(R.string.moving_select_manually));
                        mCameraFl.setVisibility(View.GONE);
                        mRedScanLl.setVisibility(View.GONE);
                        mSelectedRl.setVisibility(View.VISIBLE);
                        // Releases foreground dispatch so a card tapped while choosing a location
                        // by hand is not handled by this screen. The camera preview is left as it
                        // is.
                        stopNfc();
                        break;
                    default:
                        finish();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        /*** QR CODE SCAN */
        if (nNumberOfCameras != 0) {
            //扫描二维码
            initCamera();
            // Camera set-up only wires the views. The preview starts once this permission request
            // succeeds.
            requestPermissions();
        } else {
            //红外条形码扫码解析
            initRedScan();
        }
        /*** SELECT--CHOICE CODE**/
        initSelected();
        /*** NFC */
        initNfc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Card reading is taken again on every resume. onPause releases it.
        startNfc();
        // Only the panel currently shown is restarted: the camera preview when permission is
        // already granted, or both infrared engines when that panel is visible.
        if (mCameraFl.getVisibility() == View.VISIBLE) {
            if (mIsInIt) {
                startScan();
            }
        } else if (mRedScanLl.getVisibility() == View.VISIBLE) {
            //红外扫码
            if (mScan2DPort != null) {
                mScan2DPort.scan();
            }
            if (mScanUtils != null) {
                mScanUtils.startScan(null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview while the screen is in the background. onResume starts it again, or the
        // scan tab does when the screen resumed on the manual tab.
        if (mZxingView != null) {
            //关闭Camera预览并且隐藏扫描区域
            mZxingView.stopCamera();
        }
        stopNfc();
    }

    @Override
    protected void onDestroy() {
        // Releases the camera view, then stops and closes the infrared engine, then unregisters
        // the broadcast scanner, all before the base class tears down.
        if (mZxingView != null) {
            //销毁二维码扫描控件
            mZxingView.onDestroy();
        }
        //销毁红外扫码
        if (mScan2DPort != null) {
            //停止扫描并隐藏扫描界面
            mScan2DPort.stopScan();
            //释放剩余资源
            mScan2DPort.close();
        }
        if (mScanUtils!=null){
            mScanUtils.unregisterReceiver();
            mScanUtils=null;
        }
        super.onDestroy();
    }

    /**
     * Re-asks when only part of the request was granted. Only a full grant sets the tip text,
     * shows the torch if the device has one, starts the preview and sets mIsInIt.
     */
    private void requestPermissions() {
        XXPermissions.with(mContext)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            mTipTv.setText(mContext.getResources().getString(R.string.scan_tips));
                            mIvTorch.setVisibility(mHasFlash ? View.VISIBLE : View.INVISIBLE);
                            startScan();
                            mIsInIt = true;
                        } else requestPermissions();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // After a denial the tip text becomes a link that opens the app's
                        // permission settings and leaves this screen, so returning needs a fresh
                        // start.
                        mTipTv.setText("Please go to settings to manually turn on camera permissions\nClick to go");
                        mIvTorch.setVisibility(View.INVISIBLE);
                        mTipTv.setOnClickListener(view -> {
                            XXPermissions.startPermissionActivity(mContext, permissions);
                            onBackPressed();
                        });
                    }
                });
    }

    private void startScan() {
        //打开Camera实时预览
        mZxingView.startCamera();
        //显示扫描区域
        mZxingView.showScanRect();
        //开启扫描线条移动
        mZxingView.startSpot();
    }

    private void vibrator() {
        // Short 200 ms buzz that confirms a scan just before the result is returned.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    private void stopNfc() {
        // mNfcAdapter is null on devices without NFC, so both start and stop check it first.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /*** init */
    //Qr Code Scan
    private void initCamera() {
        mZxingView = findViewById(R.id.zxingview);
        mIvTorch = findViewById(R.id.iv_torch);
        mTipTv = findViewById(R.id.tip_tv);
        mHasFlash = mContext.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        mIvTorch.setVisibility(mHasFlash ? View.VISIBLE : View.INVISIBLE);
        mIvTorch.setOnClickListener(view -> {
            // The button's selected state is the only record of whether the flashlight is on; each
            // tap flips both.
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
                // The first decoded QR code is returned at once and the screen closes; no second
                // scan is taken.
                vibrator();
                setResult(result);
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastUtils.showLongToast(mContext, "Camera failed to open");
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {

            }
        });
    }

    //Bar Code Red Scan
    private void initRedScan() {
        mRedScanIv = findViewById(R.id.redscan_iv);
        mRedScanTv = findViewById(R.id.redscan_tv);
        // Two scanning sources are set up: the engine instance, and a broadcast-based ScanUtils
        // whose results go straight to setResult.
        if (mScan2DPort == null) {
            mScan2DPort = Barcode2DWithSoft.getInstance();
        }
        if (mScanUtils == null) {
            mScanUtils = new ScanUtils(this, scanResult -> setResult(scanResult));
        }
        showProgressDialog("Infrared is on");
        // Opening the engine runs on a worker thread behind a progress dialog. Parameters, the
        // callback and the first scan are applied back on the UI thread only when opening
        // succeeded; otherwise the screen closes with a toast.
        new Thread(() -> {
            boolean open = mScan2DPort.open(this);
            runOnUiThread(() -> {
                dismissProgressDialog();
                if (open) {
                    // 扫码参数设置
                    mScan2DPort.setParameter(6, 1);
                    mScan2DPort.setParameter(22, 0);
                    mScan2DPort.setParameter(23, 55);
                    mScan2DPort.setParameter(402, 1);
                    mScan2DPort.setScanCallback(ScanBack);
                    mScan2DPort.scan();
                } else {
                    ToastUtils.showLongToast(mContext, "Infrared scanning is currently unavailable");
                    finish();
                }
            });
        }).start();
        if (mScanUtils != null) {
            mScanUtils.startScan(null);
        }
        // Tapping the icon or its text triggers a new scan on both sources, for example after a
        // timeout reported by ScanBack.
        mRedScanIv.setOnClickListener(view -> {
            if (mScan2DPort != null) {
                mScan2DPort.scan();
            }
            if (mScanUtils != null) {
                mScanUtils.startScan(null);
            }
        });
        mRedScanTv.setOnClickListener(view -> {
            if (mScan2DPort != null) {
                mScan2DPort.scan();
            }
            if (mScanUtils != null) {
                mScanUtils.startScan(null);
            }
        });
    }

    //NFC Get Code
    private void initNfc() {
        mNFCTv = findViewById(R.id.nfc_tv);
        mNFCIv = findViewById(R.id.nfc_iv);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            // 不支持NFC
        }
        // A card read while this screen is in front comes back to it in onNewIntent.
        mPi = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
    }

    private void startNfc() {
        if (mNfcAdapter != null) {
            if (mPi != null) {
                // Null filters and tech lists send every tag type to this screen while it is in
                // the foreground.
                mNfcAdapter.enableForegroundDispatch(this, mPi, null, null);
            }
        }
        // Refreshes the NFC status views on every start, so a change made in system settings shows
        // up on return.
        nfcIsEnabled();
    }

    private void nfcIsEnabled() {
        // Three states: no NFC hardware, NFC present but switched off, and ready. Only the
        // switched-off state makes the text open the NFC settings page.
        if (mNfcAdapter == null) {
            // 不支持NFC
            if (mNFCIv != null) {
                mNFCIv.setVisibility(View.GONE);
            }
            if (mNFCTv != null) {
                mNFCTv.setVisibility(View.VISIBLE);
                mNFCTv.setText("The current device does not support NFC");
            }
        } else if (!mNfcAdapter.isEnabled()) {
            // 没有开启NFC
            if (mNFCIv != null) {
                mNFCIv.setVisibility(View.GONE);
            }
            if (mNFCTv != null) {
                mNFCTv.setVisibility(View.VISIBLE);
                mNFCTv.setText("NFC is currently not turned on. Do you want to turn it on?\nClick to go");
                mNFCTv.setOnClickListener(view -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)));
            }
        } else {
            if (mNFCTv != null) {
                mNFCTv.setVisibility(View.GONE);
            }
            if (mNFCIv != null) {
                mNFCIv.setVisibility(View.VISIBLE);
            }
        }
    }

    //手动选择
    private void initSelected() {
        findViewById(R.id.scan_selected_rl).setOnClickListener(view -> showAddressDialog());
        mAddressTv = findViewById(R.id.tv_input_address_content);
        mAddressBgIv = findViewById(R.id.iv_right_input_icon);
        mAddressTv.setHint(getResources().getString(R.string.please_choose_address));
        // Returns whatever text is shown, including an empty string when no location has been
        // chosen.
        findViewById(R.id.btn_confirm_ok).setOnClickListener(view -> {
            setResult(mAddressTv.getText().toString());
        });
    }

    //RF Card Scan
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Anything that StringUtils.getNFCContent cannot turn into a non-empty string only shows a
        // toast, and the screen stays open for another card.
        String cardNum = StringUtils.getNFCContent(intent);
        if (StringUtils.isEmpty(cardNum)) {
            ToastUtils.showLongToast(mContext, "This card is not supported yet");
        } else {
            setResult(cardNum);
        }
    }

    /**
     * Overload of Activity.setResult. Callers must read result code 101 and the extra key "Data";
     * every input path ends here and closes the screen.
     */
    private void setResult(String cardNum) {
        Intent mIntent = new Intent();
        mIntent.putExtra("Data", cardNum);
        setResult(101, mIntent);
        finish();
    }

    /**
     * Address Info
     */
    private void showAddressDialog() {
        // The dialog is built once and reused. Its callback clears the arrow state, shows the
        // chosen name and, when the name is not empty, asks for the detailed entries of that
        // location.
        if (mAddressDialog == null) {
            mAddressDialog = new SelectedDialog(this, (addressStr, addressId) -> {
                mAddressBgIv.setSelected(false);
                mAddressTv.setText(addressStr);
                if (!StringUtils.isEmpty(addressStr)) {
                    get地点InfoData(TAG, addressStr);
                }
            });
        }
        // The first opening fetches the location list and lets set地点Data show the dialog; later
        // openings show the cached data at once.
        if (mAddressDialog.isEmpty()) {
            get地点Data(TAG);
        } else {
            mAddressBgIv.setSelected(true);
            mAddressDialog.show();
        }
    }

    @Override
    public void set地点InfoData(List<IDandNameBean> beanList) {
        // An empty detail result clears the chosen name, so a location without entries cannot be
        // confirmed.
        if (beanList == null || beanList.isEmpty()) {
            mAddressTv.setText("");
            ToastUtils.showLongToast(mContext, "No corresponding location information");
        } else {
            OneSelectedDialog.getInstance(this, beanList, dataBean -> {
                // Dismissing without a pick leaves the name chosen in the first dialog unchanged.
                if (dataBean == null) return;
                mAddressTv.setText(dataBean.getName());
            }).show();
        }
    }

    @Override
    public void set地点Data(List<SelectedBean> dataBeanList) {
        if (dataBeanList == null || dataBeanList.isEmpty()) {
            ToastUtils.showLongToast(mContext, "There is no data for the location yet");
        } else {
            // The fetched list fills the dialog created in showAddressDialog, which is always
            // non-null by the time this callback arrives.
            mAddressDialog.setRefreshData(dataBeanList, 0, false);
            mAddressDialog.show();
        }
    }

    /*** 数据错误信息 */
    @Override
    public void showFail(String title, String msg) {
        // A failed lookup clears the address only while the manual panel is shown, so a
        // half-resolved name cannot be confirmed.
        if (mSelectedRl.getVisibility() == View.VISIBLE) {//只是单纯赋值
            mAddressTv.setText("");
        }
        ToastUtils.showLongToast(this, title, msg);
    }

    @Override
    public void showNetError() {
        // Same clearing rule as showFail, for when the request could not reach the network.
        if (mSelectedRl.getVisibility() == View.VISIBLE) {//只是单纯赋值
            mAddressTv.setText("");
        }
        ToastUtils.showLongToast(this, "There is no network at the moment. Please connect to the Internet and try again.");
    }

    /*** Progress Dialog */
    @Override
    public void showLoading(String msg) {
        // Presenter loading states reuse the base class progress dialog, the same one used while
        // the infrared engine opens.
        showProgressDialog(msg);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }
}
