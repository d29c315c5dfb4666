/*
 * Base class for a one-to-one chat screen that shows stored history and new messages for one
 * conversation. onCreate takes the ChatUser from the arguments, and onStart registers the fragment
 * on EventBus. A subclass calls init() once its views exist; init() wires the list and keyboard,
 * then loads history off the main thread and builds the adapter on it. addChatMessageView appends
 * single messages afterwards, but only once that adapter exists. While the fragment is resumed,
 * the window resizes for the soft keyboard; while it is paused, the window pans instead.
 */
package com.zentaria.dallas_mo.message;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.database.msgdatabase.DBQueryHelper;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboard;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.adapter.ChatAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：消息模块Fragment基类
 */
public abstract class BaseMsgFragment extends DallasFragment implements ChatKeyboard.KeyboardOperateListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value is read before super.onCreate, and getArguments() has no null check, so the
        // fragment must be created with an arguments Bundle. A missing "ChatUser" key leaves
        // mChatUser null.
        mChatUser = getArguments().getParcelable("ChatUser");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogUtils.e(getClass().getName(), "onStart");
        super.onStart();
        // onStart runs each time the fragment becomes visible again. The check stops a second
        // register call for the same subscriber, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {

        LogUtils.e(getClass().getName(), "onResume");
        // ADJUST_RESIZE shrinks the window above the soft keyboard so the list and input stay
        // visible; onPause switches back to ADJUST_PAN.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.e(getClass().getName(), "onResume");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.e(getClass().getName(), "onStop");
        super.onStop();
    }

    protected ChatUser mChatUser;
    ChatKeyboard mChatKyboard;
    MsgRecyclerView mChatMessageRecyclerView;
    /**
     * Stays null until the history query has delivered, and is set back to null on a back press
     * that leaves.
     */
    protected ChatAdapter mAdapter;
    //获取LinearLayoutManager
    protected LinearLayoutManager mLayoutManager;

    //完成基础的初始化
    public void init() {

        // These view lookups need the layout to be inflated, so init() must not run before the
        // view is bound.
        mChatMessageRecyclerView = $(R.id.chat_content);

        mChatKyboard = $(R.id.ckb_chat_board);
        mChatKyboard.setKeyboardOperateListener(this);

        mLayoutManager = new LinearLayoutManager(getContext());
        mChatMessageRecyclerView.setLayoutManager(mLayoutManager);

        mChatMessageRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChatKyboard.hideKeyBoardView();
                // Returning false leaves the touch to the list, so it still scrolls; hiding the
                // keyboard is the only side effect.
                return false;
            }
        });
        initData();
    }

    private void initData() {

        Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
            @Override
            public void call(Subscriber<? super List<ChatMessage>> subscriber) {

                // This runs on the io scheduler, and each loaded message gets both nicknames, as
                // addChatMessageView does for new messages.
                List<ChatMessage> list = DBQueryHelper.queryChatMessage(mChatUser);

                for (ChatMessage chatMessage : list) {
                    chatMessage.setFriendNickname(mChatUser.getFriendNickname());
                    chatMessage.setMeNickname(mChatUser.getMeNickname());
                }

                subscriber.onNext(list);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatMessage>>() {
                    @Override
                    public void call(List<ChatMessage> chatMessages) {

                        // The list's grandparent is cast to ViewGroup, so the layout must nest the
                        // list two levels inside a ViewGroup.
                        mAdapter = new ChatAdapter(getContext(), chatMessages, ((ViewGroup) mChatMessageRecyclerView.getParent().getParent()));

                        mChatMessageRecyclerView.setAdapter(mAdapter);
                        mChatMessageRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                });

    }


    protected void addChatMessageView(ChatMessage chatMessage) {
        LogUtils.e(getClass(), "addChatMessageView");

        chatMessage.setFriendNickname(mChatUser.getFriendNickname());
        chatMessage.setMeNickname(mChatUser.getMeNickname());
        // Until the history has loaded, or after back cleared the adapter, new messages are not
        // shown, though the nicknames are still set on them.
        if (mAdapter == null) {
            return;
        }
        mAdapter.add(chatMessage);
        // 调用到最新一行
        mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);

        LogUtils.e(getClass(), String.valueOf(mAdapter.getItemCount()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(getClass().getName(), "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        LogUtils.e(getClass().getName(), "onBackPressedSupport");
        // If the keyboard takes the back press, false is returned and the fragment stays.
        // Otherwise it unregisters and drops the adapter before the default back handling.
        if (mChatKyboard != null && mChatKyboard.onInterceptBackPressed()) {
            return false;
        } else {

            EventBus.getDefault().unregister(this);
            mAdapter = null;
            return super.onBackPressedSupport();
        }
    }
}
