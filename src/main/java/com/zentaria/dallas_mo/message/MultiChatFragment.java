/*
 * A group chat screen that finds the MultiUserChat for the chat user's JID (mChatUser comes from
 * the base fragment) and sends text, cropped images and recorded voice through SmackManager. Each
 * send goes through an RxJava chain whose send, local save and EventBus post run on the io
 * scheduler. Each outgoing ChatMessage is saved with the multi flag and then posted on EventBus.
 * onReceiveChatMessageEvent keeps only multi messages for the same me/friend pair, so a sent
 * message reaches the list through the same handler as other matching events. Images come back
 * through the ON_CROP callback after functionClick starts the camera, and voice goes through a
 * RECORD_AUDIO callback registered just before the permission check. A failed send is logged and a
 * toast is shown on the main thread.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.database.msgdatabase.util.ValueUtil;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.Base64Util;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.muc.MultiUserChat;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MultiChatFragment extends BaseMsgFragment implements View.OnClickListener {

    private Activity aty;
    private MultiChatFragment frg;
    private MultiUserChat mChat;
    private Button btn_back;
    private TextView tv_standby;
    private TextView title;
    private ImageView img_suspend;
    private Context context;

    @Override
    public Object setLayout() {
        return R.layout.chat_fragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        frg = this;
        context = getContext();
        // Without a chat user there is no JID or names to bind, so the fragment closes before any
        // view is looked up.
        if (mChatUser == null) {
            pop();
            return;
        }

        title = $(R.id.title);
        btn_back = $(R.id.btn_back);
        tv_standby = $(R.id.tv_standby);
        btn_back.setOnClickListener(this);
        img_suspend = $(R.id.img_suspend);
        img_suspend.setVisibility(View.VISIBLE);
        img_suspend.setOnClickListener(this);
        img_suspend.setBackground(getResources().getDrawable(R.drawable.msg_setting_icon));

        // send and sendFile both check mChat for null before doing any work.
        mChat = SmackManager.getInstance().getMultiChat(mChatUser.getChatJid());
        if (mChat == null) {
            pop();
        }

        // The title also becomes the roomName argument that onClick passes to the member list.
        title.setText(mChatUser.getFriendUsername());

        // The cropped image arrives as a content Uri and is turned into a file path before
        // sending; the callback is registered again on each bind.
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
            @Override
            public void executeCallback(Uri args) {
                // 拿到剪切后的图片的真实路径
                String realFilePath = FileUtil.getRealFilePath(context, args);
                // 发送图片
                sendFile(new File(realFilePath), MessageType.MESSAGE_TYPE_IMAGE.value(), null);
            }
        });

        init();
    }

    /**
     * ui thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage event) {
        // A one-to-one message between the same two usernames is ignored here because its isMulti
        // flag is false.
        if (mChatUser.getMeUsername().equals(event.getMeUsername()) && mChatUser.getFriendUsername().equals(event.getFriendUsername())&& event.isMulti()) {
            addChatMessageView(event);
        }
    }

    @Override
    public void send(String text) {
        //在这里进行判断
        if (mChat != null) {
            send1(text);
        }
    }

    /**
     * 发送文本消息
     *
     * @param text 消息
     */
    private void send1(String text) {
        // Empty text is dropped before any network or database work.
        if (ValueUtil.isEmpty(text)) {
            return;
        }

        // observeOn moves the subscriber's call onto an io thread, so the send and the database
        // save do not run on the caller's thread.
        Observable.just(text).observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        // Send, save and post run in this order. If sending throws, nothing is
                        // saved or shown, and the user is told that the message did not go.
                        try {
                            // 发送消息
                            SmackManager.getInstance().sendMessage(mChat, data, "0", null, null, null);

                            // 保存数据 ->> 本地
                            ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            chatMessage.setFriendNickname(mChatUser.getFriendNickname());
                            chatMessage.setFriendUsername(mChatUser.getFriendUsername());
                            chatMessage.setMeUsername(mChatUser.getMeUsername());
                            chatMessage.setMeNickname(mChatUser.getMeNickname());
                            chatMessage.setMulti(true);
                            chatMessage.setContent(data);
                            DBHelper.getInstance().getSQLiteDB().save(chatMessage);

                            // 在 UI 上显示 发送的消息 -- 添加到聊天消息界面
                            EventBus.getDefault().post(chatMessage);
                        } catch (Exception e) {
                            LogUtils.e(getClass(), "send message failure");
                            // Nothing was saved or shown, so the user is told that the message did not go.
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> ToastUtils.showShort(context, R.string.chat_send_failed));
                        }
                    }
                });
    }

    @Override
    public void sendVoice(File audio, int time) {
        // The send is held in a RECORD_AUDIO callback that captures audio and time, and it is
        // registered before getRecordAudioCheck so it is in place when that callback runs.
        CallbackManager.getInstance().addCallback(CallbackType.RECORD_AUDIO, new IGlobalCallback<CallbackType>() {
            @Override
            public void executeCallback(CallbackType args) {
                // A null recording sends and saves nothing.
                if (audio == null) {
                    return;
                }
                // 发送语音
                sendFile(audio, MessageType.MESSAGE_TYPE_VOICE.value(), String.valueOf(time));
            }
        });
        getRecordAudioCheck();
    }

    @Override
    public void functionClick(KeyBoardMoreFunType type) {
        // Only FUN_TYPE_IMAGE has an action; the result returns later through the ON_CROP callback
        // set up in onBindView.
        switch (type) {
            case FUN_TYPE_IMAGE:
                startCameraWithCheck();
                break;
            default:
                break;
        }
    }


    /**
     * time is the voice length as text and is null for images; the last argument to
     * checkTransferStatus is always true here.
     */
    public void sendFile(File file,int messageType,String time) {
        //在这里进行判断
        if (mChat != null) {
            checkTransferStatus(file, messageType, time, true);
        }
    }

    private void checkTransferStatus(File file, int messageType, String time,boolean isMulti) {


        // The argument to Observable.just is computed at once, so compressing the file and
        // encoding it to Base64 happen on the calling thread, and only the send, save and post
        // move to io.
        Observable.just(Base64Util.fileToBase64(FileUtil.compressFileTo200k(file, messageType).getAbsolutePath()))
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String fileBase64) {
                        try {
                            // 发送消息
                            //判断消息 类型发送消息
                            if (messageType == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                SmackManager.getInstance().sendMessage(mChat, "[image]", "2", fileBase64, null, null);

                            } else if (messageType == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                SmackManager.getInstance().sendMessage(mChat, "[voice]", "3", null, time, fileBase64);

                            } else {
                                return;
                            }

                            // 保存数据 ->> msg database
                            ChatMessage chatMessage = new ChatMessage(messageType, true);
                            chatMessage.setFriendNickname(mChatUser.getFriendNickname());
                            chatMessage.setFriendUsername(mChatUser.getFriendUsername());
                            chatMessage.setMeUsername(mChatUser.getMeUsername());
                            chatMessage.setMeNickname(mChatUser.getMeNickname());
                            // The stored content is the Base64 payload itself, not a path. The
                            // voice time stays null for images, and the message is saved as
                            // already read.
                            chatMessage.setContent(fileBase64);
                            chatMessage.setRead(true);
                            chatMessage.setVoiceTime(time);
                            chatMessage.setMulti(true);
                            DBHelper.getInstance().getSQLiteDB().save(chatMessage);

                            // 发送消息到 ui
                            EventBus.getDefault().post(chatMessage);
                        } catch (Exception e) {
                            LogUtils.e(getClass(), "send message failure");
                            // Nothing was saved or shown, so the user is told that the message did not go.
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> ToastUtils.showShort(context, R.string.chat_send_failed));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.img_suspend) {
            ChatMemberFragment chatMemberFragment = new ChatMemberFragment();
            //向聊天显示页面发送好友信息
            Bundle mbundle = new Bundle();
            // The room name passed on is the displayed title, which is the friend username set in
            // onBindView.
            mbundle.putString("roomName",title.getText().toString());
            chatMemberFragment.setArguments(mbundle);
            start(chatMemberFragment);
        }
    }
}
