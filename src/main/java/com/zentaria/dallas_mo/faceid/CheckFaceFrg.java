/*
 * Runs a camera face-identification screen. It checks camera permission, shows a preview inside a
 * circular layout, and starts a 10.2 second timeout that marks the attempt failed if no frame
 * arrives. A frame delivered to onPreviewFrame is compressed, cut to a centered square and posted
 * with the stored employee number. The encrypted reply is decrypted and parsed; on success the
 * face code plus ",2" goes to the static FaceListener, or else back as a fragment result. A
 * password returned through onActivityResult takes the same route with ",1", and the flags
 * mIsCheck, mIsIng, mIsNoFace and resume coordinate the timeout, retries and what onResume
 * redraws.
 */
package com.zentaria.dallas_mo.faceid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.camera.CameraUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.display.DisplayUtil;
import com.zentaria.dallas_core.util.img.ImageUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.faceid.bean.FaceInfo;
import com.zentaria.dallas_mo.faceid.bean.FaceRecognition;

import java.util.WeakHashMap;

/**
 * Fragment that also acts as the CameraPreview frame listener, so preview frames come back into
 * onPreviewFrame on this instance.
 */
public class CheckFaceFrg extends DallasFragment implements View.OnClickListener, CameraPreview.OnPreviewFrameListener {

    private Context context;
    private FragmentActivity activity;
    private LinearLayout ll_parent;
    private CheckFaceFrg fragment;
    /**
     * Holds the raw password from the most recent result-code-17 return, before the ",1" suffix is
     * added.
     */
    private String typeP = "";
    private int heightFull = 0;
    private boolean gotHeight = true;
    private String[] mPermissions = {
            Manifest.permission.CAMERA,
    };
    private static final int PERMISSION_REQUEST_CODE = 10; //权限请求码
    private boolean hasPermissions; //全局权限标记
    private CircleCameraLayout3 activity_camera_layout;
    private CameraPreview cameraPreview;
    /**
     * Reset to false by startCamera and set to true by onPreviewFrame; the timeout runnable
     * reports failure only while it is still false.
     */
    private boolean mIsCheck;
    private Handler mHandler;
    private Runnable mRunnable;
    private String tempImagePath;
    private ImageView img_suspend;
    private TextView tv_suspend;
    private Button btn_ok;
    private Button btn_back;
    private TextView title;
    /**
     * Becomes true after the first reCapture; startCamera calls startView only when this is set or
     * permissions are still missing.
     */
    private boolean resume = false;
    private TextView tv_check_tip;
    private ImageView iv_check_state;
    /**
     * True means the next onResume restarts capture; failure paths set it false so onResume shows
     * the last snapshot instead, and onResume then sets it back to true.
     */
    private boolean mIsIng = true;
    private ImageView iv_face_white;
    private ImageView iv_mask;
    /**
     * Set by the timeout runnable so the next onResume draws the preview's no-face bitmap once,
     * then cleared.
     */
    private boolean mIsNoFace = false;
    /**
     * Chooses the result format: RESULT_OK with "type"/"password" keys when true, RESULT_SUCCESS
     * with a "PWD" key when false.
     */
    private boolean mIsH5Jump = false;
    private String verify;
    /**
     * Static, so it is shared by every instance; when non-null it receives result strings and no
     * fragment result is set.
     */
    public static FaceListener faceListener;
    private LinearLayout ll_info;
    private TextView tv_eeid;
    private TextView tv_name;
    private TextView tv_apartment;
    /**
     * Scan-line sweep animation, restarted by reCapture and cleared whenever an attempt ends.
     */
    Animation mAnimation = null;
    private ImageView capture_scan_line;
    /**
     * Last frame from onPreviewFrame or the timeout's no-face bitmap; onResume draws it mirrored
     * into iv_mask.
     */
    private Bitmap mBitmapTem;
    private String face_identify = "Face identifying";
    private String face_identify_failed = "Face identifyication failed";
    @Override
    public Object setLayout() {
        return R.layout.frg_check_face;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        context = this.getContext();
        activity = this.getActivity();
        fragment = this;
        // mIsH5Jump ends up true only when the "H5" argument equals "face"; null, empty or any
        // other value gives false.
        verify = getArguments().getString("H5");
        if(null !=verify && !verify.equals("")){
            if(verify.equals("face")){
                mIsH5Jump = true;
            }else{
                mIsH5Jump = false;
            }
        }else{
            mIsH5Jump = false;
        }
        // If the camera is not granted yet, the camera starts later from
        // onRequestPermissionsResult rather than from onResume.
        this.hasPermissions = CameraUtil.checkPermissionAllGranted(context, mPermissions);
        if (!hasPermissions) { //若权限没有被允许
            //申请摄像头权限
            requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
        }

        initView();
    }


