/*
 * A dialog that asks whether to cancel a form, with its message taken from the
 * cancel_the_form_tips string resource. It reports the choice through CancelFormListener and then
 * closes itself: cancel reports false, confirm reports true, and either button dismisses the
 * dialog afterwards.
 */
package com.zentaria.dallas_mo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class FormTrackDialog extends Dialog implements View.OnClickListener {
    private TextView tv_content;
    private Button btn_cancel;
    private Button btn_confirm;
    /**
     * Optional; when null, both buttons just dismiss the dialog.
     */
    private FormTrackDialog.CancelFormListener cancelFormListener;


    public FormTrackDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_form_track_dialog);
        initView();
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        // The message comes from a string resource rather than from the caller.
        tv_content.setText(getContext().getResources().getString(R.string.cancel_the_form_tips));

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    public FormTrackDialog.CancelFormListener getCancelFormListener() {
        return cancelFormListener;
    }

    public void setCancelFormListener(FormTrackDialog.CancelFormListener cancelFormListener) {
        this.cancelFormListener = cancelFormListener;
    }

    public interface CancelFormListener{
        void getResult(boolean isCancel);
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if(cancelFormListener!=null){
                cancelFormListener.getResult(false);
            }
            dismiss();
        } else if (id == R.id.btn_confirm) {
            if(cancelFormListener!=null){
                cancelFormListener.getResult(true);
            }
            dismiss();
        }
    }
}
