/*
 * Drives a three-step face enrollment screen: take a camera photo, verify it against the face
 * recognition service, then confirm enrollment. The main button triggers a capture that arrives in
 * onCaptured, and uploadPhoto posts a mirrored, square-cropped copy. The next step calls reCapture
 * and startCamera, which register this fragment as the preview-frame listener, so the first frame
 * goes through onPreviewFrame to saveBitmap for recognition; a timer marks verification failed if
 * no frame arrives. The viewshow methods set the step indicators and the main button's label, and
 * onClick picks its action by comparing that label. mIsIng, ispaizhao and isshibie decide what
 * onResume restores.
 */
package com.zentaria.dallas_mo.face;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.camera.CameraUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.dialog.ProgressDialogUtil;
import com.zentaria.dallas_core.util.display.DisplayUtil;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.img.ImageUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.AppIndiaPhotoUpdateIndiaPhoto;
import com.zentaria.dallas_mo.bean.face.GetIsuploadPhoto;
import com.zentaria.dallas_mo.view.OvalImageView;
import com.zentaria.dallas_mo.view.ProgressRing;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 主要实现照相并上传给服务端比对
 * <p>
 * 人脸识别结果详情.是否成功显示添加员工信息
 */
public class AtyFaceForSubmit extends DallasFragment implements CameraPreview.OnPreviewFrameListener, CameraListener, View.OnClickListener {

    /**
     * Request code shared by onBindView, the denial dialog's retry and onRequestPermissionsResult;
     * results with any other code are ignored.
     */
    private final static int PERMISSION_REQUEST_CODE = 10;
    private String[] mPermissions = {Manifest.permission.CAMERA};
    /**
     * Set true in onBindView when camera permission is already held, or after a grant; while
     * false, onResume and reCapture do nothing camera-related.
     */
    private boolean hasPermissions;

    //是否是重启
    private boolean resume = false;

    ////////////////////////////////////拍照
    private CircleCameraLayout mCircleCameraLayout;
    private CircleCameraLayout camera_preview;
    private CameraPreview cameraPreview;
    private Camera mCamera;
    //拍摄照片
    private Bitmap mBitmapTem;
    /**
     * Started in onBindView and quit in onDestroy, so its lifetime follows the fragment's.
     */
    HandlerThread mTakePhotoThread = new HandlerThread("mmTakePhotoThread");
    /**
     * Set and cleared by takephote around captureImage, and set again on every onCaptured
     * callback.
     */
    private boolean safeToTakePicture = false;
    // 是否需要重新开始
    private boolean mIsIng = true;
    /**
     * Timeout task built in startCamera, kept in a field so onPause and saveBitmap can cancel it
     * through mHandler.
     */
    private Runnable mRunnable;
    private Handler mHandler;
    private boolean mIsCheck;//是否已收到预览帧
    //////////////////////////////////////////////////
    private Button btn_back, btn_recapture, btn_input_submit;
    private TextView title, tv_caiji_finish, tv_emp_no, tv_emp_name, tv_camera_paizao, tv_face_yanzheng, tv_result, tv_loading;
    private LinearLayout lin_result, ly_emp_no;
    private ImageView img_jindu1, img_jindu2, img_result, img_tv_camera_paizao, img_tv_face_yanzheng, img_tv_caiji_finish;
    private OvalImageView mIvMask;
    private String mH5DataSource;
    private boolean mIsH5Jump = false;
    private MenuBean wsThirdItemBean;
    private String mMenuId = "";
    private String mH5MenuId = "";
    private String faceUrl = "";
    private ProgressRing progressRing;
    private String from;
    private String verify;

    public static FrgCheckFace.IFaceListener iFaceListener;
    private String empType;

    @Override
    public Object setLayout() {
        return R.layout.aty_face_for_submit;
    }

