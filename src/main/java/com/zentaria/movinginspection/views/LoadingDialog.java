/*
 * A modal loading dialog with a message and an animated progress bar; neither the back key nor an
 * outside tap cancels it. The message may be set before the first show, when it is kept in mMsg
 * and applied as onCreate builds the view, or afterwards, when it is written straight into the
 * TextView.
 */
package com.zentaria.movinginspection.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.StringUtils;

/**
 * @描述 加载对话框
 */
public class LoadingDialog extends AlertDialog {

    private Context context;
    private ProgressBar mProgress;
    private String mMsg;
    private TextView tvMsg;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomerDialogTheme);
        this.context = context;
    }

    /**
     * 设置加载相关信息
     */
    public void setMessage(String msg) {
        if (StringUtils.isEmpty(msg)) {
            // A null or empty message falls back to the moving_loading string resource.
            msg = context.getResources().getString(R.string.moving_loading);
        }
        mMsg = msg;
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_loading_layout, null);
        this.setContentView(view);

        tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(StringUtils.isEmpty(mMsg) ? "加载中..." : mMsg);
        mProgress = view.findViewById(R.id.loading_pb);
    }

    @Override
    public void show() {
        super.show();
        if (mProgress != null) {
            // mProgress exists only after onCreate, which runs during the first show, so the
            // animation is started after super.show.
            mProgress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim));
        }
    }

    @Override
    public void dismiss() {
        if (null != mProgress) {
            mProgress.clearAnimation();
        }
        // While the owning activity is finishing the dialog is not dismissed, though the animation
        // is still cleared.
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }
}
