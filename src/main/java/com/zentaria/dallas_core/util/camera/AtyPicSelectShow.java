/*
 * Lets the user pick one image through the system content picker, shrinks it for display and hands
 * it back through a static listener. Binding the view launches the picker. A successful result
 * stores the URI and runs compressImg on a new thread, which resolves a file path, optionally
 * reads a QR code, rotates and JPEG-compresses the image, then posts the result to the zoom view
 * on the UI thread. The submit button passes resultBitmap and scanResult to the listener, and both
 * buttons close the page.
 */
package com.zentaria.dallas_core.util.camera;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.pdfpager.WatermarkView;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.ZoomImageView;
import com.zentaria.dallas_core.util.ImageViewUtil;
import com.zentaria.dallas_core.util.dialog.ProgressDialogUtil;
import com.king.zxing.util.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从相册选择照片并展示的页面
 */
public class AtyPicSelectShow extends DallasFragment implements View.OnClickListener {
    private ImageView btn_back;                 //返回按钮
    private TextView tv_name_suspend;           //提交按钮
    private Bitmap resultBitmap;                //压缩后的图片,用于显示和回调
    private ZoomImageView zoomImageView;
    private Uri uri;
    private static final int REQUESTCODE_PICK = 0x29;
    private Uri resultUri;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private WatermarkView water_view1;
    private WatermarkView water_view2;
    private WatermarkView water_view3;
    private WatermarkView water_view4;
    private boolean waterMark;
    private String mHomeUrl;
    /**
     * Static, so it is shared by every instance and must be set through setImageResultListener
     * before the user submits.
     */
    private static OnImageResultListener mListener;
    private boolean needScanResult = false;  //是否需要扫码
    /**
     * Stays empty when scanning is off or no file path could be resolved, so the listener then
     * receives an empty string.
     */
    private String scanResult = "";          //扫码结果

    @Override
    public Object setLayout() {
        return R.layout.aty_pic_select_show;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View mRootView) {
        // getArguments() must be non-null here; a missing NEED_SCAN_RESULT key means no QR scan.
        needScanResult = getArguments().getBoolean("NEED_SCAN_RESULT", false);//获取本页面传来的是否需要扫码bundle

        tv_name_suspend = (TextView) $(R.id.tv_name_suspend);
        btn_back = (ImageView) $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_name_suspend.setOnClickListener(this);
        zoomImageView = (ZoomImageView) $(R.id.zoom_image);
        // The picker opens as soon as the view is bound, and its answer arrives in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");//选择图片
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    /**
     * Runs on the worker thread started by onActivityResult, so the view update and hiding the
     * dialog are posted to the UI thread in the finally block.
     */
    private void compressImg() {
        Bitmap bitMap = null;
        ByteArrayOutputStream baos = null;
        try {
            InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
            bitMap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // QR parsing and rotation both need a file path; when none can be resolved, both are
            // skipped and the decoded bitmap is compressed as is.
            String imagePath = null;//图片路径
            if (DocumentsContract.isDocumentUri(getContext(), uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Takes the part after the first colon as the row id, so a docId of "image:42"
                    // gives the selection "_id=42".
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    try {
                        // A non-numeric download id throws NumberFormatException, which is caught
                        // so imagePath stays null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        imagePath = getImagePath(contentUri, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                imagePath = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = uri.getPath();
            }
            //识别图片中的二维码
            if (needScanResult && !TextUtils.isEmpty(imagePath)) {
                scanResult = CodeUtils.parseQRCode(imagePath);
            }
            if (!TextUtils.isEmpty(imagePath)) {
                int angle = ImageViewUtil.getPicRotate(imagePath);//获取图片旋转角度
                Matrix matrix = new Matrix();
                // Rotates about the image centre by the angle from ImageViewUtil.getPicRotate;
                // createBitmap with filtering builds the turned copy.
                matrix.postRotate(angle, bitMap.getWidth() / 2, bitMap.getHeight() / 2);
                Bitmap bmp = bitMap;
                bitMap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            }
            baos = new ByteArrayOutputStream();
            int options = 100;
            // First pass at full quality; the loop below only recompresses while this output is
            // over 150 KB.
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // 压缩到150KB以内
            while (true) {
                // Sizes are whole kilobytes by integer division, so 153,000 bytes counts as 149 KB
                // and ends the loop; it also stops once options drops below zero.
                if (baos.toByteArray().length / 1024 <= 150 || options < 0) {
                    break;
                }
                baos.reset();
                bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                int JPGSize = baos.toByteArray().length / 1024;
                // Integer division: a 400 KB output gives rate 0, so options falls by one per
                // pass, 100 to 99, and the first pass repeats quality 100; a 25 KB output would
                // give rate 6 and a step of 10.
                int rate = (150 / JPGSize);
                if (rate > 4) {
                    //当前大小远小于目标大小, 将options-10
                    options -= 10;
                } else if (rate > 3) {
                    //当前大小较小于目标大小, 将options-5
                    options -= 5;
                } else {
                    options--;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != baos) {
                // resultBitmap is decoded afresh from the final JPEG bytes, so it does not depend
                // on bitMap, which is recycled next; if the stream could not be opened, baos is
                // null and resultBitmap keeps its previous value.
                resultBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitMap != null) {
                bitMap.recycle();
            }
            // Runs after a failure too, so the dialog shown in onActivityResult is hidden in both
            // cases, and the view may receive a null bitmap.
            getActivity().runOnUiThread(() -> {
                zoomImageView.setImageBitmap(resultBitmap);
                ProgressDialogUtil.hideDialog();
            });
        }

    }


    /**
     * Returns the DATA column of the first matching row, or null if there is no cursor, no row or
     * no DATA column.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.moveToFirst())
                    path = cursor.getString(index);
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUESTCODE_PICK) {
            return;
        }
        if (resultCode == FragmentActivity.RESULT_OK) {
            // Shown before the worker starts; compressImg hides it from the UI thread when it
            // finishes.
            ProgressDialogUtil.showDialog(getContext(), false);
            uri = data.getData();
            new Thread(() -> {
                compressImg();
            }).start();
        } else {
            // Any result other than RESULT_OK, such as cancelling the picker, closes this page.
            this.pop();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            /*
               返回按钮
             */
            this.pop();
        } else if (id == R.id.tv_name_suspend) {
            /*
               提交按钮，回调选中的图片
            */
            if (mListener != null && resultBitmap != null) {
                // Nothing is sent if no listener was set or no bitmap was produced, but the page
                // is popped either way.
                mListener.onImageResult(resultBitmap, scanResult);
            }
            this.pop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a later instance delivers nothing until setImageResultListener is called
        // again.
        mListener = null;
    }

    /**
     * 图片选择结果回调
     */
    public interface OnImageResultListener {
        void onImageResult(Bitmap resultBitmap, String scanResult);
    }

    /**
     * 设置回调函数
     */
    public static void setImageResultListener(OnImageResultListener listener) {
        mListener = listener;
    }

}
