/*
 * Lists a room's occupants one row per bed, showing the bed number with the 号床 suffix, the name
 * and the employee number. A null or empty name or number shows "-", so a vacant bed still gets a
 * readable row.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.RoomEmployeeEntity;

import java.util.List;

/**
 * 楼层房间图适配器
 */
public class DayilCheckPersonAdapter extends BaseQuickAdapter<RoomEmployeeEntity.DataBean, BaseViewHolder> {

    public DayilCheckPersonAdapter(List<RoomEmployeeEntity.DataBean> data) {
        super(R.layout.item_dayil_check_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomEmployeeEntity.DataBean item) {

        helper.setText(R.id.bed_info, item.getFbed() + "号床");

        // Each field is written in both branches, so a recycled row never keeps an earlier
        // occupant's text.
        if (item.getFname() != null && !item.getFname().isEmpty()) {
            helper.setText(R.id.name, item.getFname());
        } else {
            helper.setText(R.id.name, "-");
        }

        if (item.getFemployeeno() != null && !item.getFemployeeno().isEmpty()) {
            helper.setText(R.id.emp_no, item.getFemployeeno());
        } else {
            helper.setText(R.id.emp_no, "-");
        }

    }
}
