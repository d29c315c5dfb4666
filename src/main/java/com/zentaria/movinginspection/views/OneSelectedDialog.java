/*
 * A single-column wheel picker over a list of IDandNameBean items, built with the pickerview
 * library on top of the activity's window. getInstance builds the picker but does not show it, so
 * callers follow it with show(). Picking an item passes that bean to the listener and closes the
 * picker. Cancelling passes null.
 */
package com.zentaria.movinginspection.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.IDandNameBean;
import com.zentaria.movinginspection.listener.OnSelectedBeanListener;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.publics.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class OneSelectedDialog {
    private OptionsPickerView mPickerView;
    private Activity mContext;
    private List<IDandNameBean> mDadaList;

    private OneSelectedDialog() {
    }

    public static OneSelectedDialog getInstance(Activity context, List<IDandNameBean> dadaList, OnSelectedBeanListener selectedListener) {
        OneSelectedDialog dialog = new OneSelectedDialog();
        dialog.mContext = context;
        dialog.mDadaList = dadaList;

        // An empty list leaves mPickerView null, and then show() and dismiss() do nothing.
        dialog.showAddressDialog(selectedListener);
        return dialog;
    }

    /**
     * 单项选择弹窗
     */

    private void showAddressDialog(OnSelectedBeanListener selectedListener) {
        if (mDadaList.size() == 0)
            return;

        //滚轮选择器
        mPickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (selectedListener != null) {
                // options1 can index mDadaList directly because the wheel labels in tempList are
                // added in the same order as the list.
                selectedListener.onSelected(mDadaList.get(options1));
            }
            // The picker closes only after the listener has run.
            dismiss();

        }).addOnCancelClickListener(v -> {
            if (selectedListener != null) {
                selectedListener.onSelected(null);
            }
        })
                .setDividerColor(0xff000000)
                .setTextColorCenter(0xff000000) //设置选中项文字颜色
                .setContentTextSize(20)
                .setCancelText(BaseApplication.getContext().getResources().getString(R.string.button_cancel))
                .setSubmitText(BaseApplication.getContext().getResources().getString(R.string.moving_confirm))
                .setDecorView((ViewGroup) mContext.getWindow().getDecorView().findViewById(android.R.id.content))
                .setOutSideCancelable(false)
                .build();

        //分别传入数据
        List<String> tempList = new ArrayList<>();
        for (IDandNameBean bean : mDadaList) {
            tempList.add(bean.getName());
        }
        mPickerView.setPicker(tempList);
    }

    public void show() {
        if (!mDadaList.isEmpty() && mPickerView != null) {
            // The soft keyboard is hidden first, and a picker already on screen is not shown a
            // second time.
            KeyBordUtils.hideSoft(mPickerView.getDialogContainerLayout());
            if (!mPickerView.isShowing()) {
                mPickerView.show();
            }
        }
    }


    /**
     * 关闭窗口
     */
    public void dismiss() {
        // No dismissal is attempted once the activity is finishing.
        if (null != mContext && !mContext.isFinishing()) {
            if (mPickerView != null && mPickerView.isShowing()) {
                mPickerView.dismiss();
            }
        }
    }
}
