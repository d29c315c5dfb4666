/*
 * Shows job data rows in one shared layout whose columns depend on the type string given at
 * construction. Type "2" fills station name, station type, employee number and employee name. Type
 * "3" fills person number, person name and result, and hides the fourth column. Any other type
 * fills only the row number.
 */
package com.zentaria.movinginspection.adapters.msg;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.msg.JobDataListBean;

import java.util.List;

public class JobDataAdapter extends BaseQuickAdapter<JobDataListBean.DataBean, BaseViewHolder> {

    private String type = "";

    public JobDataAdapter(List<JobDataListBean.DataBean> data, String type) {
        super(R.layout.query_result_item10, data);

        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, JobDataListBean.DataBean item) {

        int position = getItemPosition(item);
        // Rows at odd positions, shown as numbers 2, 4 and so on, are marked selected so they can
        // be styled apart from their neighbours.
        helper.getView(R.id.ll_result).setSelected(position % 2 != 0);
        helper.setText(R.id.tv_num, (position + 1) + "");

        if ("2".equals(type)) {

            helper.setText(R.id.tv_name, item.getStationName());
            helper.setText(R.id.tv_type, item.getStationType());
            helper.setText(R.id.tv_emp_no, item.getEmpNo());
            helper.setText(R.id.tv_emp_name, item.getEmpName());

        } else if ("3".equals(type)) {

            TextView tvName = helper.getView(R.id.tv_name);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvName.getLayoutParams();
            // For type "3", the name column's layout weight is set to 1 before its text is filled,
            // and the employee name view and its separator are removed with setGone.
            params.weight = 1;
            tvName.setLayoutParams(params);

            tvName.setText(item.getPersonempno());
            helper.setText(R.id.tv_type, item.getPersonempname());
            helper.setText(R.id.tv_emp_no, item.getExpResult());
            helper.setGone(R.id.tv_emp_name, true);
            helper.setGone(R.id.v_emp_name, true);
        }
    }
}
