package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a dialog at
 * the bottom with cancel, title and submit above the picker columns.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout contentContainer;
    protected final LinearLayout wheels;
    protected final Button btnCancel;
    protected final Button btnSubmit;
    protected final TextView tvTitle;
    private final Dialog dialog;

    protected BasePickerView(Context context, String cancelText, String submitText, String title, int titleColor,
                             boolean outSideCancelable, View.OnClickListener cancelListener) {
        this.context = context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        btnCancel = new Button(context);
        btnCancel.setText(cancelText == null ? "Cancel" : cancelText);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        if (titleColor != 0) tvTitle.setTextColor(titleColor);
        btnSubmit = new Button(context);
        btnSubmit.setText(submitText == null ? "Submit" : submitText);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        contentContainer.addView(bar);
        contentContainer.addView(wheels);
        // This stub always wraps the picker in a Dialog at the bottom of the window; the library
        // by default adds it to the activity's decor view and uses a dialog only when isDialog is
        // set.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(v);
            dismiss();
        });
        btnSubmit.setOnClickListener(v -> onSubmit(v));
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
