/*
 * Group member screen: it reads "roomName" from the arguments, turns it into a chat JID through
 * SmackManager, and asks for that room's members. The outcome of that request is not read here,
 * and clicks do nothing.
 */
package com.zentaria.dallas_mo.message;

import android.os.Bundle;
import android.view.View;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_mo.R;

/**
 * 描述：群成员
 */
public class ChatMemberFragment extends DallasFragment implements View.OnClickListener {
    @Override
    public Object setLayout() {
        return R.layout.chat_member_fragment;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // There is no null check, so the fragment needs an arguments Bundle.
        Bundle b = getArguments();
        String roomName = b.getString("roomName");
        SmackManager.getInstance().getRoomMenbers(SmackManager.getInstance().getChatJid(roomName));
    }


    @Override
    public void onClick(View view) {
    }
}
