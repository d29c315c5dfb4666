/*
 * Connects two barcode scanner paths to caller callbacks: the CipherLab ReaderManager, and an
 * ACTION_SCAN / ACTION_DECODE_DATA broadcast pair aimed at the com.zzdc.bscan package. Each
 * constructor stores its listener and mode flag, applies a trigger-key button assignment through
 * requestRunTimePermission, and then registers myDataReceiver in initScan. startScan remembers a
 * View and fires both triggers. Decoded text arrives later in the receiver, which passes it to
 * whichever listener was set. The receiver stays registered on the Activity until
 * unregisterReceiver is called.
 */
package com.zentaria.publics.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cipherlab.barcode.ReaderManager;
import com.cipherlab.barcode.decoder.KeyboardEmulationType;
import com.cipherlab.barcode.decoder.OutputEnterChar;
import com.cipherlab.barcode.decoder.OutputEnterWay;
import com.cipherlab.barcode.decoderparams.ReaderOutputConfiguration;
import com.zentaria.movinginspection.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ScanUtils {
    /**
     * Action of the broadcast that carries decoded text in the "barcode_string" extra; initScan
     * registers it in every mode.
     */
    private static final String Intent_ZZDC_CODE_DATA = "android.intent.ACTION_DECODE_DATA";

    /**
     * Set by initScan and left null if InitInstance throws, so every use checks for null first.
     */
    private ReaderManager mReaderManager;
    /**
     * True only for the one-argument constructor. In that mode the CipherLab data actions are not
     * registered, reader output goes through input-method keyboard emulation, and no listener is
     * set, so the receiver delivers results to nobody.
     */
    private boolean mIsRelease;
    /**
     * Set only by the first constructor, and mListener2 only by the second; the receiver calls
     * whichever one is non-null.
     */
    private OnScanResultListener mListener;
    private OnResultListener mListener2;
    private Activity mActivity;
    /**
     * View from the latest startScan, handed back with each result to OnScanResultListener; it is
     * null until startScan is first called.
     */
    private View mView;

    public interface OnScanResultListener {
        void ScanResult(View mView, String barcode);
    }

    public interface OnResultListener {
        void ScanResult(String barcode);
    }

    /**
     * Passes false, which selects the ButtonAssignment_DisableTriggerKey.json file when storage
     * access is already granted.
     */
    public ScanUtils(Activity mActivity, OnScanResultListener listener) {
        this.mListener = listener;
        this.mIsRelease = false;
        this.mActivity = mActivity;
        applyTriggerKey(false);
        initScan();
    }

    /**
     * Same as the first constructor, but passes true, which selects the
     * ButtonAssignment_EnableTiggerKey.json file.
     */
    public ScanUtils(Activity mActivity, OnResultListener listener) {
        this.mListener2 = listener;
        this.mIsRelease = false;
        this.mActivity = mActivity;
        applyTriggerKey(true);
        initScan();
    }

    /**
     * Release mode with no listener: it only configures the button assignment and
     * keyboard-emulation output.
     */
    public ScanUtils(Activity mActivity) {
        this.mActivity = mActivity;
        this.mIsRelease = true;
        applyTriggerKey(true);
        initScan();
    }

    private void initScan() {
        try {
            mReaderManager = ReaderManager.InitInstance(mActivity);
            mReaderManager.Release();
        } catch (Exception e) {
            L.e("获取管理失败，中断操作", e.getMessage());
        }
        IntentFilter filter = new IntentFilter();

        // The data actions are registered only when a listener can consume them.
        if (!mIsRelease) {
            filter.addAction("com.cipherlab.barcodebaseapi.SOFTTRIGGER_DATA");
            filter.addAction("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP");
        }
        // SERVICE_CONNECTED is always registered, so the output configuration is applied in both
        // modes.
        filter.addAction("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED");
        filter.addAction(Intent_ZZDC_CODE_DATA);
        mActivity.registerReceiver(myDataReceiver, filter);
    }

    private void applyTriggerKey(boolean enableTriggerKey) {
        requestRunTimePermission(enableTriggerKey);
    }

    /**
     * 启动扫描操作
     */
    public void startScan(View mView) {
        // Stored before triggering, so results from this scan carry this View.
        this.mView = mView;
        if (mReaderManager != null) {
            mReaderManager.SoftScanTrigger();
        }
        // Both mechanisms are attempted on every call; the ordered broadcast carries keycode 107
        // as an extra.
        Intent intent = new Intent("android.intent.ACTION_SCAN");
        intent.putExtra("keycode", 107);
        // setPackage limits delivery to that one package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            intent.setPackage("com.zzdc.bscan");
        }
        mActivity.sendOrderedBroadcast(intent, null);
    }

    /**
     * 取消扫描监听
     */
    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example on a second call; the exception is caught and logged.
        try {
            mActivity.unregisterReceiver(myDataReceiver);
        } catch (Exception e) {
            L.e("取消广播异常", e.getMessage());
        }
    }

    private final BroadcastReceiver myDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a null String throws NullPointerException, so a missing action returns
            // early.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "com.cipherlab.barcodebaseapi.SOFTTRIGGER_DATA":
                case "com.cipherlab.barcodebaseapi.PASS_DATA_2_APP":
                    // Both CipherLab actions share this extra; a null value is passed to the
                    // listeners unchanged.
                    String decodeData = intent.getStringExtra("Decoder_Data");
                    if (mListener != null) {
                        mListener.ScanResult(mView, decodeData);
                    }
                    if (mListener2 != null) {
                        mListener2.ScanResult(decodeData);
                    }
                    break;
                case "com.cipherlab.barcodebaseapi.SERVICE_CONNECTED":
                    // 配置扫描数据的输出方式
                    if (mReaderManager != null) {
                        ReaderOutputConfiguration config = new ReaderOutputConfiguration();
                        // Reads the current settings first and then writes them back, so fields
                        // not changed here keep their values.
                        mReaderManager.Get_ReaderOutputConfiguration(config);
                        // Input-method emulation types the scan into the focused field; None
                        // leaves the broadcast as the only output.
                        if (mIsRelease) {
                            config.enableKeyboardEmulation = KeyboardEmulationType.InputMethod;
                        } else {
                            config.enableKeyboardEmulation = KeyboardEmulationType.None;
                        }
                        // Turns off any automatic enter key or suffix character after the scanned
                        // data.
                        config.autoEnterWay = OutputEnterWay.Disable;
                        config.autoEnterChar = OutputEnterChar.None;
                        mReaderManager.Set_ReaderOutputConfiguration(config);
                    }
                    break;
                case Intent_ZZDC_CODE_DATA:
                    String barcodeStr = intent.getStringExtra("barcode_string").trim();
                    if (mListener != null) {
                        mListener.ScanResult(mView, barcodeStr);
                    }

                    if (mListener2 != null) {
                        mListener2.ScanResult(barcodeStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On API 33 and above the list is empty, so the loop adds nothing and the code goes straight
     * to the file copy. Below that, any missing storage permission is requested with request code
     * 1 and the method returns without copying or broadcasting. The assignment is then applied
     * only on a later construction, after permission has been granted.
     */
    private void requestRunTimePermission(final boolean enableTriggerKey) {
        String[] PERMISSIONS_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            PERMISSIONS_STORAGE = new String[]{};
        } else {
            // Android 13 以下
            PERMISSIONS_STORAGE = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }

        List<String> permissionList = new ArrayList<>();
        for (String permission1 : PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(mActivity, permission1) != PackageManager.PERMISSION_GRANTED) {
                // 将需要申请授权但是没有授权的权限添加到列表中
                permissionList.add(permission1);
            }
        }

        // 检查权限列表是否为空，即是否所有权限都已经授权
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[0]);
            // 申请没有授权的权限
            ActivityCompat.requestPermissions(mActivity, permissions, 1);
        } else {
            // 修改扫描触发开关模式
            File f;
            if (enableTriggerKey) {
                f = new File("/sdcard/ADC/Settings/ButtonAssignment_EnableTiggerKey.json");
            } else {
                f = new File("/sdcard/ADC/Settings/ButtonAssignment_DisableTriggerKey.json");
            }
            // If the source file is absent, nothing is copied, but the broadcast below is still
            // sent.
            if (f.exists()) {
                CopyFile(f, new File("/sdcard/ADC/Settings/ButtonAssignment.json"));
            }
            Intent intent = new Intent("sw.programme.adcclient.SetSettingButtonAssignment");
            mActivity.sendBroadcast(intent);
        }
    }

    /**
     * Streams the source in 1024-byte chunks into the destination, overwriting it. Any
     * IOException, such as a missing source, is logged and swallowed.
     */
    private void CopyFile(File source, File destination) {
        try (InputStream in = new FileInputStream(source)) {
            destination.deleteOnExit();
            try (@SuppressLint({"NewApi", "LocalSuppress"}) OutputStream out = new FileOutputStream(destination)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            L.e("本地缺失红外扫描控制文件", e.getMessage());
        }
    }
}
