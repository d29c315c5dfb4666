/*
 * Holds every option for a card-capture camera screen as one chainable, serializable settings
 * object. The options cover the title bar, the viewfinder border, the capture button, the flash
 * icons, the floating box and the result-preview page. Each setter stores its value and returns
 * the same instance, so a caller can build the whole configuration in one expression and read it
 * back through the getters. Image options arrive as Drawables and are rendered once into PNG byte
 * arrays by getBitmapByte. Each image getter then rebuilds a new Bitmap from those bytes through
 * getByteToBitmap, so the stored state holds only primitives, strings, byte arrays and an enum. No
 * call order is required, and fields that are never set keep their initial values.
 */
package com.zentaria.dallas_core.util.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * @Description: 配置相机一些参数
 */
public class CardCameraConfig implements Serializable {
    /**
     * Stays null until setCardType(CardType) is called, and null is distinct from the
     * CardType.NULL constant. It is kept apart from the float cardType field below, and neither
     * setter touches the other.
     */
    private CardType mCardType = null;
    /**
     * 配置卡片的比例
     */
    private float cardType = 0;
    /**
     * 是否旋转90度
     */
    private boolean isRotating = false;
    /**
     * 配置标题背景颜色 默认: transparent
     */
    private int titleBgColor = Color.parseColor("#00000000");
    /**
     * 配置标题背景高度 默认: 40dp
     */
    private int titleHeight = 40;
    /**
     * 配置标题文本
     */
    private String titleText = "请将文件放入取景框内";
    /**
     * 配置标题文本颜色 默认: #ffffff
     */
    private int titleTextColor = Color.parseColor("#ffffff");
    /**
     * 配置标题文本大小 默认: 19sp
     */
    private int titleTextSize = 19;
    /**
     * 配置标题背景Image
     */
    private byte[] titleBackImage = null;
    /**
     * 配置标题背景大小 默认: 40dp
     */
    private int titleBackWidth = 40;
    /**
     * 配置标题背景左侧边距 默认: 10dp
     */
    private int titleBackMarLeft = 10;
    /**
     * 配置标题背景左右内边距 默认: 5dp
     */
    private int titleBackLRPad = 5;
    /**
     * 配置标题背景上下内边距 默认: 0dp
     */
    private int titleBackTBPad = 0;
    /**
     * 配置边框外包框颜色 默认: #bb000000
     */
    private int borderBgTranColor = Color.parseColor("#bb000000");
    /**
     * 配置边框外包框左右距离 默认: 10dp
     */
    private int borderBgMarLR = 10;
    /**
     * 配置边框线的长度 默认: 25dp
     */
    private int borderLineLength = 25;
    /**
     * 配置边框线的宽度 默认: 2dp
     */
    private int borderLineWidth = 2;
    /**
     * 配置边框线的颜色 默认: #029D94
     */
    private int borderLineColor = Color.parseColor("#029D94");
    /**
     * 配置拍照按钮背景
     */
    private byte[] takePictureButtonImg = null;
    /**
     * 配置拍照按钮文本
     */
    private String takePictureButtonText = "拍照";
    /**
     * 配置拍照按钮文本颜色
     */
    private int takePictureButtonTextColor = Color.parseColor("#029D94");
    /**
     * 配置拍照按钮文本大小
     */
    private int takePictureButtonTextSize = 19;
    /**
     * 配置拍照按钮背景色
     */
    private int takePictureButtonBgColor = Color.parseColor("#ffffff");
    /**
     * 配置拍照按钮背景圆角
     */
    private int takePictureButtonBgRadius = 10;
    /**
     * 配置拍照按钮背景描边
     */
    private int takePictureButtonBgStrokeWidth = 0;
    /**
     * 配置拍照按钮背景描边颜色
     */
    private int takePictureButtonBgStrokeColor = Color.parseColor("#ffffff");
    /**
     * 配置拍照按钮宽 默认：wrap
     */
    private int takePictureButtonWidth = 0;
    /**
     * 配置拍照按钮高
     */
    private int takePictureButtonHeight = 45;
    /**
     * 配置拍照按钮左右距离
     */
    private int takePictureButtonMarLR = 10;
    /**
     * 配置拍照按钮顶部距离
     */
    private int takePictureButtonMarTop = 10;
    /**
     * 配置拍照距离底部距离
     */
    private int takePictureButtonMarBottom = 20;
    /**
     * 配置闪光灯开启图片
     */
    private byte[] flashLightOnImg = null;
    /**
     * 配置闪光灯关闭图片
     */
    private byte[] flashLightOffImg = null;
    /**
     * 配置闪光灯图片宽度
     */
    private int flashLightImgWidth = 0;
    /**
     * 配置闪光灯图片高度
     */
    private int flashLightImgHeight = 30;
    /**
     * 配置闪光灯图片顶部距离
     */
    private int flashLightImgMarTop = 5;
    /**
     * 配置中间浮动盒子背景
     */
    private byte[] floatingBoxImg = null;

