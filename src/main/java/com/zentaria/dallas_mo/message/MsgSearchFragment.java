/*
 * Searches contacts and lists the matches, with a button on each row to send or accept a friend
 * request. The SOURCE argument picks the mode. From the contacts screen, the roster's confirmed
 * friends are loaded in the background, their names and avatars are filled from vCards, and a
 * search filters them locally by name. From the add-contacts, enterprise address book or scan
 * screens, each search posts the query to the server and shows the decrypted list. Both paths end
 * in display, which swaps the no-result layout for the list and resets the adapter. Tapping a row
 * opens a profile fragment for that entry.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.bean.msgbean.ContactEntity;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.ui.statusbar.StatusBarCompat;
import com.zentaria.dallas_core.ui.view.decoration.CommonItemDecoration;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.dallas_mo.message.qrcode.MsgScanFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Both search and the adapter's bind step branch on source. A source matching none of the four
 * tags makes searches do nothing, and rows get only their tag and click listener.
 */
public class MsgSearchFragment extends DallasFragment implements View.OnClickListener {
    private MsgSearchFragment frg;
    private Context context;
    private Activity aty;
    private EditText et_search;//用户输入的内容
    private TextView cancel_action;//取消
    private LinearLayout ll_no_result;//没有结果布局
    private RecyclerView mrv_result;
    private DisplayAdapter mAdapter;//匹配内容界面适配器
    private LinearLayoutManager mLayoutManager;

    // 来源
    public static final String SOURCE = "SOURCE";
    /**
     * Set once from the SOURCE argument with an empty default, so the equals checks below never
     * see null.
     */
    String source; // 来源
    String PATTERN = "[a-zA-Z0-9_]+@";
    /**
     * Holds the results of a roster search and is also the list the adapter was built with;
     * searchFromRoster clears and refills it in place before passing it to display.
     */
    List<ContactEntityAddress> displayAddrs = new ArrayList<>();
    /**
     * Stays null until searchFriends reaches its doOnNext, so a roster search made before then
     * finds nothing. Names and avatars are filled in later by a separate thread, so an earlier
     * search matches against the roster name.
     */
    List<ContactEntityAddress> freindAddresses; // 好友名字头像的临时存储List
    /**
     * Shown while addFriend or acceptFriend waits for its result on the io scheduler.
     */
    private ProgressDialog progressDialog;

    @Override
    public Object setLayout() {
        return R.layout.msg_search_frg;
    }

