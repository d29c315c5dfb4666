package com.zentaria.dallas_mo.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.util.ValueUtil;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.msgutil.ChatTimeUtil;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.EmpBaseInfo;
import com.zentaria.dallas_mo.message.adapter.viewholder.ChatRecordViewHolder;

import java.util.List;
import java.util.WeakHashMap;

/**
 *  聊天列表
 */
public class ChatRecordAdapter extends HeaderAndFooterAdapter<ChatRecord> {


    RequestOptions requestOptions1;//设置图片圆角角度
    private Context mContext;

    public ChatRecordAdapter(Context context, List<ChatRecord> chatRecords) {
        super(chatRecords);
        this.mContext = context;
        requestOptions1 = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .override(150, 150);

    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_record_item_layout, parent, false);
        return new ChatRecordViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, int position, ChatRecord chatRecord, ChatRecord previousChatRecord) {
        ChatRecordViewHolder holder = (ChatRecordViewHolder) viewHolder;

        // Row 0 uses the stored friendAvatar directly. Every other row sends a server request for
        // it on each bind.
        if (position > 0)
        {
            //设置头像路径
            avatar_path(mContext, chatRecord, holder.avatar);

        }
        else
        {
            Glide.with(mContext).load(chatRecord.getFriendAvatar()).apply(requestOptions1).into(holder.avatar);
        }


        holder.nickName.setText(chatRecord.getFriendNickname());

        if (!ValueUtil.isEmpty(chatRecord.getLastMessage()))
        {

            // The message view is only ever made visible here. With no last message, the
            // visibility and text stay as set before.
            if (holder.message.getVisibility() == View.GONE)
            {
                holder.message.setVisibility(View.VISIBLE);
            }

            holder.message.setText(chatRecord.getLastMessage());

        }

        holder.chatTime.setText(ChatTimeUtil.getFriendlyTimeSpanByNowForMessageList(chatRecord.getChatTime()));

        // The badge shows the raw count, so 12 shows as "12". Zero or less hides it.
        if (chatRecord.getUnReadMessageCount() > 0) {

            holder.tvRecordUnread.setText("" + chatRecord.getUnReadMessageCount());
            holder.tvRecordUnread.setVisibility(View.VISIBLE);

        } else {
            holder.tvRecordUnread.setVisibility(View.GONE);
        }
    }

    /**
     * 通过Api获取头像路径
     */
    private void avatar_path(final Context context, final ChatRecord chatRecord, final ImageView imageGroupUser) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The employee id is sent in upper case; the request is encrypted.
        params.put("EmpId", chatRecord.getFriendUsername().toUpperCase());
        params.put("Func", "AppCommonInfo-GetEmpBaseInfoSp2");

        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        // The response is AES-decoded with the default key before being parsed
                        // into EmpBaseInfo.
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        EmpBaseInfo empBaseInfo =
                                JSONObject.parseObject(json, EmpBaseInfo.class);

                        if (empBaseInfo.getList() != null && empBaseInfo.getList().size() > 0)
                        {
                            // Only the first entry is used, and only if it has a non-empty EmpId.
                            // Its FilePath is cached on the record and then loaded.
                            if (!TextUtils.isEmpty(empBaseInfo.getList().get(0).getEmpId()))
                            {
                                EmpBaseInfo.EmpInfo entity = empBaseInfo.getList().get(0);

                                chatRecord.setFriendAvatar(entity.getFilePath());//设置头像路径

                                Glide.with(context).load(chatRecord.getFriendAvatar()).apply(requestOptions1).into(imageGroupUser);
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // On failure or error the cached avatar becomes an empty string and the
                        // image view is left unchanged.
                        chatRecord.setFriendAvatar("");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        chatRecord.setFriendAvatar("");
                    }
                })
                .build()
                .post();
    }

}
