/*
 * Binds QueryResultBean.DataBean items to query_result_item2 rows, showing the number, a
 * slash-formatted date, the place, a type column, the level and the people. Through setTag the
 * type column can show either the event name or the abnormal category.
 */
package com.zentaria.movinginspection.adapters.query;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.QueryResultBean;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.List;

public class QueryResultAdapter extends BaseQuickAdapter<QueryResultBean.DataBean, BaseViewHolder> {

    /**
     * Chooses the type column's source: when false it shows the event name, and when true the
     * abnormal category.
     */
    private boolean tag = false;

    public QueryResultAdapter(List<QueryResultBean.DataBean> data) {
        super(R.layout.query_result_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryResultBean.DataBean item) {
        int position = getItemPosition(item);
        helper.getView(R.id.result_ll).setSelected(position%2!=0);
        helper.setText(R.id.num_tv, "" + (position + 1));
        // A null or empty date becomes "" so that the replace can't fail. A yyyy-MM-dd value is
        // shown as yyyy/MM/dd.
        String xcDate = StringUtils.isEmpty(item.getXcDate()) ? "" : item.getXcDate();
        helper.setText(R.id.date_tv, xcDate.replace("-", "/"));
        helper.setText(R.id.address_tv, StringUtils.isEmpty(item.getXcPlace()) ? "" : item.getXcPlace());
        String typeStr = tag ? item.getAbnomalCate() : item.getEventName();
        helper.setText(R.id.type_tv, typeStr);
        helper.setText(R.id.grade_tv, item.getSeriousLevel());
        helper.setText(R.id.people_tv, item.getXcPeople());
    }

    /**
     * Only changes the flag and does not redraw anything. Rows bound after the call use the new
     * source, while rows already on screen keep their text until they are rebound.
     */
    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
