/*
 * Runs a camera face check for the employee whose number and name this fragment shows, then hands
 * the outcome back to whoever opened it. On bind it reads its launch arguments, checks camera
 * permission, and may download a reference photo on a worker thread. reCapture (run from onResume,
 * the retry button or the permission result) starts the preview and arms a 10.2 s timeout; 1.5 s
 * later startCheck lets the next preview frame through to saveBitmap, which cancels the timeout
 * and uploads a square crop. The decrypted reply either routes on `from` (opening a menu target or
 * calling the static iFaceListener) or shows failure controls. A password fallback result arrives
 * through onActivityResult or an EventBus event and is routed the same way.
 */
package com.zentaria.dallas_mo.face;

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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.bean.Messageevent;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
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
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.util.CommonPostUtil;
import com.zentaria.dallas_mo.view.OvalImageView;
import com.zentaria.dallas_mo.view.ProgressRing;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.WeakHashMap;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgCheckFace extends DallasFragment implements CameraPreview.OnPreviewFrameListener, View.OnClickListener {
    /**
     * Holds the "PWD" extra from an activity result with code 17; onActivityResult reports it with
     * ",1" appended.
     */
    private String typeP = "";
    private int heightFull = 0;
    private boolean gotHeight = true;
    private LinearLayout ll_parent;
    private CircleCameraLayout mCircleCameraLayout;
    /**
     * Cleared by startCamera and set by onPreviewFrame once a frame gets past the startCheck gate;
     * the timeout runnable shows failure only while this is still false.
     */
    private boolean mIsCheck;
    private ProgressRing progressRing;
    /**
     * Last frame that was uploaded, or the preview's noFaceBitmap after a timeout; onResume shows
     * a mirrored crop of it when it does not restart capture.
     */
    private Bitmap mBitmapTem;
    private Camera mCamera;
    private CameraPreview cameraPreview;
    private ImageView iv_check_state, img_close, mIvFaceWhite;
    private OvalImageView mIvMask;
    private Button btn_again, btn_input_pwd;
    private String tempImagePath;
    private String[] mPermissions = {Manifest.permission.CAMERA};
    /**
     * Becomes true after the first reCapture; from then on startCamera also calls startView even
     * when permission is held.
     */
    private boolean resume = false;
    /**
     * True means the next onResume restarts capture. Failure paths set it false so that coming
     * back to the screen keeps the result and the mask image; onResume sets it back to true at its
     * end.
     */
    private boolean mIsIng = true;
    /**
     * Set at bind time when CAMERA is already granted, or after the user grants it; reCapture does
     * nothing while it is false.
     */
    private boolean hasPermissions;
    private static final int PERMISSION_REQUEST_CODE = 10;
    private TextView tv_account, tv_name;
    /**
     * Set to true when the timeout fires without an accepted frame.
     */
    private boolean mIsNoFace = false;
    private String from;
    private String verify;
    /**
     * True only when the "H5" argument is "face" or "onlyface"; it selects the H5 DataSource and
     * MenuId in saveBitmap and gates the password and event callbacks.
     */
    private boolean mIsH5Jump = false;
    private String mH5DataSource;
    private String mMenuId = "";
    private String mH5MenuId = "";
    /**
     * Handler and runnable for the capture timeout; onPause and saveBitmap remove the runnable,
     * and startCamera replaces both.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Incremented once by every upload callback, including a successful reply. From the third
     * callback on, failures show the localized tip from preferences instead of the retry button.
     */
    private int checkFailCount = 0;
    private TextView tv_check_tip;
    Animation mAnimation = null;
    public static final int RESULT_SUCCESS = 11;

    /**
     * Employee number sent in the upload and in login callbacks: the "empnum" argument when from
     * is "login", otherwise the stored employee number.
     */
    private String empNum;
    /**
     * Static receiver for success results. It is called without a null check, so it must be
     * assigned before a success reaches a branch that uses it.
     */
    public static IFaceListener iFaceListener;
    private String faceUrl = "";
    /**
     * Gate for onPreviewFrame. reCapture sets it true after 1.5 s; saveBitmap and the timeout set
     * it false, so at most one frame is uploaded per capture.
     */
    private boolean startCheck = false;

    @Override
    public Object setLayout() {
        return R.layout.aty_check_face;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // Paired with the unregister in onDestroyView, so getonPwdSuccess receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
        // menuBean is read only on the "menu" route, where insertLog and the navigation after
        // success use it.
        wsThirdItemBean = (MenuBean) getArguments().getSerializable("menuBean");
        from = getArguments().getString("from");
        if (getArguments() != null) {
            verify = getArguments().getString("H5");
            mH5DataSource = getArguments().getString("H5DataSource");
            mMenuId = getArguments().getString("TYPEFACE");   //入口进来的menuId
            mH5MenuId = getArguments().getString("H5MenuId");   //h5
            faceUrl = getArguments().getString("FaceURL");
            // "face" and "onlyface" both mark an H5 launch; "onlyface" additionally keeps the
            // password button hidden on every failure path.
            if (verify != null && !verify.equals("") && verify.equals("face")) {
                mIsH5Jump = true;
            } else if (verify != null && !verify.equals("") && verify.equals("onlyface")) {   //只验证人脸
                mIsH5Jump = true;
            } else {
                mIsH5Jump = false;
            }
        }
        // When permission is missing, the request result arrives in onRequestPermissionsResult,
        // which starts the camera if it is granted.
        if (CameraUtil.checkPermissionAllGranted(getContext(), mPermissions)) {
            hasPermissions = true;
        } else {
            requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
        }
        // The reference photo is downloaded only if no cached file exists at this path and an
        // employee number is stored.
        mobile_card_head_dirpath_0 = AppContants.SYS_DIR_CONF.getMobileCardHeadIconPath("MobileCard_empPhoto_0");
        File mMobileCardHeadImg_0 = new File(mobile_card_head_dirpath_0);
        if (!mMobileCardHeadImg_0.exists()) {
            if (!StringUtils.isEmpty(DallasPreference.getEmpNo())) {
                getFaceImage();
            }
        }
        initView(rootView);
    }

    /**
     * Looks up the views, fills in the account and name, and starts the pulsing animation on the
     * face outline. `from` must be non-null here, because equals is called on it.
     */
    private void initView(View rootView) {
        progressRing = rootView.findViewById(R.id.progressRing);

        img_close = rootView.findViewById(R.id.img_close);
        tv_account = rootView.findViewById(R.id.tv_account);
        tv_name = rootView.findViewById(R.id.tv_name);
        btn_again = rootView.findViewById(R.id.btn_again);
        btn_input_pwd = rootView.findViewById(R.id.btn_input_pwd);
        ll_parent = rootView.findViewById(R.id.ll_parent);
        iv_check_state = rootView.findViewById(R.id.iv_check_state);
        mIvFaceWhite = rootView.findViewById(R.id.iv_face_white);
        mCircleCameraLayout = (CircleCameraLayout) rootView.findViewById(R.id.activity_camera_layout);
        tv_check_tip = rootView.findViewById(R.id.tv_check_tip);
        mIvMask = rootView.findViewById(R.id.iv_mask);
        // The login route takes the number and name from the arguments; every other route uses the
        // values in preferences.
        if (from.equals("login")) {
            empNum = getArguments().getString("empnum");
            tv_account.setText(getArguments().getString("empnum"));
            tv_name.setText(getArguments().getString("name"));
        } else {
            empNum = DallasPreference.getEmpNo();
            tv_account.setText(DallasPreference.getEmpNo());
            tv_name.setText(DallasPreference.getEmpName());
        }
        img_close.setOnClickListener(this);
        btn_again.setOnClickListener(this);
        btn_input_pwd.setOnClickListener(this);
        // The same Animation instance is restarted by reCapture and cleared when a result or
        // timeout arrives.
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_big_little);
        mIvFaceWhite.setAnimation(mAnimation);
        mAnimation.start();
    }

    /**
     * Success callback. Face success always passes code "123456" with type "face"; the password
     * path passes the entered value plus ",1" with type "password".
     */
    public interface IFaceListener {
        void onFaceSuccess(String code, String empNo, String type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 17 carries the "PWD" extra. It is reported only when info is null and the
        // fragment was opened from H5, but the fragment pops in every case.
        if (resultCode == 17) {
            typeP = data.getExtras().getString("PWD");
            String password = typeP + ",1";
            if (info == null) {
                if (mIsH5Jump) {
                    iFaceListener.onFaceSuccess(password, DallasPreference.getEmpNo(), "password");
                }
            }
            pop();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending timeout so that it cannot mark a failure while the screen is paused.
        // onResume arms a new one through reCapture when mIsIng is true.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The camera and the circular layout are released before popping, so the device camera is
        // not left open. Returning true consumes the back press.
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        mCircleCameraLayout.release();
        pop();
        return true;
    }

    @Override
    public void onClick(View v) {

        // Close releases the camera like back does. Retry restarts capture and resets the state
        // UI. The password button opens FrgCheckFacePwd on the parent's delegate when there is a
        // parent, otherwise on its own.
        int i = v.getId();
        if (i == R.id.img_close) {
            if (cameraPreview != null) {
                cameraPreview.releaseCamera();
            }
            mCircleCameraLayout.release();
            pop();
        } else if (i == R.id.btn_again) {
            reCapture();
            btn_again.setVisibility(View.INVISIBLE);
            btn_input_pwd.setVisibility(View.INVISIBLE);
            iv_check_state.setVisibility(View.GONE);
            tv_check_tip.setText("Face recognition");
        } else if (i == R.id.btn_input_pwd) {
            if (getParentFragments() == null) {
                getSupportDelegate().start(new FrgCheckFacePwd());
            } else {
                getParentFragments().getSupportDelegate().start(new FrgCheckFacePwd());
            }
            // Ensures capture restarts when the user returns from the password screen without
            // finishing it.
            mIsIng = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either restart capture, or (after a failure) keep the camera stopped and show the last
        // frame in the oval mask.
        if (mIsIng) {
            reCapture();
            btn_again.setVisibility(View.INVISIBLE);
            btn_input_pwd.setVisibility(View.INVISIBLE);
            iv_check_state.setVisibility(View.GONE);
            tv_check_tip.setText("Face recognition");
        } else {
            if (mBitmapTem != null) {
                Matrix mtx = new Matrix();
                // A scale of (-1, 1) flips the image horizontally, so the mask shows a mirrored
                // view.
                mtx.setScale(-1, 1);
                // Crops the frame to a 120 dp square, then applies the mirror matrix over that
                // whole square.
                Bitmap newbitmap = Bitmap.createBitmap(centerSquareScaleBitmap(mBitmapTem, DisplayUtil.dip2px(getContext(), 120)), 0, 0, DisplayUtil.dip2px(getContext(), 120), DisplayUtil.dip2px(getContext(), 120), mtx, true);
                mIvMask.setImageBitmap(newbitmap);
                mIvMask.setVisibility(View.VISIBLE);
            }

        }
        // The next resume restarts capture unless a failure path clears this again.
        mIsIng = true;
    }

    /**
     * Scales the image so that its shorter side equals edgeLength, then cuts out the centred
     * square. For example, 640x480 with edgeLength 360 gives longerEdge = 360*640/480 = 480, a
     * 480x360 scaled image and x = (480-360)/2 = 60, y = 0, so the result is a 360x360 square. It
     * returns null for a null bitmap, a non-positive edge or any exception. If either side is not
     * larger than edgeLength, it returns the input unchanged.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            // Multiplying before dividing keeps integer precision: 360*640/480 is exactly 480.
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // Only the intermediate scaled bitmap is recycled; the caller's bitmap is left
                // alone.
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }

        return result;
    }

    @Override
    public void startCamera() {
        mIsCheck = false;
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        cameraPreview = new CameraPreview(getActivity(), this);
        mCamera = cameraPreview.getCamera();

        mCircleCameraLayout.removeAllViews();
        mCircleCameraLayout.setCameraPreview(cameraPreview);
        // startView runs when permission is not yet recorded (as on the first grant in
        // onRequestPermissionsResult) or after reCapture has run once.
        if (!hasPermissions || resume) {
            mCircleCameraLayout.startView();
        }
        // Fails the check if no frame has been taken within the time limit
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // If a frame was accepted, saveBitmap normally removes this runnable first; the
                // flag guards a run that still gets through.
                if (!mIsCheck) {
                    startCheck = false;
                    progressRing.stopRecycle();
                    mIvFaceWhite.clearAnimation();
                    iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                    iv_check_state.setVisibility(View.VISIBLE);
                    tv_check_tip.setText("Face not recognized");
                    btn_again.setVisibility(View.VISIBLE);
                    if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                        btn_input_pwd.setVisibility(View.INVISIBLE);
                    } else {
                        btn_input_pwd.setVisibility(View.VISIBLE);
                    }
                    // Keeps the failure screen and mask when the fragment resumes.
                    mIsIng = false;
                    if (cameraPreview != null) {
                        cameraPreview.releaseCamera();
                    }
                    mCircleCameraLayout.release();
                    // The preview's noFaceBitmap is kept so that onResume can show it in the mask.
                    mBitmapTem = cameraPreview.noFaceBitmap;
                    mIsNoFace = true;
                }
            }
        };
        mHandler = new Handler();
        // 10200 ms. Since startCheck opens only 1.5 s after reCapture, about 8.7 s remain for a
        // frame to be accepted.
        mHandler.postDelayed(mRunnable, 10200);
    }

    /**
     * Does nothing without camera permission. The 1.5 s delay before startCheck goes on means the
     * first frames after the camera opens are ignored. This handler is not stored, so onPause does
     * not cancel it.
     */
    private void reCapture() {
        if (hasPermissions) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    startCheck = true;
                }
            }, 1500);
            progressRing.recycle();
            startCamera();
            // Set after startCamera, so the first reCapture does not call startView when
            // permission is held, but every later camera start does.
            resume = true;
            mIvMask.setVisibility(View.GONE);
            mIvFaceWhite.startAnimation(mAnimation);
        }
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry counts as refusal. The dialog's OK button asks again and Cancel closes
        // the fragment. When granted, hasPermissions is set after startCamera, so that call still
        // runs startView.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                progressRing.recycle();
                startCamera();
                hasPermissions = true;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.permission_no_allow_location))
                        .setPositiveButton(getContext().getString(R.string.sys_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
                            }
                        })
                        .setNegativeButton(getContext().getString(R.string.sys_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
        if (startCheck) {
            mIsCheck = true;
            if (bitmap == null) {
                return;
            }
            try {
                Log.d("tempImagePath", "tempImagePath:" + tempImagePath);
                if (bitmap != null) {
                    // saveBitmap clears startCheck straight away, so further frames from the same
                    // preview are ignored. If it throws, bitmap becomes null and the camera stays
                    // open.
                    saveBitmap(bitmap);
                    this.mBitmapTem = bitmap;
                }
            } catch (Exception e) {
                bitmap = null;
            }
            if (bitmap != null) {
                // The camera and layout are released only when the frame is at least 400 px tall.
                if (bitmap.getHeight() >= 400) {
                    if (cameraPreview != null) {
                        cameraPreview.releaseCamera();
                    }
                    mCircleCameraLayout.release();
                }
            }
        }
    }

    /**
     * Uploads one frame for comparison. It needs mHandler and mRunnable from startCamera. The
     * frame is compressed at quality 60 and cropped to a 120 dp square, and then the request
     * parameters are built.
     */
    public void saveBitmap(Bitmap bitmap) {
        startCheck = false;
        mHandler.removeCallbacks(mRunnable);
        Bitmap bitmap1 = ImageViewUtil.compressImageByQulity(bitmap, 60);
        Bitmap newbitmapTemp = centerSquareScaleBitmap(bitmap1, DisplayUtil.dip2px(getContext(), 120));
        // The byte count is divided as an int before it becomes a float, so 1500 bytes logs as
        // 1.0.
        float size = (newbitmapTemp.getByteCount() / 1024);
        Log.e("上传图片的大小", String.valueOf(size) + "kb");
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("AccountId", "");
        if (from.equals("login")) {
            param.put("EmpNo", empNum);
        } else {
            param.put("EmpNo", DallasPreference.getEmpNo());
        }
        // DataSource is the H5-supplied value for H5 launches, otherwise "Entrance" when info is
        // set and "Option" when it is not.
        if (mIsH5Jump) {
            param.put("DataSource", mH5DataSource);
        } else {
            if (info != null) {
                param.put("DataSource", "Entrance");
            } else {
                param.put("DataSource", "Option");
            }
        }
        // MenuId is the H5 menu id for H5 launches, or the entry menu id when info is null; when
        // info is set, no MenuId is sent.
        if (mIsH5Jump) {
            param.put("MenuId", mH5MenuId);
        } else {
            if (info == null) {
                param.put("MenuId", mMenuId);
            }

        }
        // The image itself goes as the raw bitmap body; these fields are sent empty.
        param.put("PhotoUrl", "");
        param.put("Picture", "");
        // Exactly one of the success, failure or error callbacks handles the outcome, and each one
        // stops the ring and the face animation.
        RestClient.builder()
                .url("https://microservice.example/india/gateway")
                .params(param)
                .bitmapRaw(newbitmapTemp)
                .apiid("YOUR_API_ID")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        checkFailCount++;
                        progressRing.stopRecycle();
                        mIvFaceWhite.clearAnimation();
                        if (response != null) {
                            // The body is decrypted with the default post key, then parsed into
                            // FaceRecognition with fastjson.
                            String decodeStr = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            FaceRecognition faceRecognition = JSON.parseObject(decodeStr, FaceRecognition.class);
                            L.e("验证返回的数据=", decodeStr);
                            // A reply without IsOK shows the failure icon and buttons but leaves
                            // the tip text unchanged and skips the three-failure threshold.
                            if (faceRecognition.getIsOK() == null) {
                                iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                                iv_check_state.setVisibility(View.VISIBLE);
                                btn_again.setVisibility(View.VISIBLE);
                                if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }
                                mIsIng = false;
                                return;
                            }
                            // Only IsOK equal to "1" counts as a match; any other value takes the
                            // failure branch below.
                            if (faceRecognition.getIsOK().equals("1")) {
                                iv_check_state.setBackgroundResource(R.drawable.face_check_success);
                                iv_check_state.setVisibility(View.VISIBLE);
                                tv_check_tip.setText("" + faceRecognition.getMsg());
                                faceRecognition.getCode();
                                // Menu route: pop, log the click, then open the target. LinkType
                                // "1" instantiates the named fragment class (MessageFragment is
                                // opened without hiding this one; others get the menu property as
                                // "id"), and LinkType "2" opens FrgWebView with the URL and title.
                                // getonPwdSuccess repeats this routing.
                                if (from.equals("menu")) {
                                    pop();
                                    insertLog(wsThirdItemBean);
                                    if (wsThirdItemBean.getLinkType().equals("1")) {
                                        if (!wsThirdItemBean.getAndroidClass().isEmpty()) {
                                            if (wsThirdItemBean.getAndroidClass().equals("com.zentaria.dallas_mo.message.MessageFragment")) {
                                                getParentFragments().getSupportDelegate().extraTransaction()
                                                        .startDontHideSelf((ISupportFragment) Fragment.instantiate(getContext(), wsThirdItemBean.getAndroidClass()));
                                            } else {
                                                Bundle args = new Bundle();
                                                args.putString("id", wsThirdItemBean.getMenuProperty());
                                                Fragment fragment = Fragment.instantiate(getContext(), wsThirdItemBean.getAndroidClass());
                                                fragment.setArguments(args);
                                                if (getParentFragments() == null) {
                                                    getSupportDelegate().start((ISupportFragment) fragment);
                                                } else {
                                                    getParentFragments().getSupportDelegate().start((ISupportFragment) fragment);
                                                }
                                            }
                                        }
                                    } else if (wsThirdItemBean.getLinkType().equals("2")) {
                                        //打开内嵌html5网址
                                        FrgWebView webViewFragment = new FrgWebView();
                                        Bundle args = new Bundle();
                                        args.putString("WEB_URL", wsThirdItemBean.getWebUrl());
                                        args.putString("TITLE", wsThirdItemBean.getMenuName());
                                        webViewFragment.setArguments(args);
                                        if (getParentFragments() == null) {
                                            getSupportDelegate().start(webViewFragment);
                                        } else {
                                            getParentFragments().getSupportDelegate().start(webViewFragment);
                                        }
                                    }
                                } else if (from.equals("web")) {
                                    pop();
                                    iFaceListener.onFaceSuccess("123456", DallasPreference.getEmpNo(), "face");
                                } else if (from.equals("workSpace") || from.equals("ScanLogin")) {
                                    pop();
                                    iFaceListener.onFaceSuccess("123456", DallasPreference.getEmpNo(), "face");
                                } else if (from.equals("login")) {
                                    pop();
                                    iFaceListener.onFaceSuccess("123456", empNum, "face");
                                }
                            } else {
                                iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                                iv_check_state.setVisibility(View.VISIBLE);
                                // From the third callback on, the tip comes from the face tips
                                // JSON in preferences. The "arrmote_language" value picks the key:
                                // 0 or -1 gives "en", 1 gives "Ta", 2 gives "Kn", and any other
                                // value keeps "en". In this branch the retry button stays hidden
                                // and mIsIng is unchanged.
                                if (checkFailCount >= 3) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(DallasPreference.getFaceTips());
                                        String ret = jsonObject.getString("en");
                                        if (SPUtils.getInstance("logout").getInt("arrmote_language") == 0 || SPUtils.getInstance("logout").getInt("arrmote_language") == -1) {
                                            ret = jsonObject.getString("en");
                                        } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                                            ret = jsonObject.getString("Ta");
                                        } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                                            ret = jsonObject.getString("Kn");
                                        }
                                        tv_check_tip.setText(ret);
                                        if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                            btn_input_pwd.setVisibility(View.INVISIBLE);
                                        } else {
                                            btn_input_pwd.setVisibility(View.VISIBLE);
                                        }
                                    } catch (JSONException jsonException) {
                                        tv_check_tip.setText(Dallas.getApplicationContext().getResources().getString(R.string.comparison_faile));
                                        if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                            btn_input_pwd.setVisibility(View.INVISIBLE);
                                        } else {
                                            btn_input_pwd.setVisibility(View.VISIBLE);
                                        }

                                    }
                                } else {
                                    // Uses the activity's resources only if the fragment is still
                                    // attached; the other failure paths use the application
                                    // context.
                                    if (getActivity() != null) {
                                        tv_check_tip.setText(getActivity().getResources().getString(R.string.comparison_faile));
                                    }
                                    btn_again.setVisibility(View.VISIBLE);
                                    if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                        btn_input_pwd.setVisibility(View.INVISIBLE);
                                    } else {
                                        btn_input_pwd.setVisibility(View.VISIBLE);
                                    }
                                    mIsIng = false;
                                }
                            }
                        } else {
                            // A null response is handled like a failed comparison, with the same
                            // threshold logic.
                            iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                            iv_check_state.setVisibility(View.VISIBLE);
                            if (checkFailCount >= 3) {
                                try {
                                    JSONObject jsonObject = new JSONObject(DallasPreference.getFaceTips());
                                    String ret = jsonObject.getString("en");
                                    if (SPUtils.getInstance("logout").getInt("arrmote_language") == 0 || SPUtils.getInstance("logout").getInt("arrmote_language") == -1) {
                                        ret = jsonObject.getString("en");
                                    } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                                        ret = jsonObject.getString("Ta");
                                    } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                                        ret = jsonObject.getString("Kn");
                                    }
                                    tv_check_tip.setText(ret);
                                    if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                        btn_input_pwd.setVisibility(View.INVISIBLE);
                                    } else {
                                        btn_input_pwd.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException jsonException) {
                                    tv_check_tip.setText(Dallas.getApplicationContext().getResources().getString(R.string.comparison_faile));
                                    if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                        btn_input_pwd.setVisibility(View.INVISIBLE);
                                    } else {
                                        btn_input_pwd.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else {
                                tv_check_tip.setText(Dallas.getApplicationContext().getResources().getString(R.string.comparison_faile));
                                btn_again.setVisibility(View.VISIBLE);
                                if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }
                                mIsIng = false;
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // The whole handler is wrapped so that any exception while updating the
                        // views is swallowed.
                        try {
                            checkFailCount++;
                            progressRing.stopRecycle();
                            mIvFaceWhite.clearAnimation();
                            iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                            iv_check_state.setVisibility(View.VISIBLE);
                            if (checkFailCount >= 3) {
                                try {
                                    JSONObject jsonObject = new JSONObject(DallasPreference.getFaceTips());
                                    String ret = jsonObject.getString("en");
                                    if (SPUtils.getInstance("logout").getInt("arrmote_language") == 0 || SPUtils.getInstance("logout").getInt("arrmote_language") == -1) {
                                        ret = jsonObject.getString("en");
                                    } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                                        ret = jsonObject.getString("Ta");
                                    } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                                        ret = jsonObject.getString("Kn");
                                    }
                                    tv_check_tip.setText(ret);
                                    if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                        btn_input_pwd.setVisibility(View.INVISIBLE);
                                    } else {
                                        btn_input_pwd.setVisibility(View.VISIBLE);
                                    }
                                } catch (JSONException jsonException) {
                                    tv_check_tip.setText(Dallas.getApplicationContext().getResources().getString(R.string.comparison_faile));
                                    if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                        btn_input_pwd.setVisibility(View.INVISIBLE);
                                    } else {
                                        btn_input_pwd.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else {
                                tv_check_tip.setText(Dallas.getApplicationContext().getResources().getString(R.string.comparison_faile));
                                btn_again.setVisibility(View.VISIBLE);
                                if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }
                                mIsIng = false;
                            }
                        } catch (Exception e) {

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The error code and message are not shown; the handling matches the
                        // failure callback.
                        checkFailCount++;
                        progressRing.stopRecycle();
                        mIvFaceWhite.clearAnimation();
                        iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                        iv_check_state.setVisibility(View.VISIBLE);
                        if (checkFailCount >= 3) {
                            try {
                                JSONObject jsonObject = new JSONObject(DallasPreference.getFaceTips());
                                String ret = jsonObject.getString("en");
                                if (SPUtils.getInstance("logout").getInt("arrmote_language") == 0 || SPUtils.getInstance("logout").getInt("arrmote_language") == -1) {
                                    ret = jsonObject.getString("en");
                                } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                                    ret = jsonObject.getString("Ta");
                                } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                                    ret = jsonObject.getString("Kn");
                                }
                                tv_check_tip.setText(ret);
                                if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException jsonException) {
                                tv_check_tip.setText(Dallas.getApplicationContext().getResources().getString(R.string.comparison_faile));
                                if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                    btn_input_pwd.setVisibility(View.INVISIBLE);
                                } else {
                                    btn_input_pwd.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            tv_check_tip.setText(Dallas.getApplicationContext().getResources().getString(R.string.comparison_faile));
                            btn_again.setVisibility(View.VISIBLE);
                            if (verify != null && !verify.equals("") && verify.equals("onlyface")) {
                                btn_input_pwd.setVisibility(View.INVISIBLE);
                            } else {
                                btn_input_pwd.setVisibility(View.VISIBLE);
                            }
                            mIsIng = false;
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Posts a click record with the menu id, the menu name and empNum.
     */
    private void insertLog(MenuBean wsThirdItemBean1) {
        CommonPostUtil.updateClickLog(wsThirdItemBean1.getMenuId(), wsThirdItemBean1.getMenuName(), empNum, getActivity());
    }

    /**
     * File path of the cached reference photo; getFaceImage refreshes it after saving a download.
     */
    private String mobile_card_head_dirpath_0;
    /**
     * Only ever null-checked here; whether it is null decides DataSource, MenuId and the password
     * callback.
     */
    private GridViewItemInfo info;
    /**
     * Menu item from the "menuBean" argument that drives the menu route after success.
     */
    private MenuBean wsThirdItemBean;

    //获得人像数据
    private void getFaceImage() {
        // The download runs on a new thread because show(url) blocks. On success, the old head_obj
        // file is deleted, NEED_RELOAD_HEAD is cleared and the image is saved to the cache path.
        // On failure, after 1 s it shows a toast and pops.
        final HttpClientUtil httpClientUtil = new HttpClientUtil();
        final String url = DallasPreference.getHeadLibingPathOne(getContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
        Bitmap bitmap = httpClientUtil.show(url);

        if (bitmap != null) {
            String mobile_card_head_dirpath = AppContants.SYS_DIR_CONF.getMobileCardHeadIconPath("MobileCard_empPhoto_0");
            // The bitmap is saved only when the cache path resolves.
            if (mobile_card_head_dirpath != null) {
                FileUtil.deletFile(AppContants.SYS_DIR_CONF.getMobileCardHeadObj("head_obj"));
                DallasPreference.setBooleanByCustomKey("NEED_RELOAD_HEAD", false);
                ImageViewUtil.saveToLocal(bitmap, mobile_card_head_dirpath);
                mobile_card_head_dirpath_0 = AppContants.SYS_DIR_CONF.getMobileCardHeadIconPath("MobileCard_empPhoto_0");
            }
        } else {
            // Posting to the main looper gets off the worker thread. The 1 s delay comes before
            // the toast, and runOnUiThread then runs the block at once because it is already on
            // the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the fragment has been detached during the delay, there is nothing to show
                    // or pop.
                    if (getActivity() == null) {
                        return;
                    }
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
        }).start();


    }

    /**
     * Receives the password screen's completion event. With default EventBus settings it runs on
     * the posting thread. Only "checkFacePwdFinish" is acted on, and str must be non-null.
     */
    @Subscribe
    public void getonPwdSuccess(Messageevent messageevent) {

        if (messageevent == null) {
            return;
        }
        if (messageevent.str.equals("checkFacePwdFinish")) {
            // Same routing as a face match. The difference is that the web route calls
            // iFaceListener only for H5 launches, whereas face success on that route always calls
            // it.
            if (from.equals("menu")) {
                pop();
                insertLog(wsThirdItemBean);
                if (wsThirdItemBean.getLinkType().equals("1")) {
                    if (!wsThirdItemBean.getAndroidClass().isEmpty()) {
                        if (wsThirdItemBean.getAndroidClass().equals("com.zentaria.dallas_mo.message.MessageFragment")) {
                            getParentFragments().getSupportDelegate().extraTransaction()
                                    .startDontHideSelf((ISupportFragment) Fragment.instantiate(getContext(), wsThirdItemBean.getAndroidClass()));
                        } else {
                            Bundle args = new Bundle();
                            args.putString("id", wsThirdItemBean.getMenuProperty());
                            Fragment fragment = Fragment.instantiate(getContext(), wsThirdItemBean.getAndroidClass());
                            fragment.setArguments(args);
                            if (getParentFragments() == null) {
                                getSupportDelegate().start((ISupportFragment) fragment);
                            } else {
                                getParentFragments().getSupportDelegate().start((ISupportFragment) fragment);
                            }
                        }
                    }
                } else if (wsThirdItemBean.getLinkType().equals("2")) {
                    //打开内嵌html5网址
                    FrgWebView webViewFragment = new FrgWebView();
                    Bundle args = new Bundle();
                    args.putString("WEB_URL", wsThirdItemBean.getWebUrl());
                    args.putString("TITLE", wsThirdItemBean.getMenuName());
                    webViewFragment.setArguments(args);
                    if (getParentFragments() == null) {
                        getSupportDelegate().start(webViewFragment);
                    } else {
                        getParentFragments().getSupportDelegate().start(webViewFragment);
                    }
                }
            } else if (from.equals("web")) {
                //人脸识别密码登录成功
                pop();
                if (mIsH5Jump) {
                    iFaceListener.onFaceSuccess("123456", DallasPreference.getEmpNo(), "face");
                }
            } else if (from.equals("workSpace") || from.equals("ScanLogin")) {
                pop();
                iFaceListener.onFaceSuccess("123456", DallasPreference.getEmpNo(), "face");
            } else if (from.equals("login")) {
                pop();
                iFaceListener.onFaceSuccess("123456", empNum, "face");
            }
        }
    }

}
