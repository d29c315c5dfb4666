/*
 * An image-editing screen. getBitmap reads the image URI and share settings from the launching
 * intent, decodes a downsampled bitmap from a file or asset URI, and stamps it with the current
 * time and the stored employee number. onCreated shows only the share buttons listed in type; type
 * is set only by getBitmap, so onCreated depends on getBitmap having run first. The edit callbacks
 * pass to mImgView, and "done" saves the result to the system gallery, asking for storage
 * permission below Android 13.
 */
package com.zentaria.dallas_core.web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;

import com.example.pdfpager.DateUtil;
import com.zentaria.dallas_core.util.PictureWatermarkUtil;
import com.zentaria.dallas_core.util.file.FileSaveUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

import me.minetsh.imaging.IMGEditBaseActivity;
import me.minetsh.imaging.R;
import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGText;
import me.minetsh.imaging.core.file.IMGAssetFileDecoder;
import me.minetsh.imaging.core.file.IMGDecoder;
import me.minetsh.imaging.core.file.IMGFileDecoder;
import me.minetsh.imaging.core.util.IMGUtils;

public class H5IMGEditComWebActivity extends IMGEditBaseActivity {

    private String CfgId;
    private String funcs;
    private String h5tomessage;
    private String type;//需要分享的按钮，多个用,隔开


    /**
     * 分享参数
     */
    private int countShare = 0;

