/*
 * Displays a non-cancelable message with a title, a body and one or two buttons. One dialog is
 * reused, and its contents are rewritten on each setTip call. Every public setTip overload leads
 * into the private six-argument one, which shows the dialog and then fills its views. Passing a
 * View.OnClickListener or no listener gives the single-listener layout; passing an
 * OnButtonClickListener gives two buttons that each report to it. The window width is computed in
 * onCreate and applied in show().
 */
package com.zentaria.movinginspection.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.listener.OnButtonClickListener;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.utils.StringUtils;

/**
 * 提示弹窗
 **/
public class TipButtonDialog extends Dialog {

    /**
     * Assigned in onCreate, so it stays null until the first show().
     */
    private Window mWindow;
    private TextView mTvTip, mTvMsg, mLeftBut, mRightBut;
    /**
     * mOneButtonBg styles a lone right button, and mRightButtonBg styles the right button of a
     * pair.
     */
    private Drawable mOneButtonBg, mRightButtonBg;
    private Activity mActivity;
    private WindowManager.LayoutParams mParams;
    /**
     * Read only by the two-listener layout: when true, each button closes the dialog before
     * calling back.
     */
    private boolean mIsClickDismiss = true;

    public TipButtonDialog(Activity activity) {
        super(activity, R.style.MyDialogTheme);
        mActivity = activity;
    }

    public TipButtonDialog(Activity activity, boolean isClickDismiss) {
        super(activity, R.style.MyDialogTheme);
        mActivity = activity;
        this.mIsClickDismiss = isClickDismiss;
    }

    /**
     * With no texts or listener, the result is a single button with the default OK label that just
     * closes the dialog.
     */
    public void setTip(String msg) {
        setTip(null, msg, null, null, null, null);
    }

    public void setTip(String msg, View.OnClickListener butonsBack) {
        setTip(null, msg, null, null, butonsBack, null);
    }

    public void setTip(String tip, String msg) {
        setTip(tip, msg, null, null, null, null);
    }

    public void setTip(String tip, String msg, View.OnClickListener butonsBack) {
        setTip(tip, msg, null, null, butonsBack, null);
    }

    public void setTip(String tip, String msg, OnButtonClickListener buttonListener) {
        setTip(tip, msg, null, null, null, buttonListener);
    }

    public void setTip(String tip, String msg, String text) {
        setTip(tip, msg, text, null, null, null);
    }

    public void setTip(String tip, String msg, String leftText, View.OnClickListener buttonBack) {
        setTip(tip, msg, leftText, null, buttonBack, null);
    }

    public void setTip(String tip, String msg, String leftText, String rightText, View.OnClickListener oneListener) {
        setTip(tip, msg, leftText, rightText, oneListener, null);
    }

    /**
     * Passing an OnButtonClickListener selects the two-button layout, with a callback for each
     * button.
     */
    public void setTip(String tip, String msg, String leftText, String rightText, OnButtonClickListener listener) {
        setTip(tip, msg, leftText, rightText, null, listener);
    }

    /**
     * 都为空，不处理
     */
    private void setTip(String tip, String msg, String leftText, String rightText, View.OnClickListener oneListener, OnButtonClickListener listener) {

        // When both title and message are empty, the dialog is not shown at all.
        if (StringUtils.isEmpty(tip) && StringUtils.isEmpty(msg)) {
            return;
        }

        // show() must come before setview. The views are looked up in onCreate, which the first
        // show() runs, and until then the TextView fields are null.
        show();
        setview(tip, msg, leftText, rightText, oneListener, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tipbutton, null);
        setContentView(mView);

        mTvTip = mView.findViewById(R.id.tv_title);
        mTvMsg = mView.findViewById(R.id.tv_content);
        mLeftBut = mView.findViewById(R.id.cancle);
        mRightBut = mView.findViewById(R.id.ok);
        mOneButtonBg = ContextCompat.getDrawable(getContext(), R.drawable.dialog_sninput_onebutton_bg);
        mRightButtonBg = ContextCompat.getDrawable(getContext(), R.drawable.dialog_sninput_right_bg);
        // Back presses and outside taps cannot close the dialog; only the buttons or an explicit
        // dismiss() can.
        setCancelable(false);

        mWindow = getWindow();
        mParams = mWindow.getAttributes();
        Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // The width is only stored here; show() applies it once the window is up. A 1080-pixel
        // display gives 864.
        mParams.width = (int) (display.getWidth() * 0.8);
    }

