/*
 * Draws one tile per room on a floor plan with the floor, room number and occupant count. The tile
 * is coloured green when at least one person lives there and grey otherwise.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.spot_check.RoomEntity;

import java.util.List;

/**
 * 楼层房间图适配器
 */
public class DayilCheckAdapter extends BaseQuickAdapter<RoomEntity.DataBean, BaseViewHolder> {

    public DayilCheckAdapter(List<RoomEntity.DataBean> data) {
        super(R.layout.item_dayil_check, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomEntity.DataBean item) {

        LinearLayout item_ll = helper.getView(R.id.item_ll);

        // Floor 3 shows as "3F".
        helper.setText(R.id.floor_tv,item.getFloor()+"F");
        helper.setText(R.id.room_number_tv, item.getFroomnum());
        // Concatenating with "" passes text, so the count is not taken as a string resource id.
        helper.setText(R.id.people_tv, item.getFemployeenum() + "");


        // mutate gives this row its own copy of the background, so the colour set below does not
        // spread to other rows sharing the drawable; the cast requires item_ll's background to be
        // a GradientDrawable.
        GradientDrawable itemBackgroundGradientDrawable = (GradientDrawable) item_ll.getBackground().mutate();
        if (item.getFemployeenum()>0) {
            itemBackgroundGradientDrawable.setColor(getContext().getResources().getColor(R.color.green99d968));
        } else {
            itemBackgroundGradientDrawable.setColor(getContext().getResources().getColor(R.color.gray6c));
        }
    }
}
