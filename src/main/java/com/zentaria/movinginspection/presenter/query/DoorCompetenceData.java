/*
 * Interface of default methods that fetch an employee's door-access permission data, either as
 * per-area totals or as a detailed list, and deliver the results to the implementing view. Each
 * request comes in three variants with the suffixes ZZ, GL and TY, which differ only in the Func
 * and apiID values put in the map. Every variant shows loading and hands its map to
 * requestCompetenceCountData or requestCompetenceListData, which post it with
 * NetWorkUtils.POST_AWX. The count path regroups the flat rows into one entry per area, each
 * holding a list of per-bu items, while the list path passes the parsed list straight through.
 */
package com.zentaria.movinginspection.presenter.query;

import com.zentaria.movinginspection.base.BaseView;
import com.zentaria.movinginspection.beans.query.DoorCompetenceBean;
import com.zentaria.movinginspection.beans.query.DoorCompetenceCountBean;
import com.zentaria.movinginspection.beans.query.DoorCompetenceListBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DoorCompetenceData extends BaseView {

    /**
     * Receives the per-area grouping built in requestCompetenceCountData, with areas in order of
     * first appearance.
     */
    void setCompetenceCountData(List<DoorCompetenceCountBean.Bean> list);

    /**
     * Receives null when the parsed bean is null; unlike the count path, an empty list is passed
     * through rather than reported as no data.
     */
    void setCompetenceListData(List<DoorCompetenceListBean.ListBean> list);

    /**
     * Builds the ZZ count request; the GL and TY variants below use the same keys with their own
     * Func and apiID.
     */
    default void getCompetenceCountDataZZ(String tag, String empNo) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("EmpNo", empNo);
        map.put("Func", "總務類-GetPassPermitTotal");
        map.put("apiID", "ffff-1640330649944-10772443-0078");
        // Every request in this interface sends this same userKey value.
        map.put("userKey", "YOUR_USER_KEY");
        requestCompetenceCountData(tag, map);
    }

    default void getCompetenceCountDataGL(String tag, String empNo) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("EmpNo", empNo);
        map.put("Func", "安全类-GetPassPermitTotalGL");
        map.put("apiID", "ffff-1640326184913-10195227226-2105");
        map.put("userKey", "YOUR_USER_KEY");
        requestCompetenceCountData(tag, map);
    }

    default void getCompetenceCountDataTY(String tag, String empNo) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("EmpNo", empNo);
        map.put("Func", "總務類-GetPassPermitTotalTY");
        map.put("apiID", "ffff-1640330875241-10772443-0084");
        map.put("userKey", "YOUR_USER_KEY");
        requestCompetenceCountData(tag, map);
    }

    /**
     * List requests add the area, lock-state, bu and remark filters to the employee number, and
     * put them in the map as given, null values included.
     */
    default void getCompetenceListDataZZ(String tag, String empNo, String areaId, String isLocked, String buId, String remark) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("EmpNo", empNo);
        map.put("Areaid", areaId);
        map.put("IsLocked", isLocked);
        map.put("BuId", buId);
        map.put("Remark", remark);
        map.put("Func", "總務類-獲取個人門禁權限明細信息");
        map.put("apiID", "ffff-1640603132906-10772443-0244");
        map.put("userKey", "YOUR_USER_KEY");
        requestCompetenceListData(tag, map);
    }

    default void getCompetenceListDataGL(String tag, String empNo, String areaId, String isLocked, String buId, String remark) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("EmpNo", empNo);
        map.put("Areaid", areaId);
        map.put("IsLocked", isLocked);
        map.put("BuId", buId);
        map.put("Remark", remark);
        map.put("Func", "總務類-獲取個人門禁權限明細信息GL");
        map.put("apiID", "ffff-1640603302153-10772443-0247");
        map.put("userKey", "YOUR_USER_KEY");
        requestCompetenceListData(tag, map);
    }

    default void getCompetenceListDataTY(String tag, String empNo, String areaId, String isLocked, String buId, String remark) {
        showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("EmpNo", empNo);
        map.put("Areaid", areaId);
        map.put("IsLocked", isLocked);
        map.put("BuId", buId);
        map.put("Remark", remark);
        map.put("Func", "總務類-獲取個人門禁權限明細信息TY");
        map.put("apiID", "ffff-1640603371151-10772443-0250");
        map.put("userKey", "YOUR_USER_KEY");
        requestCompetenceListData(tag, map);
    }


    /**
     * Shared by all three count variants; the caller has already shown loading, so each branch
     * here only dismisses it.
     */
    default void requestCompetenceCountData(String tag, Map<String, Object> map) {
        NetWorkUtils.POST_AWX(tag, map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                DoorCompetenceBean bean = GsonUtils.getGsonData(result, DoorCompetenceBean.class);
                // A missing or empty list ends in the no-data failure, with loading dismissed
                // before returning.
                if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                    dismissLoading();
                    showFail("", "暂无数据");
                    return;
                }
                // Starts from the list of a new DoorCompetenceCountBean, which the loop below
                // fills.
                List<DoorCompetenceCountBean.Bean> countList = new DoorCompetenceCountBean().getList();
                // Rows are grouped by casearea with a linear search over the areas seen so far.
                // For example, rows (A, bu1), (B, bu2), (A, bu3) give two entries: A holding items
                // bu1 and bu3, and B holding bu2. Each item carries the row's effective value as
                // unDisable and its forbid value as disable.
                for (DoorCompetenceBean.ListBean b : bean.getList()) {
                    // true while no entry for this area exists yet
                    boolean hasArea = true;
                    for (DoorCompetenceCountBean.Bean bb : countList) {
                        if (StringUtils.equals(bb.getName(), b.getCasearea())) {
                            // Appends to the matched area's item list in place.
                            List<DoorCompetenceCountBean.ItemBean> itemBeanList = bb.getItem();
                            DoorCompetenceCountBean.ItemBean itemBean = new DoorCompetenceCountBean.ItemBean();
                            itemBean.setBu(b.getBu());
                            itemBean.setUnDisable(b.getEffective());
                            itemBean.setDisable(b.getForbid());
                            itemBeanList.add(itemBean);
                            hasArea = false;
                            // Stops at the first match; area names stay unique because a new entry
                            // is added only when no match was found.
                            break;
                        }
                    }
                    // This is the first row for the area, so create its entry with a one-item
                    // ArrayList.
                    if (hasArea) {
                        DoorCompetenceCountBean.Bean bb = new DoorCompetenceCountBean.Bean();
                        bb.setName(b.getCasearea());
                        DoorCompetenceCountBean.ItemBean itemBean = new DoorCompetenceCountBean.ItemBean();
                        itemBean.setBu(b.getBu());
                        itemBean.setUnDisable(b.getEffective());
                        itemBean.setDisable(b.getForbid());
                        List<DoorCompetenceCountBean.ItemBean> itemBeanList = new ArrayList<>();
                        itemBeanList.add(itemBean);
                        bb.setItem(itemBeanList);
                        countList.add(bb);
                    }
                }
                // Loading is dismissed only after the grouping is done, just before the data is
                // delivered.
                dismissLoading();
                setCompetenceCountData(countList);
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoading();
                showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }

    /**
     * Shared by the three list variants; unlike the count path, it does no grouping or empty
     * check.
     */
    default void requestCompetenceListData(String tag, Map<String, Object> map) {
        NetWorkUtils.POST_AWX(tag, map, new NetCallBack() {
            @Override
            public void onSuccess(String code, String result) {
                DoorCompetenceListBean bean = GsonUtils.getGsonData(result, DoorCompetenceListBean.class);
                dismissLoading();
                setCompetenceListData(bean == null ? null : bean.getList());
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoading();
                showFail(code, msg);
            }

            @Override
            public void onNoNet() {
                dismissLoading();
                showNetError();
            }
        });
    }


}