    /**
     * 配置中间浮动盒子对齐方式
     */
    private int floatBoxImgGravity = Gravity.CENTER;
    /**
     * 配置中间浮动盒子图片宽度
     */
    private int floatingBoxImgWidth = 0;
    /**
     * 配置自定义边框文件
     */
    private byte[] customBorderImg = null;
    /**
     * 配置中间浮动盒子左边距
     */
    private int floatingBoxImgMarLeft = 0;
    /**
     * 配置中间浮动盒子顶部边距
     */
    private int floatingBoxImgMarTop = 0;
    /**
     * 配置中间浮动盒子右边边距
     */
    private int floatingBoxImgMarRight = 0;
    /**
     * 配置中间浮动盒子底部边距
     */
    private int floatingBoxImgMarBottom = 0;
    /**
     * 可展示返回的照片
     */
    private boolean isShowResultImg = false;
    /**
     * 配置照片展示背景色
     */
    private int resultBgColor = Color.parseColor("#ffffff");
    /**
     * 配置展示照片标题高度
     */
    private int resultTitleHeight = 45;
    /**
     * 配置展示照片标题文字
     */
    private String resultTitleText = "是否使用该照片";
    /**
     * 配置展示照片标题文字颜色
     */
    private int resultTitleTextColor = Color.parseColor("#000000");
    /**
     * 配置展示照片标题文字大小
     */
    private int resultTitleTextSize = 19;
    /**
     * 配置按钮背景色
     */
    private int buttonsBgColor = Color.parseColor("#00000000");
    /**
     * 配置按钮背景高度
     */
    private int buttonsBgHeight = 45;
    /**
     * 配置取消按钮图标
     */
    private byte[] cancelButtonImg = null;
    /**
     * 配置保存按钮图标
     */
    private byte[] saveButtonImg = null;
    /**
     * 配置取消按钮图标左右间距
     */
    private int cancelButtonImgLRPad = 0;
    /**
     * 配置取消按钮图标上下间距
     */
    private int cancelButtonImgTBPad = 5;
    /**
     * 配置保存按钮图标左右间距
     */
    private int saveButtonImgLRPad = 0;
    /**
     * 配置保存按钮图标上下间距
     */
    private int saveButtonImgTBPad = 5;
    /**
     * 配置取消按钮文本
     */
    private String cancelButtonText = "重拍";
    /**
     * 配置保存按钮文本
     */
    private String saveButtonText = "保存";
    /**
     * 配置取消按钮文本大小
     */
    private int cancelButtonTextSize = 19;
    /**
     * 配置取消按钮文本颜色
     */
    private int cancelButtonTextColor = Color.parseColor("#029D94");
    /**
     * 配置保存按钮文本大小
     */
    private int saveButtonTextSize = 19;
    /**
     * 配置保存按钮文本颜色
     */
    private int saveButtonTextColor = Color.parseColor("#029D94");
    /**
     * 配置取消按钮背景颜色
     */
    private int cancelButtonBgColor = Color.parseColor("#00000000");
    /**
     * 配置保存按钮背景颜色
     */
    private int saveButtonBgColor = Color.parseColor("#00000000");
    /**
     * 配置按钮水平分割或嵌套在图片中
     */
    private boolean buttonsIsInTheImg = true;
    /**
     * 配置地址返回为空提示语
     */
    private String resultFileNullTip = "照片获取异常,请重试";
    /**
     * 配置文件最大值
     */
    private int fileMaxSize = 0;
    /**
     * 配置是否需要扫描文件
     */
    private boolean needScanResult = false;

