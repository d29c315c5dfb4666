/*
 * Wraps a wheel picker that shows up to three linked levels of SelectedBean entries and reports
 * the choice to an OnSelectedListener as a code and a display name. setRefreshData stores the list
 * and show type, initData turns it into parallel label lists and loads the picker with one, two or
 * three wheels, and show opens it. On confirm, setSelectedData reads the beans at the picked
 * positions and formats the result by show type; on cancel the listener gets two empty strings.
 * mSelectedFirstPosition keeps the last confirmed or default first-level index for
 * getFirstSelectedData.
 */
package com.zentaria.movinginspection.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.SelectedBean;
import com.zentaria.movinginspection.listener.OnSelectedListener;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.publics.base.BaseApplication;
import com.zentaria.publics.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedDialog {

    private List<SelectedBean> mDataList;
    private OnSelectedListener mListener;
    private OptionsPickerView mPickerView;

    /**
     * Wheel labels kept index-aligned with mDataList and its nested lists, so picker positions can
     * be used directly as indexes into the beans.
     */
    private List<String> mSelectedData1;
    private List<List<String>> mSelectedData2;
    private List<List<List<String>>> mSelectedData3;

    /**
     * Both start at -1: setRefreshData assigns the show type, and cancel resets the position to
     * -1, which makes getFirstSelectedData return null.
     */
    private int mShowType, mSelectedFirstPosition;


    public SelectedDialog(Activity activity, OnSelectedListener listener) {
        mDataList = new ArrayList<>();
        mSelectedData1 = new ArrayList<>();
        mSelectedData2 = new ArrayList<>();
        mSelectedData3 = new ArrayList<>();
        mShowType = -1;
        mSelectedFirstPosition = -1;
        mListener = listener;
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        if (mPickerView == null) {
            // Confirm stores the first-level index, reports the result, then closes the picker.
            mPickerView = new OptionsPickerBuilder(activity, (options1, option2, options3, v) -> {
                mSelectedFirstPosition = options1;
                setSelectedData(options1, option2, options3);
                dismiss();
            })
                    .addOnCancelClickListener(view -> {
                        mSelectedFirstPosition = -1;
                        if (mListener != null)
                            mListener.onSelected("", "");
                    })
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setCancelText(BaseApplication.getContext().getResources().getString(R.string.button_cancel))
                    .setSubmitText(BaseApplication.getContext().getResources().getString(R.string.moving_confirm))//确定按钮文字
                    .setOutSideCancelable(false)
                    .setDecorView((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
    }

    /**
     * Reports the first entry of every level through the listener without opening the picker; does
     * nothing before data has been loaded.
     */
    public void setDefaultData() {
        if (mDataList == null || mDataList.isEmpty())
            return;
        setSelectedData(0, 0, 0);
    }

    /**
     * Null or empty input is ignored and the previous data stays. When isSelectedDefault is true,
     * the first entry is reported at once.
     */
    public void setRefreshData(List<SelectedBean> dataList, int showType, boolean isSelectedDefault) {
        if (dataList == null || dataList.isEmpty())
            return;
        mShowType = showType;
        mDataList.clear();
        mDataList.addAll(dataList);
        // Runs after mShowType is assigned because the label lists and wheel count depend on it.
        initData();
        if (isSelectedDefault) {
            setSelectedData(0, 0, 0);
        }
    }

    /**
     * 根据选中的位置返回页面的code,name的值
     */
    private void setSelectedData(int options1, int option2, int options3) {
        // options1 must be a valid index into mDataList; deeper positions are read only when that
        // level has entries, otherwise its code and name stay empty strings.
        mSelectedFirstPosition = options1;
        SelectedBean select1Bean = mDataList.get(options1);
        String code1 = select1Bean.mId == null ? "" : select1Bean.mId;
        String name1 = select1Bean.mName == null ? "" : select1Bean.mName;
        String code2 = "", name2 = "", code3 = "", name3 = "";
        if (select1Bean.mTwoBeanList != null && !select1Bean.mTwoBeanList.isEmpty()) {
            SelectedBean.TwoBean select2Bean = select1Bean.mTwoBeanList.get(option2);
            code2 = select2Bean.mId == null ? "" : select2Bean.mId;
            name2 = select2Bean.mName == null ? "" : select2Bean.mName;
            if (select2Bean.mThreeBeanList != null && !select2Bean.mThreeBeanList.isEmpty()) {
                SelectedBean.TwoBean.ThreeBean select3Bean = select2Bean.mThreeBeanList.get(options3);
                code3 = select3Bean.mId == null ? "" : select3Bean.mId;
                name3 = select3Bean.mName == null ? "" : select3Bean.mName;
            }
        }

        // Types 1 and 2 report one and two levels, 3 and 0 report three levels in different
        // formats, and any other value reports empty strings.
        switch (mShowType) {
            case 1:
                setOneResult(code1, name1);
                break;
            case 2:
                setTwoResult(code1, name1, code2, name2);
                break;
            case 3:
                setThreeResult(code1, name1, code2, name2, code3, name3);
                break;

            case 0:
                setThreeResult2(code1, name1, code2, name2, code3, name3);
                break;

            default:
                if (mListener != null)
                    mListener.onSelected("", "");
                break;
        }
    }

    private void setOneResult(String code1, String name1) {
        L.d("选中的值", "Code : " + code1 + " , Name : " + name1);
        if (mListener != null)
            mListener.onSelected(code1, name1);
    }

    /**
     * Only the first-level code is passed on; the names are joined, e.g. A and B give A-B.
     */
    private void setTwoResult(String code1, String name1, String code2, String name2) {
        L.d("选中的值", "Code : " + code1 + " , Name : " + name1 + "-" + name2);
        if (mListener != null)
            mListener.onSelected(code1, name1 + "-" + name2);
    }

    /**
     * Uses the stored factory name in place of the first level and ignores all codes, sending one
     * string as both code and name: factory F with B and C gives F-B-C; with an empty second name
     * no dashes are added, giving FC.
     */
    private void setThreeResult(String code1, String name1, String code2, String name2, String code3, String name3) {
        name1 = SPUtils.getFactoryName();
        String name2Str = "";
        if (!"".equals(name2)) {
            name2Str = "-" + name2 + "-";
        }
        code1 = name1 + name2Str + name3;
        name1 = name1 + name2Str + name3;

        L.d("选中的值", "Code : " + code1 + " , Name : " + name1);
        if (mListener != null)
            mListener.onSelected(code1, name1);

    }

    /**
     * Splits the second-level name into all but its last two characters and those two, e.g.
     * factory F, B12 and C give F-B-12-C; a one-character name X gives F--X-C.
     */
    private void setThreeResult2(String code1, String name1, String code2, String name2, String code3, String name3) {
        name1 = SPUtils.getFactoryName();
        // 第二级名称拆成前段与最后两位
        String endName = name2.substring(Math.max(0, name2.length() - 2));
        String startName = name2.substring(0, name2.length() - endName.length());

        code1 = name1 + "-" + startName + "-" + endName + "-" + name3;
        name1 = name1 + "-" + startName + "-" + endName + "-" + name3;

        L.d("选中的值", "Code : " + code1 + " , Name : " + name1);
        if (mListener != null)
            mListener.onSelected(code1, name1);

    }


    /**
     * A missing or empty level gets a single - row, so every wheel has at least one row and each
     * nested list matches its parent wheel; blank names also show as -.
     */
    private void initData() {
        mSelectedData1.clear();
        mSelectedData2.clear();
        mSelectedData3.clear();
        List<SelectedBean> dataList = mDataList;
        for (SelectedBean data1Bean : dataList) {
            mSelectedData1.add(StringUtils.isEmpty(data1Bean.mName) ? "-" : data1Bean.mName);

            // Type 1 needs no deeper levels, so mSelectedData2 and mSelectedData3 stay empty.
            if (mShowType == 1) {
                continue;
            }

            List<String> list2 = new ArrayList<>();
            List<List<String>> data2Bean = new ArrayList<>();
            if (data1Bean.mTwoBeanList == null || data1Bean.mTwoBeanList.isEmpty()) {
                list2.add("-");
                if (mShowType == 3||mShowType == 0) {
                    List<String> list3 = new ArrayList<>();
                    list3.add("-");
                    data2Bean.add(list3);
                }
            } else {
                List<SelectedBean.TwoBean> twoList = data1Bean.mTwoBeanList;
                for (SelectedBean.TwoBean two : twoList) {
                    list2.add(StringUtils.isEmpty(two.mName) ? "-" : two.mName);
                    if (mShowType == 3||mShowType == 0) {
                        List<String> list3 = new ArrayList<>();
                        if (two.mThreeBeanList == null || two.mThreeBeanList.isEmpty())
                            list3.add("-");
                        else {
                            List<SelectedBean.TwoBean.ThreeBean> threeList = two.mThreeBeanList;
                            for (SelectedBean.TwoBean.ThreeBean three : threeList) {
                                list3.add(StringUtils.isEmpty(three.mName) ? "-" : three.mName);
                            }
                        }
                        data2Bean.add(list3);
                    }
                }
            }
            mSelectedData2.add(list2);
            if (mShowType == 3||mShowType == 0)
                mSelectedData3.add(data2Bean);
        }

        // Show types other than 0 to 3 leave the picker's previous wheels in place.
        if (mPickerView != null) {
            switch (mShowType) {
                case 1:
                    mPickerView.setPicker(mSelectedData1);
                    break;
                case 2:
                    mPickerView.setPicker(mSelectedData1, mSelectedData2);
                    break;
                case 3:
                case 0:
                    mPickerView.setPicker(mSelectedData1, mSelectedData2, mSelectedData3);
                    break;
            }
        }
    }


    public void show() {
        if (mDataList == null || mDataList.isEmpty())
            return;

        // Hides the soft keyboard first and closes an open picker before showing it again.
        if (mPickerView != null) {
            KeyBordUtils.hideSoft(mPickerView.getDialogContainerLayout());
            if (mPickerView.isShowing()) mPickerView.dismiss();
            mPickerView.show();
        }
    }

    public void dismiss() {
        if (mPickerView != null && mPickerView.isShowing()) mPickerView.dismiss();
    }


    /**
     * Returns the bean from the last confirm, default selection or refresh with default; null
     * before any of these or after cancel.
     */
    public SelectedBean getFirstSelectedData() {
        if (mSelectedFirstPosition == -1) return null;
        return mDataList.get(mSelectedFirstPosition);
    }

    public boolean isEmpty() {
        return mDataList.isEmpty();
    }
}
