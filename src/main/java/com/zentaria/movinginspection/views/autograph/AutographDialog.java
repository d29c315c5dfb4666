/*
 * Shows a full-width signature pad in a dialog that opens itself when constructed and returns the
 * finished signature as a Bitmap. The constructor inflates the layout, wires the buttons in
 * initView, then shows the dialog. Each show hides the soft keyboard and clears the board. Saving
 * copies the transparent signature onto a white background of the same size and passes the result
 * to the OnFileCallBack after the dialog closes.
 */
package com.zentaria.movinginspection.views.autograph;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.views.ToastUtils;

public class AutographDialog extends Dialog {
    private SignatureView mSignatureBoardSv;
    private final Context mContext;
    private final OnFileCallBack mOnFileCallBack;

    public AutographDialog(Context context, OnFileCallBack fileCallBack) {
        super(context, R.style.DialogTheme);
        mContext = context;
        View dialogView = View.inflate(context, R.layout.autograph_dialog_layout, null);
        setContentView(dialogView);
        mOnFileCallBack = fileCallBack;
        initView(dialogView);

        // The window attributes make the dialog span the screen width and fit its content in
        // height. They are written back after show().
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        show();
        window.setAttributes(layoutParams);
    }

    private void initView(View dialogView) {
        mSignatureBoardSv = dialogView.findViewById(R.id.signature_board_sv);

        // Cancel only clears the board and leaves the dialog open; the dismiss icon is what closes
        // it.
        dialogView.findViewById(R.id.cancel_tv).setOnClickListener(v -> mSignatureBoardSv.clear());
        dialogView.findViewById(R.id.save_tv).setOnClickListener(v -> saveAutographImage());
        dialogView.findViewById(R.id.iv_dismiss).setOnClickListener(v -> dismiss());
    }

    private void saveAutographImage() {
        // An untouched board shows a toast and keeps the dialog open instead of saving.
        if (mSignatureBoardSv.isEmpty()) {
            ToastUtils.showLongToast(mContext, "请先签名再保存");
        } else {
            Bitmap transparentSignatureBitmap = mSignatureBoardSv.getTransparentSignatureBitmap();
            Paint bottomPaint = new Paint();
            bottomPaint.setColor(Color.WHITE);
            // The new bitmap copies the signature's width, height and pixel config. It is filled
            // white before the strokes are drawn over it, so transparent areas come out white.
            Bitmap frontBitmap = Bitmap.createBitmap(transparentSignatureBitmap.getWidth(), transparentSignatureBitmap.getHeight(), transparentSignatureBitmap.getConfig());
            Canvas canvas = new Canvas(frontBitmap);
            canvas.drawRect(0, 0, transparentSignatureBitmap.getWidth(), transparentSignatureBitmap.getHeight(), bottomPaint);
            canvas.drawBitmap(transparentSignatureBitmap, 0, 0, bottomPaint);
            if (frontBitmap == null) {
                ToastUtils.showLongToast(mContext, "签名保存失败,请联系管理员或稍后重试");
            } else {
                // The dialog is dismissed before the callback runs; with a null callback the image
                // is simply dropped.
                dismiss();
                if (mOnFileCallBack != null) {
                    mOnFileCallBack.onImageFile(frontBitmap);
                }
            }
        }
    }

    @Override
    public void show() {
        KeyBordUtils.hideSoft(getCurrentFocus());
        // Clearing on every show means a reopened dialog starts with an empty board.
        if (mSignatureBoardSv != null) {
            mSignatureBoardSv.clear();
        }
        super.show();
    }

    /**
     * Receives the white-backed signature bitmap once saving succeeds.
     */
    public interface OnFileCallBack {
        void onImageFile(Bitmap bitmap);
    }
}
