/*
 * Holds the six views of one chat-record row. Each view is looked up once by resource id in the
 * constructor, so binding code can set the avatar, name, message, time, count and unread label
 * through public fields.
 */
package com.zentaria.dallas_mo.message.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_mo.R;

public class ChatRecordViewHolder extends ViewHolder {
    public ImageView avatar;
    public TextView nickName;
    public TextView message;
    public TextView chatTime;
    public TextView tvRecordUnread;
    public TextView messageCount;

    /**
     * findViewById returns null when the inflated layout lacks an id, and each cast assumes the id
     * names the view type declared for its field.
     */
    public ChatRecordViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.chat_friend_avatar);
        nickName = (TextView) itemView.findViewById(R.id.chat_friend_nickname);
        message = (TextView) itemView.findViewById(R.id.chat_message);
        chatTime = (TextView) itemView.findViewById(R.id.chat_time);
        messageCount = (TextView) itemView.findViewById(R.id.chat_message_count);
        tvRecordUnread = (TextView) itemView.findViewById(R.id.tv_record_unread);
    }
}
