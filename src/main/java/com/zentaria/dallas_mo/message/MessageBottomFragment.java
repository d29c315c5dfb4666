/*
 * Hosts the messaging bottom-tab screen with three tabs, Message, Contacts and Me, and links it to
 * the chat connection. While the fragment is resumed, a stanza listener watches for incoming
 * subscribe presences. It records each one on the server as a friend request and then refreshes
 * the pending-request count kept in newNum. Pressing back tears down the listener manager, logs
 * out or disconnects on an IO thread, unregisters from EventBus and pops the fragment on the main
 * thread.
 */
package com.zentaria.dallas_mo.message;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.fragments.bottom.BaseBottomFragment;
import com.zentaria.dallas_core.fragments.bottom.BottomItemBuilder;
import com.zentaria.dallas_core.fragments.bottom.BottomTabBean;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.smack.SmackListenerManager;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.message.bean.GetFriendApplyNum;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessageBottomFragment extends BaseBottomFragment {
    /**
     * Count of pending friend requests from the last successful GetFriendApplyNum reply; it never
     * drops below 0.
     */
    public int newNum = 0;
    String PATTERN = "[a-zA-Z0-9_]+@";
    /**
     * Runs for each stanza the connection passes it, but only subscribe presences trigger the
     * server call.
     */
    StanzaListener listener = new StanzaListener() {
        @Override
        public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
            System.out.println("PresenceService-" + packet.toXML());
            if (packet instanceof Presence) {
                Presence pst = (Presence) packet;
                String fromUser = pst.getFrom();
                String toUser = pst.getTo();

                if (pst.getType().equals(Presence.Type.subscribe)) {
                    System.out.println("收到添加请求！");
                    WeakHashMap<String, Object> param = new WeakHashMap<>();
                    param.put("Func", "AppMessegeAddressBook-AddFriendApply");
                    param.put("EmpNo", DallasPreference.getEmpNo());
                    // The friend's employee number is the sender address up to the first "@",
                    // upper-cased; for example "ab12@host/res" becomes "AB12". An address with no
                    // "@" makes indexOf return -1 and substring throw.
                    param.put("FriendEmpNo", fromUser.substring(0, fromUser.indexOf("@")).toUpperCase());
                    param.put("ApplyTime", DateUtils.toTime(new Date(), "yyyy/MM/dd HH:mm:ss"));

                    RestClient.builder()
                            .params(param)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    // Reply bodies are AES-decoded with the default key before
                                    // being parsed as JSON.
                                    CommonResult result =
                                            JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                                    if (result != null && result.getIsOK().equals("1")) {
                                        GetFriendApplyNum();
                                    }
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                    // The request count is refreshed on success (when isOK is
                                    // "1"), on failure and on error.
                                    GetFriendApplyNum();
                                    ToastUtils.showShort(getContext(), Dallas.getApplicationContext().getString(R.string.server_error));
                                }
                            })
                            .error(new IError() {
                                @Override
                                public void onError(int code, String msg) {
                                    GetFriendApplyNum();
                                    ToastUtils.showShort(getContext(), msg);
                                }
                            })
                            .build()
                            .post();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on each resume and removed only in onDestroy.
        SmackManager.getInstance().findFriendListener(listener);
    }

    public void removeFriendListener() {
        SmackManager.getInstance().removeStanzaListener(listener);
    }

    @Override
    public void onDestroy() {
        // The connection outlives the hub; a recreated hub adds its own listener in onResume.
        removeFriendListener();
        super.onDestroy();
    }

    /**
     * Asks the server for the number of pending friend requests for the current employee, with an
     * empty Time filter.
     */
    private void GetFriendApplyNum() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "AppMessegeAddressBook-GetFriendApplyNum");
        param.put("EmpNo", DallasPreference.getEmpNo());
        param.put("Time", "");

        RestClient.builder()
                .params(param)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        GetFriendApplyNum result =
                                JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetFriendApplyNum.class);
                        if (result != null && result.getIsOK().equals("1")) {
                            // Integer.parseInt throws if the server's Num is not a whole number; a
                            // negative count is stored as 0.
                            int number = Integer.parseInt(result.getNum());
                            newNum = number <= 0 ? 0 : number;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(getContext(), Dallas.getApplicationContext().getString(R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(getContext(), msg);
                    }
                })
                .build()
                .post();
    }

    @Override
    public LinkedHashMap<BottomTabBean, DallasFragment> setItems(BottomItemBuilder builder) {
        // A LinkedHashMap keeps insertion order, so the tabs appear as Message, Contacts, Me.
        // Index 0 from setIndexFragment selects Message.
        final LinkedHashMap<BottomTabBean, DallasFragment> items = new LinkedHashMap<>();
        BottomTabBean tabBean;
        tabBean = new BottomTabBean();
        tabBean.setMenuName("Message");
        tabBean.setCheckIconImg(imageTranslateUri(com.zentaria.dallas_mo.R.drawable.message_icon_selected));
        tabBean.setIconImg(imageTranslateUri(com.zentaria.dallas_mo.R.drawable.message_icon_default));
        items.put(tabBean, new MsgHomeFragment());

        tabBean = new BottomTabBean();
        tabBean.setMenuName("Contacts");
        tabBean.setCheckIconImg(imageTranslateUri(com.zentaria.dallas_mo.R.drawable.contacts_icon_selected));
        tabBean.setIconImg(imageTranslateUri(com.zentaria.dallas_mo.R.drawable.contacts_icon_default));
        items.put(tabBean, new MsgContactsFragment());

        tabBean = new BottomTabBean();
        tabBean.setMenuName("Me");
        tabBean.setCheckIconImg(imageTranslateUri(com.zentaria.dallas_mo.R.drawable.me_icon_selected));
        tabBean.setIconImg(imageTranslateUri(com.zentaria.dallas_mo.R.drawable.me_icon_default));
        items.put(tabBean, new MsgMeFragment());
        return builder.addItems(items).build();
    }

    @Override
    public int setIndexFragment() {
        return 0;
    }

    private String imageTranslateUri(int id) {
        // Get Url by id
        Resources r = getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + r.getResourcePackageName(id)
                + "/" + r.getResourceTypeName(id) + "/" + r.getResourceEntryName(id));
        return uri.toString();
    }

    @Override
    public int setClickColor() {
        return getResources().getColor(com.zentaria.dallas_mo.R.color.black);
    }

    /**
     * 返回时登出并断开连接
     */
    @Override
    public boolean onBackPressedSupport() {
        // Logout and disconnect are network calls, so they run on an IO thread. The result is
        // observed on the main thread before pop.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                SmackListenerManager.getInstance().destroy();
                boolean ifLogout = SmackManager.getInstance().logout();
                //帐号登出取消订阅
                EventBus.getDefault().unregister(MessageBottomFragment.this);
                // Because of the || short-circuit, disconnect runs only when logout returns false.
                boolean isSuccess = ifLogout || SmackManager.getInstance().disconnect();
                subscriber.onNext(isSuccess);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("get chat record failure");
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        // Pops whatever the result is; the Boolean is not checked.
                        pop();
                    }
                });
        // Returning true consumes the back press, so the default back handling does not run
        // alongside the async logout.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabFragmentEvent(Integer index) {
        if (index == 1 || index == 0) {
            this.setIndexFragment();
        }
    }
}
