/*
 * Binds a message category row: an optional icon loaded by Glide, a title, a content line, and a
 * red marker whose visibility follows the item.
 */
package com.zentaria.movinginspection.adapters.msg;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.MsgItemBean;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgItemBean, BaseViewHolder> {

    public MsgAdapter(List<MsgItemBean> data) {
        super(R.layout.activity_msg_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgItemBean item) {
        // When the icon is null, no load is started, so the image view keeps whatever it showed
        // before.
        if (item.getIcon() != null) {
            ImageView mImageView = helper.getView(R.id.msg_iv);
            Glide.with(getContext()).load(item.getIcon()).into(mImageView);
        }
        helper.setText(R.id.msg_title_tv, item.getTitle());
        helper.setText(R.id.msg_content_tv, item.getContent());
        // The red marker shows while the type has unread messages (isShow()).
        helper.setGone(R.id.red_msg_v, !item.isShow());
    }

}
