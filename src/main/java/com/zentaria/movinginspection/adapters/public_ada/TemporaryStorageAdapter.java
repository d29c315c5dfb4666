/*
 * Lists saved draft records for many upload modules, using one row layout supplied by the caller.
 * The request path passed in selects, in convert, which fill method maps DataBean fields to the
 * numbered title columns. Every fill method writes a 1-based row number and selects odd rows for
 * alternating styling. Four-column fills hide the fifth column and its divider, and the
 * /testBaseInfo path also changes how the fourth column is handled.
 */
package com.zentaria.movinginspection.adapters.public_ada;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.recyclerviewbean.TemporaryStorageBean;

import java.util.List;

public class TemporaryStorageAdapter extends BaseQuickAdapter<TemporaryStorageBean.DataBean, BaseViewHolder> {
    /**
     * Decides the column mapping in convert. It must be non-null, because the constructor calls
     * equals on it and convert switches on it.
     */
    private final String mUrl;// 上传模块所使用的接口
    /**
     * Computed once from the path and read only by the shared-type fill.
     */
    private final boolean mIsGone4;//测试单模块需要隐藏第4列标题

    /**
     * The layout must contain num_tv, result_ll, title1_tv to title5_tv, line4_v and line5_v,
     * because the fill methods look up these ids.
     */
    public TemporaryStorageAdapter(String url, int layoutResId, List<TemporaryStorageBean.DataBean> data) {
        super(layoutResId, data);
        this.mUrl = url;
        mIsGone4 = mUrl.equals("/testBaseInfo/temp/select");
    }

    @Override
    protected void convert(BaseViewHolder helper, TemporaryStorageBean.DataBean item) {
        // mUrl is fixed per adapter, so every row takes the same branch and views hidden by one
        // row are never needed by another. A path not listed here leaves the row as inflated or as
        // last bound, with no field set.
        switch (mUrl) {
            case "/hiddenBaseInfo/temp/select"://隐蔽
            case "/civillBaseInfo/temp/select"://民防
                set共用类型(helper, item);
                break;
            // Uses the same fill as the two paths above; the difference for this path is applied
            // inside it through mIsGone4.
            case "/testBaseInfo/temp/select"://测试单
                set共用类型(helper, item);
                break;
            case "/importantEvent/temp/select"://重要事件通报单
            case "/employeeAbnormal/temp/select"://人员异常通报单
            case "/materielInfo/temp/select"://物料异常通报单
            case "/waterElectricInfo/temp/select"://水电异常通报单
            case "/accessControlInfo/temp/select"://门禁异常通报单
                set通报模块(helper, item);
                break;
            case "/scapCheck/temp/list"://废料监装
                set废料监装模块(helper, item);
                break;
            case "/check/tableware/temp/list"://餐具稽核
                set餐厅稽核模块2(helper, item);
                break;
            case "/check/mainMaterial/temp/list"://原物料稽核
            case "/check/person/temp/list"://人员稽核
                set餐厅稽核模块1(helper, item);
                break;
            case "/check/serve/temp/list"://服务素质
                set餐厅稽核模块3(helper, item);
                break;
            case "/securityTally/temp/select"://点检记录单
            case "/deviceCardBaseInfo/temp/select"://车辆IC卡回收检查表
            case "/deviceGateMagnetismBaseInfo/temp/select"://门吸检查记录单
            case "/deviceMonitorBaseInfo/temp/select"://网络连接与监视器点检记录单
                set点检模块(helper, item);
                break;
        }
    }

    /**
     * 废料监装模块
     */
    private void set废料监装模块(BaseViewHolder helper, TemporaryStorageBean.DataBean item) {
        // Position is looked up from the item in the adapter data. It is shown 1-based, and odd
        // 0-based positions are set selected.
        int no = getItemPosition(item);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        // Four columns: uploader, station, scrap category and upload time.
        helper.setText(R.id.title1_tv, item.getUploadBy());
        helper.setText(R.id.title2_tv, item.getUploadStation());
        helper.setText(R.id.title3_tv, item.getScrapCateName());
        helper.setText(R.id.title4_tv, item.getUploadDt());
        helper.setGone(R.id.title5_tv, true);
        helper.setGone(R.id.line5_v, true);
    }

