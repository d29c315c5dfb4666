/*
 * Loads the current employee's pending friend requests from the server and lets the user accept
 * them one row at a time. On bind it posts an encrypted GetAddFriendApply request, AES-decodes the
 * reply, parses it into GetAddFriendApply and gives it to the inner adapter, which reads its rows
 * from that object. Accepting a row runs three steps in order. First it admits the friend through
 * SmackManager and refreshes the MsgContactsFragment given to the constructor. Next it posts an
 * agreement record to the server. Last, once the roster entry is found, it opens a chat and saves
 * an intro message and a welcome message to the local database.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.date.DateUtils;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.dallas_mo.message.bean.GetAddFriendApply;

import java.util.Calendar;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.roster.RosterEntry;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewFriendsFragment  extends DallasFragment implements View.OnClickListener  {
    private Activity aty;
    private NewFriendsFragment frg;
    private Button btn_back;
    private TextView title;
    private RecyclerView recyclerView;
    private Context mContext;
    private ProgressDialog progressDialog;
    private GetAddFriendApply getAddFriendApply;
    private MsgContactsFragment msgContactsFragment;
    /**
     * The contacts fragment is kept so that acceptFriend can refresh its list right after a friend
     * is admitted.
     */
    public NewFriendsFragment(MsgContactsFragment msgContactsFragment) {
        this.msgContactsFragment = msgContactsFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_new_friends;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        aty = getActivity();
        frg = this;
        mContext = getContext();
        btn_back = $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = $(R.id.title);
        title.setText("New Friends");
        recyclerView = $(R.id.recycler_view);
        progressDialog = new ProgressDialog(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        getAddFriendApply();
    }

    private void getAddFriendApply() {
        // Func names the server operation, and EmpNo is the logged-in employee whose pending
        // requests are fetched.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "AppMessegeAddressBook-GetAddFriendApply");
        params.put("EmpNo", DallasPreference.getEmpNo());
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The body is decoded with the default AES key before parsing, because the
                        // request was sent with encryption on.
                        String jsonDecode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        getAddFriendApply = JSON.parseObject(jsonDecode, GetAddFriendApply.class);
                        // A null result or list leaves the RecyclerView without an adapter, so no
                        // rows show; this check is what lets the adapter assume a non-null list.
                        if (getAddFriendApply == null || getAddFriendApply.getList() == null) {
                            return;
                        }
                        NewFriendsAdapter newFriendsAdapter = new NewFriendsAdapter(getAddFriendApply);
                        recyclerView.setAdapter(newFriendsAdapter);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Transport failure shows the generic server error string, while an error
                        // callback shows the message the server returned.
                        ToastUtils.showShort(mContext, Dallas.getApplicationContext().getString(R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(mContext, msg);
                    }
                })
                .build()
                .post();
    }

    private void acceptFriendLog(String empno,String friendno) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // EmpNo is sent uppercased and FriendEmpNo as given, while the local chat rows saved in
        // openMessage use the lowercase forms.
        params.put("EmpNo", empno.toUpperCase());
        params.put("FriendEmpNo", friendno);
        Calendar ca = Calendar.getInstance();
        long time = ca.getTimeInMillis();
        // The agreement time is the device's current time, formatted by DateUtils with the pattern
        // yyyy/MM/dd HH:mm:ss.
        String AgreeTime = DateUtils.toTime(time, "yyyy/MM/dd HH:mm:ss");
        params.put("AgreeTime", AgreeTime);
        // IsAgree "1" records the request as accepted.
        params.put("IsAgree", "1");
        params.put("Func", "AppMessegeAddressBook-AgreeFriendApply");
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonDecode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        CommonResult commonResult = JSONObject.parseObject(jsonDecode, CommonResult.class);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .build()
                .post();
    }

    private void acceptFriend(String userName) {
        // The contacts list is refreshed right after the admit call, without waiting for any
        // roster change event.
        SmackManager.getInstance().admitFriend(userName);
        msgContactsFragment.refresh();
    }

    private void openMessage(final ContactEntityAddress contactEntityAddress) {
        //申请成功后打开聊天界面
        Observable.create(new Observable.OnSubscribe<RosterEntry>() {
            @Override
            public void call(Subscriber<? super RosterEntry> subscriber) {
                RosterEntry rosterEntry = SmackManager.getInstance().getFriend(contactEntityAddress.getUser());
                if (rosterEntry == null) {
                    return;
                }
                subscriber.onNext(rosterEntry);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RosterEntry>() {
                    @Override
                    public void call(RosterEntry rosterEntry) {
                        IMUtil.startChatFragment(frg, rosterEntry, contactEntityAddress.getName());
                        EventBus.getDefault().post(0);
                        ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), false);
                        chatMessage.setFriendNickname(contactEntityAddress.getName());
                        // Both usernames are stored lowercased, so these rows use the same casing
                        // for the friend and the current employee.
                        chatMessage.setFriendUsername(contactEntityAddress.getUser().toLowerCase());
                        chatMessage.setMeUsername(DallasPreference.getEmpNo().toLowerCase());
                        chatMessage.setMeNickname(DallasPreference.getEmpName());
                        chatMessage.setContent(" I'm "+contactEntityAddress.getName()+" from the "+ contactEntityAddress.getDeptCode()+" department.Hope to make a friend with you ");
                        DBHelper.getInstance().getSQLiteDB().save(chatMessage);

                        // The second message carries the welcome flag, which sets it apart from
                        // the intro saved just above.
                        ChatMessage chatMessage2 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), false);
                        chatMessage2.setFriendNickname(contactEntityAddress.getName());
                        chatMessage2.setFriendUsername(contactEntityAddress.getUser().toLowerCase());
                        chatMessage2.setMeUsername(DallasPreference.getEmpNo().toLowerCase());
                        chatMessage2.setMeNickname(DallasPreference.getEmpName());
                        chatMessage2.setContent(" You have added "+contactEntityAddress.getName()+" as your contacts. Start chatting ! ");
                        chatMessage2.setWelcome(true);
                        DBHelper.getInstance().getSQLiteDB().save(chatMessage2);
                    }
                });
    }

    /**
     * Reads rows straight from the parsed response and keeps no copy, so the list must be
     * non-null, which getAddFriendApply ensures before creating the adapter.
     */
    class NewFriendsAdapter extends RecyclerView.Adapter<NewFriendsAdapter.ViewHolder> {

        private GetAddFriendApply getAddFriendApply;

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView iv_head;
            RelativeLayout rl_accept;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_head = itemView.findViewById(R.id.iv_head);
                rl_accept = itemView.findViewById(R.id.rl_accept);
            }
        }

        public NewFriendsAdapter(GetAddFriendApply getAddFriendApply) {
            this.getAddFriendApply = getAddFriendApply;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_friends, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Each row shows the applicant's full name and loads their photo path with Glide into
            // the head image.
            holder.tv_name.setText(getAddFriendApply.getList().get(position).getFullName());
            Glide.with(mContext).load(getAddFriendApply.getList().get(position).getPhotoPath()).into(holder.iv_head);
            holder.rl_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three steps run in this order on every tap: the Smack admit and contacts
                    // refresh, the server record, then opening the chat. The row stays in the list
                    // afterwards, so tapping it again repeats all three.
                    acceptFriend(getAddFriendApply.getList().get(position).getEmpId());
                    acceptFriendLog(DallasPreference.getEmpNo(),getAddFriendApply.getList().get(position).getEmpId());
                    ContactEntityAddress contactEntityAddress = new ContactEntityAddress();
                    contactEntityAddress.setUser(getAddFriendApply.getList().get(position).getEmpId());
                    contactEntityAddress.setName(getAddFriendApply.getList().get(position).getFullName());
                    contactEntityAddress.setDeptCode(getAddFriendApply.getList().get(position).getDeptCode());
                    openMessage(contactEntityAddress);

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the response list size, which is fixed once the adapter is built.
            return getAddFriendApply.getList().size();
        }
    }
}
