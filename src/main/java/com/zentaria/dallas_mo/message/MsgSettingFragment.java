/*
 * Settings screen with a back button and one action that deletes the current employee's chat
 * history. The delete clears matching rows from both the message table and the conversation list
 * table, posts a CancelRecord event on the default EventBus, and shows a toast.
 */
package com.zentaria.dallas_mo.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_core.bean.msgbean.CancelRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.DBHelper;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import org.greenrobot.eventbus.EventBus;

public class MsgSettingFragment extends DallasFragment implements View.OnClickListener {
    private Context context;
    private TextView title, tv_delete_chat_records;
    private Button btn_back;

    @Override
    public Object setLayout() {
        return R.layout.msg_setting_fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        context = getContext();
        title = $(R.id.title);
        title.setText("Setting");
        btn_back = $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_delete_chat_records = $(R.id.tv_delete_chat_records);
        tv_delete_chat_records.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.tv_delete_chat_records) {
            String EmpNo = DallasPreference.getEmpNo();
            // Both deletes compare meUserName with the employee number lower-cased.
            String[] args = {EmpNo.toLowerCase()};
            DBHelper.getInstance().getSQLiteDB().delete(ChatMessage.class, "meUserName=?", args);
            DBHelper.getInstance().getSQLiteDB().delete(ChatRecord.class, "meUserName=?", args);//同时删除消息列表里的条目
            // Posted after both deletes, so subscribers react once the tables are already cleared.
            EventBus.getDefault().post(new CancelRecord(1));
            ToastUtils.showShort(context, "The chat record has been deleted !");
        }
    }
}
