/*
 * Drives a sectioned menu in which the base class sends header items to convertHeader with the
 * header layout and all other items to convert with the content layout. Both methods parse a
 * colour string with Color.parseColor, so each colour must be in a form it accepts, such as
 * "#RRGGBB", or binding throws. Icons are loaded from strings by Glide.
 */
package com.zentaria.movinginspection.adapters.moving_inspect;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.recyclerviewbean.MainIconItemBean;
import com.zentaria.movinginspection.beans.recyclerviewbean.TwoMenuDataBean;
import com.zentaria.movinginspection.utils.StringUtils;

import java.util.List;

public class TwoMenuAdapter extends
        BaseSectionQuickAdapter<TwoMenuDataBean.ItemBean, BaseViewHolder> {

    public TwoMenuAdapter(List<TwoMenuDataBean.ItemBean> data) {
        super(R.layout.item_main_function_header, R.layout.item_main_function_content, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, TwoMenuDataBean.ItemBean item) {
        helper.setText(R.id.tv_header_name, item.getHeadStr())
                .setTextColor(R.id.tv_header_name, Color.parseColor(item.getTitleTextColor()));
        String headerImg = item.getTitleIcon();
        // An empty header icon hides the image, and a non-empty one loads it and shows it. Both
        // branches set visibility because the holder may be reused from a header in the other
        // state.
        if (StringUtils.isEmpty(headerImg)) {
            helper.setVisible(R.id.iv_header_Icon, false);
        } else {
            Glide.with(getContext())
                    .load(headerImg)
                    .into((ImageView) helper.getView(R.id.iv_header_Icon));
            helper.setVisible(R.id.iv_header_Icon,true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoMenuDataBean.ItemBean item) {
        MainIconItemBean bean = item.getMovinginspectitembean();
        helper.setText(R.id.tv_child_msg, bean.getName())
                .setTextColor(R.id.tv_child_msg, Color.parseColor(bean.getTextColor()));
        String iconStr = bean.getIcon();
        Glide.with(getContext()).load(iconStr)
                .into((ImageView) helper.getView(R.id.iv_content_img));

    }
}
