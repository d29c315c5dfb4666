/*
 * Shows one contact's profile together with a single action button whose label follows the
 * friendship state. initData reads the contact from the arguments, loads the vCard on an io thread
 * to fill the name, mail, id, department, gender and avatar, and sets the button from the
 * contact's subscription code. It then registers a broadcast receiver and a Smack stanza listener.
 * The listener turns presence stanzas into broadcasts with the ACTION string, and the receiver
 * switches the button to Message when the broadcast names this page's contact. onClick dispatches
 * on the button's current text, so the label is the state the handlers read.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.addressbook.entity.ContactEntityAddress;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MsgPerInfoFragment extends DallasFragment implements View.OnClickListener {
    /**
     * Its user id is cut at '@' and lower-cased in initData. Its sub code is updated after a
     * successful add or accept, so later taps see the new state.
     */
    private ContactEntityAddress user;
    private int target;

    private Activity aty;
    private Context context;
    private MsgPerInfoFragment frg;

    private Button btn_back;
    private ImageView iv_avatar;
    private TextView tv_name;
    private ImageView iv_gender;
    private TextView tv_eeid;
    private TextView tv_mail;
    private TextView tv_dept;
    private TextView summit;

    /**
     * These are argument keys: USER holds a Serializable ContactEntityAddress and TARGET an int.
     */
    public static String TARGET = "TARGET";
    public static String USER = "USER";
    public static String TYPE = "TYPE";
    /**
     * These are the button labels. onClick compares the button's text with them, so changing one
     * of these strings changes both what is shown and which action runs.
     */
    private static String Add = "Add";
    private static String Applied = "Applied";
    private static String Accept = "Accept";
    private static String Message = "Message";

    private byte[] vCardAvatar;
    RoundedCorners corners = new RoundedCorners(10);
    /**
     * Rounded-corner transform with radius 10, applied to the avatar load in freshAvatar.
     */
    RequestOptions options = RequestOptions.bitmapTransform(corners);
    private AddFriendReceiver receiver;
    /**
     * Set by the stanza listener before it broadcasts, and overwritten by the receiver from the
     * broadcast's extras.
     */
    private String response;//显示分发信息

    @Override
    public Object setLayout() {
        return R.layout.msg_per_info_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getContext();
        // With no available network the page closes at once and skips all binding, so no receiver
        // is registered. onDestroy's null check on receiver covers that case.
        if (!isNetworkConnected(context)) {
            pop();
            return;
        }
        aty = getActivity();
        frg = this;

        initView();
        initData();
    }

    private void initView() {
        btn_back = $(R.id.btn_back);
        iv_avatar = $(R.id.iv_avatar);
        tv_name = $(R.id.tv_name);
        iv_gender = $(R.id.iv_gender);
        tv_eeid = $(R.id.tv_eeid);
        tv_mail = $(R.id.tv_mail);
        tv_dept = $(R.id.tv_dept);
        summit = $(R.id.summit);

        ((TextView) $(R.id.title)).setText("");

        summit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Precondition: the arguments carry a ContactEntityAddress under USER and an int under
        // TARGET.
        user = (ContactEntityAddress) bundle.getSerializable(USER);
        target = bundle.getInt(TARGET);

        // Ids with '@' are normalized; for example, "AB12@host/res" becomes "ab12". Ids without
        // '@' are kept exactly as given, case included.
        if (user.getUser().contains("@")) {
            user.setUser(user.getUser().substring(0, user.getUser().indexOf("@")).toLowerCase());
        }

        // The vCard lookup, the eeid text and the receiver's comparison all use this normalized
        // id.
        freshAvatar(user.getUser());

        button();

        // The receiver and the listener work as a pair. The listener broadcasts ACTION from the
        // thread processPacket runs on. The receiver handles the broadcast on the main thread,
        // where it can change the button.
        receiver = new AddFriendReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        aty.registerReceiver(receiver, filter);
        SmackManager.getInstance().findFriendListener(listener);
    }

    //根据好友订阅状态设置按钮文字
    private void button() {
        // Maps the sub codes: "0" to Add, "1" to Applied, "2" to Accept and "3" to Message. The
        // button is made unclickable first and clickable again at the end, and "1" returns early
        // so Applied stays disabled. Any other code leaves the layout text in place but enables
        // the button, and onClick then matches no label.
        summit.setClickable(false);
        if (user.getSub().equals("0")) {
            summit.setText(Add);
        } else if (user.getSub().equals("1")) {
            summit.setText(Applied);
            return;
        } else if (user.getSub().equals("2")) {
            summit.setText(Accept);
        } else if (user.getSub().equals("3")) {
            summit.setText(Message);
        }
        summit.setClickable(true);
    }


    /**
     * Loads the contact's card by id on the io scheduler. When no card is found nothing is
     * emitted, and every field keeps its layout value.
     */
    private void freshAvatar(String mUser) {
        Observable.create(new Observable.OnSubscribe<VCard>() {
            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                VCard vCard = SmackManager.getInstance().getUserVCard(mUser);
                if (null == vCard) return;
                subscriber.onNext(vCard);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VCard>() {
                    @Override
                    public void call(VCard vCard) {
                        // The card can come after the page was left.
                        if (null == getActivity()) return;
                        //显示资料
                        Glide.with(context).load(vCard.getAvatar()).apply(options).into(iv_avatar);
                        tv_name.setText(vCard.getFirstName() +
                                " " + vCard.getLastName());
                        tv_mail.setText(vCard.getEmailHome());
                        tv_eeid.setText(mUser);
                        tv_dept.setText(vCard.getOrganizationUnit());
                        // Only a SEX field equal to "F" picks the female icon. A missing field or
                        // any other value shows the male icon.
                        if (null != vCard.getField("SEX") && vCard.getField("SEX").equals("F")) {
                            iv_gender.setBackgroundDrawable(getResources().getDrawable(R.drawable.felame_icon));
                        } else {
                            iv_gender.setBackgroundDrawable(getResources().getDrawable(R.drawable.male_icon));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping Applied does nothing here, and button() and addFriend also leave the button
        // unclickable in that state.
        if (id == R.id.summit) {
            //按按钮当前文字处理: Message 打开聊天, Add 加好友, Accept 接受好友
            if (summit.getText().equals(Message)) {
                openMessage();
            } else if (summit.getText().equals(Add)) {
                addFriend();
            } else if (summit.getText().equals(Accept)) {
                acceptFriend();
            } else if (summit.getText().equals(Applied)) {

            }
        } else if (id == R.id.btn_back) {
            pop();
        }
    }

    /**
     * Looks up the roster entry off the main thread. The chat opens and 0 is posted on the
     * EventBus only when the contact is found; otherwise the tap has no effect.
     */
    private void openMessage() {
        Observable.create(new Observable.OnSubscribe<RosterEntry>() {
            @Override
            public void call(Subscriber<? super RosterEntry> subscriber) {
                RosterEntry rosterEntry = SmackManager.getInstance().getFriend(user.getUser());
                if (null == rosterEntry) return;
                subscriber.onNext(rosterEntry);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RosterEntry>() {
                    @Override
                    public void call(RosterEntry rosterEntry) {
                        IMUtil.startChatFragment(frg, rosterEntry, user.getName());
                        EventBus.getDefault().post(0);
                    }
                });
    }

    /**
     * The boolean result of addFriend decides whether the button changes at all.
     */
    private void addFriend() {
        // Runs on the io scheduler. On success the local state becomes "1" and the button is
        // greyed and disabled; on failure nothing changes.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(SmackManager.getInstance().addFriend(user.getUser(), user.getName(), null));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean sub) {
                        // The answer can come after the page was left.
                        if (null == getActivity()) return;
                        if (sub) {
                            user.setSub("1");
                            summit.setText(Applied);
                            summit.setClickable(false);
                            summit.setBackground(getResources().getDrawable(R.drawable.bg_gray_solid_15_rect));
                            return;
                        }
                    }
                });
    }

    private void acceptFriend() {
        // Unlike addFriend, this call runs synchronously on the click thread. On success the state
        // becomes "3", so the next tap opens the chat.
        boolean sub = SmackManager.getInstance().admitFriend(user.getUser());
        if(sub) {
            user.setSub("3");
            summit.setText(Message);
            summit.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        // receiver is null when onBindView closed the page early for lack of network.
        if(null != receiver)
            aty.unregisterReceiver(receiver);
        SmackManager.getInstance().removeStanzaListener(listener);
        super.onDestroy();
    }

    /**
     * Returns false for a null context, when there is no active network, or when the active one
     * reports unavailable.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * The stanza listener sends broadcasts with this action, and the receiver's filter matches it.
     */
    private static final String ACTION = "MsgPerInfoFragment";
    private String acceptAdd;

    public class AddFriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts that carry "response" do anything here. From the listener, the
            // subscribed broadcast also carries fromName and can switch the button. The
            // unsubscribe broadcast has no fromName, so it only updates response. The subscribe
            // request carries acceptAdd, not response, and changes nothing.
            Bundle intentEx = intent.getExtras();
            response = intentEx.getString("response");//显示分发信息
            System.out.println("广播收到" + response);
            if (null != response) {
                String user = intentEx.getString("fromName");
                if (null != user) {
                    // fromName is a full JID. It is cut at '@' and lower-cased to match the
                    // normalized contact id; for example, "AB12@host/res" becomes "ab12". The
                    // button changes, but user.getSub() stays as it was.
                    String u = user.substring(0, user.indexOf("@")).toLowerCase();
                    if (u.equals(MsgPerInfoFragment.this.user.getUser())) {
                        summit.setText(Message);
                        summit.setClickable(true);
                    }
                }
            }
        }
    }

    /**
     * Registered through findFriendListener and removed in onDestroy. Subscribe, subscribed and
     * unsubscribe presences each become an ACTION broadcast with their own extras. Unavailable and
     * other presence types are only logged.
     */
    private StanzaListener listener = new StanzaListener() {
        @Override
        public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {
            System.out.println("PresenceService-" + stanza.toXML());
            if (stanza instanceof Presence) {
                Presence presence = (Presence) stanza;
                /*获取发送方*/
                String fromName = presence.getFrom();//发送方
                String user = presence.getTo();//接收方
                /*判断presence方式*/
                if (presence.getType().equals(Presence.Type.subscribe)) {
                    System.out.println("收到添加请求！");
                    // Stored in a field and sent under the acceptAdd key, which the receiver does
                    // not read.
                    acceptAdd = "Add request received!";//碎片传递消息
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("fromName", fromName);
                    bundle.putString("acceptAdd", acceptAdd);
                    intent.putExtras(bundle);
                    intent.setAction(ACTION);
                    aty.sendBroadcast(intent);

                } else if (presence.getType().equals(Presence.Type.subscribed)) {
                    response = "Congratulations, the other side agreed to add friends!";
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("fromName", fromName);
                    bundle.putString("response", response);
                    intent.putExtras(bundle);
                    intent.setAction(ACTION);
                    aty.sendBroadcast(intent);

                } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                    response = "Sorry, they refused to add friends, remove you from the friends list!";
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("response", response);
                    intent.putExtras(bundle);
                    intent.setAction(ACTION);
                    aty.sendBroadcast(intent);

                } else if (presence.getType().equals(Presence.Type.unavailable)) {
                    System.out.println("好友下线！");

                } else {
                    System.out.println("好友上线！");
                }
            }
        }
    };
}
