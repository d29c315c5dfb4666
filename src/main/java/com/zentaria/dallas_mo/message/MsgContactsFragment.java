/*
 * Shows the signed-in user's XMPP friends as an indexed contact list with sticky letter headers
 * and a banner row for the company directory, new friends and search. Loading starts on a plain
 * thread: initDatas reads roster entries on an IO scheduler and keeps those whose type ordinal is
 * 3. getFriendApplyNumFunc then fetches the pending friend-request count from the REST service,
 * and getHead builds the list, the keymap from user name to list index, and a fresh adapter. A
 * StanzaListener registered in onCreate and removed in onDestroy reacts to presence stanzas:
 * subscription changes reload the whole list, and online or offline changes flip one contact's
 * flag. The field newNum holds the pending-request count that the network callbacks and the banner
 * header share.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.msgbean.ContactEntity;
import com.zentaria.dallas_core.database.msgdatabase.util.DateUtil;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.ui.view.indexstickyview.IndexStickyView;
import com.zentaria.dallas_core.ui.view.indexstickyview.adapter.IndexHeaderFooterAdapter;
import com.zentaria.dallas_core.ui.view.indexstickyview.adapter.IndexStickyViewAdapter;
import com.zentaria.dallas_core.ui.view.indexstickyview.entity.BaseEntity;
import com.zentaria.dallas_core.ui.view.indexstickyview.listener.OnItemClickListener;
import com.zentaria.dallas_core.ui.view.indexstickyview.listener.OnItemLongClickListener;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.workstation.WSThirdItemBean;
import com.zentaria.dallas_mo.message.addressbook.IndexStickyViewDecoration;
import com.zentaria.dallas_mo.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.dallas_mo.message.bean.GetAddFriendApply;
import com.zentaria.dallas_mo.message.bean.GetFriendApplyNum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.ISupportFragment;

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

/**
 * Handles clicks on the title-bar buttons and on contact rows; long clicks on rows are only
 * logged.
 */
public class MsgContactsFragment extends DallasFragment implements View.OnClickListener, OnItemClickListener<ContactEntityAddress>, OnItemLongClickListener<ContactEntityAddress> {

    /**
     * Used as the log tag and passed as the SOURCE argument when search is opened from this page.
     */
    public static final String TAG = MsgContactsFragment.class.getName();

    private Button btn_back;
    private TextView title;
    private ImageView img_add_friend;

    IndexStickyView mIndexStickyView;
    IndexHeaderFooterAdapter mBannerAdapter;
    /**
     * Replaced by a new instance each time setData runs, so any reference held elsewhere goes
     * stale after a reload.
     */
    MyIndexStickyViewAdapter mAdapter;
    /**
     * Rebuilt on every load in roster order; the indices stored in keymap point into this list, so
     * the two must be replaced together.
     */
    private List<ContactEntityAddress> list;

    /**
     * Kept so that background threads and network callbacks can post view updates through
     * runOnUiThread.
     */
    private Activity aty;
    /**
     * Handed to NewFriendsFragment and to IMUtil.startChatFragment, where an inner anonymous class
     * could not pass this.
     */
    private MsgContactsFragment frg;
    /**
     * Maps the user part of a contact's JID (the text before '@' that PATTERN matches) to that
     * contact's index in list; for example "ab_12@host" is stored under "ab_12". It is cleared and
     * refilled in getHead.
     */
    HashMap<String, Integer> keymap = new HashMap<>();
    private Context mContext;
    /**
     * Pending friend-request count; 0 makes the banner show the plain "New Friends" entry, any
     * other value makes it fetch and show the latest applicant.
     */
    private int newNum = 0;

