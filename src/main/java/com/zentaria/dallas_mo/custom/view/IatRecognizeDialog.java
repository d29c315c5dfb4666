/*
 * A centered, untitled dialog that shows one of two animated microphone images with a tip line:
 * record() shows and runs the listening animation and hides the other, and recognize() swaps to
 * the recognizing one. The views and animations are bound in onCreate, which runs when the dialog
 * is first shown, so both methods must be called after show(). Closing goes through dismiss, which
 * stops both animations and then calls the callback registered with this class's own
 * setOnDismissListener.
 */
package com.zentaria.dallas_mo.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

/**
 * 录音时等待对话框
 *
 */
public class IatRecognizeDialog extends Dialog{

    private TextView tip;
    private ImageView mic_record_view, mic_recognize_view;
    private AnimationDrawable animationDrawable_record, animationDrawable_recognize;

    public IatRecognizeDialog(Context context) {
        super(context);
    }

    public IatRecognizeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected IatRecognizeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iat_recognize_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        mic_record_view = findViewById(R.id.mic_record_view);
        mic_recognize_view = findViewById(R.id.mic_recognize_view);
        tip = findViewById(R.id.tip);
        // The casts assume the layout gives both images AnimationDrawable drawables; any other
        // drawable type throws ClassCastException here.
        animationDrawable_record = (AnimationDrawable) mic_record_view.getDrawable();
        animationDrawable_recognize = (AnimationDrawable) mic_recognize_view.getDrawable();
    }

    /**
     * Before onCreate has run, tip and the views are null, so calling this throws
     * NullPointerException.
     */
    public void recognize() {
        tip.setText("正在识别...");
        mic_record_view.setVisibility(View.GONE);
        mic_recognize_view.setVisibility(View.VISIBLE);
        // Stopping the other animation first keeps only the visible image animating.
        animationDrawable_record.stop();
        animationDrawable_recognize.start();
    }

    public void record() {
        tip.setText("正在倾听 手势上划取消");
        mic_record_view.setVisibility(View.VISIBLE);
        mic_recognize_view.setVisibility(View.GONE);
        animationDrawable_recognize.stop();
        animationDrawable_record.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null checks cover a dismiss that arrives before onCreate has bound the animations.
        if (animationDrawable_record!=null) {
            animationDrawable_record.stop();
        }
        if (animationDrawable_recognize!=null) {
            animationDrawable_recognize.stop();
        }
        // Runs after the window has been dismissed, whether the user cancelled or code closed the
        // dialog.
        if (onDismissListener!=null) {
            onDismissListener.onCancel();
        }

    }

    /**
     * This is the nested OnDismissListener interface, so the setter below overloads Dialog's own
     * setter rather than replacing it.
     */
    private OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener l) {
        onDismissListener = l;
    }

    public interface OnDismissListener {
        void onCancel();
    }

}
