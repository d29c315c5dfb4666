/*
 * Watches a group of TextViews and, on each text change in any of them, reports through one static
 * IEditTextChangeListener whether all of them are non-empty. A caller creates a textChangeListener
 * and passes the views to addAllTextView, which attaches a watcher to each. setChangeListener must
 * be called before the first edit, because the watcher calls the listener without a null check.
 * The listener is static, so every group reports to whichever listener was set last.
 */
package com.zentaria.dallas_core.util.check;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

public class TextViewNotNullCheckUtil {
    static IEditTextChangeListener mChangeListener;
    public static void setChangeListener(IEditTextChangeListener changeListener){
        mChangeListener = changeListener;
    }
    /**
     * 监听所有的 TextView，输入变化时通知是否全部有值
     */
    public static class textChangeListener {
        private TextView[] textViews;
        private TextView button;

        public textChangeListener(TextView button) {
            this.button = button;
        }

        /**
         * Keeps the array and attaches a new watcher to each view. Every watcher checks whatever
         * array is current, so after a second call the earlier views' watchers check the new
         * group.
         */
        public textChangeListener addAllTextView(TextView... textViews) {
            this.textViews = textViews;
            initEditListener();
            return this;
        }

        /**
         * 注册监听
         */
        private void initEditListener() {
            Log.i("TAG", "调用了遍历editext的方法");
            for (TextView anEditText : textViews) {
                anEditText.addTextChangedListener(new textChange());
            }
        }

        /**
         * 检测所有edit是否有值
         *
         * @return
         */
        private boolean checkAllEdit() {
            // Returns false at the first empty view; with no views at all the loop never runs and
            // the result is true.
            for (TextView anEditText : textViews) {
                boolean empty = TextUtils.isEmpty(anEditText.getText() + "");
                if (empty) {
                    return false;
                }
            }
            return true;
        }

        private class textChange implements TextWatcher {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //只要有输入就会调用 此处用遍历来判断是否有edittext没有输入值
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean b = checkAllEdit();
                if (b) {
                    Log.i("TAG", "所有edittext有值了");
                    mChangeListener.textChange(true);
                } else {
                    Log.i("TAG", "有edittext没值了");
                    mChangeListener.textChange(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }
    }
}
