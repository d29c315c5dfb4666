/*
 * Shows a bottom sheet that offers to take a photo or pick one, and starts the matching activity
 * for result from the given fragment. For a camera shot it names a timestamped file under the
 * camera directory and wraps it in a FileProvider content URI. It stores that URI in
 * CameraImageBean and passes it as the capture output, so the handler for request 4 finds the
 * photo through CameraImageBean. Gallery picks come back as request 5.
 */
package com.zentaria.dallas_core.ui.camera;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;

import androidx.core.content.FileProvider;

import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_core.ui.view.TakePhotoPopWindow;
import com.zentaria.dallas_core.util.file.FileUtil;

import java.io.File;

/**
 * The photo source sheet of a screen: take a photo (its result comes back as request 4, the file in
 * CameraImageBean) or pick one from the gallery (request 5). PermissionCheckFragment then crops it.
 */
public class DallasCamera {

    /**
     * These request codes go to startActivityForResult, and the fragment's result handling tells
     * the two sources apart by them.
     */
    public static final int TAKE_PHOTO = 4;
    public static final int PICK_PHOTO = 5;
    private static final String CAMERA_DIR = FileUtil.SDCARD_DIR + "/camera/";

    /**
     * A new, empty file for a cropped picture.
     */
    public static File createCropFile() {
        // Only a File path is built here and nothing is written to it. The millisecond timestamp
        // keeps names apart unless two are made in the same millisecond.
        return new File(FileUtil.createDir(CAMERA_DIR), "crop_" + System.currentTimeMillis() + ".jpg");
    }

    public static void start(final PermissionCheckFragment fragment) {
        TakePhotoPopWindow popWindow = new TakePhotoPopWindow(fragment.getContext());
        popWindow.setClickInterfacelistener(new TakePhotoPopWindow.ClickInterface() {
            @Override
            public void take_photo() {
                File photo = new File(FileUtil.createDir(CAMERA_DIR), "photo_" + System.currentTimeMillis() + ".jpg");
                // The authority is the package name plus .camera.fileprovider. It must match a
                // provider declared in the manifest, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(fragment.requireContext(),
                        fragment.requireContext().getPackageName() + ".camera.fileprovider", photo);
                // The URI is stored before the camera starts because the capture writes the photo
                // to it.
                CameraImageBean.getInstance().setPath(uri);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The grant flags give the camera app write and read access to this content URI,
                // which it would not otherwise have.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fragment.startActivityForResult(intent, TAKE_PHOTO);
            }

            @Override
            public void pick_photo() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.startActivityForResult(intent, PICK_PHOTO);
            }
        });
        // Anchoring to the activity's decor view puts the sheet at the bottom of the whole window.
        popWindow.showAtLocation(fragment.requireActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
