/*
 * Shows a result dialog after a submission, with a success or failure image and message chosen by
 * a boolean fixed at construction. The constructor stores the context and flag, onCreate inflates
 * the layout and picks the image and text, then setSize makes the dialog non-cancelable, gives it
 * a transparent background and removes the dimming behind it.
 */
package com.zentaria.dallas_mo.safe.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class AtySubmitDialog extends Dialog {
    private TextView tv_result;
    private ImageView img_result;
    /**
     * The true default is always overwritten by the constructor argument, so the flag reflects the
     * caller's result.
     */
    private boolean isSuccess=true;
    /**
     * Used to load the message strings and to get the window service in setSize.
     */
    private Context context;

    public AtySubmitDialog(Context context,boolean result) {
        super(context);
        this.context=context;
        this.isSuccess=result;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nda_subimt);
        img_result=findViewById(R.id.img_result);
        tv_result=findViewById(R.id.tv_result);
        if(isSuccess){
            img_result.setImageResource(R.mipmap.nda_submit_success);
            tv_result.setText(context.getResources().getString(R.string.safetyen_submitted_successfully));
        }else{
            img_result.setImageResource(R.mipmap.nda_submit_error);
            tv_result.setText(context.getResources().getString(R.string.safetyen_submission_failed));
        }

        // Runs after setContentView, so the window settings are applied once the layout is in
        // place.
        setSize();
    }
    private void setSize() {
        // 点击空白处不销毁
        this.setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        d.getMetrics(dm);
        Window win = this.getWindow();
        // A transparent window background lets the layout's own shapes form the visible dialog.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing the dim flag leaves the screen behind the dialog at full brightness.
        win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
