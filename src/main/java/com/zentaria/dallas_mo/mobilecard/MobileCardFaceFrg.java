/*
 * Runs a face check before it submits a mobile attendance card, and offers a password path as a
 * fallback. onBindView reads the site, time and location extras, asks for the camera permission,
 * downloads the reference photo when no local copy exists, asks the server for its time and starts
 * a one-second ticker. Because mIsIng starts true, onResume then calls reCapture, which starts the
 * preview, arms startCheck after 1.5 s and leaves a 10.2 s timeout waiting for a frame. The first
 * armed frame goes to saveBitmap, which uploads a compressed square crop; a match leads to
 * submitCard with PwdType "2", and the password screen answers through an EventBus event that
 * leads to submitCard with PwdType "1". Failures set mIsIng to false, which makes the next
 * onResume show a frozen thumbnail, and the ticker moves time forward, shows it, and closes the
 * screen after 60 ticks.
 */
package com.zentaria.dallas_mo.mobilecard;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.bean.Messageevent;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.HttpClientUtil;
import com.zentaria.dallas_core.util.ImageViewUtil;
import com.zentaria.dallas_core.util.camera.CameraUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.display.DisplayUtil;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.face.CameraPreview;
import com.zentaria.dallas_mo.face.CircleCameraLayout;
import com.zentaria.dallas_mo.face.FaceRecognition;
import com.zentaria.dallas_mo.face.FrgCheckFace;
import com.zentaria.dallas_mo.face.FrgCheckFacePwd;
import com.zentaria.dallas_mo.mobilecard.bean.GetUnixTimeBean;
import com.zentaria.dallas_mo.mobilecard.bean.SubmitCardBean;
import com.zentaria.dallas_mo.mobilecard.view.MoveCustomDialog;
import com.zentaria.dallas_mo.view.OvalImageView;
import com.zentaria.dallas_mo.view.ProgressRing;
import com.zentaria.movinginspection.application.MineApplication;
import com.zentaria.publics.util.APPUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives preview frames from CameraPreview through onPreviewFrame and handles the close, retry
 * and password buttons itself through onClick.
 */
public class MobileCardFaceFrg extends DallasFragment implements CameraPreview.OnPreviewFrameListener, View.OnClickListener {
    private CircleCameraLayout mCircleCameraLayout;
    private CameraPreview cameraPreview;
    private ImageView img_close;
    private Button btn_again;
    private Button btn_input_pwd;
    private LinearLayout ll_parent;
    private static final int PERMISSION_REQUEST_CODE = 10;
    public static final int RESULT_SUCCESS = 11;
    public static FrgCheckFace.IFaceListener iFaceListener;
    private ImageView iv_check_state;
    private TextView tv_check_tip;
    /**
     * Holds the last frame for the frozen thumbnail: onPreviewFrame sets it to the frame it
     * uploads, and the timeout sets it to the preview's noFaceBitmap; onResume mirrors it into
     * mIvMask after a failed check.
     */
    private Bitmap mBitmapTem;
    private ImageView mIvFaceWhite;
    Animation mAnimation = null;
    private Handler mHandler;
    private OvalImageView mIvMask;
    private String tempImagePath;
    private ProgressRing progressRing;
    private String empNum;
    private String typeP = "";
    private GridViewItemInfo info;
    private int heightFull = 0;
    private boolean gotHeight = true;
    private String[] mPermissions = {Manifest.permission.CAMERA};
    private boolean hasPermissions;
    /**
     * Set to true by reCapture once it has started the camera, and read by startCamera to decide
     * whether to call startView.
     */
    private boolean resume = false;
    private Camera mCamera;
    /**
     * True means the next onResume restarts capture; every failed face check or card submit sets
     * it to false so that the next onResume shows the frozen thumbnail instead.
     */
    private boolean mIsIng = true;
    private boolean mIsNoFace = false;
    private TextView tvTime;
    /**
     * Card clock in milliseconds since the epoch: it is seeded from the "Time" extra, replaced by
     * getServerTime, moved forward one second per tick, and sent as CardTime.
     */
    private long time;
    /**
     * Counts ticks from TimeThread; the handler closes the screen when it reaches 60.
     */
    private int second60 = 0;
    private TimeThread mTimeThread;
    /**
     * The pending no-face timeout posted by startCamera; onPause and saveBitmap cancel it through
     * mHandler.
     */
    private Runnable mRunnable;
    private String siteLongitude;
    private String siteLatitude;
    private String siteName;
    private String siteId;
    private String userPhoto;
    private String allowPwd;
    private MenuBean wsThirdItemBean;
    private String mMenuId = "";
    private String doppelganger;
    private String exceptiontype;
    private String locationtype;
    private String locationcount;
    private String speed;
    private String locationaccuracy;
    private String altitude;
    private String altitudeaccuracy;
    private String virtualpositioning;
    /**
     * Cleared by each startCamera and set by the first armed frame; the timeout reports "no face"
     * only while it is still false.
     */
    private boolean mIsCheck;
    /**
     * Gate for onPreviewFrame: it becomes true 1500 ms after the camera starts and false as soon
     * as a frame is taken or the timeout fires, so each arming uploads at most one frame.
     */
    private  boolean  startCheck=false;
    /**
     * Incremented once per face-check reply of any kind; the reply that brings it to exactly 3
     * shows the stored tip text instead of the retry button.
     */
    private int   checkFailCount=0;
    /**
     * Local file path of the reference photo; getFaceImage fills it when the file is missing.
     */
    private String  mobile_card_head_dirpath_0;

