/*
 * Fills one table row per employee in a duty confirmation chart. Each bean field is copied
 * straight into its column: item number, work group, apartment, building, room, bed, employee
 * number, name and work class. No field is formatted or checked, so the row shows whatever the
 * bean holds.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.moving_inspect.DutyConfirmChartEntity;

import java.util.List;

public class DutyConfirmChartActivityAdapter extends BaseQuickAdapter<DutyConfirmChartEntity.DataBean.ListBean, BaseViewHolder> {

    public DutyConfirmChartActivityAdapter(List<DutyConfirmChartEntity.DataBean.ListBean> data) {
        super(R.layout.item_leave_job_duty_confirm_chart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DutyConfirmChartEntity.DataBean.ListBean item) {

        helper.setText(R.id.number, item.getItem());

        helper.setText(R.id.work_group, item.getGroup1());

        helper.setText(R.id.accommodation_region, item.getApartment());

        helper.setText(R.id.building, item.getBuildingStr());

        helper.setText(R.id.room_number, item.getRoomNumber());

        helper.setText(R.id.bed_number, item.getSeatNumber());

        helper.setText(R.id.work_number, item.getEmpNo());

        helper.setText(R.id.name, item.getEmpName());

        helper.setText(R.id.work_class, item.getHwt());

    }
}
