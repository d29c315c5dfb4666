/*
 * Binds QueryResultBean.DataBean items to query_safe_result_item rows with a date, an event name
 * and three counts. Situation2, situation1 and situation0 fill the first, second and third count
 * views in that reverse order. Each count is defaulted to "0" when it is missing. Zero counts are
 * drawn plain and lose their click listener. Non-zero counts are underlined, and any listener they
 * already have is left in place.
 */
package com.zentaria.movinginspection.adapters.query;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.QueryResultBean;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.List;

public class QuerySafeResultAdapter extends BaseQuickAdapter<QueryResultBean.DataBean, BaseViewHolder> {

    public QuerySafeResultAdapter(List<QueryResultBean.DataBean> data) {
        super(R.layout.query_safe_result_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryResultBean.DataBean item) {
        int position = getItemPosition(item);
        helper.getView(R.id.result_ll).setSelected(position%2!=0);
        helper.setText(R.id.num_tv, "" + (position + 1));
        String xcDate = StringUtils.isEmpty(item.getXcDate()) ? "" : item.getXcDate();
        helper.setText(R.id.date_tv, xcDate.replace("-", "/"));
        helper.setText(R.id.type_tv, item.getEventName());
        TextView num1TV = helper.getView(R.id.num1_tv);
        TextView num2TV = helper.getView(R.id.num2_tv);
        TextView num3TV = helper.getView(R.id.num3_tv);
        // Missing counts are treated as "0", so the zero checks below also cover null and empty
        // values.
        String situation0 = StringUtils.isEmpty(item.getSituation0()) ? "0" : item.getSituation0();
        String situation1 = StringUtils.isEmpty(item.getSituation1()) ? "0" : item.getSituation1();
        String situation2 = StringUtils.isEmpty(item.getSituation2()) ? "0" : item.getSituation2();
        // The flag is true for a zero count, which clears the underline. For example, situation2 =
        // "3" underlines the first view and situation1 = "0" leaves the second plain.
        setDownLine(num1TV,"0".equals(situation2));
        setDownLine(num2TV,"0".equals(situation1));
        setDownLine(num3TV,"0".equals(situation0));
        // Only zero counts lose their listener, so a recycled view can't react to taps for a count
        // of 0. Non-zero views are not given a listener in this method.
        if (StringUtils.isEmpty(situation2) || StringUtils.equals("0", situation2)) {
            num1TV.setOnClickListener(null);
        }
        if (StringUtils.isEmpty(situation1) || StringUtils.equals("0", situation1)) {
            num2TV.setOnClickListener(null);
        }
        if (StringUtils.isEmpty(situation0) || StringUtils.equals("0", situation0)) {
            num3TV.setOnClickListener(null);
        }
        L.d("当前值" + (position + 1) + " 一: " + situation2 + " 二: " + situation1 + " 三: " + situation0);
        // The same reversed order as the underline logic, so each view's style matches the number
        // it shows.
        num1TV.setText(situation2);
        num2TV.setText(situation1);
        num3TV.setText(situation0);
    }

    private void setDownLine(TextView textView, boolean b) {
        TextPaint paint = textView.getPaint();
        if (b) {
            // Setting the flags to 0 replaces every paint flag, which clears the underline and
            // also anti-aliasing. Setting UNDERLINE_TEXT_FLAG alone would drop anti-aliasing, so
            // the next line turns it back on.
            paint.setFlags(0);
        } else {
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            paint.setAntiAlias(true);
        }
    }
}
