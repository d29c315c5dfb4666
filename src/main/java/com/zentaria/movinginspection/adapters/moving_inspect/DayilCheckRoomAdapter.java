/*
 * Draws one tile per room with its name and this month's patrol count. Rooms patrolled at most
 * once get red count text. Empty rooms get a grey tile and all others a green one.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.CheckRoomNumberEntity;

import java.util.List;

/**
 * 楼层房间图适配器
 */
public class DayilCheckRoomAdapter extends BaseQuickAdapter<CheckRoomNumberEntity.DataBean, BaseViewHolder> {

    public DayilCheckRoomAdapter(List<CheckRoomNumberEntity.DataBean> data) {
        super(R.layout.item_dayil_check_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckRoomNumberEntity.DataBean item) {

        LinearLayout item_ll = helper.getView(R.id.item_ll);

        helper.setText(R.id.room, item.getFroom());

        // A count of 3 shows as 本月已巡3次.
        helper.setText(R.id.times, "本月已巡" + item.getPatrolNum() + "次");

        TextView textView = helper.getView(R.id.times);

        // Counts of 0 or 1 show red and 2 or more show black; the branches cover every integer, so
        // each rebind resets a recycled row's colour.
        if (item.getPatrolNum() <= 1) {
            textView.setTextColor(getContext().getResources().getColor(R.color.bg_red));
        } else if (item.getPatrolNum() >= 2) {
            textView.setTextColor(getContext().getResources().getColor(R.color.text_black1));
        }

        // mutate gives this row its own background copy so recolouring does not affect other rows;
        // getRoomEmpty must be non-null because equals is called on it.
        GradientDrawable itemBackgroundGradientDrawable = (GradientDrawable) item_ll.getBackground().mutate();

        // "Y": 空房
        if (item.getRoomEmpty().equals("Y")) {
            itemBackgroundGradientDrawable.setColor(getContext().getResources().getColor(R.color.gray6c));
        } else {
            itemBackgroundGradientDrawable.setColor(getContext().getResources().getColor(R.color.green99d968));
        }
    }
}
