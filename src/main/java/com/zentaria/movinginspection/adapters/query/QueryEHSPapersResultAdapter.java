/*
 * Renders EHSPapersBean.ListBean certificates into ehs_papers_list_item cards. It labels each card
 * with a running number, hides the certificate-number line when there is no real number, and fills
 * type, name, validity, check and alert dates. The status text is black when it equals one fixed
 * literal and red otherwise.
 */
package com.zentaria.movinginspection.adapters.query;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.query.EHSPapersBean;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.List;

public class QueryEHSPapersResultAdapter extends BaseQuickAdapter<EHSPapersBean.ListBean, BaseViewHolder> {

    public QueryEHSPapersResultAdapter(List<EHSPapersBean.ListBean> data) {
        super(R.layout.ehs_papers_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EHSPapersBean.ListBean item) {
        // The label is a prefix plus the 1-based index, so the first item gets a 1 after the
        // prefix.
        helper.setText(R.id.num_tv, "证件 " + (getItemPosition(item) + 1));
        helper.setText(R.id.title1_tv, item.getCertType());
        helper.setText(R.id.title2_tv, item.getCertName());
        // A cert number that is empty or exactly "0" hides both the number row and its divider
        // view. Otherwise both are made visible again, which a recycled card needs if it was
        // hidden for an earlier item.
        if (StringUtils.isEmpty(item.getCertNo()) || StringUtils.equals("0", item.getCertNo())) {
            helper.setGone(R.id.title3_ll, true);
            helper.setGone(R.id.title3_v, true);
        } else {
            helper.setGone(R.id.title3_ll, false);
            helper.setGone(R.id.title3_v, false);
            helper.setText(R.id.title3_tv, item.getCertNo());

        }
        helper.setText(R.id.title4_tv, item.getValidTime());
        helper.setText(R.id.title5_tv, item.getCheckDate());
        helper.setText(R.id.title6_tv, item.getAlertDate());
        // Only an exact match on "正常" gives black text. Any other content, including null, is
        // shown in red.
        if (StringUtils.equals("正常",item.getCertContent())) {
            helper.setText(R.id.title7_tv, item.getCertContent());
            helper.setTextColor(R.id.title7_tv, getContext().getResources().getColor(R.color.color000000));
        } else {
            helper.setText(R.id.title7_tv, item.getCertContent());
            helper.setTextColor(R.id.title7_tv, getContext().getResources().getColor(R.color.colorFF0000));
        }
    }
}