    @Override
    public Object setLayout() {
        return R.layout.frg_mobile_card_face;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registration is needed for getonPwdSuccess to receive the password result; onDestroyView
        // undoes it.
        EventBus.getDefault().register(this);
        wsThirdItemBean = (MenuBean) getArguments().getSerializable("menuBean");
        if (getArguments() != null) {
            siteLongitude = getArguments().getString("SiteLongitude");
            siteLatitude = getArguments().getString("SiteLatitude");
            siteName = getArguments().getString("SiteName");
            siteId = getArguments().getString("SiteId");
            userPhoto = getArguments().getString("UserPhoto");
            allowPwd = getArguments().getString("AllowPwd");
            mMenuId = getArguments().getString("MenuId");
            // Bundle.getLong gives 0 when the extra is absent, so the clock would start at the
            // epoch until the server time arrives.
            time = getArguments().getLong("Time");
            doppelganger = getArguments().getString("doppelganger");
            exceptiontype = getArguments().getString("exceptiontype");
            locationtype = getArguments().getString("locationtype");
            locationcount = getArguments().getString("locationcount");
            speed = getArguments().getString("speed");
            locationaccuracy = getArguments().getString("locationaccuracy");
            altitude = getArguments().getString("altitude");
            altitudeaccuracy = getArguments().getString("altitudeaccuracy");
            virtualpositioning = getArguments().getString("virtualpositioning");
        }

        // When the permission is already granted, hasPermissions lets the reCapture in onResume
        // start the camera; otherwise the camera is started later from onRequestPermissionsResult.
        if (CameraUtil.checkPermissionAllGranted(getContext(), mPermissions)) {
            hasPermissions = true;
        } else {
            requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
        }
        mobile_card_head_dirpath_0 = AppContants.SYS_DIR_CONF.getMobileCardHeadIconPath("MobileCard_empPhoto_0");
        // The reference photo is fetched only when no local copy exists and an employee number is
        // stored.
        File file = new File(mobile_card_head_dirpath_0);
        if (!file.exists()) {
            if (!StringUtils.isEmpty(DallasPreference.getEmpNo())) {
                getFaceImage();
            }
        }
        // The server time request runs in the background, and its reply overwrites time whenever
        // it arrives, even while the ticker is already running.
        getServerTime();
        initView(rootView);
        // The ticker runs until onDestroyView interrupts it.
        mTimeThread = new TimeThread();
        mTimeThread.start();
    }

