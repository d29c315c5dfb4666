/*
 * Non-cancelable message dialog with a single confirm button. With the default flag "0", confirm
 * logs the user out through LogHandler, logs out of FCM push and dismisses. With flag "1", the
 * icon is hidden and confirm goes to the listener's dialog_Confirm instead. initInstance keeps one
 * static instance for callers to share, and a confirm click clears it so the next call builds a
 * fresh dialog. show dismisses any current display, shows again and swallows exceptions.
 */
package com.zentaria.dallas_mo.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.mfrspush.ConnectPush;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.login.LogHandler;
import com.zentaria.dallas_mo.main.MoBottomFragment;

public class ExitDialog extends Dialog implements View.OnClickListener {
    private Button btn_confirm;
    private ImageView imageView1;
    private TextView tv_exit;
    private String msg;
    private Context context;
    private JsonAccount jsonAccount;
    /**
     * "1" selects listener mode; any other value means confirm performs logout.
     */
    private String flag = "0";
    /**
     * The shared dialog keeps a reference to its creating context until a confirm click clears
     * this field.
     */
    private static ExitDialog mInstance = null;
    private CommonResult commonResult;
    private ProgressDialog progressDialog;
    private static final int SERVER_SUCESS = 2;
    private static final int SERVER_ERROR = 1;
    private OnConfirmCancelDialogListener onConfirmCancelDialogListener;

    public ExitDialog(Context mcontext, String message) {
        super(mcontext, R.style.Theme_CustomDialog);
        this.context = mcontext;
        this.msg = message;
    }

    public ExitDialog(Context mcontext, String message, String flag) {
        super(mcontext, R.style.Theme_CustomDialog);
        this.context = mcontext;
        this.msg = message;
        this.flag = flag;
    }

    /**
     * When an instance already exists, the context and message given here are ignored and the
     * existing dialog is returned as it is.
     */
    public static synchronized ExitDialog initInstance(Context mcontext, String message) {
        if (mInstance == null) {
            mInstance = new ExitDialog(mcontext, message);
        }
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        initView();
    }

    private void initView() {
        setCancelable(false);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        btn_confirm.setOnClickListener(this);
        if (flag.equals("1")) {
            imageView1.setVisibility(View.GONE);
        }
        if (msg != null) {
            tv_exit.setText(msg);
        }
    }

    /**
     * Only has an effect once onCreate has bound tv_exit; before that the call does nothing, and
     * onCreate still shows the msg passed to the constructor.
     */
    public void setMsg(String msg) {
        if (tv_exit != null) {
            tv_exit.setText(msg);
        }
    }

    @Override
    public void show() {

        // Every branch ends in super.show, so the result is dismiss-if-showing then show; errors
        // such as a window token from a finished activity are swallowed.
        try {
            if (this.isShowing()) {
                this.dismiss();
            }
            if (mInstance != null && !this.isShowing()) {
                super.show();
            } else if (mInstance == null) {
                super.show();
            } else {
                super.show();
            }
        }catch (Exception ignore){

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // In listener mode the dialog is not dismissed here, so the listener must close it.
            if (flag.equals("1")) {
                if (onConfirmCancelDialogListener != null) {
                    onConfirmCancelDialogListener.dialog_Confirm();
                }
            } else {
                userLoginOut();
            }
            // Cleared in both modes so the next initInstance creates a new dialog.
            mInstance = null;
        }
    }
    private void userLoginOut() {
        LogHandler.onLogoutSuccss(MoBottomFragment.mLoginListener);
        ConnectPush.logOut(getContext(), "FCM");
        dismiss();
    }


    public void setConfirmCancelDialogListener(OnConfirmCancelDialogListener onConfirmCancelDialogListener) {
        this.onConfirmCancelDialogListener = onConfirmCancelDialogListener;
    }

    public interface OnConfirmCancelDialogListener {
        public void dialog_Confirm();

        public void cancel_Confirm();
    }

}
