/*
 * Shows centered custom toasts from toast_layout, with an optional title above the content line.
 * One static Toast is kept, so each new toast cancels the previous one. The public show methods
 * ignore calls where both strings are empty, cancel the current toast, then let showToast build a
 * fresh one.
 */
package com.zentaria.publics.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.publics.R;

public class ToastUtils {
    /**
     * The most recently shown toast; each show replaces it, and cancelToast acts on it.
     */
    private static Toast mToast;

    /**
     * 取消Toast
     */
    public static void cancelToast() {
        // 容错
        if (mToast != null)
            mToast.cancel();
    }

    public static void showLongToast(Context context, String text) {
        // A null title makes text the content line, and the toast shows one line.
        showLongToast(context, null, text);
    }

    public static void showShortToast(Context context, String text) {
        showShortToast(context, null, text);
    }

    public static void showLongToast(Context context, String text, String content) {
        if (StringUtils.isEmpty(text) && StringUtils.isEmpty(content)) {
            return;
        }

        // Cancelling first dismisses the previous toast instead of leaving it on screen alongside
        // the new one.
        cancelToast();
        showToast(context, text, content, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String text, String content) {
        if (StringUtils.isEmpty(text) && StringUtils.isEmpty(content)) {
            return;
        }

        cancelToast();
        showToast(context, text, content, Toast.LENGTH_SHORT);
    }


    private static void showToast(Context context, String text, String content, int duration) {
        mToast = new Toast(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.toast_layout, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_title.setVisibility(View.GONE);

        // 优先判断是否只显示一行
        if (StringUtils.isEmpty(content)) {
            // With empty content, the text becomes the single line: ("Saved", null) shows only
            // "Saved" and the title stays hidden.
            content = text;
            text = null;
        }


        mToast.setView(view);


        // The title is shown only when both strings are non-empty.
        if (!StringUtils.isEmpty(text)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(text);
        }

        tv_content.setText(content);


        mToast.setGravity(Gravity.CENTER, 0, 0);

        mToast.setDuration(duration);
        mToast.show();
    }
}