    private void initView() {
        btn_back=$(R.id.btn_back);
        title=$(R.id.title);
        title.setText("Face ID");
        tv_suspend=$(R.id.tv_suspend);
        img_suspend=$(R.id.img_suspend);
        btn_ok=$(R.id.btn_ok);
        btn_ok.setVisibility(View.GONE);
        tv_check_tip=$(R.id.tv_check_tip);
        iv_check_state=$(R.id.iv_check_state);
        iv_face_white = $(R.id.iv_face_white);
        iv_mask = $(R.id.iv_mask);
        activity_camera_layout = $(R.id.activity_camera_layout);
        capture_scan_line = $(R.id.capture_scan_line);
        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        ll_info=$(R.id.ll_info);
        ll_info.setVisibility(View.GONE);
        tv_eeid=$(R.id.tv_eeid);
        tv_name=$(R.id.tv_name);
        tv_apartment=$(R.id.tv_apartment);

        // Moves the scan line vertically from the parent's top to 98% of its height, with no
        // horizontal movement.
        mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.98f);
        // One sweep takes 2.5 s and restarts from the top indefinitely until clearAnimation is
        // called.
        mAnimation.setDuration(2500);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        capture_scan_line.setAnimation(mAnimation);
        mAnimation.start();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //只接收携带密码的返回结果
        if (resultCode == 17) {
            Bundle bundle = new Bundle();
            typeP = data.getExtras().getString("PWD");
            String pwd = typeP+",1";
            // The listener, when set, takes priority over the fragment result, matching the
            // face-success branch in saveBitmap.
            if (faceListener != null) {
                faceListener.backPwd(pwd);
            }else{
                if (mIsH5Jump) {
                    bundle.putString("type", "password");
                    bundle.putString("password", pwd);
                    setFragmentResult(Activity.RESULT_OK, bundle);
                } else {
                    bundle.putString("PWD", pwd);
                    setFragmentResult(RESULT_SUCCESS, bundle);
                }
            }
        }

    }

    /**
     * Result code sent to non-H5 callers together with the "PWD" bundle key.
     */
    public static final int RESULT_SUCCESS = 11;

    public void onBackPressed() {
        // Releases the camera and the layout before popping, so the preview does not keep holding
        // the camera.
        if (cameraPreview != null) {
            cameraPreview.releaseCamera(); //释放相机资源
        }
        activity_camera_layout.release();
        super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_close){
            onBackPressed();
        } else if(v.getId()==R.id.btn_ok){
            // Retry: hides the info panel and the button, restarts capture and resets the tip
            // text.
            ll_info.setVisibility(View.GONE);
            btn_ok.setVisibility(View.GONE);
            reCapture();
            iv_check_state.setVisibility(View.GONE);
            tv_check_tip.setText(face_identify);
        } else if(v.getId()==R.id.btn_back){
            pop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume, or any resume after a completed cycle, restarts capture; after a
        // failed identification it shows a frozen snapshot instead.
        if (mIsIng) {
            reCapture();
            iv_check_state.setVisibility(View.GONE);
            tv_check_tip.setText(face_identify);
        } else {
            if (mBitmapTem != null) {
                // The scale (-1, 1) flips the image horizontally, and the frame is cropped to a
                // 150dp square in pixels for the mask view.
                Matrix matrix = new Matrix();
                matrix.setScale(-1, 1);
                int widthBitmap = 150;
                Bitmap bitmapTemp = centerSquareScaleBitmap(mBitmapTem, DisplayUtil.dip2px(context,widthBitmap));
                Bitmap bitmap1 = Bitmap.createBitmap(bitmapTemp, 0, 0, DisplayUtil.dip2px(context,widthBitmap), DisplayUtil.dip2px(context,widthBitmap), matrix, true);
                iv_mask.setImageBitmap(bitmap1);
                iv_mask.setVisibility(View.VISIBLE);
            }
        }
        // Resets the flag so that only the resume right after a failure shows the snapshot; later
        // resumes restart capture.
        mIsIng = true;
        // After a timeout this redraws the no-face bitmap and clears the flag; it needs mBitmapTem
        // to be non-null, or the flag stays set.
        if (mIsNoFace) {
            if (mBitmapTem != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(-1, 1);
                int widthBitmap = 150;

                Bitmap bitmapTemp = centerSquareScaleBitmap(mBitmapTem, DisplayUtil.dip2px(context,widthBitmap));

                Bitmap bitmap1 = Bitmap.createBitmap(bitmapTemp, 0, 0, DisplayUtil.dip2px(context,widthBitmap), DisplayUtil.dip2px(context,widthBitmap), matrix, true);
                iv_mask.setImageBitmap(bitmap1);
                iv_mask.setVisibility(View.VISIBLE);
                mIsNoFace = false;
            }
        }
    }

    /**
     * Scales so the shorter side equals edgeLength, then crops the middle square; returns null for
     * a null bitmap, edgeLength ≤ 0, or a failing bitmap call.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)
    {
        if(null == bitmap || edgeLength <= 0)
        {
            return  null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        // If either side is already ≤ edgeLength the input is returned unchanged, possibly not
        // square, and callers then crop from (0,0).
        if(widthOrg > edgeLength && heightOrg > edgeLength)
        {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = (edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg));
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try{
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            }
            catch(Exception e){
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try{
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The intermediate scaled bitmap is recycled after cropping, so only the crop is
                // kept.
                scaledBitmap.recycle();
            }
            catch(Exception e){
                return null;
            }
        }

        return result;
    }
    @Override
    public void startCamera() {
        // A new attempt starts with no frame seen, which arms the timeout test below.
        mIsCheck=false;
        if (cameraPreview != null) {
            cameraPreview.releaseCamera(); //释放相机资源
        }
        // Any earlier preview is released first so that only one CameraPreview holds the camera;
        // the old child views are then replaced.
        cameraPreview = new CameraPreview(activity,this);
        activity_camera_layout.removeAllViews(); //移除所有子View
        activity_camera_layout.setCameraPreview(cameraPreview); //创建预览布局
        // On the first run straight after the permission grant, hasPermissions is still false, so
        // startView is called through this test.
        if (!hasPermissions || resume) {
            activity_camera_layout.startView();
        }
        // 超时仍未拿到人脸画面则判定识别失败
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // A frame sets mIsCheck, and saveBitmap removes this callback, so this failure
                // path runs only when no frame arrived within the delay.
                if (!mIsCheck) {
                    capture_scan_line.clearAnimation();
                    iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                    iv_check_state.setVisibility(View.VISIBLE);
                    tv_check_tip.setText(face_identify_failed);
                    btn_ok.setVisibility(View.VISIBLE);
                    btn_ok.setText("identify again");
                    // Clearing mIsIng and setting mIsNoFace makes the next onResume show the
                    // no-face snapshot instead of restarting.
                    mIsIng = false;
                    if (cameraPreview != null) {
                        cameraPreview.releaseCamera(); //释放相机资源
                    }
                    activity_camera_layout.release();
                    mBitmapTem = cameraPreview.noFaceBitmap;
                    mIsNoFace=true;
                }
            }
        };
        // Each start creates a new handler and runnable; the fields keep the latest pair, which
        // saveBitmap and onDestroy cancel.
        mHandler = new Handler();
        // Timeout of 10200 ms, slightly over four sweeps of the 2500 ms scan-line animation.
        mHandler.postDelayed(mRunnable, 10200);
    }

    private void reCapture() {
        // Does nothing until permission is granted; sets resume so later startCamera calls also
        // call startView.
        if (hasPermissions) {
            startCamera();
            resume = true;
            iv_mask.setVisibility(View.GONE);
            capture_scan_line.startAnimation(mAnimation);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeout so it cannot update views or the camera after the fragment
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (cameraPreview != null) {
            cameraPreview.releaseCamera(); //释放相机资源
        }
        activity_camera_layout.release();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PERMISSION_REQUEST_CODE){ //若为摄像头权限请求码
            // Starts as granted and turns false on the first denied entry; an empty results array
            // therefore counts as granted.
            boolean haspermission = true; //若未检测到这些权限没有被拒绝
            for(int grantResult : grantResults){
                if(grantResult != PackageManager.PERMISSION_GRANTED){ //若这些权限有任意一个被拒绝
                    haspermission = false; //修改标志
                    break; //结束循环
                }
            }
            if(haspermission){ //若权限都被允许
                // startCamera runs before hasPermissions is set, which is what lets its
                // !hasPermissions test trigger startView.
                startCamera(); //开启相机
                hasPermissions = true;
            }else{ //若有权限被拒绝
                // Any denial shows a dialog whose confirm button asks again with the same request
                // code, which brings control back here.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage( "Photographing needs permissions, turn it on again?")
                        .setTitle("Tips")
                        .setPositiveButton("confirm", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(mPermissions, PERMISSION_REQUEST_CODE); //立即请求摄像头权限
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss(); //关闭该对话框
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show(); //显示对话框
            }
        }
    }

    @Override
    public void onPreviewFrame(Bitmap originalBitmap) {
        // Set before the null check, so even a null frame stops the timeout from reporting
        // failure.
        mIsCheck = true;
        LogUtils.d("onPreviewFrame", "bitmap:" + originalBitmap);
        if (originalBitmap == null) {
            return;
        }
        try {
            Log.d("tempImagePath", "tempImagePath:" + tempImagePath);
            if (originalBitmap != null) {
                // Posts the upload and cancels the timeout; the frame is kept so onResume can draw
                // it later.
                saveBitmap(originalBitmap);
                mBitmapTem = originalBitmap;
            }
            LogUtils.d("FaceHelper", "bitmap1:" + originalBitmap + ",Width：" + (originalBitmap == null ? "0" : originalBitmap.getWidth()));
        } catch (Exception e) {
            originalBitmap = null; //置空
        }
        // A frame under 400 pixels tall only shows the retry button; a larger frame releases the
        // camera because one capture is enough.
        if (originalBitmap == null || originalBitmap.getHeight() < 400) {
            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setText("identify again");
        } else {
            if (cameraPreview != null) {
                cameraPreview.releaseCamera(); //释放相机资源
            }
            activity_camera_layout.release();
        }
    }


    public void saveBitmap(Bitmap originalBitmap) {
        // A frame has arrived, so the pending timeout is cancelled first.
        mHandler.removeCallbacks(mRunnable);
        int quality = 60;
        // Compresses at quality 60, then crops to a 150dp square in pixels before upload.
        Bitmap resizeBitmap = ImageUtil.compressImageByQulity(originalBitmap,quality);
        int bitmapWidth = 150;
        Bitmap bitmapTemp = centerSquareScaleBitmap(resizeBitmap, DisplayUtil.dip2px(context,bitmapWidth));

         WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The logged-in employee number from preferences goes with the image as a form parameter.
        params.put("EmpNo", DallasPreference.getEmpNo());
        RestClient.builder()
                .url("http://203.0.113.10:8006/api/identification")
                .params(params)
                .bitmapRaw(bitmapTemp)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        btn_ok.setVisibility(View.VISIBLE);
                        capture_scan_line.clearAnimation();
                        if (response != null) {
                            // Replies are encrypted; they are decrypted with the default-key AES
                            // helper and then parsed into FaceRecognition.
                            final String decodeEnce = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            FaceRecognition faceRecognition = JSON.parseObject(decodeEnce, FaceRecognition.class);
                            LogUtils.e("FaceRecognition" + decodeEnce);
                            // A reply without IsOK only offers a retry; mIsIng stays true, so the
                            // next resume restarts capture.
                            if (faceRecognition.getIsOK() == null) {
                                btn_ok.setText("identify again");
                                btn_ok.setVisibility(View.VISIBLE);
                            } else {
                                if (faceRecognition.getIsOK().equals("1")) {//1: successful
                                    // Example: code "A100" becomes "A100,2"; the result is
                                    // delivered at once while findPersonalInfo fills the info
                                    // panel separately.
                                    final String pwd = faceRecognition.getCode() + ",2";
                                    findPersonalInfo(faceRecognition.getCode());
                                    if (faceListener != null) {
                                        faceListener.backPwd(pwd);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        if (mIsH5Jump) {
                                            bundle.putString("type", "face");
                                            bundle.putString("password", pwd);
                                            setFragmentResult(Activity.RESULT_OK, bundle);
                                        } else {
                                            bundle.putString("PWD", pwd);
                                            setFragmentResult(RESULT_SUCCESS, bundle);
                                        }
                                    }
                                } else {
                                    // Any IsOK other than "1" shows the server message and clears
                                    // mIsIng, so onResume shows the snapshot instead of
                                    // restarting.
                                    iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                                    iv_check_state.setVisibility(View.VISIBLE);
                                    tv_check_tip.setText(faceRecognition.getMsg() + "");
                                    btn_ok.setText("identify again");
                                    btn_ok.setVisibility(View.VISIBLE);
                                    mIsIng = false;
                                }
                            }
                        } else {
                            // A null response fails the same way as a rejected face, including
                            // clearing mIsIng.
                            iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                            iv_check_state.setVisibility(View.VISIBLE);
                            tv_check_tip.setText(face_identify_failed);
                            btn_ok.setVisibility(View.VISIBLE);
                            btn_ok.setText("identify again");
                            mIsIng = false;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Transport failure and server error leave mIsIng unchanged, so a later
                        // resume still restarts capture automatically.
                        capture_scan_line.clearAnimation();
                        btn_ok.setText("identify again");
                        btn_ok.setVisibility(View.VISIBLE);
                        iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                        iv_check_state.setVisibility(View.VISIBLE);
                        tv_check_tip.setText(face_identify_failed);
                        ToastUtils.showShort(context.getApplicationContext(), context.getString(R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        capture_scan_line.clearAnimation();
                        btn_ok.setText("identify again");
                        btn_ok.setVisibility(View.VISIBLE);
                        iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                        iv_check_state.setVisibility(View.VISIBLE);
                        tv_check_tip.setText(face_identify_failed);
                        ToastUtils.showShort(context.getApplicationContext(), msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Looks up the display details for the code returned by identification; the Func value names
     * the operation to the server.
     */
    private void findPersonalInfo(final String empno){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", empno);
        params.put("Func", "FaceRecognition-GetNameDepartment");
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            // Decrypted and parsed like the identification reply, but into
                            // FaceInfo.
                            final String decodeEnce = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            FaceInfo faceInfo = JSON.parseObject(decodeEnce, FaceInfo.class);
                            LogUtils.e("FaceInfo" + decodeEnce);
                            // IsOK "1" fills the info panel from the first list entry and shows
                            // success; the button reads "OK", and clicking it restarts capture
                            // through onClick.
                            if (faceInfo.getIsOK().equals("1")) {
                                btn_ok.setText("OK");
                                btn_ok.setVisibility(View.VISIBLE);
                                iv_check_state.setBackgroundResource(R.drawable.face_check_success);
                                iv_check_state.setVisibility(View.VISIBLE);
                                tv_check_tip.setText(faceInfo.getMsg() + "");
                                ll_info.setVisibility(View.VISIBLE);
                                tv_eeid.setText("EEID:" + empno);
                                tv_name.setText("Name:" + faceInfo.getList().get(0).getUsername() + "");
                                tv_apartment.setText("Apartment:" + faceInfo.getList().get(0).getTemperature() + "");
                            } else {
                                btn_ok.setText("identify again");
                                btn_ok.setVisibility(View.VISIBLE);
                                iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                                iv_check_state.setVisibility(View.VISIBLE);
                                tv_check_tip.setText(faceInfo.getMsg() + "");
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        btn_ok.setText("identify again");
                        btn_ok.setVisibility(View.VISIBLE);
                        iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                        iv_check_state.setVisibility(View.VISIBLE);
                        tv_check_tip.setText(face_identify_failed);
                        ToastUtils.showShort(context.getApplicationContext(), msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        btn_ok.setText("identify again");
                        btn_ok.setVisibility(View.VISIBLE);
                        iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                        iv_check_state.setVisibility(View.VISIBLE);
                        tv_check_tip.setText(face_identify_failed);
                        ToastUtils.showShort(context.getApplicationContext(), context.getString(R.string.server_error));
                    }
                })
                .build()
                .post();
    }

    /**
     * Receives the result string: a password plus ",1", or an identified face code plus ",2".
     */
    public interface FaceListener {
        void backPwd(String pwd);
    }

}
