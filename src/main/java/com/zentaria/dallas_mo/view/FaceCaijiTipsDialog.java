/*
 * A modal dialog with cancel and confirm buttons that reports the user's choice through
 * CancelFormListener. onCreate sets the layout and wires both buttons to onClick, and touching
 * outside the window does not close it.
 */
package com.zentaria.dallas_mo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class FaceCaijiTipsDialog extends Dialog implements View.OnClickListener{

    private TextView tv_content;
    private Button btn_cancel;
    private Button btn_confirm;
    /**
     * Optional; when null, clicks still work and cancel still dismisses, but no result is
     * reported.
     */
    private CancelFormListener cancelFormListener;

    public FaceCaijiTipsDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facecaiji_dialog);
        // Outside touches are ignored, so the buttons or the back key are the ways to leave.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    public FaceCaijiTipsDialog.CancelFormListener getCancelFormListener() {
        return cancelFormListener;
    }

    public void setCancelFormListener(FaceCaijiTipsDialog.CancelFormListener cancelFormListener) {
        this.cancelFormListener = cancelFormListener;
    }

    public interface CancelFormListener{
        void getResult(boolean isCancel);
    }

    /**
     * Cancel reports false and then dismisses. Confirm reports true but leaves the dialog showing,
     * so closing it is left to the caller.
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
        }
    }
}
