/*
 * Lets a screen choose how a document image is obtained: it shows a choice popup, then opens
 * either a card-framing camera or a gallery picker, and hands the resulting bitmap and scan text
 * back to the caller. Settings are gathered through chained setters on an instance from build().
 * open stores the IResult callback and shows the popup, so setActivity must have been called
 * first, because every later step goes through mActivity. Each popup choice registers a static
 * result listener on its target screen before starting it, and those listeners forward to mIResult
 * only when it is non-null.
 */
package com.zentaria.dallas_core.util.camera;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.TakePhotoPopWindow;

public class OpenCardCamera {

    public static final String ONLYCAMERA = "onlyCamera";
    public static final String ONLYPHOTOS = "onlyPhotos";
    private String mTypeName = "";
    /**
     * Width/height ratio for the framing box; 0 means unset, and any other value replaces the card
     * type chosen from mTypeName in openCamera.
     */
    private float mWhratio = 0f;
    private DallasFragment mActivity;
    /**
     * Left/right margin for the framing border; openCamera applies it only when it is non-zero.
     */
    private int borderBgMarLR = 0;
    /**
     * Passed unchanged to TakePhotoPopWindow when the popup is built; nothing else in this class
     * reads it.
     */
    private String mType = "";
    /**
     * Sent both to the camera config and, as the NEED_SCAN_RESULT argument, to the gallery picker,
     * so both paths use the same setting for whether a scan result is wanted.
     */
    private boolean needScanResult = false;
    private IResult mIResult;

    public static OpenCardCamera build() {
        OpenCardCamera builder = new OpenCardCamera();
        return builder;
    }

    public final OpenCardCamera setActivity(DallasFragment activity) {
        this.mActivity = activity;
        return this;
    }

    public final OpenCardCamera setTypeName(String typeName) {
        mTypeName = typeName;
        return this;
    }

    public final OpenCardCamera setWhratio(float whratio) {
        mWhratio = whratio;
        return this;
    }

    public final OpenCardCamera setBorderBgMarLR(int borderBgMarLR) {
        this.borderBgMarLR = borderBgMarLR;
        return this;
    }

    public final OpenCardCamera setType(String type) {
        this.mType = type;
        return this;
    }

    public final OpenCardCamera setNeedScanResult(boolean needScanResult) {
        this.needScanResult = needScanResult;
        return this;
    }

    /**
     * The callback is stored before the popup appears because the listeners built in
     * showPopFormBottom read mIResult only when a result arrives; calling open again replaces the
     * callback for any result still pending.
     */
    public final void open(IResult iResult) {
        this.mIResult = iResult;
        showPopFormBottom();
    }

