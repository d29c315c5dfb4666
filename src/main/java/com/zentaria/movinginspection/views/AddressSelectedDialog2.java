/*
 * Three-level cascading picker over a list of AddressDataBean, built on the pickerview library's
 * OptionsPickerView. setData copies the beans and rebuilds three parallel name lists for the
 * picker. Confirming maps the picked indexes back to the beans and reports them to
 * OnAddressSelectedListener, while the cancel button reports three nulls. Levels with no children
 * are padded with "-" so every first- and second-level entry has at least one child row, and such
 * rows report null. show does nothing until setData has supplied non-empty data.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zentaria.movinginspection.beans.gsonbean.AddressDataBean;
import com.zentaria.movinginspection.listener.OnAddressSelectedListener;
import com.zentaria.movinginspection.utils.KeyBordUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectedDialog2 {


    /**
     * May be null; every callback checks it before use.
     */
    private OnAddressSelectedListener mListener;

    /**
     * The dialog's own copy of the beans; the picker's indexes are positions in this list, so it
     * must match the lists last passed to setPicker.
     */
    private List<AddressDataBean> mDataList = new ArrayList<>();
    private OptionsPickerView mPickerView;

    public AddressSelectedDialog2(Context context, OnAddressSelectedListener listener) {
        mListener = listener;
        // The field is always null at this point, so the picker is built exactly once per dialog
        // object.
        if (mPickerView == null) {
            mPickerView = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
                // Confirm reports the three selected indexes as beans, then closes the picker.
                setSelectedData(options1, option2, options3);
                dismiss();
            }).addOnCancelClickListener(v -> {
                if (mListener != null) {
                    mListener.onSelected(null, null, null);
                }
            }).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20)
                    .setOutSideCancelable(false).build();
        }
    }

    public AddressSelectedDialog2 setData(boolean isSelectedDefault, List<AddressDataBean> data) {
        // Clearing first means null or empty data leaves the list empty; the picker keeps its old
        // rows, but show and setDefaultData then return early.
        mDataList.clear();
        if (data != null && !data.isEmpty()) {
            mDataList.addAll(data);
            initData();
            if (isSelectedDefault) {
                // Reports the first entry of every level to the listener right away, without
                // showing the picker.
                setSelectedData(0, 0, 0);
            }
        }
        return this;
    }

    public void setDefaultData() {
        if (mDataList.isEmpty()) {
            return;
        }
        setSelectedData(0, 0, 0);
    }

    private void setSelectedData(int index1, int index2, int index3) {
        // A missing child or grandchild is reported as null. The "-" entries shown for missing
        // children have no bean behind them.
        AddressDataBean addressDataBean = mDataList.get(index1);
        // index1 is not range-checked, so it must be a position in the current mDataList, as the
        // picker's indexes and setDefaultData's 0 are.
        List<AddressDataBean.ChildBean> children = addressDataBean.getChild();
        AddressDataBean.ChildBean childBean = children != null && index2 < children.size() ? children.get(index2) : null;
        List<AddressDataBean.ChildBean.ChildBean2> grandChildren = childBean == null ? null : childBean.getChild();
        AddressDataBean.ChildBean.ChildBean2 childBean2 = grandChildren != null && index3 < grandChildren.size() ? grandChildren.get(index3) : null;
        if (mListener != null) {
            mListener.onSelected(addressDataBean, childBean, childBean2);
        }
    }

    /**
     * Builds three index-aligned lists: entry i of the first holds parent i's name, entry i of the
     * second holds its children's names, and entry i, j of the third holds the grandchild names of
     * child j.
     */
    private void initData() {
        List<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items = new ArrayList<>();
        List<List<List<String>>> options3Items = new ArrayList<>();

        for (AddressDataBean addressDataBean : mDataList) {
            options1Items.add(addressDataBean.getName());

            // 二级列表（保存每个第一级列表项的子项）
            List<String> provinceChildList = new ArrayList<>();
            // 三级列表（保存每个第一级列表项每个子项的三级子项）
            List<List<String>> cityChildList = new ArrayList<>();

            if (addressDataBean.getChild() != null && !addressDataBean.getChild().isEmpty()) {
                for (AddressDataBean.ChildBean city : addressDataBean.getChild()) {
                    // 二级List
                    provinceChildList.add(StringUtils.isEmpty(city.getName()) ? "-" : city.getName());
                    // 三级List
                    List<String> areaChildList = new ArrayList<>();
                    if (city.getChild() != null && !city.getChild().isEmpty()) {
                        for (AddressDataBean.ChildBean.ChildBean2 area : city.getChild()) {
                            // 三级List赋值
                            areaChildList.add(StringUtils.isEmpty(area.getName()) ? "-" : area.getName());
                        }
                    } else {
                        areaChildList.add("-");
                    }

                    cityChildList.add(areaChildList);
                }
            } else {
                // A parent with no children gets one "-" child holding one "-" grandchild, so the
                // second and third columns are never empty for it.
                provinceChildList.add("-");

                List<String> areaChildList = new ArrayList<>();
                areaChildList.add("-");

                cityChildList.add(areaChildList);
            }


            options2Items.add(provinceChildList);
            options3Items.add(cityChildList);
        }

        if (mPickerView != null) {
            // Always non-null after construction, so the rows are handed to the picker on every
            // setData with data.
            mPickerView.setPicker(options1Items, options2Items, options3Items);
        }
    }

    public void show() {
        if (mDataList.isEmpty()) {
            return;
        }
        if (mPickerView != null) {
            // Hides the soft keyboard through the picker's container view, then shows the picker
            // only if it is not already visible, so repeated calls do not reopen it.
            KeyBordUtils.hideSoft(mPickerView.getDialogContainerLayout());

            if (!mPickerView.isShowing()) {
                mPickerView.show();
            }
        }
    }

    public void dismiss() {
        if (mPickerView != null && mPickerView.isShowing()) {
            mPickerView.dismiss();
        }
    }

    /**
     * Returns the internal list itself; changing it without calling setData again leaves the
     * picker's rows out of step with the beans.
     */
    public List<AddressDataBean> getData() {
        return mDataList;
    }
}
