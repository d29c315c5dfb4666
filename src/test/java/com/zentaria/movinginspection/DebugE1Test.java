package com.zentaria.movinginspection;

import android.content.Intent;

import com.zentaria.movinginspection.atys.msg.MSGActivity;
import com.zentaria.movinginspection.atys.msg.MsgTypeInfoListActivity;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugE1Test {
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        MovingUi.handOver();
        MSGActivity a = MovingUi.start(MSGActivity.class, new Intent());
        try { MovingUi.waitFor(() -> false); } catch (Throwable t) { }
        System.out.println("TEXTS " + TestApp.texts(a) + " TOAST " + MovingUi.toastText());
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.msg_rv);
        android.view.View srl = a.findViewById(R.id.refresh_srl);
        System.out.println("RVINFO h=" + rv.getHeight() + " top=" + rv.getTop() + " n=" + rv.getChildCount() + " count=" + rv.getAdapter().getItemCount() + " srlh=" + srl.getHeight() + " child0h=" + (rv.getChildCount()>0? rv.getChildAt(0).getHeight():-1) + " decorh=" + a.getWindow().getDecorView().getHeight());
        MsgTypeInfoListActivity b = MovingUi.start(MsgTypeInfoListActivity.class, new Intent().putExtra("TYPE", "1"));
        try { MovingUi.waitFor(() -> false); } catch (Throwable t) { }
        System.out.println("TEXTS2 " + TestApp.texts(b) + " TOAST " + MovingUi.toastText());
    }
}
