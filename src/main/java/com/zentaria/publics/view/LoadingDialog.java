/*
 * A non-cancelable loading dialog with a progress bar and a message. setMessage and setDialogTheme
 * may be called before or after the views exist. The message is kept in mMsg and applied when
 * onCreate inflates the layout. The theme flag is applied on every show through the selected state
 * of the three views. show starts the progress bar animation and dismiss clears it, then skips the
 * real dismiss when the owning activity is finishing.
 */
package com.zentaria.publics.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.publics.R;
import com.zentaria.publics.util.StringUtils;

public class LoadingDialog extends AlertDialog {

    private final Context mContext;
    private LinearLayout mLoadingBg;
    private ProgressBar mLoadingPb;
    private TextView mLoadingTv;
    private String mMsg;

    /**
     * 修改加载框样式
     */
    private boolean mDialogTheme = false;

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentDialogTheme);
        this.mContext = context;
    }

    /**
     * 修改加载框样式
     */
    public void setDialogTheme(boolean theme) {
        mDialogTheme = theme;
    }

    /**
     * 设置加载提示框显示消息
     *
     * @param msg 加载中显示的字符
     */
    public void setMessage(String msg) {
        // An empty or null message falls back to the default text. The view is only updated once
        // onCreate has inflated it; before that, init picks up mMsg.
        if (StringUtils.isEmpty(msg)) {
            msg = "加载中...";
        }
        mMsg = msg;
        if (mLoadingTv != null) {
            mLoadingTv.setText(msg);
        }
    }

    /**
     * 加载框主题样式
     */
    private void setTheme() {
        if (mLoadingBg != null) {
            mLoadingBg.setSelected(mDialogTheme);
        }
        if (mLoadingPb != null) {
            mLoadingPb.setSelected(mDialogTheme);
        }
        if (mLoadingTv != null) {
            mLoadingTv.setSelected(mDialogTheme);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        //点击窗口外部不消失
        setCanceledOnTouchOutside(false);
        //按返回键不消失
        setCancelable(false);
        //去掉背景变暗
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void init() {
        View contentView = View.inflate(mContext, R.layout.dialog_loading, null);
        setContentView(contentView);
        mLoadingBg = contentView.findViewById(R.id.loading_ll);
        mLoadingPb = contentView.findViewById(R.id.loading_pb);
        mLoadingTv = contentView.findViewById(R.id.tv_msg);
        // Applies a message set before the dialog was created, or the default text when none was
        // set.
        mLoadingTv.setText(StringUtils.isEmpty(mMsg) ? "加载中..." : mMsg);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which triggers onCreate on the first show, so the three views are
        // assigned by then.
        setTheme();
        // 需要 show后，再进行ProgressBar动画
        if (mLoadingPb != null) {
            Animation progressBarAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            mLoadingPb.startAnimation(progressBarAnim);
        }
    }

    /**
     * ProgressBar动画在dismiss()时，移除动画
     */
    @Override
    public void dismiss() {
        // The animation is cleared even when the dismiss itself is skipped below.
        if (mLoadingPb != null) {
            mLoadingPb.clearAnimation();
        }
        // Activity 已结束时不再关闭
        if (mContext == null || ((Activity) mContext).isFinishing()) return;
        // Reached only when the context is present and its activity is not finishing.
        super.dismiss();
    }
}
