/*
 * Shows a modal text prompt 80% as wide as the screen and passes the trimmed input to an
 * OnInputListener when OK is pressed. The constructor calls show() itself, and Dialog runs
 * onCreate on the first show, so the views exist once the object is built and set简转繁 can be
 * chained right after construction. onCreate wires the buttons and, after a short delay, focuses
 * the field and opens the soft keyboard. The overridden show() clears the field each time the
 * dialog appears.
 */
package com.zentaria.movinginspection.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.listener.OnInputListener;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TextInputDialog extends Dialog {

    private OnInputListener mListener;
    private String mTitle, mHint;
    private boolean mIsNull;
    private TextWatcher mInputListener;
    private EditText mContentEt;
    private Activity mActivity;

    public TextInputDialog(Activity context, OnInputListener listener,
                           String title, String hint, boolean isNull) {
        super(context, R.style.MyDialogTheme);
        mListener = listener;
        mTitle = title;
        mHint = hint;
        mActivity = context;
        mIsNull = isNull;
        // Showing here runs onCreate, so mContentEt is assigned before the constructor returns.
        show();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // On a 1080-pixel-wide display the dialog becomes (int)(1080 * 0.8) = 864 pixels wide.
        params.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_text, null);
        setContentView(mView);


        TextView mTitleTv = mView.findViewById(R.id.title_tv);

        if (StringUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(mTitle);
        }

        mContentEt = mView.findViewById(R.id.content_et);
        mContentEt.setHint(mHint);

        mView.findViewById(R.id.cancle).setOnClickListener(view -> TextInputDialog.this.dismiss());
        // OK never dismisses the dialog, so closing it after a result is left to the listener.
        mView.findViewById(R.id.ok).setOnClickListener(v -> {
            String content = mContentEt.getText().toString().trim();

            // When mIsNull is true, an empty string is still passed on. Otherwise empty input only
            // raises a toast and the listener is not called.
            if (mIsNull) {
                if (mListener != null) {
                    mListener.onInputResult(content);
                }
            } else {
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showLongToast(getContext(), "内容不能为空");
                } else if (mListener != null) {
                    mListener.onInputResult(content);
                }
            }

        });

        // The Timer fires once after 300 ms on its own background thread and cancels itself so
        // that thread ends. The focus and keyboard calls are posted to the activity's UI thread
        // because views may only be touched there.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                mActivity.runOnUiThread(() -> {
                    mContentEt.setFocusable(true);
                    mContentEt.setFocusableInTouchMode(true);
                    mContentEt.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager)
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mContentEt, 0);
                });

            }
        }, 300);
    }

    public TextInputDialog set简转繁() {
        // On every change the watcher rewrites the whole field through
        // StringUtils.changeTraditional and puts the cursor at the end.
        mInputListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mContentEt.length() > 0) {
                    String changeText = StringUtils.changeTraditional(mContentEt.getText().toString());
                    // The watcher detaches before setText so its own edit does not call
                    // afterTextChanged again, which would recurse without end. It re-attaches
                    // afterwards.
                    mContentEt.removeTextChangedListener(mInputListener);
                    mContentEt.setText(changeText);
                    mContentEt.setSelection(mContentEt.length());
                    mContentEt.addTextChangedListener(mInputListener);
                }
            }
        };

        mContentEt.addTextChangedListener(mInputListener);
        return this;
    }

    @Override
    public void show() {
        KeyBordUtils.hideSoft(getCurrentFocus());
        super.show();

        // mContentEt is null only before the first onCreate. Since super.show() runs onCreate, the
        // field is cleared on every showing, including the first.
        if (mContentEt != null) {
            mContentEt.setText("");
        }
    }
}
