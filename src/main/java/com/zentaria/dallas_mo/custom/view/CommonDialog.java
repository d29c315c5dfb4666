/*
 * Shows a styled dialog whose title and text are set after construction. Both buttons route to one
 * onClick, which closes the dialog first and then calls confirm or cancel on the listener, if one
 * is set.
 */
package com.zentaria.dallas_mo.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

/**
 * A question with a title, a text and Cancel / OK; either button closes it and tells the listener.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private final TextView tv_title, tv_content;
    private OnBtnClickListener listener;

    public interface OnBtnClickListener {
        void confirm(View view);

        void cancel(View view);
    }

    public CommonDialog(Context context) {
        // R.style.Customdialog gives the dialog its look; the views are looked up only after
        // setContentView, since findViewById finds nothing before the layout is set.
        super(context, R.style.Customdialog);
        setContentView(R.layout.dialog_common);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setBtnListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the listener can open another dialog or screen
        // without this one still showing.
        dismiss();
        if (listener != null) {
            if (v.getId() == R.id.btn_confirm) {
                listener.confirm(v);
            } else {
                listener.cancel(v);
            }
        }
    }
}
