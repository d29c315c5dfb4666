/*
 * Keeps the conversation list in step with the local chat database. The view is built in
 * onBindView. Each EventBus event (a chat opened, a message sent or received, a record cancelled)
 * first writes to the database where needed, then reloads the whole list through refresh. The
 * records list is shared by the fragment and its adapter, so refresh clears and refills that same
 * list. Subscription starts in onCreate and ends in onDestroy, but the adapter exists only after
 * onBindView, so every handler checks mAdapter before refreshing. Tapping a row clears its unread
 * count before the chat screen opens.
 */
package com.zentaria.dallas_mo.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentaria.dallas_core.bean.msgbean.CancelRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.database.msgdatabase.DBQueryHelper;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionUtil;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.adapter.ChatRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * The "Message" tab: the conversations of the signed-in user, latest first, each with its last
 * message and unread count. Every message sent or received updates its row; a message of the
 * chat now open (tempFriendUsername) is not counted as unread.
 */
public class MsgHomeFragment extends DallasFragment implements View.OnClickListener {
    /**
     * The partner of the chat now open, or null.
     */
    public static String tempFriendUsername;

    private MsgRecyclerView recycler_chat_record;
    private TextView tv_no_record;
    private ChatRecordAdapter mAdapter;
    /**
     * Handed to the adapter by reference, so it must be changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private final List<ChatRecord> records = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.msg_home_frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prevents registering twice, which EventBus rejects with an exception for the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        ((TextView) $(R.id.title)).setText(R.string.msg_home_title);
        Button btn_back = $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_no_record = $(R.id.tv_no_record);
        recycler_chat_record = $(R.id.recycler_chat_record);
        recycler_chat_record.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatRecordAdapter(getContext(), records);
        recycler_chat_record.setAdapter(mAdapter);
        recycler_chat_record.setOnItemClickListener(new MsgRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(HeaderAndFooterAdapter adapter, int position, View v) {
                // The tapped position is used directly as an index into records. The count is
                // cleared and saved before navigating, so the row shows zero when the list is
                // shown again.
                ChatRecord record = records.get(position);
                record.setUnReadMessageCount(0);
                DBHelper.getInstance().getSQLiteDB().save(record);
                mAdapter.notifyItemChanged(position);
                IMUtil.startChatFragment(MsgHomeFragment.this, record.toChatUser());
            }
        });
        refresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Back on the list no chat is open, so later messages from any partner count as unread.
        tempFriendUsername = null;
        // mAdapter stays null until onBindView runs, and refresh needs it.
        if (mAdapter != null) {
            refresh();
        }
    }

    /**
     * Reloads every record from the database into the shared list. The empty-state text shows only
     * when nothing came back.
     */
    private void refresh() {
        records.clear();
        records.addAll(DBQueryHelper.queryChatRecords());
        mAdapter.notifyDataSetChanged();
        tv_no_record.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A chat being opened: its row is stored, so it shows in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRecordEvent(ChatRecord chatRecord) {
        // Saves only when no record with this uuid exists, so opening a known chat keeps its
        // stored last message and unread count.
        if (DBQueryHelper.queryChatRecord(chatRecord.getUuid()) == null) {
            DBHelper.getInstance().getSQLiteDB().save(chatRecord);
        }
        if (mAdapter != null) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageEvent(ChatMessage message) {
        // A group message takes the room JID from getChatJid, and a one-to-one message takes the
        // partner's full JID from getFullJid. This ChatUser supplies the uuid used to find the
        // stored record.
        ChatUser chatUser = new ChatUser(message.getMeUsername(), message.getMeNickname(), message.getFriendUsername(),
                message.getFriendNickname(), message.isMulti()
                ? SmackManager.getInstance().getChatJid(message.getFriendUsername())
                : SmackManager.getInstance().getFullJid(message.getFriendUsername()), message.isMulti());
        // An unknown conversation starts as a new record built from the ChatUser.
        ChatRecord record = DBQueryHelper.queryChatRecord(chatUser.getUuid());
        if (record == null) {
            record = new ChatRecord(chatUser);
        }
        // Image and voice messages show a fixed placeholder. Any other type shows its content with
        // classic emotion codes rendered, then turned back into plain text for storage.
        if (message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            record.setLastMessage("[image]");
        } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
            record.setLastMessage("[voice]");
        } else {
            record.setLastMessage(EmotionUtil.getEmotionContent(getContext(), EmotionType.EMOTION_TYPE_CLASSIC, message.getContent()).toString());
        }
        record.setChatTime(message.getDatetime());
        // Counts only incoming messages whose partner is not the open chat. For example, with
        // tempFriendUsername naming another user, a received message raises the count from 2 to 3;
        // with this partner's chat open, the count stays at 2.
        if (!message.isMeSend() && !message.getFriendUsername().equals(tempFriendUsername)) {
            record.setUnReadMessageCount(record.getUnReadMessageCount() + 1);
        }
        // Saved whether new or existing; the list is then reloaded from the database rather than
        // patched row by row.
        DBHelper.getInstance().getSQLiteDB().save(record);
        if (mAdapter != null) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRecordEvent(CancelRecord cancelRecord) {
        if (mAdapter != null) {
            refresh();
        }
    }

    /**
     * An invitation to a room: the room is joined and saved, and its row added.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onInvitationEvent(MultiUserChat chat) {
        // Runs on a background thread, so joining the room stays off the main thread; this handler
        // does not refresh the list.
        IMUtil.addMultiChat(chat.getRoom());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            ((MessageBottomFragment) getParentFragments()).onBackPressedSupport();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so no later event reaches this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