    /**
     * initView must run first: initData attaches the layout manager and adapter to mrv_result,
     * which initView looks up.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getContext();
        aty = getActivity();
        frg = this;
        initView();
        initData();
    }

    private void initView() {
        progressDialog = new ProgressDialog(context);
        ll_no_result = $(R.id.ll_no_result);
        mrv_result = $(R.id.mrv_result);
        cancel_action = $(R.id.cancel_action);
        cancel_action.setOnClickListener(this);
        et_search = $(R.id.et_search);
        // Prefills the box from an optional "user" argument, and a missing one gives an empty
        // field. getArguments() is dereferenced here, so the fragment must be started with an
        // arguments bundle.
        et_search.setText(getArguments().getString("user") == null ? "" : getArguments().getString("user"));
        source = getArguments().getString(SOURCE, "");
        // Only the contacts source preloads friends; the other sources query the server on each
        // search instead.
        if (source.equals(MsgContactsFragment.TAG)) {
            searchFriends();
        }
        // A search runs only on the keyboard's search action, not on each keystroke, and returning
        // true consumes that action.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能在这里实现
                    search(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mrv_result.setLayoutManager(mLayoutManager);
        mrv_result.addItemDecoration(new CommonItemDecoration());
        mAdapter = new DisplayAdapter(context, displayAddrs);
        mrv_result.setAdapter(mAdapter);
    }

    /**
     * Builds freindAddresses in three stages: the roster is read on the io scheduler, entries are
     * converted on the main thread, and then a plain thread fetches each friend's vCard.
     */
    private void searchFriends() {
        Observable.create(new Observable.OnSubscribe<List<ContactEntity>>() {
                    @Override
                    public void call(Subscriber<? super List<ContactEntity>> subscriber) {
                        Set<RosterEntry> rosterEntries = SmackManager.getInstance().getAllFriends();
                        // 处理好友分组信息
                        List<ContactEntity> contacts = new ArrayList<>();
                        // With no roster, the subscriber gets neither onNext nor onCompleted, so
                        // freindAddresses stays null and roster searches show no result.
                        if (rosterEntries == null) return;
                        for (RosterEntry entry : rosterEntries) {
                            ContactEntity contact = new ContactEntity(entry);
                            // Only entries whose type ordinal is 3 are kept. That ordinal is
                            // stored as the sub code "3", the same code the adapter labels Added.
                            if (entry.getType().ordinal() == 3) { // 表示已经是好友
                                contact.setSub(String.valueOf(entry.getType().ordinal()));
                                contacts.add(contact);
                            }
                        }
                        subscriber.onNext(contacts);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<ContactEntity>>() {
                    @Override
                    public void call(List<ContactEntity> s) {
                        // Replaced by a new list on each run rather than appended to.
                        freindAddresses = new ArrayList<>();
                        for (int i = 0; i < s.size(); i++) {
                            ContactEntityAddress address = new ContactEntityAddress(s.get(i).getRosterEntry().getUser(),
                                    s.get(i).getRosterEntry().getName(), s.get(i).getSub(),
                                    SmackManager.getInstance().getRoster().getPresence(s.get(i).getRosterEntry().getUser()).isAvailable(),null);
                            freindAddresses.add(address);
                        }
                    }
                }).subscribe(new Action1<List<ContactEntity>>() {
            @Override
            public void call(List<ContactEntity> strings) {
                /*
                 * 向服务器请求好友头像、名字
                 * */
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < freindAddresses.size(); i++) {
                            // The vCard is looked up by the part of the user string before "@".
                            // For example, "alice@host" looks up "alice", so every user string
                            // must contain "@".
                            VCard userVCard = SmackManager.getInstance().getUserVCard(freindAddresses.get(i).getUser().substring(0, freindAddresses.get(i).getUser().indexOf("@")));
                            if (userVCard != null) {
                                // A found vCard overwrites the roster name with the first and last
                                // name joined by one space; a null part appears as the text
                                // "null".
                                String username = userVCard.getFirstName() + " " + userVCard.getLastName();
                                freindAddresses.get(i).setName(username);
                                freindAddresses.get(i).setHeadPortrait(userVCard.getAvatar());
                            }
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * The three add or lookup sources go to the server query and the contacts source to the local
     * filter; any other source does nothing.
     */
    private void search(String content) {
        if (source.equals(MsgAddContactsFragment.TAG) ||
                source.equals(EnterpriseAddressBookFragment.TAG) ||
                source.equals(MsgScanFragment.TAG)) {
            searchAll(content);
        } else if (source.equals(MsgContactsFragment.TAG)) {
            searchFromRoster(content);
        }
    }

    private void searchFromRoster(String content) {
        displayAddrs.clear();
        if (freindAddresses != null && freindAddresses.size() > 0) {
            for (ContactEntityAddress address : freindAddresses) {
                // Matching is a case-sensitive substring test, so an empty query matches every
                // friend with a name, and friends with a null name are never shown.
                if (address.getName() != null && address.getName().contains(content))
                    displayAddrs.add(address);
            }
        }
        // When nothing matches, the no-result layout replaces the list.
        if (displayAddrs.size() == 0) {
            ll_no_result.setVisibility(View.VISIBLE);
            mrv_result.setVisibility(View.GONE);
        } else {
            display(displayAddrs);
        }
    }

    /**
     * Posts the query with the stored employee number and an empty DeptCode; the list is parsed
     * from the response only after it is AES-decrypted.
     */
    private void searchAll(String content) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("DeptCode", "");
        params.put("SearchStr", content);//取这条内容
        params.put("Func", "AppMessegeAddressBook-GetOrganizationSearch");// 搜索公司通讯录
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        response = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String isOK = jsonObject.getString("IsOK");
                            // A missing IsOK or List key makes getString throw JSONException,
                            // which the catch below turns into the no-result view.
                            List<ContactEntityAddress> contactEntityAddress = JSONArray.parseArray(jsonObject.getString("List"), ContactEntityAddress.class);
                            // Results are shown only when IsOK is "1" and the list has at least
                            // one entry.
                            if (isOK.equals("1") && contactEntityAddress != null && contactEntityAddress.size() > 0) {
                                display(contactEntityAddress);
                            } else {
                                ll_no_result.setVisibility(View.VISIBLE);
                                mrv_result.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ll_no_result.setVisibility(View.VISIBLE);
                            mrv_result.setVisibility(View.GONE);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors also show the message text in a toast, while failures below only
                        // switch to the no-result view.
                        ll_no_result.setVisibility(View.VISIBLE);
                        mrv_result.setVisibility(View.GONE);
                        ToastUtils.showShort(context, msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ll_no_result.setVisibility(View.VISIBLE);
                        mrv_result.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();
    }

    /**
     * display is the only path that makes the list visible again after a no-result search.
     */
    private void display(List<ContactEntityAddress> contactEntityAddress) {
        ll_no_result.setVisibility(View.GONE);
        mrv_result.setVisibility(View.VISIBLE);
        mAdapter.reset(contactEntityAddress);
    }

    @Override
    public void onSupportVisible() {
        // Status bar handling pairs with onSupportInvisible, which restores the bar when the
        // fragment is covered or popped.
        hideStatusBarToLight();
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        //修改状态栏文字（图标）为白色
        StatusBarCompat.cancelLightStatusBar(getActivity());
        //显示statusBar
        showStatusBar();
        super.onSupportInvisible();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_action) {
            pop();
        }
    }

    // 用户点击展示结果的item后执行的方法
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ContactEntityAddress address = (ContactEntityAddress) view.getTag();
            MsgPerInfoFragment fragment = new MsgPerInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(MsgPerInfoFragment.USER, address);
            fragment.setArguments(bundle);
            getSupportDelegate().start(fragment);
        }
    };

    /**
     * Binds ContactEntityAddress rows, and its layout depends on the outer fragment's source.
     */
    private class DisplayAdapter extends HeaderAndFooterAdapter<ContactEntityAddress> {
        private Context mContext;

        public DisplayAdapter(Context mContext, List<ContactEntityAddress> list) {
            super(list);
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_display_item, parent, false);
            return new DisplayViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(ViewHolder holder, int position, final ContactEntityAddress item, ContactEntityAddress item1) {
            if (holder instanceof DisplayViewHolder) {
                final DisplayViewHolder viewHolder = (DisplayViewHolder) holder;
                // Server-sourced rows get an avatar, a two-colour label and a request button.
                if (source.equals(MsgAddContactsFragment.TAG) ||
                        source.equals(EnterpriseAddressBookFragment.TAG) ||
                        source.equals(MsgScanFragment.TAG)) {
                    viewHolder.tv_function.setVisibility(View.VISIBLE);
                    // The avatar is loaded from photoPath, or from headPortrait when photoPath is
                    // null or empty.
                    Glide.with(mContext).load(TextUtils.isEmpty(item.getPhotoPath()) ? item.getHeadPortrait() : item.getPhotoPath()).into(viewHolder.image);
                    // The label is the name followed by the dept code in parentheses. For example,
                    // "Ann" and "D01" give "Ann(D01)", with indices 0–3 black and 3–8 gray.
                    String dept = item.getName() + "(" + item.getDeptCode() + ")";
                    SpannableString span = new SpannableString(dept);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)),item.getName().length(), dept.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.textView.setText(span);
                    // The sub code picks the button: "0" Add, "1" Applied, "2" Accept, "3" Added.
                    // Any other code leaves the text as the recycled holder last had it.
                    if (item.getSub().equals("0")) { // 添加
                        viewHolder.tv_function.setText("Add");
                        viewHolder.tv_function.setTextColor(Color.parseColor("#3E7FE7"));
                        viewHolder.tv_function.setBackgroundResource(R.drawable.shape_round_corner_line);
                    } else if (item.getSub().equals("1")) { // 已申请
                        viewHolder.tv_function.setText("Applied");
                        viewHolder.tv_function.setTextColor(Color.parseColor("#A0A0A0"));
                    } else if (item.getSub().equals("2")) { // 接受
                        viewHolder.tv_function.setText("Accept");
                        viewHolder.tv_function.setTextColor(Color.parseColor("#FFFFFF"));
                        viewHolder.tv_function.setBackgroundResource(R.drawable.shape_round_corner);
                    } else if (item.getSub().equals("3")) { // 已添加
                        viewHolder.tv_function.setText("Added");
                        viewHolder.tv_function.setTextColor(Color.parseColor("#A0A0A0"));
                    }
                    // Only codes "0" and "2" act on a tap. The code is read at tap time, so once
                    // addFriend or acceptFriend updates it, later taps do nothing.
                    viewHolder.tv_function.setClickable(true);
                    viewHolder.tv_function.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (item.getSub().equals("0")) { // 添加
                                addFriend(item.getUser(),item.getName(),viewHolder.tv_function, item);
                            } else if (item.getSub().equals("2")) { // 接受
                                acceptFriend(item.getUser(),item.getName(),viewHolder.tv_function, item);
                            }
                        }
                    });
                } else if (source.equals(MsgContactsFragment.TAG)) {
                    // Roster rows hide the button and show only the avatar and plain name.
                    viewHolder.tv_function.setVisibility(View.GONE);
                    Glide.with(mContext).load(item.getHeadPortrait()).into(viewHolder.image);
                    viewHolder.textView.setText(item.getName());
                }
                // The tag must be set here because itemClickListener reads it to find which entry
                // was tapped.
                viewHolder.ll_item.setTag(item);
                viewHolder.ll_item.setOnClickListener(itemClickListener);
            }
        }