    /**
     * Together with isshibie, records where onResume returns to: true rebuilds the preview for
     * taking a photo, otherwise verification restarts through reCapture when isshibie is true.
     */
    private boolean ispaizhao = true;
    private boolean isshibie = false;
    private String typeP = "";

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Employee type sent as EmpType with the uploaded photo; stays null when the argument is
        // missing.
        if (getArguments() != null && getArguments().getString("EmpType") != null) {
            empType = getArguments().getString("EmpType");
        }

        // With permission already held, the preview is set up in onResume; otherwise the answer to
        // the system prompt arrives in onRequestPermissionsResult.
        if (CameraUtil.checkPermissionAllGranted(getContext(), mPermissions)) {
            hasPermissions = true;
        } else {
            requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
        }
        mobile_card_head_dirpath_0 = AppContants.SYS_DIR_CONF.getMobileCardHeadIconPath("MobileCard_empPhoto_0");
        initView(rootView);
        // Starts in step one, with the main button labelled for taking a photo, the label onClick
        // matches to call takephote.
        viewshow1();
        mTakePhotoThread.start();
    }

    private void initView(View view) {
        progressRing = view.findViewById(R.id.progressRing);
        btn_back = view.findViewById(R.id.btn_back);
        title = view.findViewById(R.id.title);

        tv_camera_paizao = view.findViewById(R.id.tv_camera_paizao);
        tv_face_yanzheng = view.findViewById(R.id.tv_face_yanzheng);
        tv_caiji_finish = view.findViewById(R.id.tv_caiji_finish);
        tv_result = view.findViewById(R.id.tv_result);
        tv_loading = view.findViewById(R.id.tv_loading);

        tv_emp_no = view.findViewById(R.id.tv_emp_no);
        mCircleCameraLayout = view.findViewById(R.id.activity_camera_layout);
        tv_emp_name = view.findViewById(R.id.tv_emp_name);
        mIvMask = view.findViewById(R.id.iv_mask);
        btn_recapture = view.findViewById(R.id.btn_recapture);
        btn_input_submit = view.findViewById(R.id.btn_input_submit);

        img_jindu1 = view.findViewById(R.id.img_jindu1);
        img_jindu2 = view.findViewById(R.id.img_jindu2);
        img_result = view.findViewById(R.id.img_result);
        ly_emp_no = view.findViewById(R.id.ly_emp_no);
        lin_result = view.findViewById(R.id.lin_result);
        img_tv_camera_paizao = view.findViewById(R.id.img_tv_camera_paizao);
        img_tv_face_yanzheng = view.findViewById(R.id.img_tv_face_yanzheng);
        img_tv_caiji_finish = view.findViewById(R.id.img_tv_caiji_finish);
        title.setText(getResources().getString(R.string.face_caiji));

        btn_back.setOnClickListener(this);
        btn_recapture.setOnClickListener(this);
        btn_input_submit.setOnClickListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending timeout so it cannot mark verification failed while paused; resuming
        // in verification mode schedules a new one through reCapture.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }

    }

    /**
     * Releases the preview's camera and the circle layout before popping, and returns true so the
     * back press is consumed here.
     */
    @Override
    public boolean onBackPressedSupport() {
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
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.btn_recapture) {
            // Retake rebuilds the preview with this fragment as CameraListener, so the next shot
            // arrives in onCaptured rather than going to verification; unlike onResume, it starts
            // the view whatever resume holds.
            progressRing.stopRecycle();
            if (cameraPreview != null) {
                cameraPreview.releaseCamera();
            }
            cameraPreview = new CameraPreview(getActivity(), (CameraListener) this);
            mCamera = cameraPreview.getCamera();
            mCircleCameraLayout.removeAllViews();
            mCircleCameraLayout.setCameraPreview(cameraPreview);
            mCircleCameraLayout.startView();
            mIvMask.setVisibility(View.GONE);
            viewshow1();
            ispaizhao = true;
            isshibie = false;
        } else if (id == R.id.btn_input_submit) {
            // The action depends on the main button's current label set by the viewshow methods:
            // take photo from viewshow1, revalidate from viewshow22, finish from viewshow3, next
            // from viewshow11 and viewshow_camera_fail. Any other label does nothing.
            if (btn_input_submit.getText().equals(getResources().getString(R.string.face_caiji_takephoto))) {//开始照相
                mIvMask.setVisibility(View.GONE);
                takephote();
                ispaizhao = true;
                isshibie = false;
            } else if (btn_input_submit.getText().equals(getResources().getString(R.string.face_caiji_takephoto_validation_re))) {//从最开始重新重来
                reCapture();
                viewshow2();
                ispaizhao = false;
                isshibie = true;
            } else if (btn_input_submit.getText().equals(getResources().getString(R.string.face_caiji_finish))) {//完成，完成采集
                // The flags mark verification mode, so a resume before the request returns
                // restarts verification rather than the photo step.
                finishcaijiPhoto();
                ispaizhao = false;
                isshibie = true;
            } else if (btn_input_submit.getText().equals(getResources().getString(R.string.face_caiji_next))) {//从最开始重新重来
                reCapture();
                viewshow2();
                ispaizhao = false;
                isshibie = true;
            }
        }
    }

    /**
     * Posts the employee number with the submit function name. Only when the decrypted response
     * has IsOK "1" does it show the message, pop the fragment and post the string event
     * "facecaiji_finish" on the default EventBus; a null response or any other IsOK leaves the
     * screen unchanged.
     */
    private void finishcaijiPhoto() {
        RestClient.builder()
                .url("https://service.example/api")
                .apiid("YOUR_API_ID_SUBMIT_PHOTO_INFO")
                .params("EmpId", DallasPreference.getEmpNo())
                .params("Func", "PhotoManage-SubmitUploadPhotoInfo")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            GetIsuploadPhoto bean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetIsuploadPhoto.class);
                            if (bean != null && "1".equals(bean.getIsOK())) {
                                ToastUtils.showShort(getContext(), bean.getMsg());
                                pop();
                                EventBus.getDefault().post("facecaiji_finish");
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(getContext(), Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(getContext(), msg);
                    }
                }).build().post();
    }

    @Override
    public void onResume() {
        super.onResume();
        // True resumes the live flow; false means a capture or failed check is showing, so only
        // the mirrored thumbnail of mBitmapTem is put into the mask.
        if (mIsIng) {
            if (hasPermissions) {
                // Photo mode rebuilds the preview with this fragment as CameraListener; since
                // hasPermissions is true in this branch, startView runs only when an earlier
                // reCapture has set resume.
                if (ispaizhao) {
                    progressRing.stopRecycle();
                    if (cameraPreview != null) {
                        cameraPreview.releaseCamera();
                    }
                    cameraPreview = new CameraPreview(getActivity(), (CameraListener) this);
                    mCamera = cameraPreview.getCamera();
                    mCircleCameraLayout.removeAllViews();
                    mCircleCameraLayout.setCameraPreview(cameraPreview);
                    if (!hasPermissions || resume) {
                        mCircleCameraLayout.startView();
                    }
                } else {
                    // Verification mode restarts the preview-frame path through reCapture, which
                    // also schedules a new timeout.
                    if (isshibie) {
                        reCapture();
                    }
                }
            }
        } else {
            if (mBitmapTem != null) {
                // setScale(-1, 1) flips the 120dp square crop horizontally, matching the mirror
                // applied in the capture and preview paths.
                Matrix m = new Matrix();
                m.setScale(-1, 1);   //镜像水平翻转
                Bitmap bm2 = Bitmap.createBitmap(centerSquareScaleBitmap(mBitmapTem, DisplayUtil.dip2px(getContext(), 120)), 0, 0, DisplayUtil.dip2px(getContext(), 120), DisplayUtil.dip2px(getContext(), 120), m, true);
                mIvMask.setImageBitmap(bm2);
                mIvMask.setVisibility(View.VISIBLE);
            }
        }
        // Reset so a later resume rebuilds the camera unless a capture or failure sets it false
        // again.
        mIsIng = true;
    }

    /**
     * bitmap 进行等比缩放压缩，并且尺寸必须缩放成size*size大小的
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap source, int size) {
        // Returns null for a null source or a non-positive size; a source with either side not
        // larger than size comes back unchanged and uncropped, so the result is square only when
        // both sides exceed size.
        if (null == source || size <= 0) {
            return null;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth > size && sourceHeight > size) {
            // 先进行等比缩放，缩放到最小边==size
            int finalWidth = sourceWidth;
            int finalHeight = sourceHeight;
            int finalReWidth = finalWidth;
            int finalReHeight = finalHeight;
            // Scales the shorter side to size and the longer side in proportion, e.g. 640x480 with
            // size 360 gives 640*360/480 = 480 wide and 360 high; integer division truncates any
            // fraction.
            if (sourceWidth > sourceHeight) {
                finalReWidth = Math.max(sourceWidth, sourceHeight) * size / Math.min(sourceWidth, sourceHeight);
                finalReHeight = size;
            } else {
                finalReHeight = Math.max(sourceWidth, sourceHeight) * size / Math.min(sourceWidth, sourceHeight);
                finalReWidth = size;
            }

            Bitmap result = null;
            // A failure while scaling or cropping returns null instead of throwing.
            try {
                result = Bitmap.createScaledBitmap(source, finalReWidth, finalReHeight, true);
            } catch (Exception eOut) {
                return null;
            }
            // Takes the centre: for the 480x360 example left = (480-360)/2 = 60 and top = 0,
            // giving a 360x360 square.
            int left = (finalReWidth - size) / 2;
            int top = (finalReHeight - size) / 2;
            try {
                Bitmap result2 = Bitmap.createBitmap(result, left, top, size, size);
                result.recycle();
                result = result2;
            } catch (Exception eOut) {
                return null;
            }
            return result;
        }
        return source;
    }


    @Override
    public void startCamera() {
        // Cleared so that only a frame delivered to onPreviewFrame after this call stops the
        // timeout from failing verification.
        mIsCheck = false;
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        // Registers this fragment as OnPreviewFrameListener, so frames go to onPreviewFrame and on
        // to saveBitmap for recognition, not to onCaptured.
        cameraPreview = new CameraPreview(this.getActivity(), (CameraPreview.OnPreviewFrameListener) this);
        mCamera = cameraPreview.getCamera();
        mCircleCameraLayout.removeAllViews();
        mCircleCameraLayout.setCameraPreview(cameraPreview);

        // During the startCamera call made on a runtime grant hasPermissions is still false, so
        // the view starts. Otherwise the view starts only once reCapture has set resume.
        if (!hasPermissions || resume) {
            mCircleCameraLayout.startView();
        }
        // 超时仍未收到预览帧则判定验证失败
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // With no frame received in time, shows the failed step, sets mIsIng false so
                // onResume shows the mask, releases camera and layout, and keeps the preview's
                // noFaceBitmap as the stored frame.
                if (!mIsCheck) {
                    progressRing.stopRecycle();
                    viewshow22();
                    mIsIng = false;
                    if (cameraPreview != null) {
                        cameraPreview.releaseCamera();
                    }
                    mCircleCameraLayout.release();
                    mBitmapTem = cameraPreview.noFaceBitmap;
                }
            }
        };
        // A new Handler is made on each call, bound to the calling thread's looper; onPause and
        // saveBitmap cancel through whichever handler is current.
        mHandler = new Handler();
        // The timeout fires 10200 ms after the preview is set up.
        mHandler.postDelayed(mRunnable, 10200);
    }

    /**
     * safeToTakePicture is set just before its check, so captureImage runs on every call; mIsIng
     * false makes the next onResume show the thumbnail rather than reopen the camera.
     */
    private void takephote() {
        progressRing.stopRecycle();
        mIsCheck = false;
        safeToTakePicture = true;
        mIsIng = false;
        Log.e("拍照是否", "" + safeToTakePicture);
        if (safeToTakePicture) {//拍照
            Log.e("拍照", "captureImage");
            cameraPreview.captureImage();
            safeToTakePicture = false;
            // Holds the preview's noFaceBitmap until onCaptured replaces it with the captured
            // bitmap.
            mBitmapTem = cameraPreview.noFaceBitmap;
        }
    }

    /**
     * 重拍
     */
    private void reCapture() {

        // Setting resume before startCamera makes startCamera call startView even though
        // permission is held; without permission nothing happens.
        if (hasPermissions) {
            progressRing.recycle();
            resume = true;
            startCamera();
            mIvMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the HandlerThread started in onBindView.
        mTakePhotoThread.quit();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Granted only if every result equals PERMISSION_GRANTED; an empty result array
                // leaves granted true.
                boolean granted = true;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    progressRing.recycle();
                    startCamera();
                    hasPermissions = true;
                } else {
                    // On denial, OK asks again with the same request code and cancel dismisses the
                    // dialog and pops the fragment.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(getContext().getString(R.string.permission_no_allow_location))
                            .setPositiveButton(getContext().getString(R.string.sys_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AtyFaceForSubmit.this.requestPermissions(mPermissions, PERMISSION_REQUEST_CODE);
                                }
                            })
                            .setNegativeButton(getContext().getString(R.string.sys_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    pop();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreviewFrame(Bitmap mBitmapTem) {
        // Set before the null check, so even a null frame counts as received and the startCamera
        // timeout will not report failure.
        mIsCheck = true;
        if (mBitmapTem == null) {
            return;
        }
        if (mBitmapTem != null) {
            try {
                // The field keeps the unmirrored frame; the parameter, which shadows it, is
                // reassigned to the mirrored copy sent to saveBitmap. If mirroring or saveBitmap
                // throws, the local becomes null and the camera stays open.
                this.mBitmapTem = mBitmapTem;
                Matrix matrix = new Matrix();
                matrix.postScale(-1, 1); //镜像水平翻转
                mBitmapTem = Bitmap.createBitmap(mBitmapTem, 0, 0, mBitmapTem.getWidth(), mBitmapTem.getHeight(), matrix, true);
                saveBitmap(mBitmapTem);
            } catch (Exception e) {
                mBitmapTem = null;
            }
        }

        // Camera and layout are released only for a frame at least 400 pixels high; a shorter
        // frame leaves the preview running.
        if (mBitmapTem != null && mBitmapTem.getHeight() >= 400) {
            if (cameraPreview != null) {
                cameraPreview.releaseCamera();
            }
            mCircleCameraLayout.release();
        }
    }


    @Override
    public void onCaptured(Bitmap bitmap) {
        // Reset on every callback, including a null bitmap, which returns with no dialog and no
        // upload.
        safeToTakePicture = true;
        if (bitmap == null) {
            return;
        }
        // Each upload callback in uploadPhoto hides this dialog.
        ProgressDialogUtil.showDialog(getContext(), getString(R.string.sr_refreshing_dallas));
        Log.e("拍照所的照片", "onCaptured");
        // The field keeps the unmirrored capture for the thumbnail built after a successful
        // upload; only the mirrored copy is uploaded.
        this.mBitmapTem = bitmap;
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1); //镜像水平翻转
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        uploadPhoto(newbmp);
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        mCircleCameraLayout.release();
    }


    private void uploadPhoto(Bitmap bitmap) {
        // Compresses, then crops to a 120dp square and attaches it as an image with encryption on;
        // the employee number goes as both EmpNo and UserNo.
        Bitmap finalBitmap = ImageUtil.compress(bitmap);
        Bitmap finalBitmap1 = centerSquareScaleBitmap(finalBitmap, DisplayUtil.dip2px(getContext(), 120));

        // Integer division runs before the cast, so a bitmap of 1500 bytes logs as 1.0kb.
        Log.e("上传图片的大小", (float) (finalBitmap1.getByteCount() / 1024) + "kb");
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("EmpType", empType);
        params.put("UserNo", DallasPreference.getEmpNo());
        params.put("Func", "PhotoManage-UploadCardPhoto");
        RestClient.builder()
                .url("https://service.example/api")
                .apiid("YOUR_API_ID_UPLOAD_CARD_PHOTO")
                .params(params)
                .img(finalBitmap1)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ProgressDialogUtil.hideDialog();
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        AppIndiaPhotoUpdateIndiaPhoto bean = JSON.parseObject(json, AppIndiaPhotoUpdateIndiaPhoto.class);
                        // A null bean hides the dialog but leaves the step view unchanged.
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {
                                Log.d("上传图片接口", json);
                                Log.e("拍照上传完成", "finish");
                                // Mirrors a square crop of the stored unmirrored capture so the
                                // mask shows the uploaded orientation, marks step one done with
                                // the main button reading next, and saves the uploaded bitmap
                                // under "face" at quality 100.
                                Matrix m = new Matrix();
                                m.setScale(-1, 1);   //镜像水平翻转
                                Bitmap bm2 = Bitmap.createBitmap(centerSquareScaleBitmap(mBitmapTem, DisplayUtil.dip2px(getContext(), 120)), 0, 0, DisplayUtil.dip2px(getContext(), 120), DisplayUtil.dip2px(getContext(), 120), m, true);
                                mIvMask.setImageBitmap(bm2);
                                mIvMask.setVisibility(View.VISIBLE);
                                viewshow11();
                                FileUtil.saveBitmap(finalBitmap1, "face", 100);
                            } else {
                                // The failure view hides the main button and shows only retake.
                                viewshow_camera_fail();
                                ToastUtils.showShort(getContext(), bean.getMsg());
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        viewshow_camera_fail();
                        ProgressDialogUtil.hideDialog();
                        ToastUtils.showShort(getContext(), Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        viewshow_camera_fail();
                        ProgressDialogUtil.hideDialog();
                        ToastUtils.showShort(getContext(), msg);
                    }
                })
                .build()
                .post();
    }


    /**
     * 上传预览帧进行人脸识别验证
     */
    public void saveBitmap(Bitmap bitmap) {
        // Cancels the startCamera timeout first, so the timer can no longer override a frame sent
        // to the server; relies on startCamera having created mHandler.
        mHandler.removeCallbacks(mRunnable);
        // Same compression and 120dp crop as uploadPhoto, but the crop is sent raw through
        // bitmapRaw with fixed fields: DataSource "Ipocket" and empty AccountId, MenuId, PhotoUrl
        // and Picture.
        Bitmap finalBitmap = centerSquareScaleBitmap(ImageUtil.compress(bitmap), DisplayUtil.dip2px(getContext(), 120));
        Log.e("上传图片的大小", (float) (finalBitmap.getByteCount() / 1024) + "kb");
        String empNo = DallasPreference.getEmpNo();
        WeakHashMap<String, Object> mapHead = new WeakHashMap<>();
        mapHead.put("AccountId", "");
        mapHead.put("EmpNo", DallasPreference.getEmpNo());
        mapHead.put("MenuId", "");
        mapHead.put("PhotoUrl", "");
        mapHead.put("Picture", "");
        mapHead.put("DataSource", "Ipocket");

        Log.d("识别验证接口上传参数=", mapHead.toString());

        RestClient.builder()
                .url("https://service.example/api")
                .params(mapHead)
                .bitmapRaw(finalBitmap)
                .apiid("YOUR_API_ID_FACE_RECOGNITION")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        progressRing.stopRecycle();
                        if (response != null) {
                            String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            Log.d("识别验证接口=", json);
                            FaceRecognition bean = JSON.parseObject(json, FaceRecognition.class);
                            // A null IsOK returns with the ring stopped and the step view left as
                            // it was.
                            if (bean.getIsOK() == null) {
                                return;
                            }
                            // IsOK "1" moves to the verified step, whose finish label leads to
                            // finishcaijiPhoto; any other value shows failure with the server
                            // message and sets mIsIng false.
                            if (bean.getIsOK().equals("1")) {
                                viewshow3();//全满的图片
                            } else {
                                viewshow22();
                                mIsIng = false;
                                ToastUtils.showLong(getContext(), bean.getMsg());
                            }
                        } else {
                            viewshow22();
                            mIsIng = false;
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // Transport failure and server error both show the failed step without a message
                // and set mIsIng false.
                progressRing.stopRecycle();
                viewshow22();
                mIsIng = false;
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                progressRing.stopRecycle();
                viewshow22();
                mIsIng = false;
            }
        }).build().post();

    }

    // 头像的文件夹地址
    private String mobile_card_head_dirpath_0;

    /**
     * Step one, photo in progress: both progress bars unselected, loading text shown, retake
     * hidden and the main button labelled take photo.
     */
    private void viewshow1() {
        img_jindu1.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu_noselect));
        img_jindu2.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu_noselect));
        tv_camera_paizao.setTextColor(getContext().getResources().getColor(R.color.face_caiji_tv_jinduno));
        img_tv_camera_paizao.setBackgroundResource(R.mipmap.icon_caji_going);

        tv_face_yanzheng.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_face_yanzheng.setBackgroundResource(R.mipmap.icon_caiji_jindu2);

        tv_caiji_finish.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_caiji_finish.setBackgroundResource(R.mipmap.icon_caiji_jindu3);

        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(getResources().getString(R.string.face_caiji_loading));

        ly_emp_no.setVisibility(View.GONE);
        lin_result.setVisibility(View.GONE);
        btn_recapture.setVisibility(View.GONE);
        btn_input_submit.setVisibility(View.VISIBLE);
        btn_input_submit.setText(getResources().getString(R.string.face_caiji_takephoto));

    }

    /**
     * Upload failure: the same indicators as step one without loading text; only retake is
     * visible, while the hidden main button carries the next label.
     */
    private void viewshow_camera_fail() {
        img_jindu1.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu_noselect));
        img_jindu2.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu_noselect));
        tv_camera_paizao.setTextColor(getContext().getResources().getColor(R.color.face_caiji_tv_jinduno));
        img_tv_camera_paizao.setBackgroundResource(R.mipmap.icon_caji_going);

        tv_face_yanzheng.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_face_yanzheng.setBackgroundResource(R.mipmap.icon_caiji_jindu2);

        tv_caiji_finish.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_caiji_finish.setBackgroundResource(R.mipmap.icon_caiji_jindu3);

        tv_loading.setVisibility(View.GONE);

        ly_emp_no.setVisibility(View.GONE);
        lin_result.setVisibility(View.GONE);
        btn_recapture.setVisibility(View.VISIBLE);
        btn_recapture.setText(getResources().getString(R.string.face_caiji_takephoto_again));
        btn_input_submit.setVisibility(View.GONE);
        btn_input_submit.setText(getResources().getString(R.string.face_caiji_next));

    }

    /**
     * Photo accepted: first bar filled, step two marked in progress, with retake and next both
     * shown.
     */
    private void viewshow11() {
        img_jindu1.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu));
        img_jindu2.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu_noselect));
        tv_camera_paizao.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_camera_paizao.setBackgroundResource(R.mipmap.icon_caiji_suessd);

        tv_face_yanzheng.setTextColor(getContext().getResources().getColor(R.color.face_caiji_tv_jinduno));
        img_tv_face_yanzheng.setBackgroundResource(R.mipmap.icon_caji_going);

        tv_caiji_finish.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_caiji_finish.setBackgroundResource(R.mipmap.icon_caiji_jindu3);

        tv_loading.setVisibility(View.GONE);

        ly_emp_no.setVisibility(View.GONE);
        lin_result.setVisibility(View.GONE);
        btn_recapture.setVisibility(View.VISIBLE);
        btn_recapture.setText(getResources().getString(R.string.face_caiji_takephoto_again));
        btn_input_submit.setVisibility(View.VISIBLE);
        btn_input_submit.setText(getResources().getString(R.string.face_caiji_next));

    }

    /**
     * Verification running: step two in progress with the verifying text, and both buttons hidden
     * so no click can start another action meanwhile.
     */
    private void viewshow2() {//开始验证
        img_jindu1.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu));
        img_jindu2.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu_noselect));

        tv_camera_paizao.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_camera_paizao.setBackgroundResource(R.mipmap.icon_caiji_suessd);

        tv_face_yanzheng.setTextColor(getContext().getResources().getColor(R.color.face_caiji_tv_jinduno));
        img_tv_face_yanzheng.setBackgroundResource(R.mipmap.icon_caji_going);

        tv_caiji_finish.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_caiji_finish.setBackgroundResource(R.mipmap.icon_caiji_jindu3);

        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(getResources().getString(R.string.face_renzheng_validationing));

        ly_emp_no.setVisibility(View.GONE);
        lin_result.setVisibility(View.GONE);
        btn_recapture.setVisibility(View.GONE);
        btn_input_submit.setVisibility(View.GONE);

    }

    /**
     * Verification failed: result row with fail icon and text, retake shown, and the main button
     * labelled revalidate, which onClick maps back to reCapture.
     */
    private void viewshow22() { //验证失败
        img_jindu1.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu));
        img_jindu2.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu_noselect));

        tv_camera_paizao.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_camera_paizao.setBackgroundResource(R.mipmap.icon_caiji_suessd);

        tv_face_yanzheng.setTextColor(getContext().getResources().getColor(R.color.face_caiji_tv_jinduno));
        img_tv_face_yanzheng.setBackgroundResource(R.mipmap.icon_caji_going);

        tv_caiji_finish.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_caiji_finish.setBackgroundResource(R.mipmap.icon_caiji_jindu3);
        tv_loading.setVisibility(View.GONE);

        ly_emp_no.setVisibility(View.GONE);
        lin_result.setVisibility(View.VISIBLE);

        img_result.setBackgroundResource(R.mipmap.icon_caiji_fail);
        tv_result.setText(getResources().getString(R.string.face_renzheng_failure));
        tv_result.setTextColor(getContext().getResources().getColor(R.color.face_caiji_fail));

        btn_recapture.setVisibility(View.VISIBLE);
        btn_recapture.setText(getResources().getString(R.string.face_caiji_takephoto_again));
        btn_input_submit.setVisibility(View.VISIBLE);
        btn_input_submit.setText(getResources().getString(R.string.face_caiji_takephoto_validation_re));

    }

    /**
     * Verified: both bars filled, employee number and name from DallasPreference shown, retake
     * hidden and the main button labelled finish, which leads to finishcaijiPhoto.
     */
    private void viewshow3() { //验证成功
        img_jindu1.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu));
        img_jindu2.setBackgroundColor(getResources().getColor(R.color.face_caiji_tv_jindu));
        tv_camera_paizao.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_camera_paizao.setBackgroundResource(R.mipmap.icon_caiji_suessd);

        tv_face_yanzheng.setTextColor(getContext().getResources().getColor(R.color.face_guide_text_gray2));
        img_tv_face_yanzheng.setBackgroundResource(R.mipmap.icon_caiji_suessd);

        tv_caiji_finish.setTextColor(getContext().getResources().getColor(R.color.face_caiji_tv_jinduno));
        img_tv_caiji_finish.setBackgroundResource(R.mipmap.icon_caji_going);

        tv_loading.setVisibility(View.GONE);

        ly_emp_no.setVisibility(View.VISIBLE);
        tv_emp_no.setText(DallasPreference.getEmpNo());
        tv_emp_name.setText(DallasPreference.getEmpName());
        lin_result.setVisibility(View.VISIBLE);

        img_result.setImageResource(R.mipmap.icon_caiji_suessd);
        tv_result.setText(getResources().getString(R.string.face_renzheng_pass));
        tv_result.setTextColor(getContext().getResources().getColor(R.color.text_333));

        btn_recapture.setVisibility(View.GONE);
        btn_input_submit.setVisibility(View.VISIBLE);
        btn_input_submit.setText(getResources().getString(R.string.face_caiji_finish));

    }


    /**
     * Callback contract carrying a matched person's id, group id and name.
     */
    public interface IFaceListener {
        void onFaceSuccess(String personId, String groupId, String personName);
    }
}