    /**
     * This overload writes only mCardType and leaves the float ratio untouched. A caller that sets
     * just one form gets the default of the other back from its getter: null for the enum, 0 for
     * the float.
     */
    public CardCameraConfig setCardType(CardType cardType) {
        this.mCardType = cardType;
        return this;
    }

    /**
     * This overload writes only the float field. An int literal such as setCardType(1) resolves
     * here through int-to-float widening, while a CardType constant picks the overload above.
     */
    public CardCameraConfig setCardType(float cardType) {
        this.cardType = cardType;
        return this;
    }

    /**
     * The value is only stored and read back through getIsRotating; this class itself never
     * rotates anything.
     */
    public CardCameraConfig setIsRotating(boolean isRotating) {
        this.isRotating = isRotating;
        return this;
    }

    /**
     * Color values in this class are packed ARGB ints, the same form Color.parseColor returns for
     * the defaults, so a value from Color.argb is accepted as well.
     */
    public CardCameraConfig setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    /**
     * No dp-to-pixel conversion happens here, and the raw number comes back unchanged from
     * getTitleHeight.
     */
    public CardCameraConfig setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    /**
     * A null argument is stored as is, so it replaces the default prompt and getTitleText then
     * returns null.
     */
    public CardCameraConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CardCameraConfig setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    /**
     * Sizes are kept as ints, so a fractional size such as 18.5 cannot be expressed through this
     * setter.
     */
    public CardCameraConfig setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    /**
     * The drawable is rendered to PNG bytes right away, so later changes to the same Drawable
     * object do not affect the stored image. A null drawable or a rendering failure overwrites the
     * field with null, which clears any image set earlier.
     */
    public CardCameraConfig setTitleBackImage(Drawable titleBackImage) {
        this.titleBackImage = getBitmapByte(titleBackImage);
        return this;
    }

    public CardCameraConfig setTitleBackWidth(int titleBackWidth) {
        this.titleBackWidth = titleBackWidth;
        return this;
    }

    public CardCameraConfig setTitleBackMarLeft(int titleBackMarLeft) {
        this.titleBackMarLeft = titleBackMarLeft;
        return this;
    }

    public CardCameraConfig setTitleBackLRPad(int titleBackLRPad) {
        this.titleBackLRPad = titleBackLRPad;
        return this;
    }

    public CardCameraConfig setTitleBackTBPad(int titleBackTBPad) {
        this.titleBackTBPad = titleBackTBPad;
        return this;
    }

    public CardCameraConfig setBorderBgTranColor(int borderBgTranColor) {
        this.borderBgTranColor = borderBgTranColor;
        return this;
    }

    /**
     * Any int is accepted, including zero and negatives, because none of the setters in this class
     * check ranges.
     */
    public CardCameraConfig setBorderBgMarLR(int borderBgMarLR) {
        this.borderBgMarLR = borderBgMarLR;
        return this;
    }

    public CardCameraConfig setBorderLineLength(int borderLineLength) {
        this.borderLineLength = borderLineLength;
        return this;
    }

    public CardCameraConfig setBorderLineWidth(int borderLineWidth) {
        this.borderLineWidth = borderLineWidth;
        return this;
    }

    public CardCameraConfig setBorderLineColor(int borderLineColor) {
        this.borderLineColor = borderLineColor;
        return this;
    }

    /**
     * This uses the same conversion as setTitleBackImage. A Drawable without an intrinsic size,
     * such as a ColorDrawable that reports -1, makes Bitmap.createBitmap throw; the exception is
     * caught, so the button image ends up null.
     */
    public CardCameraConfig setTakePictureButtonImg(Drawable takePictureButtonImg) {
        this.takePictureButtonImg = getBitmapByte(takePictureButtonImg);
        return this;
    }

    /**
     * A null or empty string is stored without any check.
     */
    public CardCameraConfig setTakePictureButtonText(String takePictureButtonText) {
        this.takePictureButtonText = takePictureButtonText;
        return this;
    }

    public CardCameraConfig setTakePictureButtonTextColor(int takePictureButtonTextColor) {
        this.takePictureButtonTextColor = takePictureButtonTextColor;
        return this;
    }

    public CardCameraConfig setTakePictureButtonTextSize(int takePictureButtonTextSize) {
        this.takePictureButtonTextSize = takePictureButtonTextSize;
        return this;
    }

    public CardCameraConfig setTakePictureButtonBgColor(int takePictureButtonBgColor) {
        this.takePictureButtonBgColor = takePictureButtonBgColor;
        return this;
    }