    private void setview(String tip, String msg, String leftText, String rightText, View.OnClickListener oneListener, OnButtonClickListener listener) {

        setTitleAndContent(tip, msg);

        if (listener == null) {
            setOneListenerView(leftText, rightText, oneListener);
        } else {
            setTwoListenerView(leftText, rightText, listener);
        }
    }

    private void setTitleAndContent(String tip, String msg) {

        if (StringUtils.isEmpty(tip)) {
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(tip);
        }

        if (StringUtils.isEmpty(msg)) {
            mTvMsg.setVisibility(View.GONE);
        } else {
            mTvMsg.setVisibility(View.VISIBLE);
            mTvMsg.setText(msg);
        }
    }

    private void setOneListenerView(String leftText, String text, View.OnClickListener listener) {

        // If either text is missing, only the right-hand button is shown. Its label prefers text,
        // then leftText, then the OK string. For example, leftText "Close" with text null shows a
        // single "Close" button.
        if (StringUtils.isEmpty(leftText) || StringUtils.isEmpty(text)) {
            String s = text;
            if (StringUtils.isEmpty(text)) {
                s = leftText;
            }
            String buttonTxt = s;
            if (StringUtils.isEmpty(buttonTxt)) {
                buttonTxt = getContext().getString(R.string.ok);
            }
            mLeftBut.setVisibility(View.GONE);
            mRightBut.setVisibility(View.VISIBLE);
            mRightBut.setText(buttonTxt);
            mRightBut.setBackground(mOneButtonBg);
            View.OnClickListener onListener;
            // With no listener the button just closes the dialog. A supplied listener replaces
            // that behaviour, so it must dismiss the dialog itself if that is wanted.
            if (listener == null) {
                onListener = view -> dismiss();
            } else {
                onListener = listener;
            }
            mRightBut.setOnClickListener(onListener);
        } else {
            mLeftBut.setVisibility(View.VISIBLE);
            mLeftBut.setText(leftText);
            mRightBut.setVisibility(View.VISIBLE);
            mRightBut.setText(text);
            mRightBut.setBackground(mRightButtonBg);
            View.OnClickListener onListener;
            if (listener == null) {
                onListener = view -> dismiss();
            } else {
                onListener = listener;
            }
            mRightBut.setOnClickListener(onListener);
            // In the two-button form of this layout, the left button only closes the dialog and
            // never reaches the listener.
            mLeftBut.setOnClickListener(view -> dismiss());
        }
    }

    private void setTwoListenerView(String leftText, String text, OnButtonClickListener listener) {

        // Missing labels fall back to the cancel and OK strings.
        if (StringUtils.isEmpty(leftText)) {
            leftText = getContext().getString(R.string.button_cancel);
        }
        if (StringUtils.isEmpty(text)) {
            text = getContext().getString(R.string.ok);
        }

        mLeftBut.setVisibility(View.VISIBLE);
        mLeftBut.setText(leftText);
        mRightBut.setVisibility(View.VISIBLE);
        mRightBut.setText(text);
        mRightBut.setBackground(mRightButtonBg);
        // When mIsClickDismiss is set, the dialog is dismissed before onLift runs, so the callback
        // sees a closed dialog.
        mLeftBut.setOnClickListener(view -> {
            if (mIsClickDismiss) {
                dismiss();
            }
            listener.onLift();
        });

        mRightBut.setOnClickListener(view -> {
            if (mIsClickDismiss) {
                dismiss();
            }
            listener.onRight();
        });
    }


    @Override
    public void show() {
        KeyBordUtils.hideSoft(getCurrentFocus());
        super.show();
        // This must follow super.show(). mWindow is set in onCreate, which the first super.show()
        // runs, so it is null before then.
        mWindow.setAttributes(mParams);
    }
}
