/*
 * Chat screen for one contact over a Smack XMPP chat. onBindView leaves if there is no ChatUser,
 * opens the chat, and registers a crop callback that sends the cropped picture as an image. Each
 * onStart runs the avatar chain that ends in init(). Text, image and voice are sent on the io
 * scheduler and saved to the local database. They are then posted to EventBus, and
 * onReceiveChatMessageEvent adds them to the list on the main thread, so sent messages reach the
 * screen the same way as received ones.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.database.msgdatabase.util.ValueUtil;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.Base64Util;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunType;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.EmpBaseInfo;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat.Chat;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFragment extends BaseMsgFragment implements View.OnClickListener {
    /**
     * Stays null when createChat returns nothing, and then send and sendFile do nothing.
     */
    private Chat mChat;
    private Context context;

    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    private static final int REQUEST_CODE_GET_IMAGE = 1;

    @Override
    public Object setLayout() {
        return R.layout.chat_fragment;
    }

    private TextView title;
    private Button btn_back;
    private TextView tv_standby;
    private ImageView img_suspend;
    private Activity aty;
    private ChatFragment frg;
    /**
     * These static fields are shared by every instance and hold the last avatar file paths found
     * by the lookups; an empty string means a lookup failed or errored.
     */
    public static String friendAvatarPath = "";
    public static String selfAvatarPath = "";

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        aty = getActivity();
        frg = this;
        context = getContext();

        // mChatUser comes from BaseMsgFragment.onCreate; without it the screen leaves before any
        // view or chat is set up.
        if (mChatUser == null) {
            pop();
            return;
        }

        title = $(R.id.title);
        btn_back = $(R.id.btn_back);
        tv_standby = $(R.id.tv_standby);
        img_suspend = $(R.id.img_suspend);

        //返回
        btn_back.setOnClickListener(this);

        mChat = SmackManager.getInstance().createChat(mChatUser.getChatJid());
        if (mChat == null) {
            pop();
        }

        title.setText(mChatUser.getFriendNickname());

        // The crop callback is registered again on each onBindView. The Uri it gets is resolved to
        // a real file path through the context captured above, and the file is sent as an image.
        CallbackManager
                .getInstance()
                .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                    @Override
                    public void executeCallback(Uri args) {
                        final String crop_path = FileUtil.getRealFilePath(context, args);
                        //这里照相没有压缩图片，发图片前再压缩
                        sendFile(new File(crop_path), MessageType.MESSAGE_TYPE_IMAGE.value(), null);

                    }
                });


    }

    @Override
    public void onStart() {
        super.onStart();
        // This starts a chain: the friend lookup, then the self lookup, then init(). The list and
        // keyboard are set up once both lookups have answered, whatever the answer, and the chain
        // runs again on every onStart.
        if (mChatUser != null) {
            //获取用户头像
            avatar_path(mChatUser.getFriendUsername());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage chatMessage) {

        // Both usernames must match this conversation, so events for other chats are ignored, and
        // multi messages are skipped. Messages this screen sends arrive here too, because send1
        // and checkTransferStatus post them.
        if (mChatUser.getMeUsername().equals(chatMessage.getMeUsername()) && mChatUser.getFriendUsername().equals(chatMessage.getFriendUsername())) {

            if (!chatMessage.isMulti()) {
                addChatMessageView(chatMessage);
            }
        }

    }


    //发送文本信息到聊天列表
    @Override
    public void send(String text) {

        // Keyboard callback; text typed when no chat could be opened is dropped without notice.
        if (mChat != null) {
            send1(text);
        }

    }

    //发文本

    private void send1(String text) {
        // Text for which ValueUtil.isEmpty holds is neither sent nor saved.
        if (ValueUtil.isEmpty(text)) {
            return;
        }

        // observeOn moves the action onto the io scheduler, so the network send and the database
        // save run off the main thread.
        Observable.just(text)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {

                        try {
                            // The type argument differs per kind of message: "0" here, "2" for
                            // images and "3" for voice.
                            SmackManager.getInstance().sendMessage(mChat, text, "0", null, null, null);

                            //展示到聊天界面
                            ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            chatMessage.setFriendNickname(mChatUser.getFriendNickname());
                            chatMessage.setFriendUsername(mChatUser.getFriendUsername());
                            chatMessage.setMeUsername(mChatUser.getMeUsername());
                            chatMessage.setMeNickname(mChatUser.getMeNickname());
                            chatMessage.setContent(text);

                            //保存到本地数据库
                            DBHelper.getInstance().getSQLiteDB().save(chatMessage);

                            // This is only reached if sending and saving succeeded. On any
                            // exception the message is neither stored nor shown, and the user is told.
                            EventBus.getDefault().post(chatMessage);


                        } catch (Exception e) {
                            LogUtils.e(getClass(), "send message failure");
                            // Nothing was saved or shown, so the user is told that the message did not go.
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> ToastUtils.showShort(context, R.string.chat_send_failed));
                        }
                    }
                });
    }

    //发图片或语音
    public void sendFile(File file, int type, String voicerTime) {


        if (mChat != null) {

            checkTransferStatus(file, type, voicerTime, true);
        }
    }

    private void checkTransferStatus(File file, int fileType, String voicerTime, boolean isOriginal) {

        // Observable.just evaluates its argument at once, so compression to 200k and Base64
        // encoding run on the calling thread; only the sending, saving and posting move to io.
        Observable.just(Base64Util.fileToBase64(FileUtil.compressFileTo200k(file, fileType).getAbsolutePath()))
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String file) {

                        try {
                            if (fileType == MessageType.MESSAGE_TYPE_IMAGE.value()) {

                                // Image data goes in the fourth argument slot, while voice data
                                // goes in the sixth with its duration in the fifth.
                                SmackManager.getInstance().sendMessage(mChat, "[image]", "2", file, null, null);
                            } else if (fileType == MessageType.MESSAGE_TYPE_VOICE.value()) {

                                SmackManager.getInstance().sendMessage(mChat, "[voice]", "3", null, voicerTime, file);
                            } else {

                                // Any other type is neither sent, saved nor reported to the user.
                                return;
                            }

                            //展示到聊天界面
                            ChatMessage chatMessage = new ChatMessage(fileType, true);
                            chatMessage.setFriendNickname(mChatUser.getFriendNickname());
                            chatMessage.setFriendUsername(mChatUser.getFriendUsername());
                            chatMessage.setMeUsername(mChatUser.getMeUsername());
                            chatMessage.setMeNickname(mChatUser.getMeNickname());
                            // The stored content is the Base64 data itself, not a file path.
                            chatMessage.setContent(file);
                            chatMessage.setRead(true);
                            // voicerTime is null for images, so only voice messages carry a
                            // duration.
                            chatMessage.setVoiceTime(voicerTime);

                            DBHelper.getInstance().getSQLiteDB().save(chatMessage);
                            EventBus.getDefault().post(chatMessage);


                        } catch (Exception e) {
                            LogUtils.e(getClass(), "send message failure");
                            // Nothing was saved or shown, so the user is told that the message did not go.
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> ToastUtils.showShort(context, R.string.chat_send_failed));
                        }

                    }
                });
    }

    //发送录音
    @Override
    public void sendVoice(final File audioFile, final int timeLength) {
        // Sending is deferred to a RECORD_AUDIO callback that is registered before
        // getRecordAudioCheck() runs. A null file is dropped there, and the length goes on as a
        // decimal string.
        CallbackManager.getInstance().addCallback(CallbackType.RECORD_AUDIO, new IGlobalCallback<CallbackType>() {
            @Override
            public void executeCallback(CallbackType type) {
                if (audioFile == null) {
                    return;
                } else {
                    sendFile(audioFile, MessageType.MESSAGE_TYPE_VOICE.value(), String.valueOf(timeLength));
                }
            }
        });

        getRecordAudioCheck();

    }

    @Override
    public void functionClick(KeyBoardMoreFunType type) {
        // Only the image function does something; every other KeyBoardMoreFunType is ignored.
        switch (type) {

            case FUN_TYPE_IMAGE:
                startCameraWithCheck();
                break;

            default:
                break;
        }
    }

    private void avatar_path(String username) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The username is upper-cased for EmpId, so a null username throws here.
        params.put("EmpId", username.toUpperCase());
        params.put("Func", "AppCommonInfo-GetEmpBaseInfoSp2");

        RestClient
                .builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        // The encrypted response is decoded with the default AES key and parsed by
                        // fastjson into EmpBaseInfo.
                        String result = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        EmpBaseInfo baseInfo = JSONObject.parseObject(result, EmpBaseInfo.class);

                        List<EmpBaseInfo.EmpInfo> emp_info = baseInfo.getList();
                        // Only the first entry counts, and it must have a non-empty EmpId.
                        // Otherwise the path stays as it was.
                        if (emp_info != null && emp_info.size() > 0 && !TextUtils.isEmpty(emp_info.get(0).getEmpId())) {
                            friendAvatarPath = emp_info.get(0).getFilePath();
                        }
                        avatar_self_path(mChatUser.getMeUsername());


                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failure or error clears the path, and the chain goes on.
                        friendAvatarPath = "";
                        avatar_self_path(mChatUser.getMeUsername());

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        friendAvatarPath = "";
                        avatar_self_path(mChatUser.getMeUsername());

                    }
                })
                .build()
                .post();

    }

    /**
     * Same request as avatar_path, but it writes selfAvatarPath and ends the chain by calling
     * init() on success, failure and error alike.
     */
    private void avatar_self_path(String username) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpId", username.toUpperCase());
        params.put("Func", "AppCommonInfo-GetEmpBaseInfoSp2");

        RestClient
                .builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        String result = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        EmpBaseInfo baseInfo = JSONObject.parseObject(result, EmpBaseInfo.class);

                        List<EmpBaseInfo.EmpInfo> emp_info = baseInfo.getList();
                        if (emp_info != null && emp_info.size() > 0 && !TextUtils.isEmpty(emp_info.get(0).getEmpId())) {
                            selfAvatarPath = emp_info.get(0).getFilePath();
                        }
                        // Reached after both avatar lookups, whatever they answered.
                        init();

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        selfAvatarPath = "";
                        init();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        selfAvatarPath = "";
                        init();
                    }
                })
                .build()
                .post();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button is given this listener, and it leaves the screen.
        if (id == R.id.btn_back) {
            pop();
        }
    }
}