    private void initView(View rootView) {
        tv_check_tip = (TextView) rootView.findViewById(R.id.tv_check_tip);
        progressRing = (ProgressRing) rootView.findViewById(R.id.progressRing);
        img_close = (ImageView) rootView.findViewById(R.id.img_close);
        btn_again = (Button) rootView.findViewById(R.id.btn_again);
        btn_input_pwd = (Button) rootView.findViewById(R.id.btn_input_pwd);
        ll_parent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        iv_check_state = (ImageView) rootView.findViewById(R.id.iv_check_state);
        mIvFaceWhite = (ImageView) rootView.findViewById(R.id.iv_face_white);
        mCircleCameraLayout = (CircleCameraLayout) rootView.findViewById(R.id.activity_camera_layout);
        mIvMask = (OvalImageView) rootView.findViewById(R.id.iv_mask);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        empNum = DallasPreference.getEmpNo();
        img_close.setOnClickListener(this);
        btn_again.setOnClickListener(this);
        btn_input_pwd.setOnClickListener(this);
        // The pulsing white face runs while a check is in progress; result handlers clear it and
        // reCapture starts it again.
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_big_little);
        mIvFaceWhite.setAnimation(mAnimation);
        mAnimation.start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 17 carries a "PWD" extra; the value is kept in typeP and the fragment then
        // closes.
        if (resultCode == 17) {
            Bundle bundle = data.getExtras();
            String password = bundle.getString("PWD");
            typeP = password;
            pop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending timeout keeps it from reporting "no face" while the screen is
        // hidden; mHandler is still null if startCamera has not run yet.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The camera and the circle layout are released before pop; returning true marks the back
        // press as handled here.
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        mCircleCameraLayout.release();
        pop();
        return true;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close does the same release-then-pop as the back key.
        if (id == R.id.img_close) {
            if (cameraPreview != null) {
                cameraPreview.releaseCamera();
            }
            mCircleCameraLayout.release();
            pop();
        } else if (id == R.id.btn_again) {
            // Retry resets the screen the same way onResume does when mIsIng is true.
            reCapture();
            btn_again.setVisibility(View.INVISIBLE);
            btn_input_pwd.setVisibility(View.INVISIBLE);
            iv_check_state.setVisibility(View.GONE);
            tv_check_tip.setText("Face recognition");
        } else if (id == R.id.btn_input_pwd) {
            // The password screen is started from the parent fragment when there is one, and
            // otherwise from this fragment's own delegate.
            if (getParentFragments()==null){
                getSupportDelegate().start(new FrgCheckFacePwd());
            }else {
                getParentFragments().getSupportDelegate().start(new FrgCheckFacePwd());
            }
            // Setting mIsIng to true means that returning here from the password screen restarts
            // capture instead of showing the frozen thumbnail.
            mIsIng = true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // With mIsIng true a new capture starts. Otherwise the last frame is shown mirrored in the
        // oval mask, so the user sees the failed shot while the camera stays off.
        if (mIsIng) {
            reCapture();
            btn_again.setVisibility(View.INVISIBLE);
            btn_input_pwd.setVisibility(View.INVISIBLE);
            iv_check_state.setVisibility(View.GONE);
            tv_check_tip.setText("Face recognition");
        } else {
            if (mBitmapTem != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(-1, 1); //镜像水平翻转
                Bitmap[] bitmap2 = new Bitmap[1];
                // The frame is cropped to a 120dp square in pixels, and the mirrored copy covers
                // that same full square.
                bitmap2[0] = Bitmap.createBitmap(centerSquareScaleBitmap(mBitmapTem, DisplayUtil.dip2px(getContext(), 120)), 0, 0, DisplayUtil.dip2px(getContext(), 120),
                        DisplayUtil.dip2px(getContext(), 120), matrix, true);
                mIvMask.setImageBitmap(bitmap2[0]);
                mIvMask.setVisibility(View.VISIBLE);
            }
        }
        // Resetting mIsIng means only one resume after a failure shows the thumbnail. The server
        // time is also fetched again on every resume.
        mIsIng = true;
        getServerTime();

    }

    /**
     * Scales the bitmap so that its shorter side equals edgeLength and cuts out the centred
     * square. It returns null for a null bitmap, an edgeLength of zero or less, or when creating a
     * bitmap throws.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {

            return null;

        }
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        // When either side is not larger than edgeLength, the input comes back unchanged and may
        // not be square. Example: 640x480 with edge 300 gives longerEdge 300*640/480 = 400, a
        // 400x300 scaled bitmap, and a crop at x (400-300)/2 = 50, y 0, which is 300x300.
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            // 压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = (edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg));
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try {

                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

            } catch (Exception e) {

                return null;
            }

            // 从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The scaled intermediate is recycled only after the crop has been made from it.
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }

        return result;
    }

    @Override
    public void startCamera() {
        // Resetting mIsCheck makes the new timeout judge only frames that arrive after this start.
        mIsCheck = false;
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        // Any earlier preview is released before a new one is built with this fragment as the
        // frame listener.
        cameraPreview = new CameraPreview(getActivity(), MobileCardFaceFrg.this);
        mCamera = cameraPreview.getCamera();
        // Clearing the layout first leaves only the new preview mounted.
        mCircleCameraLayout.removeAllViews();
        mCircleCameraLayout.setCameraPreview(cameraPreview);
        // hasPermissions is still false on the first start after the permission is granted through
        // the dialog, so this test starts the view in that path. resume covers every start that comes from
        // reCapture.
        if (!hasPermissions || resume) {
            mCircleCameraLayout.startView();
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // With no armed frame seen, the timeout shows the failure state: the ring stops,
                // the retry button appears, the password button appears only when allowPwd is "1",
                // and mIsIng goes false so the next onResume shows the no-face frame as a
                // thumbnail.
                if (!mIsCheck) {//无人脸
                    startCheck=false;
                    progressRing.stopRecycle();
                    mIvFaceWhite.clearAnimation();
                    iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                    iv_check_state.setVisibility(View.VISIBLE);
                    tv_check_tip.setText("Face not recognized");
                    btn_again.setVisibility(View.VISIBLE);
                    if (!allowPwd.equals("1")) {
                        btn_input_pwd.setVisibility(View.INVISIBLE);
                    } else {
                        btn_input_pwd.setVisibility(View.VISIBLE);
                    }
                    mIsIng = false;
                    if (cameraPreview != null) {
                        cameraPreview.releaseCamera();
                    }
                    mCircleCameraLayout.release();
                    mBitmapTem = cameraPreview.noFaceBitmap;
                    mIsNoFace = true;
                }
            }
        };
        // Fail the check if no frame has been checked within the timeout
        mHandler = new Handler();
        // The delay counts from camera start; since startCheck is armed 1500 ms in, a frame has
        // about 8.7 s to arrive before the check fails.
        mHandler.postDelayed(mRunnable, 10200);
    }

    /**
     * Does nothing without the camera permission; in that case onRequestPermissionsResult starts
     * the camera instead.
     */
    private void reCapture() {
        if (hasPermissions) {
            // Frames that arrive during the first 1500 ms are ignored by onPreviewFrame, which
            // gives the camera time to settle before a frame is uploaded.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCheck=true;
                }
            }, 1500);
            progressRing.recycle();
            startCamera();
            // resume is set only after startCamera returns, so startCamera reads the value left by
            // the previous start.
            resume = true;
            mIvMask.setVisibility(View.GONE);
            mIvFaceWhite.startAnimation(mAnimation);
        }
    }

    @Override
    public void onDestroyView() {
        // The EventBus registration is dropped, the ticker is interrupted, and queued tick
        // messages are removed, so no tick updates tvTime or calls pop after the view is gone.
        EventBus.getDefault().unregister(this);
        if (mTimeThread != null) {
            mTimeThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array skips the loop and leaves isAllGranted true.
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                progressRing.recycle();
                // startCamera runs before hasPermissions becomes true; swapping these two lines
                // would skip startView on this path.
                startCamera();
                hasPermissions = true;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCheck=true;
                    }
                }, 1500);
            } else {
                // On denial a dialog offers OK, which asks again and so comes back through this
                // method, or Cancel, which dismisses the dialog and leaves the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.permission_no_allow_location))
                        .setPositiveButton(getContext().getString(R.string.sys_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
                            }
                        })
                        .setNegativeButton(getContext().getString(R.string.sys_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                pop();
                            }
                        });
                builder.create().show();

            }
        }
    }

    @Override
    public void onPreviewFrame(Bitmap bitmap) {
        if (startCheck){
            // mIsCheck is set before the null test, so even a null frame counts as seen and the
            // timeout then leaves the screen as it is.
            mIsCheck = true;
            if (bitmap == null) {
                return;
            }
            try {
                Log.d("tempImagePath", "tempImagePath:" + tempImagePath);
                if (bitmap != null) {
                    // saveBitmap clears startCheck and cancels the timeout, so later frames are
                    // ignored until reCapture arms again. If it throws, bitmap is set to null and
                    // the camera keeps running.
                    saveBitmap(bitmap);
                    mBitmapTem = bitmap;
                }
            } catch (Exception e) {
                bitmap = null;
            }
            // The camera is released only for frames at least 400 px high; shorter frames leave it
            // open.
            if (bitmap != null && bitmap.getHeight() >= 400) {
                if (cameraPreview != null) {
                    cameraPreview.releaseCamera();
                }
                mCircleCameraLayout.release();
            }

        }

    }

    public void saveBitmap(Bitmap bitmap) {
        // Stopping further frames and cancelling the timeout comes first, so a slow upload cannot
        // be overtaken by the no-face path.
        startCheck=false;
        mHandler.removeCallbacks(mRunnable);
        Bitmap bitmap_check = null;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The frame is re-encoded at quality 60 and then cut to a 120dp square, which is the
        // bitmap actually uploaded.
        bitmap_check = ImageViewUtil.compressImageByQulity(bitmap, 60);
        bitmap_check=   centerSquareScaleBitmap(bitmap_check, DisplayUtil.dip2px(getContext(), 120));

        // The division is done in integers before the cast, so 50000 bytes logs as 48.0kb.
        Log.e("上传图片的大小", (float) (bitmap_check.getByteCount() / 1024) + "kb");

        params.put("AccountId", "");

        params.put("EmpNo", DallasPreference.getEmpNo());//员工id
        // With info set, the request is tagged "Entrance"; without it, it is tagged "Option" and
        // carries the MenuId extra.
        if (info != null) {
            params.put("DataSource", "Entrance");//数据来源
        } else {
            params.put("DataSource", "Option");
        }
        if (info == null) {
            params.put("MenuId", mMenuId);
        }
        params.put("PhotoUrl", "");
        params.put("Picture", "");
        RestClient.builder().url("https://gateway.example/india/gateway").params(params)
                .bitmapRaw(bitmap_check)
                .apiid("FACE_CHECK_API_ID")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The counter also goes up for a matching face, not only for failures.
                        checkFailCount++;
                        progressRing.stopRecycle();
                        mIvFaceWhite.clearAnimation();
                        if (response != null) {
                            // The reply is decrypted with the default key before it is parsed into
                            // FaceRecognition.
                            String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            FaceRecognition faceRecognition = JSON.parseObject(json, FaceRecognition.class);
                            L.e("验证返回的数据=", json);
                            // A response without IsOK is handled as a failed check. For IsOK
                            // "1", the card is submitted with PwdType "2"
                            // (face). AppFaceId is formed as employee number + "Android" + current
                            // millis.
                            if ("1".equals(faceRecognition.getIsOK())) {//人脸正确
                                //验证通过
                                submitCard(time, siteLongitude, siteLatitude, siteName, siteId,
                                        "", faceRecognition.getFaceRate() + "", "123456", "2", DallasPreference.getEmpNo() + "Android" + System.currentTimeMillis());


                            } else {//验证失败
                                // A mismatch shows the failure icon and text; the text is set only
                                // while the fragment is still attached to an activity.
                                iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                                iv_check_state.setVisibility(View.VISIBLE);
                                if (getActivity() != null) {
                                    tv_check_tip.setText(getActivity().getResources().getString(R.string.comparison_faile));
                                }
                                // Only exactly 3 takes this branch: replies 1 and 2 show retry,
                                // reply 3 shows the stored tip with only the optional password
                                // button, and reply 4 onward goes back to showing retry.
                                if (checkFailCount==3){
                                    try {

                                        // FaceTips is a JSON object keyed by language. A language
                                        // setting of 0 or -1 reads "en", 1 reads "Ta" and 2 reads
                                        // "Kn"; any other value keeps "en". A JSONException leaves
                                        // the comparison-failed text in place.
                                        JSONObject jsonObject = new JSONObject(DallasPreference.getFaceTips());
                                        String en = jsonObject.getString("en");
                                        if (SPUtils.getInstance("logout").getInt("arrmote_language")==0||SPUtils.getInstance("logout").getInt("arrmote_language")==-1) {
                                            en = jsonObject.getString("en");

                                        }else if (SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                                            en = jsonObject.getString("Ta");
                                        }else if (SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                                            en = jsonObject.getString("Kn");
                                        }
                                        tv_check_tip.setText(en);
                                        if (!allowPwd.equals("1")) {
                                            btn_input_pwd.setVisibility(View.INVISIBLE);
                                        } else {
                                            btn_input_pwd.setVisibility(View.VISIBLE);
                                        }
                                    } catch (JSONException e) {
                                    }
                                }else {
                                    btn_again.setVisibility(View.VISIBLE);
                                    if (!allowPwd.equals("1")) {
                                        btn_input_pwd.setVisibility(View.INVISIBLE);
                                    } else {
                                        btn_input_pwd.setVisibility(View.VISIBLE);
                                    }
                                }

                                // mIsIng becomes false so that the next onResume shows the
                                // uploaded frame as a thumbnail instead of restarting capture.
                                mIsIng = false;

                            }
                        } else {
                            // A null reply is handled like a mismatch, with the same counting and
                            // the same third-failure tip.
                            iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                            iv_check_state.setVisibility(View.VISIBLE);
                            tv_check_tip.setText(getContext().getResources().getString(R.string.comparison_faile));
                            if (checkFailCount==3){
                                try {
                                    JSONObject jsonObject = new JSONObject(DallasPreference.getFaceTips());
                                    String en = jsonObject.getString("en");
                                    if (SPUtils.getInstance("logout").getInt("arrmote_language")==0||SPUtils.getInstance("logout").getInt("arrmote_language")==-1) {
                                        en = jsonObject.getString("en");

                                    }else if (SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                                        en = jsonObject.getString("Ta");
                                    }else if (SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                                        en = jsonObject.getString("Kn");
                                    }
                                    tv_check_tip.setText(en);
                                    if (!allowPwd.equals("1")) {
                                        btn_input_pwd.setVisibility(View.INVISIBLE);
                                    } else {
                                        btn_input_pwd.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException e) {
                                }
                            }else {
                                btn_again.setVisibility(View.VISIBLE);
                                if (!allowPwd.equals("1")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }
                            }

                            mIsIng = false;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure counts toward the same three-failure rule as a
                        // mismatch.
                        checkFailCount++;
                        progressRing.stopRecycle();
                        mIvFaceWhite.clearAnimation();
                        iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                        iv_check_state.setVisibility(View.VISIBLE);
                        tv_check_tip.setText(getContext().getResources().getString(R.string.comparison_faile));
                        if (checkFailCount==3){
                            try {
                                JSONObject jsonObject = new JSONObject(DallasPreference.getFaceTips());
                                String en = jsonObject.getString("en");
                                if (SPUtils.getInstance("logout").getInt("arrmote_language")==0||SPUtils.getInstance("logout").getInt("arrmote_language")==-1) {
                                    en = jsonObject.getString("en");

                                }else if (SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                                    en = jsonObject.getString("Ta");
                                }else if (SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                                    en = jsonObject.getString("Kn");
                                }
                                tv_check_tip.setText(en);
                                if (!allowPwd.equals("1")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                            }
                        }else {
                            btn_again.setVisibility(View.VISIBLE);
                            if (!allowPwd.equals("1")) {
                                btn_input_pwd.setVisibility(View.INVISIBLE);
                            } else {
                                btn_input_pwd.setVisibility(View.VISIBLE);
                            }
                        }
                        mIsIng = false;
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // A server error code is handled exactly like a failure, and its message
                        // is not shown.
                        checkFailCount++;
                        progressRing.stopRecycle();
                        mIvFaceWhite.clearAnimation();
                        iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                        iv_check_state.setVisibility(View.VISIBLE);
                        tv_check_tip.setText(getContext().getResources().getString(R.string.comparison_faile));
                        if (checkFailCount==3){
                            try {
                                JSONObject jsonObject = new JSONObject(DallasPreference.getFaceTips());
                                String en = jsonObject.getString("en");
                                if (SPUtils.getInstance("logout").getInt("arrmote_language")==0||SPUtils.getInstance("logout").getInt("arrmote_language")==-1) {
                                    en = jsonObject.getString("en");

                                }else if (SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                                    en = jsonObject.getString("Ta");
                                }else if (SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                                    en = jsonObject.getString("Kn");
                                }
                                tv_check_tip.setText(en);
                                if (!allowPwd.equals("1")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                            }
                        }else {
                            btn_again.setVisibility(View.VISIBLE);
                            if (!allowPwd.equals("1")) {
                                btn_input_pwd.setVisibility(View.INVISIBLE);
                            } else {
                                btn_input_pwd.setVisibility(View.VISIBLE);
                            }
                        }
                        mIsIng = false;
                    }
                })
                .build()
                .post();
    }

    @Subscribe
    public void getonPwdSuccess(Messageevent messageevent) {
        // EventBus delivers every Messageevent here, so only events whose str is
        // "checkFacePwdFinish" lead to a submit.
        if (messageevent == null) {
            return;
        }
        // The event's message is sent as the password with PwdType "1", and FaceRate is left
        // empty.
        if (messageevent.str.equals("checkFacePwdFinish")) {
            submitCard(time, siteLongitude, siteLatitude, siteName, siteId,
                    "", "", messageevent.message + "", "1", DallasPreference.getEmpNo() + "Android" + System.currentTimeMillis());
        }
    }

    /**
     * Downloads the reference photo and stores it locally; if no image comes back, a toast appears
     * after 1 s and the screen closes.
     */
    private void getFaceImage() {
        final String zhao_url = DallasPreference.getHeadLibingPathOne(getContext());
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        final Bitmap show = httpClientUtil.show(zhao_url);
        if (show != null) {
            String dirPath = AppContants.SYS_DIR_CONF.getMobileCardHeadIconPath("MobileCard_empPhoto_0");
            if (dirPath != null) {
                String zhao_file_path = dirPath;
                String obj_file_path = AppContants.SYS_DIR_CONF.getMobileCardHeadObj("head_obj");
                // The cached head_obj file is deleted and NEED_RELOAD_HEAD is cleared before the
                // new photo is written.
                FileUtil.deletFile(obj_file_path);
                DallasPreference.setBooleanByCustomKey("NEED_RELOAD_HEAD", false);
                ImageViewUtil.saveToLocal(show, zhao_file_path);
                mobile_card_head_dirpath_0 = AppContants.SYS_DIR_CONF.getMobileCardHeadIconPath("MobileCard_empPhoto_0");
            }
        } else {
            // The one-second delay comes first, and runOnUiThread then runs the toast and pop on
            // the activity's UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(getContext(), getContext().getResources().getString(R.string.the_comparison_photo_is_abnormal));
                            pop();
                        }
                    });
                }
            }, 1000);
        }
    }

    public interface IFaceListener {
        void onFaceSuccess(String bitmap1, String bimap2, String currentFaceHeadImgRequestID);
    }

    /**
     * Sends one message per second to handler until it is interrupted.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // An interrupt during sleep ends the thread through the catch block; the
                    // isInterrupted test catches an interrupt that arrives outside sleep.
                    Thread.sleep(1000);
                    second60++;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                if (isInterrupted()) {
                    break;
                }
            }
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds the fragment, so the ticks
     * from TimeThread are handled there and can update tvTime.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                L.d("=========", second60 + "");
                // At 60 ticks the screen closes; the label is still updated on that same tick
                // because pop does not return early here.
                if (second60 == 60) {
                    pop();
                }
                // The clock moves forward by exactly one second per tick. Example: a time of 0
                // becomes 1000 and shows as "1970-01-01 00:00:01" in GMT.
                Date dt = new Date(time);
                Calendar rightNow = Calendar.getInstance();
                rightNow.setTime(dt);
                rightNow.add(Calendar.SECOND, 1);
                time = rightNow.getTimeInMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                // The local String shadows the field, so the field is read through
                // MobileCardFaceFrg.this.time.
                String time = format.format(Long.valueOf(MobileCardFaceFrg.this.time));
                tvTime.setText(time);
            }
            // Returning false lets the Handler go on to its own handleMessage, which this Handler
            // does not override.
            return false;
        }
    });

    /**
     * Asks the server for its Unix time and replaces time with it; a failure, an error, or a reply
     * that cannot be parsed leaves time as it was.
     */
    private void getServerTime() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "MobileCard-GetUnixTime");
        RestClient.builder().url("https://gateway.example/india/gateway").params(params).apiid("GET_UNIX_TIME_API_ID")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            GetUnixTimeBean getUnixTimeBean = com.alibaba.fastjson.JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetUnixTimeBean.class);
                            if (getUnixTimeBean != null) {
                                if ("1".equals(getUnixTimeBean.getIsOK()) && !TextUtils.isEmpty(getUnixTimeBean.getUnixTime())) {
                                    // The server sends seconds, so "5" becomes 5000 ms; the value
                                    // is used only when IsOK is "1" and UnixTime is not empty.
                                    time = Long.parseLong(getUnixTimeBean.getUnixTime()) * 1000;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();
    }

    private void submitCard(long time, String siteLongitude, String siteLatitude, String siteName,
                            String siteId, String facePhoto, String faceRate, final String pwd, final String pwdType, final String faceId) {
        // CardTime is formatted from the time argument in GMT; for example, 0 gives "1970/01/01
        // 00:00:00".
        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String currentTime = format.format(Long.valueOf(time));
        Log.d("sdfewrfds", "strCardTime:" + currentTime);
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", DallasPreference.getEmpNo());
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("CardTime", currentTime);//是服务器时间（刷卡的时间）
        // LocalTime uses the device clock in the device's default time zone, so it can differ from
        // CardTime.
        params.put("LocalTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(System.currentTimeMillis()));//本地计时时间（刷卡的时间）
        params.put("SiteLongitude", siteLongitude);//经度
        params.put("SiteLatitude", siteLatitude);//纬度
        params.put("SiteName", siteName);//定位地址
        params.put("SiteId", siteId);//定位地址的id
        params.put("FacePhoto", facePhoto);
        // FaceRate carries the two geocoder counters from MobileCardFrg joined by "|", so 5 and 2
        // give "5|2"; the faceRate argument is not placed in the request.
        params.put("FaceRate", MobileCardFrg.geocoderLocationCount + "|" + MobileCardFrg.geocoderLocationFailCount);
        params.put("AppVersion", AppUtil.getVersionName());//App版本
        params.put("Os", "Android");//手机系统
        params.put("OsVersion", AppUtil.getOSVersion());//手机系统版本号
        params.put("ModelNo", AppUtil.getDeviceModel());//手机厂商及型号
        params.put("DeviceId", AppUtil.getIMEI());//IMEI码
        // replace removes every "V" in the version name, so "V1.2" becomes "1.2".
        params.put("AppVer", APPUtils.getVersionName().replace("V", ""));
        params.put("AccountPwd", pwd);
        params.put("PwdType", pwdType);//验证方式：1.密码 2.人脸
        params.put("AppFaceId", faceId);
        params.put("AmapSuccess", "");
        params.put("Doppelganger", doppelganger);
        params.put("Exceptiontype", exceptiontype);
        params.put("Locationtype", locationtype);
        params.put("Locationcount", locationcount);
        params.put("Speed", speed);
        params.put("Locationaccuracy", locationaccuracy);
        params.put("Altitude", altitude);
        params.put("Altitudeaccuracy", altitudeaccuracy);
        params.put("Virtualpositioning", virtualpositioning);
        params.put("Func", "MobileCard-SubmitCard");//MobileCard-SubmitCard（固定值）
        RestClient.builder().url("https://gateway.example/india/gateway").apiid("SUBMIT_CARD_API_ID").params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        SubmitCardBean submitCardBean = JSON.parseObject(json, SubmitCardBean.class);
                        if (submitCardBean != null) {
                            // On IsOK "1" the success icon and server message are shown, and the
                            // card time and site name are stored under keys prefixed with the
                            // employee number.
                            if ("1".equals(submitCardBean.getIsOK())) {
                                iv_check_state.setBackgroundResource(R.drawable.face_check_success);
                                iv_check_state.setVisibility(View.VISIBLE);
                                tv_check_tip.setText("" + submitCardBean.getMsg());
                                DallasPreference.setNoCleanValue(DallasPreference.getEmpNo() + "LAST_TIME", currentTime);
                                DallasPreference.setNoCleanValue(DallasPreference.getEmpNo() + "LAST_LOCATION", siteName);
                                View mView = getLayoutInflater().inflate(R.layout.dialog_move_custom, null);
                                final MoveCustomDialog mMyDialog = new MoveCustomDialog(getContext(), 0, 0, mView, R.style.RepairDialogTheme);
                                mMyDialog.setCancelable(false);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                // The dialog shows only HH:mm:ss of the card time in GMT; for
                                // example, 3661000 ms shows as "01:01:03".
                                final String hourTime = simpleDateFormat.format(Long.valueOf(time));
                                TextView tv = mView.findViewById(R.id.tv_time);
                                tv.setText(hourTime);
                                final Window window = mMyDialog.getWindow();
                                // The dialog is placed at the top of the screen with a
                                // quarter-screen vertical margin and its height set to wrap
                                // content.
                                if (window != null) {
                                    final WindowManager.LayoutParams params = window.getAttributes();
                                    if (params != null) {
                                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                        params.gravity = Gravity.TOP;
                                        params.verticalMargin = 0.25f;
                                    }
                                }
                                // The dialog is shown only while the activity is alive; if it was
                                // never shown, the delayed close below finds it not showing and
                                // does not pop.
                                if (!getActivity().isDestroyed()) {
                                    mMyDialog.show();
                                }
                                // After 3 s a still-visible dialog is cancelled and
                                // popMobileCardFrg runs on the UI thread; any exception in this
                                // step is ignored.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (mMyDialog.isShowing()) {
                                                mMyDialog.cancel();
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        popMobileCardFrg();
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }, 3000);
                            } else if ("2".equals(submitCardBean.getIsOK())) {
                                // IsOK "2" shows the server message in a dialog and leaves the
                                // buttons and mIsIng unchanged.
                                showDialog(submitCardBean.getMsg());
                            } else {
                                // Any other IsOK clears the tip, shows the message as a toast, and
                                // offers retry plus the password button when allowPwd is "1".
                                tv_check_tip.setText("");
                                Toast.makeText(getActivity(), "" + submitCardBean.getMsg(), Toast.LENGTH_SHORT).show();
                                btn_again.setVisibility(View.VISIBLE);
                                if (!allowPwd.equals("1")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }
                                mIsIng = false;
                            }
                        } else {
                            // A reply that does not parse into a SubmitCardBean shows the generic
                            // server error and offers retry.
                            Toast.makeText(getContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            tv_check_tip.setText("");
                            btn_again.setVisibility(View.VISIBLE);
                            if (!allowPwd.equals("1")) {
                                btn_input_pwd.setVisibility(View.INVISIBLE);
                            } else {
                                btn_input_pwd.setVisibility(View.VISIBLE);
                            }
                            mIsIng = false;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure resets the screen the same way as an unparsed reply.
                        Toast.makeText(getContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        tv_check_tip.setText("");
                        btn_again.setVisibility(View.VISIBLE);
                        if (!allowPwd.equals("1")) {
                            btn_input_pwd.setVisibility(View.INVISIBLE);
                        } else {
                            btn_input_pwd.setVisibility(View.VISIBLE);
                        }
                        mIsIng = false;
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // A server error shows the server's own message instead of the generic
                        // one.
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        tv_check_tip.setText("");
                        btn_again.setVisibility(View.VISIBLE);
                        if (!allowPwd.equals("1")) {
                            btn_input_pwd.setVisibility(View.INVISIBLE);
                        } else {
                            btn_input_pwd.setVisibility(View.VISIBLE);
                        }
                        mIsIng = false;
                    }
                }).build().post();
    }

    /**
     * Shows a server message in a dialog whose two buttons both only dismiss it; the title and
     * button labels come from the application context.
     */
    public void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(MineApplication.getContext().getResources().getString(R.string.tip_WXTS));
        builder.setMessage(msg);
        builder.setNegativeButton(MineApplication.getContext().getResources().getString(R.string.face_caiji_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(MineApplication.getContext().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