    /**
     * Builds a CardCameraConfig and starts CardCameraActivity with it under the CONFIG extra. Type
     * codes map to frame shapes: 1 and 3 both give ID_CARD_H, 2 gives MARRIAGE_LICENSE_V, 4 gives
     * A4_V and 5 gives DEGREE_CERTIFICATE_H, while 0, 6 or any other string gives NULL. mTypeName
     * defaults to an empty string, so it falls through to NULL when setTypeName was never called.
     */
    private void openCamera() {
        final CardCameraConfig cardCameraConfig = new CardCameraConfig();
        if (mTypeName.equals("1")) {//身份证
            cardCameraConfig.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        } else if (mTypeName.equals("2")) {//结婚证
            cardCameraConfig.setCardType(CardCameraConfig.CardType.MARRIAGE_LICENSE_V);
        } else if (mTypeName.equals("6")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        } else if (mTypeName.equals("3")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        } else if (mTypeName.equals("4")) {//A4 纵向
            cardCameraConfig.setCardType(CardCameraConfig.CardType.A4_V);
        } else if (mTypeName.equals("5")) {//学位证
            cardCameraConfig.setCardType(CardCameraConfig.CardType.DEGREE_CERTIFICATE_H);
        } else if (mTypeName.equals("0")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        } else {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        }

        Resources resources = mActivity.getResources();
        // Fixed styling for the camera screen (title bar, capture button and result buttons), with
        // sizes and margins given as plain numbers and images and colors read from the fragment's
        // resources.
        cardCameraConfig.setFileMaxSize(150)
                .setTitleHeight(60)
                .setTitleBackImage(resources.getDrawable(R.mipmap.back))
                .setTitleBackMarLeft(10)
                .setTitleText("请将文件放入取景框内")
                .setTitleTextSize(19)
                .setTakePictureButtonImg(resources.getDrawable(R.mipmap.pocket_icon_jietu))
                .setTakePictureButtonText("拍照")
                .setTakePictureButtonTextSize(19)
                .setTakePictureButtonMarLR(10)
                .setTakePictureButtonMarTop(10)
                .setTakePictureButtonMarBottom(10)
                .setResultCancelButtonBgColor(resources.getColor(R.color.transparent))
                .setResultCancelButtonImg(resources.getDrawable(R.mipmap.cancel))
                .setResultCancelButtonImgLRPad(6)
                .setResultCancelButtonImgTBPad(6)
                .setResultCancelButtonText("取消")
                .setResultCancelButtonTextSize(19)
                .setResultCancelButtonTextColor(resources.getColor(R.color.theme))
                .setResultCancelButtonBgColor(resources.getColor(R.color.white))
                .setResultSaveButtonBgColor(resources.getColor(R.color.transparent))
                .setResultSaveButtonImgLRPad(3)
                .setResultSaveButtonImgTBPad(3)
                .setShowResultImg(true)
                .setResultButtonsIsInTheImg(false)
                .setNeedScanResult(needScanResult);


        // Runs after the name-based choice, so a caller-supplied ratio such as 1.5f takes the
        // place of the preset card type.
        if (mWhratio != 0) {
            cardCameraConfig.setCardType(mWhratio);
        }
        if (borderBgMarLR != 0) {
            cardCameraConfig.setBorderBgMarLR(borderBgMarLR);
        }
        Intent intent = new Intent(mActivity.getContext(), CardCameraActivity.class);
        intent.putExtra("CONFIG", cardCameraConfig);
        mActivity.startActivity(intent);
    }

    public void showPopFormBottom() {
        // Popup work is posted to the UI thread so open can be called from any thread; the window
        // is centered over the activity's content view.
        mActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TakePhotoPopWindow menuWindow = new TakePhotoPopWindow(mActivity.getActivity(), mType);
                //显示窗口
                menuWindow.showAtLocation((View) mActivity.getActivity().findViewById(android.R.id.content), Gravity.CENTER, 0, 0); //居中显示
                menuWindow.setClickInterfacelistener(new TakePhotoPopWindow.ClickInterface() {
                    @Override
                    public void take_photo() {
                        // The listener is registered before openCamera starts the activity, so it
                        // is already in place when CardCameraActivity delivers a result.
                        CardCameraActivity.setImageResultListener(new CardCameraActivity.OnImageAndScanResultListener() {
                            @Override
                            public void onImageResult(Bitmap bitmap, String scanResult) {
                                if (mIResult != null) {
                                    mIResult.onSuccess(bitmap, scanResult);
                                }
                            }
                        });
                        openCamera();
                    }

                    @Override
                    public void pick_photo() {
                        AtyPicSelectShow.setImageResultListener(new AtyPicSelectShow.OnImageResultListener() {
                            @Override
                            public void onImageResult(Bitmap bitmap, String scanResult) {
                                if (mIResult != null) {
                                    mIResult.onSuccess(bitmap, scanResult);
                                }
                            }
                        });
                        // The picker is a fragment. It is started through the parent fragment's
                        // support delegate when there is a parent, and through mActivity's own
                        // delegate otherwise, so it goes onto the containing stack.
                        AtyPicSelectShow atyPicSelectShow = new AtyPicSelectShow();
                        Bundle args = new Bundle();
                        args.putSerializable("NEED_SCAN_RESULT", needScanResult); // 是否需要扫描结果
                        atyPicSelectShow.setArguments(args);
                        if (mActivity.getParentFragments() == null) {
                            mActivity.getSupportDelegate().start(atyPicSelectShow);
                        } else {
                            mActivity.getParentFragments().getSupportDelegate().start(atyPicSelectShow);
                        }
                    }
                });
            }
        });
    }
}
