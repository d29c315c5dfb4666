/*
 * Shows the same kind of linked wheel picker but hands back the chosen SelectedBean objects
 * instead of formatted strings. Each constructor sets only one of the three listeners, and which
 * one is set decides how many wheels handlerData builds and which callback setSelectedData makes.
 * setNewData adds entries, rebuilds the wheel labels and reports the first entry right away. Later
 * confirms report the picked positions, while cancel sends nulls to the listener that is set.
 */
package com.zentaria.movinginspection.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.listener.OnSelected1Listener;
import com.zentaria.movinginspection.listener.OnSelected2Listener;
import com.zentaria.movinginspection.listener.OnSelected3Listener;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedDialog2 {

    private List<SelectedBean> mDataList;
    private OnSelected1Listener mListener1;
    private OnSelected2Listener mListener2;
    private OnSelected3Listener mListener3;

    private OptionsPickerView mPickerView;

    private List<String> mSelectedData1 ;
    private List<List<String>> mSelectedData2 ;
    private List<List<List<String>>> mSelectedData3 ;


    public SelectedDialog2(Activity activity, OnSelected1Listener listener) {
        mDataList = new ArrayList<>();
        mSelectedData1 = new ArrayList<>();
        mSelectedData2 = new ArrayList<>();
        mSelectedData3 = new ArrayList<>();
        mListener1 = listener;
        initDialog(activity);
    }

    public SelectedDialog2(Activity activity, OnSelected2Listener listener){
        mDataList = new ArrayList<>();
        mSelectedData1 = new ArrayList<>();
        mSelectedData2 = new ArrayList<>();
        mSelectedData3 = new ArrayList<>();
        mListener2 = listener;
        initDialog(activity);
    }

    public SelectedDialog2(Activity activity, OnSelected3Listener listener){
        mDataList = new ArrayList<>();
        mSelectedData1 = new ArrayList<>();
        mSelectedData2 = new ArrayList<>();
        mSelectedData3 = new ArrayList<>();
        mListener3 = listener;
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        if (mPickerView == null) {
            // Confirm reports the beans at the picked positions before closing the picker.
            mPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v) -> {
                setSelectedData(options1, option2, options3);
                dismiss();
            })
                    .addOnCancelClickListener(view -> {
                        // Every non-null listener gets nulls; with one listener per instance the
                        // caller sees a single null callback.
                        if (mListener1 != null) mListener1.onSelected(null);
                        if (mListener2 != null) mListener2.onSelected(null, null);
                        if (mListener3 != null) mListener3.onSelected(null, null, null);
                    })
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .setDecorView((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
    }

    public void setDefaultData() {
        if (mDataList == null || mDataList.isEmpty()) return;
        setSelectedData(0, 0, 0);
    }

    /**
     * Each call adds to the entries already held rather than replacing them, then selects index 0
     * of every level and reports it at once.
     */
    public void setNewData(List<SelectedBean> dataList, boolean result) {
        if (dataList == null || dataList.isEmpty()) return;
        mDataList.addAll(dataList);
        handlerData();
        setSelectedData(0, 0, 0);
    }


    public void show() {
        // Returns silently when there is nothing to pick; otherwise hides the keyboard and reopens
        // the picker.
        if (mPickerView == null || mDataList == null || mDataList.isEmpty()) return;
        KeyBordUtils.hideSoft(mPickerView.getDialogContainerLayout());
        if (mPickerView.isShowing()) mPickerView.dismiss();
        mPickerView.show();
    }

    public void dismiss() {
        if (mPickerView != null && mPickerView.isShowing()) mPickerView.dismiss();
    }

    /**
     * Returns the held list itself, so changes made through it affect later selections.
     */
    public List<SelectedBean> getData() {
        return mDataList;
    }


    /**
     * Builds wheel labels index-aligned with mDataList, using - for blank names and for missing
     * levels so every wheel has a row; the second level is skipped only for the one-level
     * listener, the third for the one- and two-level listeners.
     */
    private void handlerData() {
        mSelectedData1.clear();
        mSelectedData2.clear();
        mSelectedData3.clear();
        List<SelectedBean> dataList = mDataList;
        for (SelectedBean data1Bean : dataList) {
            mSelectedData1.add(StringUtils.isEmpty(data1Bean.mName) ? "-" : data1Bean.mName);

            if (mListener1 != null) continue;

            List<String> list2 = new ArrayList<>();
            List<SelectedBean.TwoBean> twoList = data1Bean.mTwoBeanList;
            if (twoList == null || twoList.isEmpty()) {
                list2.add("-");
            }else {
                for (SelectedBean.TwoBean two : twoList) {
                    list2.add(StringUtils.isEmpty(two.mName) ? "-" : two.mName);
                }
            }
            mSelectedData2.add(list2);

            if (mListener2 != null) continue;

            List<List<String>> data2Bean = new ArrayList<>();
            // Third-level rows are nested per second-level entry, one list per TwoBean, so the
            // second and third wheels stay aligned.
            List<SelectedBean.TwoBean> twoList2 = data1Bean.mTwoBeanList;
            if (twoList2 == null || twoList2.isEmpty()) {
                List<String> list3 = new ArrayList<>();
                list3.add("-");
                data2Bean.add(list3);
            }else {
                for (SelectedBean.TwoBean two : twoList2) {
                    List<String> list3 = new ArrayList<>();
                    List<SelectedBean.TwoBean.ThreeBean> threeList = two.mThreeBeanList;
                    if (threeList == null || threeList.isEmpty()) {
                        list3.add("-");
                    } else {
                        for (SelectedBean.TwoBean.ThreeBean three : threeList) {
                            list3.add(StringUtils.isEmpty(three.mName) ? "-" : three.mName);
                        }
                    }
                    data2Bean.add(list3);
                }
            }
            mSelectedData3.add(data2Bean);
        }

        // The wheel count follows the same listener checks, so with no listener set the picker
        // still gets three wheels.
        if (mListener1 != null){
            mPickerView.setPicker(mSelectedData1);
        }else if (mListener2 != null){
            mPickerView.setPicker(mSelectedData1,mSelectedData2);
        }else {
            mPickerView.setPicker(mSelectedData1,mSelectedData2,mSelectedData3);
        }
    }

    /**
     * options1 must index mDataList; the first-level bean is passed as is, even when its row
     * showed - for a blank name, and with no listener set nothing is called.
     */
    private void setSelectedData(int options1, int option2, int options3) {
        SelectedBean select1Bean = mDataList.get(options1);
        if (mListener1 != null) {
            mListener1.onSelected(select1Bean);
        } else {
            // A missing second or third level, shown as "-", is reported as null.
            List<SelectedBean.TwoBean> twoList = select1Bean.mTwoBeanList;
            // For example, a first-level bean with a null TwoBean list gives a null second bean,
            // which in turn makes the third bean null.
            SelectedBean.TwoBean select2Bean = twoList != null && option2 < twoList.size() ? twoList.get(option2) : null;
            if (mListener2 != null) {
                mListener2.onSelected(select1Bean,select2Bean);
            } else if (mListener3 != null ){
                List<SelectedBean.TwoBean.ThreeBean> threeList = select2Bean == null ? null : select2Bean.mThreeBeanList;
                SelectedBean.TwoBean.ThreeBean select3Bean = threeList != null && options3 < threeList.size() ? threeList.get(options3) : null;
                mListener3.onSelected(select1Bean,select2Bean,select3Bean);
            }
        }
    }
}