    @Override
    public void onCreated() {
        ImageButton shareButton = (ImageButton) findViewById(R.id.btn_share);
        ImageButton shareXxtButton = (ImageButton) findViewById(R.id.btn_share_xxt);
        ImageButton btnemail = (ImageButton) findViewById(R.id.btn_email);
        Space shareXxtSpace = (Space) findViewById(R.id.space_btn_share_xxt);
        Space shareSpace = (Space) findViewById(R.id.space_btn_share);
        Space emailSpace = (Space) findViewById(R.id.space_btn_email);

        btnemail.setVisibility(View.GONE);
        shareXxtButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        shareXxtSpace.setVisibility(View.GONE);
        shareSpace.setVisibility(View.GONE);
        emailSpace.setVisibility(View.GONE);
        // Every button and spacer starts hidden, and only listed tokens are revealed: "1,3" shows
        // the share and email buttons with their spacers. Unknown tokens are ignored, and a null
        // type throws here.
        String[] typeStr = type.split(",");
        for (String s : typeStr) {
            switch (s) {
                case "1":
                    shareButton.setVisibility(View.VISIBLE);
                    shareSpace.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    shareXxtButton.setVisibility(View.VISIBLE);
                    shareXxtSpace.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    btnemail.setVisibility(View.VISIBLE);
                    emailSpace.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pixel limits for the decode; going over either one raises the sample size.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;
    @Override
    public Bitmap getBitmap() {
        Intent intent = getIntent();
        if (null == intent) {
            return null;
        }
        Uri sourceUri = intent.getParcelableExtra("EXTRA_IMAGE_URI");

        CfgId = intent.getStringExtra("CfgId");
        h5tomessage = intent.getStringExtra("Parms");
        funcs = intent.getStringExtra("funcs");
        //type 需要分享的按钮，多个用,隔开
        type = intent.getStringExtra("type");
        if (null == sourceUri) {
            return null;
        }

        IMGDecoder decoder = null;
        if (!TextUtils.isEmpty(sourceUri.getPath())) {

            // Only "file" and "asset" schemes get a decoder, and any other scheme returns null
            // below. A URI with no scheme makes this String switch throw.
            switch (sourceUri.getScheme()) {
                case "file":
                    decoder = new IMGFileDecoder(sourceUri);
                    break;
                case "asset":
                    decoder = new IMGAssetFileDecoder(this, sourceUri);
                    break;
            }
        }
        if (null == decoder) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The first decode reads only the dimensions and loads no pixels; the second decode, with
        // the sample size chosen, builds the bitmap.
        options.inJustDecodeBounds = true;
        decoder.decode(options);

        // For 4000x3000, the width scale is 3.90625, which rounds to 4 and goes to
        // IMGUtils.inSampleSize. The height scale is 2.9296875, which rounds to 3, and the larger
        // of the two results is kept.
        if (options.outWidth > MAX_WIDTH) {
            float widthScale = options.outWidth * 1f / MAX_WIDTH;

            options.inSampleSize = IMGUtils.inSampleSize(Math.round(widthScale));
        }
        if (options.outHeight > MAX_HEIGHT) {
            float heightScale = options.outHeight * 1f / MAX_HEIGHT;

            options.inSampleSize = Math.max(options.inSampleSize, IMGUtils.inSampleSize(Math.round(heightScale)));
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decoder.decode(options);

        // The watermark text is the current time as yyyyMMddHHmmss plus the employee number from
        // DallasPreference.
        String photoDate = DateUtil.getCurrentTime("yyyyMMddHHmmss");
        String uid = DallasPreference.getEmpNo();

        bitmap = PictureWatermarkUtil.drawTextToBitmap(mcontext, bitmap, photoDate, uid);

        if (bitmap == null){
            return null;
        }
        return bitmap;
    }


    /**
     * 对图片进行合适的压缩处理并返回
     */

    public static Bitmap decodePhoto(String bitmapPath, int defWidth,int defHeight)
    {
        // Reads only the bounds first, then scales by the larger of the width and height ratios to
        // the target size.
        final BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;

        BitmapFactory.decodeFile(bitmapPath, options);

        final int w=options.outWidth;
        final int h=options.outHeight;

        final float wScale=w*1.0f/defWidth;
        final float hScale=h*1.0f/defHeight;
        final float scale=wScale>hScale?wScale:hScale;

        // An image already within the target in both directions is decoded at full size.
        if(scale<1){
            return BitmapFactory.decodeFile(bitmapPath);
        }else{
            int tarWdith=(int)(w/scale);
            // For 4000x3000 into 1000x1000, the scale is 4, extInSampleSize is 2 and inSampleSize
            // is 2, the largest power of two not above it. inDensity 4000 and inTargetDensity 2000
            // then halve the 2000x1500 sampled decode to 1000x750. Below scale 4, inSampleSize
            // stays 1.
            int extInSampleSize=scale>=4?(int)(scale/2):1;
            int inSampleSize=(int)Math.pow(2,(int)(Math.log(extInSampleSize)/Math.log(2)));
            final BitmapFactory.Options tmpOptions=new BitmapFactory.Options();
            tmpOptions.inSampleSize=inSampleSize;
            tmpOptions.inScaled=true;
            tmpOptions.inDensity=w;
            tmpOptions.inTargetDensity=tarWdith*inSampleSize;
            return BitmapFactory.decodeFile(bitmapPath,tmpOptions);
        }
    }



    @Override
    public void onModeClick(IMGMode mode) {
        // Clicking the active mode again switches it off to NONE, and entering CLIP switches the
        // operation panel to 1.
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();

        if (mode == IMGMode.CLIP) {
            setOpDisplay(1);
        }
    }

    @Override
    public void onUndoClick() {
        IMGMode mode = mImgView.getMode();
        // Undo acts only in DOODLE or MOSAIC mode; other modes ignore it.
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onDoneClick() {
        // From Android 13 the bitmap is saved directly. Older versions first ask for external
        // storage read and write through TedPermission, and if that is denied nothing is saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Bitmap resultBitmap = mImgView.saveBitmap();
            if (null != resultBitmap) {
                FileSaveUtil.saveToSystemGallery(mcontext, resultBitmap);
            }
        } else {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            new TedPermission(mcontext)
                    .setPermissions(permissions)
                    .setDeniedMessage(getString(com.zentaria.dallas_core.R.string.rationale_storage))
                    .setDeniedCloseButtonText("取消")
                    .setGotoSettingButtonText("设置")
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            Bitmap resultBitmap = mImgView.saveBitmap();
                            if (null != resultBitmap) {
                                FileSaveUtil.saveToSystemGallery(mcontext, resultBitmap);
                            }
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) { }

                    })
                    .check();
        }
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // After a clip is cancelled, the panel shows 1 if the view is still in CLIP mode and 0
        // otherwise; onDoneClipClick does the same after applying the clip.
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }

    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }


}