        /**
         * Holds the row's views once, so binding does no repeated lookups.
         */
        private class DisplayViewHolder extends ViewHolder {
            private ImageView image;
            private TextView textView, tv_function;
            private LinearLayout ll_item;

            public DisplayViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.image);
                this.textView = (TextView) view.findViewById(R.id.textView);
                this.tv_function = (TextView) view.findViewById(R.id.tv_function);
                this.ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            }
        }
    }

    /**
     * The request runs on the io scheduler while the dialog shows. Only on success does the
     * button switch to Applied and stop taking taps, and the entry's code becomes "1", so a row
     * drawn again shows Applied too; on failure it stays as it was.
     */
    private void addFriend(final String user, final String name, final TextView textView, final ContactEntityAddress item) {
        progressDialog.show();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // The result is emitted whole; it decides below whether the row changes
                        // state.
                        subscriber.onNext(SmackManager.getInstance().addFriend(user, name, null));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            item.setSub("1");
                            textView.setText("Applied");
                            textView.setTextColor(Color.parseColor("#A0A0A0"));
                            textView.setBackgroundColor(Color.parseColor("#ffffff"));
                            textView.setClickable(false);
                        }
                        // The dialog is dismissed after both a true and a false result.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Same pattern as addFriend: only a successful admit switches the button to Added and makes it
     * unclickable, and the entry's code becomes "3".
     */
    private void acceptFriend(final String user, String name, final TextView textView, final ContactEntityAddress item) {
        progressDialog.show();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // The user string is passed unchanged to the roster to admit the request.
                        subscriber.onNext(SmackManager.getInstance().admitFriend(user));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        if (isSuccess) {
                            item.setSub("3");
                            textView.setText("Added");
                            textView.setTextColor(Color.parseColor("#A0A0A0"));
                            textView.setBackgroundColor(Color.parseColor("#ffffff"));
                            textView.setClickable(false);
                        }
                        // Dismissed after both outcomes, matching addFriend.
                        progressDialog.dismiss();
                    }
                });
    }
}