    public CardCameraConfig setTakePictureButtonBgRadius(int takePictureButtonBgRadius) {
        this.takePictureButtonBgRadius = takePictureButtonBgRadius;
        return this;
    }

    public CardCameraConfig setTakePictureButtonBgStrokeWidth(int takePictureButtonBgStrokeWidth) {
        this.takePictureButtonBgStrokeWidth = takePictureButtonBgStrokeWidth;
        return this;
    }

    public CardCameraConfig setTakePictureButtonBgStrokeColor(int takePictureButtonBgStrokeColor) {
        this.takePictureButtonBgStrokeColor = takePictureButtonBgStrokeColor;
        return this;
    }

    /**
     * The default 0 is stored like any other width, so the meaning the field comment gives it must
     * be applied by whoever reads getTakePictureButtonWidth.
     */
    public CardCameraConfig setTakePictureButtonWidth(int takePictureButtonWidth) {
        this.takePictureButtonWidth = takePictureButtonWidth;
        return this;
    }

    public CardCameraConfig setTakePictureButtonHeight(int takePictureButtonHeight) {
        this.takePictureButtonHeight = takePictureButtonHeight;
        return this;
    }

    public CardCameraConfig setTakePictureButtonMarBottom(int takePictureButtonMarBottom) {
        this.takePictureButtonMarBottom = takePictureButtonMarBottom;
        return this;
    }

    public CardCameraConfig setTakePictureButtonMarLR(int takePictureButtonMarLR) {
        this.takePictureButtonMarLR = takePictureButtonMarLR;
        return this;
    }

    public CardCameraConfig setTakePictureButtonMarTop(int takePictureButtonMarTop) {
        this.takePictureButtonMarTop = takePictureButtonMarTop;
        return this;
    }

    /**
     * The on and off flash images are encoded separately, so each costs its own PNG encode.
     * Setting only one of them leaves the other getter returning null.
     */
    public CardCameraConfig setFlashLightOnImg(Drawable flashLightOnImg) {
        this.flashLightOnImg = getBitmapByte(flashLightOnImg);
        return this;
    }

    public CardCameraConfig setFlashLightOffImg(Drawable flashLightOffImg) {
        this.flashLightOffImg = getBitmapByte(flashLightOffImg);
        return this;
    }

    public CardCameraConfig setFlashLightImgWidth(int flashLightImgWidth) {
        this.flashLightImgWidth = flashLightImgWidth;
        return this;
    }

    public CardCameraConfig setFlashLightImgHeight(int flashLightImgHeight) {
        this.flashLightImgHeight = flashLightImgHeight;
        return this;
    }

    public CardCameraConfig setFlashLightImgMarTop(int flashLightImgMarTop) {
        this.flashLightImgMarTop = flashLightImgMarTop;
        return this;
    }

    /**
     * Each call re-encodes the drawable and replaces the previous bytes, so the last call wins.
     */
    public CardCameraConfig setCustomBorderImg(Drawable customBorderImg) {
        this.customBorderImg = getBitmapByte(customBorderImg);
        return this;
    }

    /**
     * The setter drops the "is" prefix that the field and the isShowResultImg getter keep.
     */
    public CardCameraConfig setShowResultImg(boolean isShowResultImg) {
        this.isShowResultImg = isShowResultImg;
        return this;
    }

    public CardCameraConfig setResultBgColor(int resultBgColor) {
        this.resultBgColor = resultBgColor;
        return this;
    }

    public CardCameraConfig setResultTitleHeight(int resultTitleHeight) {
        this.resultTitleHeight = resultTitleHeight;
        return this;
    }

    public CardCameraConfig setResultTitleText(String resultTitleText) {
        this.resultTitleText = resultTitleText;
        return this;
    }

    public CardCameraConfig setResultTitleTextColor(int resultTitleTextColor) {
        this.resultTitleTextColor = resultTitleTextColor;
        return this;
    }

    public CardCameraConfig setResultTitleTextSize(int resultTitleTextSize) {
        this.resultTitleTextSize = resultTitleTextSize;
        return this;
    }

    /**
     * This setter carries a Result prefix that the field and its getter getButtonsBgColor do not.
     * The same holds for the other setResult button setters below, so look up their getters
     * without the prefix.
     */
    public CardCameraConfig setResultButtonsBgColor(int buttonsBgColor) {
        this.buttonsBgColor = buttonsBgColor;
        return this;
    }

