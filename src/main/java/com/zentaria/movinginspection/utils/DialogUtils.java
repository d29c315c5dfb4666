/*
 * A lazily created singleton that builds AlertDialogs: one confirmation dialog and ten pickers.
 * Each picker copies its bean list into two index-aligned lists, labels and codes, and passes them
 * to the shared showPicker. Area pickers pass a nonzero event code, while building, state and
 * result pickers pass 0, which showPicker reads as no event. The instance keeps no state of its
 * own, so its methods can be called in any order.
 */
package com.zentaria.movinginspection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zentaria.movinginspection.beans.eventbusbean.EventBusBean;
import com.zentaria.movinginspection.beans.moving_inspect.BuildAndFoolerEntity;
import com.zentaria.movinginspection.beans.moving_inspect.ClearBedSelectEntity;
import com.zentaria.movinginspection.beans.moving_inspect.DailyCheckEntity;
import com.zentaria.movinginspection.beans.moving_inspect.DutyConfirmDetialEntity;
import com.zentaria.movinginspection.beans.moving_inspect.GetDataByIdEntity;
import com.zentaria.movinginspection.beans.recyclerviewbean.DialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs of the dormitory screens. Each picker lists labels; the picked label becomes the text of
 * the given TextView and its code the view's tag. Picking a dormitory area also posts its position
 * (EventCode.POSITON, or DUTY_CONFIRM_POSITON for absence care) so that its buildings can be offered.
 */
public class DialogUtils {

    private static DialogUtils mInstance;

    public interface OnSureListener {
        void onSure(DialogInterface dialog);
    }

    /**
     * synchronized makes two threads calling at once share one instance instead of each creating
     * its own.
     */
    public static synchronized DialogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DialogUtils();
        }
        return mInstance;
    }

    /**
     * The positive button passes its DialogInterface to the listener, and the negative button has
     * no listener, so it only closes the dialog. The dialog is returned unshown; the caller must
     * call show().
     */
    public AlertDialog onCreateSureDialog(Context context, DialogBean bean, OnSureListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(bean.getMsg())
                .setPositiveButton("确定", (dialog, which) -> listener.onSure(dialog))
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * names and codes must be the same length and order, since which indexes both. The posted
     * event carries the picked position, not the code: picking the third area posts
     * EventBusBean(eventCode, 2), so the receiver has to index the same list that was passed here.
     * Choosing an item closes the dialog, and no cancel button is added.
     */
    private void showPicker(Activity activity, List<String> names, List<String> codes, TextView tv, int eventCode) {
        new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    tv.setText(names.get(which));
                    tv.setTag(codes.get(which));
                    // 0 stands for no event, so an event code of 0 can never be posted from here.
                    if (eventCode != 0) {
                        EventBusUtils.sendEvent(new EventBusBean(eventCode, which));
                    }
                })
                .show();
    }

    /**
     * Labels come from getCodeName and tags from getCode; the same pair is read in the other area
     * and building pickers.
     */
    public void showSuSheData(Activity activity, List<ClearBedSelectEntity.DataBean.AreaAndBuildBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (ClearBedSelectEntity.DataBean.AreaAndBuildBean bean : list) {
            names.add(bean.getCodeName());
            codes.add(bean.getCode());
        }
        showPicker(activity, names, codes, tv, EventBusUtils.EventCode.POSITON);
    }

    /**
     * Buildings pass 0, so choosing one only fills the TextView and posts nothing.
     */
    public void showBudlidingData(Activity activity, List<ClearBedSelectEntity.DataBean.AreaAndBuildBean.ChildBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (ClearBedSelectEntity.DataBean.AreaAndBuildBean.ChildBean bean : list) {
            names.add(bean.getCodeName());
            codes.add(bean.getCode());
        }
        showPicker(activity, names, codes, tv, 0);
    }

    /**
     * The label is getIfoutStr and the tag getIfout; showResultData reads the same pair from
     * GetDataByIdEntity.
     */
    public void showLiveState(Activity activity, List<ClearBedSelectEntity.DataBean.IfoutListBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (ClearBedSelectEntity.DataBean.IfoutListBean bean : list) {
            names.add(bean.getIfoutStr());
            codes.add(bean.getIfout());
        }
        showPicker(activity, names, codes, tv, 0);
    }

    /**
     * Same as showSuSheData for the area list of DailyCheckEntity, posting the same POSITON code,
     * so a receiver of POSITON can't tell the two apart by code alone.
     */
    public void showSuSheData1(Activity activity, List<DailyCheckEntity.DataBean.AreaAndBuildBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (DailyCheckEntity.DataBean.AreaAndBuildBean bean : list) {
            names.add(bean.getCodeName());
            codes.add(bean.getCode());
        }
        showPicker(activity, names, codes, tv, EventBusUtils.EventCode.POSITON);
    }

    public void showBudlidingData1(Activity activity, List<DailyCheckEntity.DataBean.AreaAndBuildBean.ChildBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (DailyCheckEntity.DataBean.AreaAndBuildBean.ChildBean bean : list) {
            names.add(bean.getCodeName());
            codes.add(bean.getCode());
        }
        showPicker(activity, names, codes, tv, 0);
    }

    /**
     * Posts DUTY_CONFIRM_POSITON rather than POSITON, so this selection reaches only receivers
     * that handle that code.
     */
    public void showDutyConfirmSuSheData(Activity activity, List<BuildAndFoolerEntity.DataBean.AreaAndBuildBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (BuildAndFoolerEntity.DataBean.AreaAndBuildBean bean : list) {
            names.add(bean.getCodeName());
            codes.add(bean.getCode());
        }
        showPicker(activity, names, codes, tv, EventBusUtils.EventCode.DUTY_CONFIRM_POSITON);
    }

    public void showDutyConfirmBudlidingData(Activity activity, List<BuildAndFoolerEntity.DataBean.AreaAndBuildBean.ChildBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (BuildAndFoolerEntity.DataBean.AreaAndBuildBean.ChildBean bean : list) {
            names.add(bean.getCodeName());
            codes.add(bean.getCode());
        }
        showPicker(activity, names, codes, tv, 0);
    }

    public void showResultData(Activity activity, List<GetDataByIdEntity.DataBean.IfoutBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (GetDataByIdEntity.DataBean.IfoutBean bean : list) {
            names.add(bean.getIfoutStr());
            codes.add(bean.getIfout());
        }
        showPicker(activity, names, codes, tv, 0);
    }

    /**
     * The bed state and health result pickers take their label from the Str getter and their tag
     * from the getter without it.
     */
    public void showInBedData(Activity activity, List<DutyConfirmDetialEntity.DataBean.IsBedListBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (DutyConfirmDetialEntity.DataBean.IsBedListBean bean : list) {
            names.add(bean.getIsBedStr());
            codes.add(bean.getIsBed());
        }
        showPicker(activity, names, codes, tv, 0);
    }

    public void showhealthResultListData(Activity activity, List<DutyConfirmDetialEntity.DataBean.HealthResultListBean> list, TextView tv) {
        List<String> names = new ArrayList<>(), codes = new ArrayList<>();
        for (DutyConfirmDetialEntity.DataBean.HealthResultListBean bean : list) {
            names.add(bean.getHealthResultStr());
            codes.add(bean.getHealthResult());
        }
        showPicker(activity, names, codes, tv, 0);
    }
}
