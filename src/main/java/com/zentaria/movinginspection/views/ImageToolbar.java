/*
 * Inflates a toolbar layout with a back icon, a title and an optional right-hand text, and exposes
 * these views as public fields. initBack and setRightText wire the clicks. Each click forwards to
 * a listener set separately. The listener fields are read only at click time, so listeners may be
 * set before or after the views are wired.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zentaria.movinginspection.R;

/**
 * 描述: 自定义通用Toolbar
 */

public class ImageToolbar extends RelativeLayout {

    public Toolbar toolbar;
    public ImageView backIv;
    public TextView titleTvName;
    public TextView tvRightName;

    public ImageToolbar(Context context) {
        super(context);
    }

    public ImageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor, which is used when inflating from XML, inflates the
        // layout and looks up the child views.
        LayoutInflater.from(context).inflate(R.layout.image_toolbar_layout, this);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.backIv = this.findViewById(R.id.icon_left_back_iv);
        this.titleTvName = this.findViewById(R.id.title_name);
        this.tvRightName = this.findViewById(R.id.title_right_name_tv);
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public void initBack(int imgBackId) {
        if (!TextUtils.isEmpty(String.valueOf(imgBackId))) {
            // The back icon gets the given drawable and a click handler; a click with no listener
            // set does nothing.
            this.backIv.setImageResource(imgBackId);
            this.backIv.setOnClickListener(v -> {
                if (backClickListener == null) return;
                backClickListener.onBackClick();
            });
        }
    }

    public void setTitle(String title) {
        this.titleTvName.setText(title);
    }

    public void setRightText(String rightText) {
        this.tvRightName.setText(rightText);
        // This call both shows the right text and makes it clickable; clicks are ignored until
        // setRightTextClickListener supplies a listener.
        tvRightName.setVisibility(VISIBLE);
        this.tvRightName.setOnClickListener(v -> {
            if (mRightTextListener == null) return;
            mRightTextListener.onRightTextClick();
        });
    }

    public void setTitleFontSize(float size) {
        this.titleTvName.setTextSize(size);
    }

    private OnBackClickListener backClickListener;

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.backClickListener = onBackClickListener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public void setMenuClickListener(OnMenuClickListener onMenuClickListener) {
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    private OnRightTextClickListener mRightTextListener;

    public void setRightTextClickListener(OnRightTextClickListener rightTextListener) {
        this.mRightTextListener = rightTextListener;
    }

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }
}