    public CardCameraConfig setResultButtonsBgHeight(int buttonsBgHeight) {
        this.buttonsBgHeight = buttonsBgHeight;
        return this;
    }

    public CardCameraConfig setResultCancelButtonImg(Drawable cancelButtonImg) {
        this.cancelButtonImg = getBitmapByte(cancelButtonImg);
        return this;
    }

    public CardCameraConfig setResultSaveButtonImg(Drawable saveButtonImg) {
        this.saveButtonImg = getBitmapByte(saveButtonImg);
        return this;
    }

    /**
     * The cancel and save icon paddings start at 0 horizontally and 5 vertically, and each of the
     * four values is set on its own.
     */
    public CardCameraConfig setResultCancelButtonImgLRPad(int cancelButtonImgLRPad) {
        this.cancelButtonImgLRPad = cancelButtonImgLRPad;
        return this;
    }

    public CardCameraConfig setResultCancelButtonImgTBPad(int cancelButtonImgTBPad) {
        this.cancelButtonImgTBPad = cancelButtonImgTBPad;
        return this;
    }

    public CardCameraConfig setResultSaveButtonImgLRPad(int saveButtonImgLRPad) {
        this.saveButtonImgLRPad = saveButtonImgLRPad;
        return this;
    }

    public CardCameraConfig setResultSaveButtonImgTBPad(int saveButtonImgTBPad) {
        this.saveButtonImgTBPad = saveButtonImgTBPad;
        return this;
    }

    public CardCameraConfig setResultCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public CardCameraConfig setResultSaveButtonText(String saveButtonText) {
        this.saveButtonText = saveButtonText;
        return this;
    }

    public CardCameraConfig setResultCancelButtonTextSize(int cancelButtonTextSize) {
        this.cancelButtonTextSize = cancelButtonTextSize;
        return this;
    }

    public CardCameraConfig setResultCancelButtonTextColor(int cancelButtonTextColor) {
        this.cancelButtonTextColor = cancelButtonTextColor;
        return this;
    }

    public CardCameraConfig setResultSaveButtonTextSize(int saveButtonTextSize) {
        this.saveButtonTextSize = saveButtonTextSize;
        return this;
    }

    public CardCameraConfig setResultSaveButtonTextColor(int saveButtonTextColor) {
        this.saveButtonTextColor = saveButtonTextColor;
        return this;
    }

    public CardCameraConfig setResultCancelButtonBgColor(int cancelButtonBgColor) {
        this.cancelButtonBgColor = cancelButtonBgColor;
        return this;
    }

    public CardCameraConfig setResultSaveButtonBgColor(int saveButtonBgColor) {
        this.saveButtonBgColor = saveButtonBgColor;
        return this;
    }

    /**
     * This writes buttonsIsInTheImg, which defaults to true and is read back with
     * getButtonsIsInTheImg.
     */
    public CardCameraConfig setResultButtonsIsInTheImg(boolean isInTheImg) {
        this.buttonsIsInTheImg = isInTheImg;
        return this;
    }

    /**
     * This replaces the message returned by getResultFileNullTip.
     */
    public CardCameraConfig setResultFileNullTip(String resultFileNullTip) {
        this.resultFileNullTip = resultFileNullTip;
        return this;
    }

    /**
     * Any int is accepted and the default is 0; nothing in this class compares a value against it.
     */
    public CardCameraConfig setFileMaxSize(int fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
        return this;
    }

    /**
     * The flag is read back through isNeedScanResult and defaults to false.
     */
    public CardCameraConfig setNeedScanResult(boolean needScanResult) {
        this.needScanResult = needScanResult;
        return this;
    }

    /**
     * Returns the float set by setCardType(float), or 0 if it was never set, independent of
     * getCardTypeEnum.
     */
    public float getCardType() {
        return cardType;
    }

