/*
 * Base for emoji panel fragments that holds the target EditText and the EmotionType that callers
 * set; subclasses read both through the protected fields.
 */
package com.zentaria.dallas_core.fragments;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

public class BaseEmotionFragment extends Fragment {
    protected EditText mEditText;
    protected EmotionType mEmotionType;

    public void setEmotionType(EmotionType emotionType) {
        mEmotionType = emotionType;
    }

    public void bindToEditText(EditText editText) {
        mEditText = editText;
    }
}
