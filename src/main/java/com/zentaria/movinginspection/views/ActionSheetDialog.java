/*
 * builder() clears the two parallel lists, addSheetItem appends a name and its listener at the
 * same index, and show() turns the names into a fresh AlertDialog each time.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices with a cancel button; each choice runs its own listener with its 1-based
 * position.
 */
public class ActionSheetDialog {

    public enum SheetItemColor {Blue, Red}

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context mContext;
    private final List<String> mNames = new ArrayList<>();
    private final List<OnSheetItemClickListener> mListeners = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        mNames.clear();
        mListeners.clear();
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        mNames.add(name);
        mListeners.add(listener);
        return this;
    }

    /**
     * Choosing an item or tapping the cancel button closes the dialog.
     */
    public void show() {
        new AlertDialog.Builder(mContext)
                .setItems(mNames.toArray(new String[0]), (dialog, which) -> {
                    if (mListeners.get(which) != null) {
                        // which is 0-based, so the first item calls onClick(1); an item added with
                        // a null listener just closes the sheet.
                        mListeners.get(which).onClick(which + 1);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
