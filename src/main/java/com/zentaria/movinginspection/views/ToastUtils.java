/*
 * Shows centered custom toasts with an optional title line and keeps only one on screen at a time.
 * The static mToast holds the latest toast, so each new request cancels it before showing another.
 * Requests where both title and message are empty are dropped.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.StringUtils;

public class ToastUtils {
    /**
     * Replaced on every showToast, so cancelToast acts only on the most recent toast.
     */
    private static Toast mToast;

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public static void showLongToast(Context context, String meg) {
        showLongToast(context, null, meg);
    }

    public static void showShortToast(Context context, String meg) {
        showShortToast(context, null, meg);
    }

    public static void showLongToast(Context context, String tip, String meg) {

        if (StringUtils.isEmpty(tip) && StringUtils.isEmpty(meg)) {
            return;
        }

        cancelToast();
        showToast(context, tip, meg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String tip, String meg) {

        if (StringUtils.isEmpty(tip) && StringUtils.isEmpty(meg)) {
            return;
        }

        cancelToast();
        showToast(context, tip, meg, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String tip, String meg, int length) {
        mToast = new Toast(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        TextView tvTip = view.findViewById(R.id.tv_title);
        TextView tvMeg = view.findViewById(R.id.tv_content);
        tvTip.setVisibility(View.GONE);

        // A lone title is moved into the message view. For example, tip "Saved" with meg null
        // shows "Saved" as the body and keeps the title line hidden.
        if (StringUtils.isEmpty(meg)) {
            meg = tip;
            tip = null;
        }

        mToast.setView(view);

        if (!StringUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        }

        tvMeg.setText(meg);

        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(length);
        mToast.show();
    }
}
