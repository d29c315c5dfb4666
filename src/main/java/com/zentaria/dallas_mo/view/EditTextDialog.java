/*
 * Bottom-anchored, full-width text-entry dialog with a 100-character limit and a live counter in
 * the form "n/100". onCreate loads the preset text, focuses the field, opens the keyboard and
 * attaches a watcher. The watcher reports each change to OnTextChangedListener, cuts input back to
 * 100 characters and refreshes the counter. show reshapes the window after it appears, and the
 * confirm button hides the keyboard and dismisses.
 */
package com.zentaria.dallas_mo.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.dallas_core.util.KeyBoardUtil;
import com.zentaria.dallas_mo.R;

public class EditTextDialog extends Dialog {

    /**
     * The Activity is needed by KeyBoardUtil and for the screen width used in show.
     */
    private final Activity context;

    private String text;
    private OnTextChangedListener onTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * Uses the default dialog theme and keeps the text to prefill the field.
     */
    public EditTextDialog(Activity context, String text) {
        super(context);
        this.context = context;
        this.text = text;
    }

    /**
     * Always applies the etdialog style; text stays null, so the field starts empty.
     */
    public EditTextDialog(Activity context, int theme) {
        super(context,R.style.etdialog);
        this.context = context;
    }



    private EditText etFormSugg;
    private TextView tv_num;
    private Button tv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_text_dialog);
        setCanceledOnTouchOutside(true);

        etFormSugg = (EditText) findViewById(R.id.et_form_sugg);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_confirm = (Button) findViewById(R.id.tv_confirm);


        etFormSugg.setFocusable(true);
        etFormSugg.setFocusableInTouchMode(true);
        etFormSugg.requestFocus();
        etFormSugg.findFocus();

        // The watcher is added after this, so loading the preset text does not call the listener.
        etFormSugg.setText(text);
        // The counter is only set for non-empty preset text; otherwise the layout's initial
        // counter text stays until the first edit.
        if (!TextUtils.isEmpty(text)) {
            etFormSugg.setSelection(text.length());
            tv_num.setText(String.format("%d/100",etFormSugg.getText().toString().length()));
        }
        KeyBoardUtil.showKeyBoard(context,etFormSugg);
        etFormSugg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No null check here, so setOnTextChangedListener must be called before the user
                // can type. The listener receives the text before truncation, which can be longer
                // than 100.
                onTextChangedListener.onChanged(s);

                // Example: pasting to 105 characters calls the listener with 105. setText then
                // cuts to 100, which runs this method again, calls the listener with 100 and shows
                // "100/100"; the outer call then sets the counter again.
                if (s.length() > 100) {
                    etFormSugg.setText(s.subSequence(0, 100));
                    // setText moves the caret to the start, so it is put back at the end.
                    etFormSugg.setSelection(etFormSugg.getText().length());
                }

                tv_num.setText(String.format("%d/100",etFormSugg.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show sets the soft-input state to always visible, so the state is switched to
                // hidden before the keyboard is closed.
                setSoftInputMode(false);
                KeyBoardUtil.hideKeyBoard(context,etFormSugg);
                EditTextDialog.this.dismiss();

            }
        });
    }


    private void setSoftInputMode(boolean isShow) {
        if (isShow) {
            if (null != getWindow()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } else {
            if (null != getWindow()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Dismisses first, then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean show = false;

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.horizontalMargin = 0;
                lp.gravity = Gravity.BOTTOM;
                lp.y = 0;
                lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                // Assigning rather than OR-ing replaces any flags the window had with dim-behind
                // alone.
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(lp);
                // Together with MATCH_PARENT width and zero decor padding, this makes the panel
                // span the full screen width at the bottom.
                window.getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
                // A transparent window background lets the layout's own background define the
                // panel's look.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        show = true;
    }


    public interface OnTextChangedListener {
        void onChanged(CharSequence s);
    }
}
