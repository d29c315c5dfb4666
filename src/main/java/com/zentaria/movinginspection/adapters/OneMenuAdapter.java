/*
 * Fills a menu icon list in which each row loads the item's image URL into the icon with Glide and
 * shows its name and English name. The base adapter is given null data, so the caller supplies the
 * menu list later.
 */
package com.zentaria.movinginspection.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.GetMenuBean;

public class OneMenuAdapter extends BaseQuickAdapter<GetMenuBean.ListBean, BaseViewHolder> {

    public OneMenuAdapter() {
        super(R.layout.item_main_icon_list,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMenuBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.icon_iv);
        Glide.with(getContext()).load(item.getUrl()).into(imageView);
        helper.setText(R.id.ca_name_tv,item.getName());
        helper.setText(R.id.eng_name_tv,item.getEngName());
    }
}
