/*
 * Lists seal strings as numbered rows; for example, the third item shows "3." beside its seal
 * text.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;

import java.util.List;

public class SealInspectionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean isLastRecord = false;//是否是最近一天的记录

    public SealInspectionAdapter(List<String> data) {
        super(R.layout.item_seal_inspection, data);
    }

    public SealInspectionAdapter(List<String> data,boolean isLastRecord) {
        super(R.layout.item_seal_inspection, data);
        this.isLastRecord = isLastRecord;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_num, getItemPosition(item)+1+".");
        helper.setText(R.id.tv_seal, item);
        // Only the two-argument constructor can set this flag. When it is true, the door query
        // view is hidden. When it is false, the view's visibility is never touched, so it keeps
        // the layout's setting.
        if(isLastRecord){
            helper.setVisible(R.id.door_query_tv, false);
        }

    }
}