    @Override
    public Object setLayout() {
        return R.layout.msg_contacts_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Cached here because the listener, worker threads and REST callbacks run outside this
        // method and need the activity and context.
        aty = getActivity();
        frg = this;
        mContext = getContext();

        btn_back = $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = $(R.id.title);
        title.setText("Contacts");
        img_add_friend = $(R.id.img_add_friend);
        img_add_friend.setOnClickListener(this);

        mIndexStickyView = $(R.id.indexStickyView);
        //初始化数据...
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs initDatas off the UI thread; the roster result is still delivered on the
                // main thread by the observeOn in initDatas.
                initDatas();
            }
        }).start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers listener with SmackManager before any view exists, so presence events can
        // arrive before the list is built; the handlers return early while keymap has no entry for
        // the sender. The parent must be a MessageBottomFragment, or the cast throws
        // ClassCastException.
        super.onCreate(savedInstanceState);
        //好友上线监听器
        SmackManager.getInstance().findFriendListener(listener);
        //移除父页面的好友监听
        ((MessageBottomFragment)getParentFragments()).removeFriendListener();
    }

    @Override
    public void onDestroy() {
        // The connection outlives this page; a recreated page adds its own listener in onCreate.
        SmackManager.getInstance().removeStanzaListener(listener);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back is delegated to the parent, which owns the navigation stack this page lives in.
        if (id == R.id.btn_back) {
            ((MessageBottomFragment)getParentFragments()).onBackPressedSupport();
        } else if (id == R.id.img_add_friend) {
            // The popup lists the entries from getDataList; choosing one builds the fragment named
            // by its class string through Fragment.instantiate and starts it from the parent.
            MenuPopupWindow popupWindow = new MenuPopupWindow(aty);
            //设置回调监听
            popupWindow.setOnData(new MenuPopupWindow.OnGetData() {
                @Override
                public void onDataCallBack(WSThirdItemBean item) {
                    // The class string must name a Fragment that also implements ISupportFragment,
                    // otherwise instantiate or the cast throws.
                    MsgContactsFragment.this.getParentFragments().start((ISupportFragment) Fragment.instantiate(mContext,item.getAndroidClass()));
                }

                @Override
                public List<WSThirdItemBean> list() {
                    return getDataList();
                }
            });
            // Shown below the add icon with no offset.
            popupWindow.showAsDropDown($(R.id.img_add_friend),0, 0, Gravity.BOTTOM);
        }
    }

    /**
     * Reacts only to Presence stanzas, switching on the presence type. List and adapter changes
     * are posted through aty.runOnUiThread, so the listener does not rely on being called on the
     * UI thread.
     */
    StanzaListener listener = new StanzaListener() {
        @Override
        public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
            System.out.println("PresenceService-" + packet.toXML());
            Presence presence;
            if (packet instanceof Presence) {
                presence = (Presence) packet;
                String from = presence.getFrom();//获取的是发送方的JID名称
                String to = presence.getTo(); //接收方的JID
                // An incoming friend request is recorded through the AddFriendApply REST function;
                // the request count is reloaded whether that call succeeds, fails or errors.
                if (presence.getType().equals(Presence.Type.subscribe)) {
                    System.out.println("收到添加请求！");
                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("Func", "AppMessegeAddressBook-AddFriendApply");
                    params.put("EmpNo", DallasPreference.getEmpNo());
                    // Takes the sender's user part and upper-cases it, for example "ab12@host/res"
                    // becomes "AB12"; from must contain '@', since indexOf returns -1 otherwise
                    // and substring throws.
                    params.put("FriendEmpNo", from.substring(0, from.indexOf("@")).toUpperCase());
                    // The apply time is the device's current time in the given pattern.
                    params.put("ApplyTime", DateUtils.toTime(new Date(), "yyyy/MM/dd HH:mm:ss"));
                    RestClient.builder()
                            .params(params)
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    //解密返回数据
                                    String data = AES256Cipher.AES_Decode_Post_Default_Key(response);
                                    //json转实体类
                                    CommonResult addFriendApply = JSON.parseObject(data, CommonResult.class);
                                    // The server reports success with isOK equal to "1"; only then
                                    // is the count reloaded on this path.
                                    if (addFriendApply != null && addFriendApply.getIsOK().equals("1")) {
                                        GetFriendApplyNum();
                                    }
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {
                                    // The count is still reloaded so the banner stays in step even
                                    // when the record call fails.
                                    GetFriendApplyNum();
                                    ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                                }
                            }).error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            GetFriendApplyNum();
                            ToastUtils.showShort(mContext, msg);
                        }
                    })
                            .build()
                            .post();
                }
                else if (presence.getType().equals(Presence.Type.subscribed)) {
                    System.out.println("收到 agreed to add friends ！");
                    // An accepted request changes roster membership, so the whole list, keymap and
                    // adapter are rebuilt.
                    refresh();
                }
                else if (presence.getType().equals(Presence.Type.available)) {
                    System.out.println("收到 有人上线！");
                    // PATTERN finds the first run of letters, digits or underscores followed by
                    // '@'; dropping that '@' gives the keymap key, for example "john_2@host/phone"
                    // becomes "john_2". Both from and to must match before any change is made.
                    Pattern pFrom = Pattern.compile(PATTERN);
                    Pattern pTo = Pattern.compile(PATTERN);
                    Matcher mFrom = pFrom.matcher(from);
                    Matcher mTo = pTo.matcher(to);
                    if (mFrom.find() && mTo.find()) {
                        String tmp = mFrom.group(0);
                        String fromUser = tmp.substring(0, tmp.length() - 1);
                        // Senders that are not in the current list are ignored.
                        if (keymap.get(fromUser) == null) {
                            return;
                        }
                        // The flag is set on the shared list object at once, while the adapter
                        // change is posted to the UI thread.
                        ContactEntityAddress contactEntity = list.get(keymap.get(fromUser));
                        contactEntity.setAvailable(true);
                        aty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removing the entry and adding the same object back makes the
                                // adapter show the changed online flag.
                                mAdapter.remove(list.get(keymap.get(fromUser)));
                                mAdapter.add(contactEntity);
                            }
                        });
                    }
                }
                else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                    System.out.println("收到 删你好友");
                    // A removal request changes roster membership, so the full list is rebuilt.
                    refresh();
                }
                else if (presence.getType().equals(Presence.Type.unavailable)) {
                    System.out.println("收到 有人下线");
                    // Same key lookup as the available branch, but the contact is marked offline.
                    Pattern pFrom = Pattern.compile(PATTERN);
                    Pattern pTo = Pattern.compile(PATTERN);
                    Matcher mFrom = pFrom.matcher(from);
                    Matcher mTo = pTo.matcher(to);
                    if (mFrom.find() && mTo.find()) {
                        String tmp = mFrom.group(0);
                        String fromUser = tmp.substring(0, tmp.length() - 1);
                        if (keymap.get(fromUser) == null) {
                            return;
                        }
                        ContactEntityAddress contactEntity = list.get(keymap.get(fromUser));
                        contactEntity.setAvailable(false);
                        aty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.remove(list.get(keymap.get(fromUser)));
                                mAdapter.add(contactEntity);
                            }
                        });

                    }
                }
                else if (presence.getType().equals(Presence.Type.unsubscribed)) {
                    System.out.println("收到 删你好友");
                    // Treated like a removal: the full list is rebuilt.
                    refresh();
                }
                else if (presence.getType().equals(Presence.Type.probe)) {
                    System.out.println("收到 删你好友");
                    // Probe presences also trigger a full reload.
                    refresh();
                }
            }
        }
    };

    /**
     * Builds the two popup menu entries, each carrying an icon URI, a label and the full class
     * name that onClick instantiates.
     */
    private List<WSThirdItemBean> getDataList() {
        List<WSThirdItemBean> lists = new ArrayList<>();
        WSThirdItemBean item = new WSThirdItemBean();
        item.setIconImg(FileUtil.imageTranslateUri(R.drawable.popup_add_friend_icon_message));
        item.setMenuName("Add Contacts");
        // This string is resolved by reflection at click time, so it must match an existing
        // fragment class exactly.
        item.setAndroidClass("com.zentaria.dallas_mo.message.MsgAddContactsFragment");
        lists.add(item);
        WSThirdItemBean item1 = new WSThirdItemBean();
        item1.setIconImg(FileUtil.imageTranslateUri(R.drawable.popup_scan_icon_message));
        item1.setMenuName("Scan");
        item1.setAndroidClass("com.zentaria.dallas_mo.message.qrcode.MsgScanFragment");
        lists.add(item1);
        return lists;
    }

    /**
     * Emits the filtered roster on an IO thread and hands it to getFriendApplyNumFunc on the main
     * thread, which in turn calls getHead.
     */
    private void initDatas() {
        Observable.create(new Observable.OnSubscribe<List<ContactEntity>>() {
            @Override
            public void call(Subscriber<? super List<ContactEntity>> subscriber) {
                Set<RosterEntry> friends = SmackManager.getInstance().getAllFriends();
                List<ContactEntity> mDatas = new ArrayList<>();
                // With a null roster the subscriber never receives onNext or onCompleted, so no
                // list is built and the previous one stays on screen.
                if (friends == null) {
                    return;
                }
                for (RosterEntry rsEntry : friends) {
                    ContactEntity contactEntity = new ContactEntity(rsEntry);
                    // Only entries whose type ordinal is 3 are kept; that ordinal is stored on the
                    // entity as its sub string.
                    if (rsEntry.getType().ordinal() == 3) {
                        contactEntity.setSub(String.valueOf(rsEntry.getType().ordinal()));
                        mDatas.add(contactEntity);
                    }
                }
                subscriber.onNext(mDatas);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe(new Action1<List<ContactEntity>>() {
                    @Override
                    public void call(List<ContactEntity> mData) {
                        // The count request is made first, so getHead sees the latest newNum when
                        // the banner is created.
                        getFriendApplyNumFunc(mData);
                    }
                });
    }

    /**
     * Builds list and keymap from the roster data, shows them at once, then fills in names and
     * avatars from vCards on a separate thread.
     */
    private void getHead(List<ContactEntity> mData) {
        list = new ArrayList<>();
        keymap.clear();
        for (int i = 0; i < mData.size(); i++) {
            // Each row starts with the roster user and name, the sub string, the current presence
            // from the roster, and a null head portrait that the vCard thread fills in later.
            ContactEntityAddress contactEntityAddress = new ContactEntityAddress(
                    mData.get(i).getRosterEntry().getUser(),
                    mData.get(i).getRosterEntry().getName(),
                    mData.get(i).getSub(),
                    SmackManager.getInstance().getRoster().getPresence(mData.get(i).getRosterEntry().getUser()).isAvailable(),
                    null);
            list.add(contactEntityAddress);
            Pattern p = Pattern.compile(PATTERN);
            Matcher m = p.matcher(mData.get(i).getRosterEntry().getUser());
            // A JID with no match for PATTERN gets no keymap entry, so presence changes for that
            // contact never update its row.
            if (m.find()) {
                String tmp = m.group(0);
                String key = tmp.substring(0, tmp.length() - 1);
                keymap.put(key, i);
            }
        }
        // The list is drawn before any vCard arrives, so rows first show roster names and no
        // avatar.
        setData(list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    // The vCard is looked up by the user part before '@'; a null result leaves
                    // that row with its roster name.
                    VCard vCard = SmackManager.getInstance().getUserVCard(list.get(i).getUser().substring(0, list.get(i).getUser().indexOf("@")));
                    if (vCard == null)
                        continue;
                    // String concatenation writes a null first or last name as the text "null".
                    String name = vCard.getFirstName() + " " + vCard.getLastName();
                    list.get(i).setName(name);
                    list.get(i).setHeadPortrait(vCard.getAvatar());
                    // The loop index is copied into a final local so the anonymous Runnable can
                    // capture it.
                    final int finalI = i;
                    aty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the list index as the adapter position for the row to refresh.
                            mAdapter.notifyItemChanged(finalI);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Installs a new adapter for the given list, adds the item decoration and the banner header,
     * wires row clicks, then reloads the request count so the banner can update.
     */
    private void setData(final List<ContactEntityAddress> list) {
        mAdapter = new MyIndexStickyViewAdapter(list);

        mIndexStickyView.setAdapter(mAdapter);
        mIndexStickyView.addItemDecoration(new IndexStickyViewDecoration(mContext));
        mIndexStickyView.addIndexHeaderAdapter(getBannerAdapter());

        mAdapter.setOnItemClickListener(this);
        GetFriendApplyNum();
    }

    /**
     * Creates the header row with the company directory, new-friends and search entries. All setup
     * happens in onCreateViewHolder, and the bind method is empty.
     */
    private IndexHeaderFooterAdapter getBannerAdapter() {
        mBannerAdapter = new IndexHeaderFooterAdapter() {

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseEntity t) {

            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.indexsticky_header_contact_banner, parent, false);
                ImageViewVH imageViewVH = new ImageViewVH(itemView);
                // With no pending requests the default icon and label are set here; otherwise
                // getAddFriendApply fills the views asynchronously once its reply arrives.
                if (newNum == 0) {
                    imageViewVH.iv_new_head.setBackgroundResource(R.drawable.newfriend_contacts);
                    imageViewVH.tv_new_name.setText("New Friends");
                } else {
                    getAddFriendApply(imageViewVH.iv_new_head, imageViewVH.tv_new_name, imageViewVH.tv_new_num, imageViewVH.rl_new_num);
                }
                imageViewVH.ll_enterprise_address_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //公司通讯录
                        getParentFragments().getSupportDelegate().start(new EnterpriseAddressBookFragment());
                    }
                });
                // Opening New Friends clears the count locally and on the server, then resets the
                // banner to its default look.
                imageViewVH.ll_new_firends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //新朋友
                        if (newNum != 0) {
                            // newNum is cleared before the server call so later banner refreshes
                            // already see zero.
                            newNum = 0;
                            EmptyNewNum();
                        }

                        // Passes this fragment along so the new-friends page can reach it.
                        getParentFragments().getSupportDelegate().start(new NewFriendsFragment(frg));
                        imageViewVH.iv_new_head.setImageResource(R.drawable.newfriend_contacts);
                        imageViewVH.tv_new_name.setText("New Friends");
                        imageViewVH.rl_new_num.setVisibility(View.GONE);
                    }
                });
                // Opens search and tags it with this page's TAG so the search page can tell where
                // it was opened from.
                imageViewVH.ll_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MsgSearchFragment frg=new MsgSearchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("SOURCE",TAG);
                        frg.setArguments(bundle);
                        getParentFragments().getSupportDelegate().start(frg);
                    }
                });
                return imageViewVH;
            }

            // Holds the views of the banner row so the click handlers and getAddFriendApply can
            // update them.
            class ImageViewVH extends RecyclerView.ViewHolder {

                LinearLayout ll_enterprise_address_book, ll_new_firends, ll_search;

                ImageView iv_new_head;
                TextView tv_new_name, tv_new_num;
                RelativeLayout rl_new_num;

                public ImageViewVH(@NonNull View itemView) {
                    super(itemView);
                    ll_enterprise_address_book = itemView.findViewById(R.id.ll_enterprise_address_book);
                    ll_new_firends = itemView.findViewById(R.id.ll_new_firends);
                    ll_search = itemView.findViewById(R.id.ll_search);
                    iv_new_head = itemView.findViewById(R.id.iv_new_head);
                    tv_new_name = itemView.findViewById(R.id.tv_new_name);
                    tv_new_num = itemView.findViewById(R.id.tv_new_num);
                    rl_new_num = itemView.findViewById(R.id.rl_new_num);
                }
            }
        };
        return mBannerAdapter;
    }

    /**
     * Index rows show the group letter, and content rows show the contact's name, avatar and an
     * online or offline label.
     */
    class MyIndexStickyViewAdapter extends IndexStickyViewAdapter<ContactEntityAddress> {

        public MyIndexStickyViewAdapter(List<ContactEntityAddress> mDatas) {
            super(mDatas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
            return new IndexViewHolder(LayoutInflater.from(mContext).inflate(R.layout.indexsticky_item_index, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.indexsticky_item_contact, parent, false));
        }

        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName) {
            IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
            indexViewHolder.mTextView.setText(indexName);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, ContactEntityAddress t) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.mName.setText(t.getName());
            // The head portrait stays null until the vCard thread sets it, so Glide has nothing to
            // load for those rows.
            Glide.with(mContext)
                    .load(t.getHeadPortrait())
                    .into(contentViewHolder.mAvatar);

            // Online contacts are labelled in black and offline ones in gray.
            if (t.isAvailable()) {
                contentViewHolder.mOnline.setText("[Online]");
                contentViewHolder.mOnline.setTextColor(getResources().getColor(R.color.black));
            } else{
                contentViewHolder.mOnline.setText("[Offline]");
                contentViewHolder.mOnline.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Holds the single text view of an index header row.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holds the name, avatar and online-status views of a contact row.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView mAvatar;
        TextView mOnline;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mAvatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            mOnline = (TextView) itemView.findViewById(R.id.tv_online);
        }
    }

    /**
     * A tap on a contact row opens the chat with that contact.
     */
    @Override
        public void onItemClick(View view, int position, ContactEntityAddress t) {
        openMessage(t);
    }

    @Override
    public void onItemLongClick(View view, int position, ContactEntityAddress t) {
        // Long clicks only log the contact's name and position.
        LogUtils.e(TAG, "长按：" + t.getName() + ",位置：" + position);
    }

    /**
     * Fetches the pending request count with an empty Time, then always calls getHead, whether the
     * call succeeds, fails or errors, so the list is built even when the count is unknown.
     */
    private void getFriendApplyNumFunc (List<ContactEntity> mData) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "AppMessegeAddressBook-GetFriendApplyNum");
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Time", "");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        //解密返回数据
                        String data = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        //json转实体类
                        GetFriendApplyNum getFriendApplyNum = JSON.parseObject(data, GetFriendApplyNum.class);
                        if (getFriendApplyNum != null && getFriendApplyNum.getIsOK().equals("1")) {
                            // A num that is not a number makes parseInt throw before getHead runs.
                            newNum = Integer.parseInt(getFriendApplyNum.getNum());
                        }
                        getHead(mData);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        getHead(mData);
                        ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                getHead(mData);
                ToastUtils.showShort(mContext, msg);
            }
        })
                .build()
                .post();
    }

    /**
     * Sends the same GetFriendApplyNum function as the count query, but with Time set to the
     * current datetime instead of empty. The reply is ignored, and only failures show a toast.
     */
    private void EmptyNewNum() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "AppMessegeAddressBook-GetFriendApplyNum");
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Time", DateUtil.currentDatetime1());
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(mContext,Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(mContext,msg);
            }
        })
                .build()
                .post();
    }

    /**
     * Fetches the friend-request list and shows the first applicant's photo and full name, with
     * the count badge, in the banner views it is given.
     */
    private void getAddFriendApply(ImageView head, TextView name, TextView num, RelativeLayout rl) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "AppMessegeAddressBook-GetAddFriendApply");
        params.put("EmpNo", DallasPreference.getEmpNo());
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        //解密返回数据
                        String data = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        //json转实体类
                        GetAddFriendApply getAddFriendApply = JSON.parseObject(data, GetAddFriendApply.class);
                        // newNum is checked again because the user may have opened New Friends and
                        // cleared it while the request was in flight.
                        if (getAddFriendApply!=null&&getAddFriendApply.getList().size()!=0&&newNum!=0){
                            Glide.with(mContext).load(getAddFriendApply.getList().get(0).getPhotoPath()).into(head);
                            name.setText(getAddFriendApply.getList().get(0).getFullName());
                            num.setText(""+newNum);
                            rl.setVisibility(View.VISIBLE);
                        }else{
                            // An empty list or a cleared count falls back to the default icon and
                            // label.
                            head.setImageResource(R.drawable.newfriend_contacts);
                            name.setText("New Friends");
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        })
                .build()
                .post();
    }

    /**
     * Matches the user part of a JID together with its trailing '@'; callers strip the last
     * character to get the key.
     */
    String PATTERN = "[a-zA-Z0-9_]+@";

    /**
     * Rebuilds the list from the roster on a worker thread; the presence listener calls it
     * whenever roster membership changes.
     */
    public void refresh () {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDatas();
            }
        }).start();
    }

    /**
     * Looks up the roster entry on an IO thread, then opens the chat on the main thread.
     */
    private void openMessage (final ContactEntityAddress t) {
        Observable.create(new Observable.OnSubscribe<RosterEntry>() {
            @Override
            public void call(Subscriber<? super RosterEntry> subscriber) {
                try {
                    RosterEntry entity = SmackManager.getInstance().getFriend(t.getUser());
                    // A missing entry or a thrown exception ends the call without emitting, so
                    // nothing opens.
                    if (entity == null)
                        return;
                    subscriber.onNext(entity);
                    subscriber.onCompleted();
                }catch (Exception e) {
                    LogUtils.e(TAG, "get friend failure: " + e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RosterEntry>() {
                    @Override
                    public void call(RosterEntry rosterEntry) {
                        if (rosterEntry != null) {
                            // Opens the chat using the row's display name, then posts 0 on the
                            // EventBus.
                            IMUtil.startChatFragment(frg, rosterEntry, t.getName());
                            EventBus.getDefault().post(0);
                        }
                    }
                });
    }

    /**
     * @Description 获取朋友申请数
     */
    private void GetFriendApplyNum() {
        // Reloads the pending request count; on isOK "1" it stores the count and asks the sticky
        // view's own adapter to rebind position 0, the banner header. Other replies leave newNum
        // unchanged.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "AppMessegeAddressBook-GetFriendApplyNum");
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Time", "");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        //解密返回数据
                        String data = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        //json转实体类
                        GetFriendApplyNum getFriendApplyNum = JSON.parseObject(data, GetFriendApplyNum.class);
                        if (getFriendApplyNum != null && getFriendApplyNum.getIsOK().equals("1")) {
                            newNum = Integer.parseInt(getFriendApplyNum.getNum());
                            aty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIndexStickyView.mAdapter.notifyItemChanged(0);
                                }
                            });
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(com.zentaria.dallas_core.R.string.server_error));
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        })
                .build()
                .post();
    }
}