    /**
     * 餐厅稽核模块1（原物料、人员）
     */
    private void set餐厅稽核模块1(BaseViewHolder helper, TemporaryStorageBean.DataBean item) {
        int no = getItemPosition(item);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        // Five columns. The fifth is the window name, where the tableware and service fills use
        // the tableware name and the exception category.
        helper.setText(R.id.title1_tv, item.getCheckedBy());
        helper.setText(R.id.title2_tv, item.getCanteenName());
        helper.setText(R.id.title3_tv, item.getContractorName());
        helper.setText(R.id.title4_tv, item.getMealtypeName());
        helper.setText(R.id.title5_tv, item.getWindowName());
    }

    /**
     * 餐厅稽核模块2（餐具）
     */
    private void set餐厅稽核模块2(BaseViewHolder helper, TemporaryStorageBean.DataBean item) {
        int no = getItemPosition(item);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        // Identical to the first canteen fill except for the fifth column.
        helper.setText(R.id.title1_tv, item.getCheckedBy());
        helper.setText(R.id.title2_tv, item.getCanteenName());
        helper.setText(R.id.title3_tv, item.getContractorName());
        helper.setText(R.id.title4_tv, item.getMealtypeName());
        helper.setText(R.id.title5_tv, item.getTablewareName());
    }

    /**
     * 餐厅稽核模块3（服务素质）
     */
    private void set餐厅稽核模块3(BaseViewHolder helper, TemporaryStorageBean.DataBean item) {
        int no = getItemPosition(item);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        // Identical to the other canteen fills except that the fifth column shows the exception
        // category.
        helper.setText(R.id.title1_tv, item.getCheckedBy());
        helper.setText(R.id.title2_tv, item.getCanteenName());
        helper.setText(R.id.title3_tv, item.getContractorName());
        helper.setText(R.id.title4_tv, item.getMealtypeName());
        helper.setText(R.id.title5_tv, item.getExceptCateName());
    }

    /**
     * 通报模块（人员、物料、门禁、重大事件）
     */
    private void set通报模块(BaseViewHolder helper, TemporaryStorageBean.DataBean item) {
        int no = getItemPosition(item);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        // Four columns: owner, replacement, illegal type and handle deadline.
        helper.setText(R.id.title1_tv, item.getOwner());
        helper.setText(R.id.title2_tv, item.getReplace());
        helper.setText(R.id.title3_tv, item.getIllegalType());
        helper.setText(R.id.title4_tv, item.getHandleDeadline());
        helper.setGone(R.id.title5_tv, true);
        helper.setGone(R.id.line5_v, true);
    }

    /**
     * 点检模块（车辆IC卡、点检记录单、门吸、网络监视器）
     */
    private void set点检模块(BaseViewHolder helper, TemporaryStorageBean.DataBean item) {
        int no = getItemPosition(item);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        helper.setText(R.id.title1_tv, item.getOwner());
        helper.setText(R.id.title2_tv, item.getReplace());
        helper.setText(R.id.title3_tv, item.getIllegalType());
        // Same columns as the notice fill, except that the fourth shows the creation time instead
        // of the deadline.
        helper.setText(R.id.title4_tv, item.getCreateTime());
        helper.setGone(R.id.title5_tv, true);
        helper.setGone(R.id.line5_v, true);
    }

    /**
     * 共用类型（民防、隐蔽、测试单）
     */
    private void set共用类型(BaseViewHolder helper, TemporaryStorageBean.DataBean item) {
        int no = getItemPosition(item);
        helper.setText(R.id.num_tv, (no + 1) + "");
        helper.getView(R.id.result_ll).setSelected(no % 2 != 0);
        // Owner comes from the string form getOwnerStr, and column three from the illegal
        // category, unlike the notice and check fills.
        helper.setText(R.id.title1_tv, item.getOwnerStr());
        helper.setText(R.id.title2_tv, item.getReplace());
        helper.setText(R.id.title3_tv, item.getIllegalCategory());
        // For the /testBaseInfo path, the fourth column's text is not set from the item; the other
        // two paths show the handle deadline there.
        if (mIsGone4) {
            helper.setGone(R.id.title4_tv, false);
            helper.setGone(R.id.line4_v, false);
        } else {
            helper.setText(R.id.title4_tv, item.getHandleDeadline());
        }
        // The fifth column is hidden for all three paths that use this fill.
        helper.setGone(R.id.title5_tv, true);
        helper.setGone(R.id.line5_v, true);
    }
}
