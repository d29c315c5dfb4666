/*
 * Adds runtime permission handling to the base fragment with the PermissionsDispatcher library.
 * The public Check methods go through PermissionCheckFragmentPermissionsDispatcher, and the
 * granted, denied and never-ask outcomes end up in the methods here. Granted paths fetch a
 * callback from the CallbackManager singleton by CallbackType and report STATE_ALLOW; some denial
 * paths report STATE_REFUSE, while others only show a toast. For photos, startCamera leads to
 * DallasCamera.start, and onActivityResult sends a taken or picked image through UCrop, then
 * passes the cropped Uri to the ON_CROP callback.
 */
package com.zentaria.dallas_core.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.camera.CameraImageBean;
import com.zentaria.dallas_core.ui.camera.DallasCamera;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;

import permissions.dispatcher.PermissionRequest;

public abstract class PermissionCheckFragment extends BaseFragment {

    //是否使用的拍照 true
    public boolean innerPhoto = false;

    /**
     * Granted path: tells whoever registered the RECORD_AUDIO callback that it may proceed; with
     * no registered callback nothing happens.
     */
    void getRecordAudio() {
        final IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.RECORD_AUDIO);
        if (callback != null) {
            callback.executeCallback(CallbackType.STATE_ALLOW);
        }


    }

    /**
     * Entry point for callers; goes through the dispatcher's checked wrapper instead of calling
     * getRecordAudio directly.
     */
    public void getRecordAudioCheck() {
        PermissionCheckFragmentPermissionsDispatcher.getRecordAudioWithPermissionCheck(this);
    }

    void onRecordAudioDenied() {
        ToastUtils.showShort(getContext().getResources().getString(R.string.permission_no_allow_obtain));
        final IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.RECORD_AUDIO);
        if (callback != null) {
            callback.executeCallback(CallbackType.STATE_REFUSE);
        }
    }

    /**
     * Only shows a toast; unlike onRecordAudioDenied it reports nothing to the RECORD_AUDIO
     * callback.
     */
    void onRecordAudioNever() {
        ToastUtils.showShort(getContext().getResources().getString(R.string.permission_no_allow_microphone));
    }


    void getLocation() {
        final IGlobalCallback callback = CallbackManager
                .getInstance()
                .getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (callback != null) {
            callback.executeCallback(CallbackType.STATE_ALLOW);
        }
    }

    public void getLocationCheck() {
        PermissionCheckFragmentPermissionsDispatcher.getLocationWithPermissionCheck(this);
    }


    void onLocationDenied() {
        ToastUtils.showShort(getContext().getResources().getString(R.string.permission_no_allow_location));
        final IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (callback != null) {
            callback.executeCallback(CallbackType.STATE_REFUSE);
        }
    }

    /**
     * Both location denial kinds report STATE_REFUSE, so a caller waiting on the callback hears
     * back either way.
     */
    void onLocationNever() {
        ToastUtils.showShort(getContext().getResources().getString(R.string.permission_no_allow_location_denied));
        final IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (callback != null) {
            callback.executeCallback(CallbackType.STATE_REFUSE);
        }

    }

    public void onlyCheckCamera() {
        PermissionCheckFragmentPermissionsDispatcher.onlyCheckCameraPermissionWithPermissionCheck(this);
    }

    /**
     * Only notifies the CHECK_CAMREA callback with STATE_ALLOW; unlike checkStoryPermission it
     * does not open the camera.
     */
    public void onlyCheckCameraPermission() {
        final IGlobalCallback callback = CallbackManager.getInstance()
                .getCallback(CallbackType.CHECK_CAMREA);
        if (callback != null) {
            callback.executeCallback(CallbackType.STATE_ALLOW);
        }
    }

    /**
     * 启动相机进行拍照
     */
    public void startCamera() {
        // Uses the dispatcher's wrapper for checkStoryPermission, which opens the camera;
        // startCameraWithCheck uses a different wrapper.
        PermissionCheckFragmentPermissionsDispatcher.checkStoryPermissionWithPermissionCheck(this);
    }

    public void startCameraWithCheck() {
        PermissionCheckFragmentPermissionsDispatcher.startCameraWithPermissionCheck(this);
    }

    public void onCameraDenied() {
        ToastUtils.showShort("不允许拍照");
    }

    public void onCameraNever() {
        ToastUtils.showShort("永久拒绝权限");
    }

    void onCameraRationale(final PermissionRequest request) {
        showRationaleDialog(request);
    }

    /**
     * Passes this fragment to DallasCamera.start; TAKE_PHOTO and PICK_PHOTO results are handled in
     * onActivityResult below.
     */
    public void checkStoryPermission() {
        DallasCamera.start(this);
    }

    public void onStorageRationale(final PermissionRequest request) {
        showRationaleDialog(request);
    }

    void onStorageDenied() {
        ToastUtils.showShort("存储权限已拒绝");
    }

    void onStorageNever() {
        ToastUtils.showShort("存储权限已被永久拒绝");
    }

    /**
     * Notifies the CHECK_STORAGE callback; unlike the other granted paths it sends an empty string
     * rather than STATE_ALLOW.
     */
    public void checkStroagePermission() {
        final IGlobalCallback callback = CallbackManager.getInstance()
                .getCallback(CallbackType.CHECK_STORAGE);
        if (callback != null) {
            callback.executeCallback("");
        }
    }

    public void checkStroagePermissionWithCheck() {
        PermissionCheckFragmentPermissionsDispatcher.checkStroagePermissionWithPermissionCheck(this);
    }

    void getPhoneState() {
        final IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.PHONE_STATE);
        if (callback != null) {
            callback.executeCallback(CallbackType.STATE_ALLOW);
        }
    }

    public void getPhoneStateWithCheck() {
        PermissionCheckFragmentPermissionsDispatcher.getPhoneStateWithPermissionCheck(this);
    }

    void onPhomeStateDenied() {
        ToastUtils.showShort("不允许获取");
    }

    void onPhoneStateNever() {
        ToastUtils.showShort("永久拒绝权限");
    }

    public void onForegrounServiceCheck(){
        PermissionCheckFragmentPermissionsDispatcher.getForegrounServiceWithPermissionCheck(this);
    }

    void getForegrounService() {

    }


    void onForegrounServiceDenied() {
        ToastUtils.showShort("Permission Denied");
    }


    void onForegrounServiceNever() {
        ToastUtils.showShort("Never ask again");
    }

    /**
     * Used for both the camera and storage rationale; setCancelable(false) forces a choice, and
     * proceed() or cancel() settles the pending request. Nothing is shown when the fragment has no
     * context.
     */
    private void showRationaleDialog(PermissionRequest permissionRequest) {
        if(getContext() != null){
            new AlertDialog.Builder(getContext())
                    .setPositiveButton("allow", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            permissionRequest.proceed();
                        }
                    })
                    .setNegativeButton("reject", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionRequest.cancel();
                        }
                    })
                    .setCancelable(false)
                    .setMessage("Permissions Management")
                    .show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can pick the granted, denied or never-ask method
        // for this request code.
        PermissionCheckFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked apart from the RESULT_OK branch, since a crop error comes back with its own
        // result code.
        if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showShort("裁剪出错！");
        }
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            // Crop target path from DallasCamera; photo and gallery crops both write there.
            String cropPath = DallasCamera.createCropFile().getPath();
            switch (requestCode) {
                // 拍照
                case DallasCamera.TAKE_PHOTO:
                    // The photo's Uri comes from the CameraImageBean singleton rather than from
                    // data.
                    uri = CameraImageBean.getInstance().getPath();
                    if (getContext() != null){
                        // start(context, this) returns the crop to this fragment as
                        // UCrop.REQUEST_CROP, and the result is capped at 400 pixels in each
                        // dimension.
                        UCrop.of(uri, Uri.parse(cropPath))
                                .withMaxResultSize(400, 400)
                                .start(getContext(), this);
                    }
                    break;
                // 相册
                case DallasCamera.PICK_PHOTO:
                    // Gallery results carry the picked image's Uri in data; a missing intent or
                    // Uri skips cropping with no message.
                    if (data != null) {
                        uri = data.getData();
                        if (uri != null && getContext() != null) {
                            UCrop.of(uri, Uri.parse(cropPath))
                                    .withMaxResultSize(400, 400)
                                    .start(getContext(), this);
                        }
                    }
                    break;
                // 裁剪完成
                case UCrop.REQUEST_CROP:
                    // The cropped file's Uri goes to the ON_CROP callback; with no callback
                    // registered the result is dropped.
                    final Uri resultUri = UCrop.getOutput(data);
                    final IGlobalCallback callback = CallbackManager.getInstance()
                            .getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(resultUri);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
