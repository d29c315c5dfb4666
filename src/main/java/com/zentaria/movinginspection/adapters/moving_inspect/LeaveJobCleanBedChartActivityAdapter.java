/*
 * Fills one table row per dormitory record in a leave-job bed check chart. Each row is tinted by
 * two overdue flags and numbered from its position, and its text columns are copied from the
 * record, with the check-out flag turned into a status label.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.moving_inspect.FcbDataEntity;

import java.util.List;

public class LeaveJobCleanBedChartActivityAdapter extends BaseQuickAdapter<FcbDataEntity.DataBean.YddListBean, BaseViewHolder> {

    public LeaveJobCleanBedChartActivityAdapter(List<FcbDataEntity.DataBean.YddListBean> data) {
        super(R.layout.item_leave_job_clean_bed_chart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FcbDataEntity.DataBean.YddListBean item) {
        int position = getItemPosition(item);
        LinearLayout leaveJobCleanBedChartItemLl = helper.getView(R.id.item_ll);
        // A tint is set only when both flags are non-null; if either is null, the background stays
        // as the reused view had it. The long-time flag takes priority: "Y" there gives red,
        // otherwise "Y" on the 14 flag gives yellow, otherwise white.
        if (item.getIfoutLongTime()!=null && item.getIfout14Time()!=null) {
            if(item.getIfoutLongTime().equals("Y")){
                leaveJobCleanBedChartItemLl.setBackgroundColor(getContext().getResources().getColor(R.color.bg_red));
            }else if (item.getIfout14Time().equals("Y")){
                leaveJobCleanBedChartItemLl.setBackgroundColor(getContext().getResources().getColor(R.color.yello));
            }else{
                leaveJobCleanBedChartItemLl.setBackgroundColor(getContext().getResources().getColor(R.color.colorFFFFFF));

            }
        }
        // The shown number is one-based, so the first record reads 1.
        helper.setText(R.id.number,""+(position+1));
        helper.setText(R.id.work_group,item.getGroup1());// 班组
        helper.setText(R.id.accommodation_region, item.getApartment());// 住宿区域
        helper.setText(R.id.building, item.getBuildingStr());// 宿舍楼
        helper.setText(R.id.room_number, item.getRoomNumber());// 房间号(门牌)
        helper.setText(R.id.bed_number, item.getSeatNumber()); // 床号(座位号)
        helper.setText(R.id.work_number,item.getEmpNo());//员工工号
        helper.setText(R.id.name,item.getEmpName());//员工姓名
        // "N" gives the not-checked-out label, any other non-null value gives the checked-out
        // label, and null gives an empty string.
        if(item.getCheckOutFlag()!=null){
            if(item.getCheckOutFlag().equals("N")){
                helper.setText(R.id.accommodation_state,"未退宿");//住宿状态
            }else{
                helper.setText(R.id.accommodation_state,"已退宿");
            }
        }else{
            helper.setText(R.id.accommodation_state,"");
        }

        helper.setText(R.id.handle_result,item.getSearchResultsStr());// 处理结果
    }

}