    /**
     * Returns null rather than CardType.NULL when the enum overload was never called.
     */
    public CardType getCardTypeEnum() {
        return mCardType;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Decodes a new Bitmap on every call, so repeated calls allocate repeatedly. It returns null
     * when no image was set or when the stored bytes do not decode.
     */
    public Bitmap getTitleBackImage() {
        return getByteToBitmap(titleBackImage);
    }

    public int getTitleBackWidth() {
        return titleBackWidth;
    }

    public int getBorderBgTranColor() {
        return borderBgTranColor;
    }

    public int getBorderBgMarLR() {
        return borderBgMarLR;
    }

    public int getTakePictureButtonWidth() {
        return takePictureButtonWidth;
    }

    public int getTakePictureButtonHeight() {
        return takePictureButtonHeight;
    }

    public int getTakePictureButtonMarBottom() {
        return takePictureButtonMarBottom;
    }

    public boolean isShowResultImg() {
        return isShowResultImg;
    }

    public int getButtonsBgColor() {
        return buttonsBgColor;
    }

    public int getButtonsBgHeight() {
        return buttonsBgHeight;
    }

    /**
     * The cancel and save images are decoded independently, so one can be null while the other is
     * present.
     */
    public Bitmap getCancelButtonImg() {
        return getByteToBitmap(cancelButtonImg);
    }

    public Bitmap getSaveButtonImg() {
        return getByteToBitmap(saveButtonImg);
    }

    public int getCancelButtonBgColor() {
        return cancelButtonBgColor;
    }

    public int getSaveButtonBgColor() {
        return saveButtonBgColor;
    }

    public boolean getButtonsIsInTheImg() {
        return buttonsIsInTheImg;
    }

    /**
     * Like the other image getters, each call decodes the stored PNG bytes into a new Bitmap.
     */
    public Bitmap getTakePictureButtonImg() {
        return getByteToBitmap(takePictureButtonImg);
    }

    public int getTitleBackMarLeft() {
        return titleBackMarLeft;
    }

    public int getTitleBackLRPad() {
        return titleBackLRPad;
    }

    public int getTitleBackTBPad() {
        return titleBackTBPad;
    }

    public int getBorderLineLength() {
        return borderLineLength;
    }

    public int getBorderLineWidth() {
        return borderLineWidth;
    }

    public int getBorderLineColor() {
        return borderLineColor;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getSaveButtonText() {
        return saveButtonText;
    }

    public int getCancelButtonTextSize() {
        return cancelButtonTextSize;
    }

    public int getCancelButtonTextColor() {
        return cancelButtonTextColor;
    }

    public int getSaveButtonTextSize() {
        return saveButtonTextSize;
    }

    public int getSaveButtonTextColor() {
        return saveButtonTextColor;
    }

    public int getResultBgColor() {
        return resultBgColor;
    }

    public int getCancelButtonImgLRPad() {
        return cancelButtonImgLRPad;
    }

    public int getCancelButtonImgTBPad() {
        return cancelButtonImgTBPad;
    }

    public int getSaveButtonImgLRPad() {
        return saveButtonImgLRPad;
    }

    public int getSaveButtonImgTBPad() {
        return saveButtonImgTBPad;
    }

    public int getTakePictureButtonMarLR() {
        return takePictureButtonMarLR;
    }

    public int getTakePictureButtonMarTop() {
        return takePictureButtonMarTop;
    }

    public String getTakePictureButtonText() {
        return takePictureButtonText;
    }

    public int getTakePictureButtonTextColor() {
        return takePictureButtonTextColor;
    }

    public int getTakePictureButtonTextSize() {
        return takePictureButtonTextSize;
    }

    public int getTakePictureButtonBgColor() {
        return takePictureButtonBgColor;
    }

    public int getTakePictureButtonBgRadius() {
        return takePictureButtonBgRadius;
    }

    public int getTakePictureButtonBgStrokeWidth() {
        return takePictureButtonBgStrokeWidth;
    }

    public int getTakePictureButtonBgStrokeColor() {
        return takePictureButtonBgStrokeColor;
    }

    /**
     * Returns null unless setFlashLightOnImg was given a drawable that rendered successfully.
     */
    public Bitmap getFlashLightOnImg() {
        return getByteToBitmap(flashLightOnImg);
    }

    public Bitmap getFlashLightOffImg() {
        return getByteToBitmap(flashLightOffImg);
    }

    public int getFlashLightImgWidth() {
        return flashLightImgWidth;
    }

    public int getFlashLightImgHeight() {
        return flashLightImgHeight;
    }

    public int getFlashLightImgMarTop() {
        return flashLightImgMarTop;
    }

    public int getResultTitleHeight() {
        return resultTitleHeight;
    }

    public String getResultTitleText() {
        return resultTitleText;
    }

    public int getResultTitleTextColor() {
        return resultTitleTextColor;
    }

    public int getResultTitleTextSize() {
        return resultTitleTextSize;
    }

    public Bitmap getFloatingBoxImg() {
        return getByteToBitmap(floatingBoxImg);
    }

    public int getFloatBoxImgGravity() {
        return floatBoxImgGravity;
    }

    public int getFloatingBoxImgWidth() {
        return floatingBoxImgWidth;
    }

    public int getFloatingBoxImgMarLeft() {
        return floatingBoxImgMarLeft;
    }

    public int getFloatingBoxImgMarTop() {
        return floatingBoxImgMarTop;
    }

    public int getFloatingBoxImgMarRight() {
        return floatingBoxImgMarRight;
    }

    public int getFloatingBoxImgMarBottom() {
        return floatingBoxImgMarBottom;
    }

    /**
     * Returns null unless setCustomBorderImg stored bytes that decode.
     */
    public Bitmap getCustomBorderImg() {
        return getByteToBitmap(customBorderImg);
    }

    public String getResultFileNullTip() {
        return resultFileNullTip;
    }

    public int getFileMaxSize() {
        return fileMaxSize;
    }

    public boolean isNeedScanResult() {
        return needScanResult;
    }

    /**
     * Returns the flag stored by setIsRotating; it is false unless that setter was called with
     * true.
     */
    public boolean getIsRotating() {
        return isRotating;
    }

    /**
     * Drawable转成byte
     *
     * @param drawable
     * @return
     */
    private byte[] getBitmapByte(Drawable drawable) {
        // Starts as null, so a null drawable skips all work and the method returns null.
        byte[] data = null;
        if (drawable != null) {
            // The bitmap takes the drawable's intrinsic size in pixels, and a reported size of -1
            // makes createBitmap throw below.
            int bitmap_width = drawable.getIntrinsicWidth();
            int bitmap_height = drawable.getIntrinsicHeight();
            // Opaque drawables get RGB_565 at two bytes per pixel, while all others get ARGB_8888
            // at four bytes per pixel with alpha kept. For example, a 40 by 40 translucent icon
            // needs 40*40*4 = 6400 bytes in memory before compression, against 3200 if it is
            // opaque.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            try {
                Bitmap bitmap = Bitmap.createBitmap(bitmap_width, bitmap_height, config);
                Canvas canvas = new Canvas(bitmap);
                // The bounds must be set before draw, otherwise the drawable paints into its
                // previous or empty bounds and the bitmap can stay blank.
                drawable.setBounds(0, 0, bitmap_width, bitmap_height);
                drawable.draw(canvas);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect and the
                // transparency of an ARGB_8888 bitmap survives the round trip.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                data = output.toByteArray();
            } catch (Exception e) {
                // Any exception is logged and turned into null instead of propagating, so the
                // calling setter quietly stores null.
                Log.e("bitmap转成数组传递", e.getMessage());
                data = null;
            }
        }
        return data;
    }

    /**
     * byte转bitmap
     *
     * @param data
     * @return
     */
    private Bitmap getByteToBitmap(byte[] data) {
        Bitmap mBitmap = null;
        // An empty array is skipped as well as null, so decodeByteArray is never asked to read
        // zero bytes.
        if (data != null && data.length > 0) {
            try {
                // decodeByteArray returns null for bytes it cannot decode rather than throwing, so
                // undecodable data also ends in null here.
                mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                Log.e("数组转成bitmap", e.getMessage());
                mBitmap = null;
            }
        }
        // The byte array in the field is left unchanged, so the next call decodes it again.
        return mBitmap;
    }

    //卡种类型
    public enum CardType {
        /**
         * The constants reach this class only through setCardType(CardType) and getCardTypeEnum.
         * The class attaches no ratio or behavior to any of them.
         */
        NULL, ID_CARD_H, ID_CARD_V, MARRIAGE_LICENSE_V, MARRIAGE_LICENSE_H, TAIWAN_CARD_V, TAIWAN_CARD_H, A4_V,
        A4_H, DEGREE_CERTIFICATE_H, DEGREE_CERTIFICATE_V, CARS_CARD_H, CARS_CARD_V, NATIONAL_TAX_H, NATIONAL_TAX_V, SHE_BAO_CARD
    }

}
