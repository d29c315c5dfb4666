/*
 * Lists the messages of one type, giving each row a type icon, a formatted creation time, a read
 * or unread label and the message title. The three constants are the type ids that choose the
 * icon.
 */
package com.zentaria.movinginspection.adapters.msg;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.beans.MsgItemBean;
import com.zentaria.movinginspection.utils.TimeUtil;

import java.util.List;

public class MsgTypeListAdapter extends BaseQuickAdapter<MsgItemBean.DataBean, BaseViewHolder> {

    private Drawable mIcon;

    public static final String MSG_TYPE_TASK = "1";
    public static final String MSG_TYPE_SYSTEM = "2";
    public static final String MSG_TYPE_NOTICE = "3";

    public MsgTypeListAdapter(List<MsgItemBean.DataBean> data) {
        super(R.layout.msg_type_info_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgItemBean.DataBean item) {

        // The icon is chosen only while this field is null. The first row whose type matches a
        // constant fixes the icon for every later row, and an unmatched type leaves it null, so
        // the next row tries again.
        if (mIcon == null) {
            switch (item.getTypeId()) {
                case MSG_TYPE_TASK:
                    mIcon = getContext().getResources().getDrawable(R.mipmap.task_message_pic);
                    break;
                case MSG_TYPE_SYSTEM:
                    mIcon = getContext().getResources().getDrawable(R.mipmap.system_message_pic);
                    break;
                case MSG_TYPE_NOTICE:
                    mIcon = getContext().getResources().getDrawable(R.mipmap.notice_message_pic);
                    break;
                default:
                    mIcon = null;
                    break;
            }
        }


        if (mIcon != null) {
            Glide.with(getContext()).load(mIcon).into((ImageView) helper.getView(R.id.msg_icon_iv));
        }

        //时间
        String time = TimeUtil.getTimeYMDHMS(item.getCreateTime());
        helper.setText(R.id.title_time_tv, time);

        //状态
        TextView tvStage = helper.getView(R.id.read_stage_tv);

        // Unread rows are marked selected, and the label shows the spaced read or unread text.
        tvStage.setSelected(!item.isRead());

        helper.setText(R.id.read_stage_tv, item.isRead() ? "已 读" : "未 读");
        // The date column shows the formatted time up to its first space, so the formatter's
        // output must contain a space. The full value goes in the title time view.
        helper.setText(R.id.time_tv, time.substring(0, time.indexOf(" ")));
        helper.setText(R.id.content_tv, item.getMsgTitle());

    }
}
