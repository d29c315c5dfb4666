/*
 * EditText with view state saving turned off, so its text is not restored when the view is
 * recreated.
 */
package com.zentaria.movinginspection.views.viewutils;

import android.content.Context;
import android.widget.EditText;

/**
 * 不写View保存的EditText
 */
public class NotSaveEditText extends EditText {
    public NotSaveEditText(Context context) {
        super(context);
        setSaveEnabled(false);
    }


}
