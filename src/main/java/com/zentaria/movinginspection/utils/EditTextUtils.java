/*
 * Attaches input filtering and emptiness reporting to EditText fields through one lazily created
 * shared instance. Each setter adds a TextWatcher whose afterTextChanged either deletes unwanted
 * characters in place or rewrites the whole text. The watcher then tells an optional
 * TextChangedListener whether the field is empty. The two-argument overloads pass a null listener,
 * so callers that only want filtering get no callback. These setters leave their watchers
 * attached, so calling one twice on the same field stacks two watchers.
 */
package com.zentaria.movinginspection.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtils {

    /**
     * Created on the first getInstance call; the class holds no other state, so every caller
     * shares an instance with nothing field-specific in it.
     */
    private static EditTextUtils mEmpNumUtils;

    /**
     * Locks on the class for the null check and creation, so two threads cannot each build their
     * own instance.
     */
    public static EditTextUtils getInstance() {
        synchronized (EditTextUtils.class) {
            if (mEmpNumUtils == null) {
                mEmpNumUtils = new EditTextUtils();
            }
        }
        return mEmpNumUtils;
    }

    private EditTextUtils() {
    }

    /**
     * 输入内容变化监听，回调参数为输入框是否为空
     *
     * @param editText
     * @param listener
     */
    public void setTextChangedListener(final EditText editText, final TextChangedListener listener) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (listener != null) {
                    // Emptiness comes from the field's length after the edit, so clearing the
                    // field reports true and any remaining character reports false.
                    listener.onTextChanged(editText.length() <= 0);
                }
            }

        });
    }

    /**
     * 设置非(中文和null字符)
     *
     * @param editText
     * @param length
     */
    public void setNotInputChineseAndNull(EditText editText, int length) {
        this.setNotInputChineseAndNull(editText, length, null);
    }

    /**
     * 监听是否有汉字
     * @param editText
     * @param maxlength 输入长度
     * @param listener 监听
     */
    public void setNotInputChineseAndNull(final EditText editText, int maxlength, final TextChangedListener listener) {
        if (editText == null) {
            return;
        }
        // A non-positive maxlength leaves the field's existing filters as they are; a positive one
        // replaces all of them with just this length limit.
        if (maxlength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        }

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field skips the scan and reports true straight away.
                if (editText.length() > 0) {
                    for (int i = 0; i < editable.length(); i++) {
                        char c = editable.charAt(i);
                        // 当输入字符为中文或空字符时，则删除该字符。
                        if (('\u4E00' <= c && c <= '\u9FFF') || (' ' == c)) {
                            // Deleting from the Editable edits the field's text directly, without
                            // going through setText.
                            editable.delete(i, i + 1);
                        }
                    }
                    // Reports non-empty whenever the field had content when the watcher ran.
                    if (listener != null) {
                        listener.onTextChanged(false);
                    }
                }else {
                    if (listener != null) {
                        listener.onTextChanged(true);
                    }
                }
            }
        });
    }

    /**
     * 设置只能输入英文/数字的工号或工单号
     * @param editText
     * @param maxlength
     */
    public void setInputEmpOrNumber(EditText editText, int maxlength) {
        this.setInputEmpOrNumber(editText, maxlength, null);
    }

    public void setInputEmpOrNumber(EditText editText, int maxlength, TextChangedListener listener) {
        if (editText == null) {
            return;
        }
        // Unlike the Chinese-filter setter, the length filter is applied for every maxlength value
        // and replaces any filters already set.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Compiled once per setup and captured by the watcher; it matches every character that is
        // not an ASCII letter or digit.
        final Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String strText = editText.getText().toString();
                if (strText.length() > 0) {
                    Matcher matcher = pattern.matcher(strText);
                    // Example: "ab-12 c" becomes "ab12c" here, then "AB12C" after upper-casing;
                    // spaces are already gone, so trim finds nothing left to strip.
                    strText = matcher.replaceAll("");
                    strText = strText.trim().toUpperCase();
                    editText.removeTextChangedListener(this);   //移除事件监听器,防止被重新调用自身造成内存异常.
                    editText.setText(strText);  //回值
                    // setText resets the cursor, so it is put back at the end; typing in the
                    // middle of the text therefore jumps the cursor to the end.
                    editText.setSelection(strText.length());	//设置光标位置
                    editText.addTextChangedListener(this);	//添加事件监听器
                    if (listener != null) {
                        listener.onTextChanged(false);
                    }
                }else {
                    if (listener != null) {
                        listener.onTextChanged(true);
                    }
                }
            }
        });
    }

    /**
     * Receives true when the field is empty after an edit and false otherwise.
     */
    public interface TextChangedListener {
        void onTextChanged(boolean isEmpty);
    }

}
