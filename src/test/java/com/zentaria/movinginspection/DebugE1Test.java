package com.zentaria.movinginspection;

import com.zentaria.movinginspection.base.TwoMenuActivity;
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
        final String[] res = new String[1];
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        m.put("s_user_no", "E1001");
        com.zentaria.movinginspection.network.NetWorkUtils.getInstance().POST_JSON("dbg", "/contact/backboneTel/get", m, new com.zentaria.movinginspection.network.NetCallBack() {
            public void onSuccess(String t, String b) { res[0] = "OK " + b; }
            public void onFail(String t, String b) { res[0] = "FAIL " + t + " " + b; }
            public void onNoNet() { res[0] = "NONET"; }
        });
        for (int i = 0; i < 50 && res[0] == null; i++) { TestApp.idle(); Thread.sleep(100); }
        System.out.println("DIRECT " + res[0]);
        TwoMenuActivity activity = MovingUi.open("STAFF");
        for (int i = 0; i < 50; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(100); }
        System.out.println("TOP " + TestApp.top(activity) + " finishing=" + activity.isFinishing() + " frags=" + activity.getSupportFragmentManager().getFragments());
        androidx.recyclerview.widget.RecyclerView rv = activity.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.result_rv);
        System.out.println("BB hidden=" + activity.getSupportFragmentManager().getFragments().get(2).isHidden() + " added=" + activity.getSupportFragmentManager().getFragments().get(2).isAdded() + " view=" + activity.getSupportFragmentManager().getFragments().get(2).getView());
        System.out.println("RV " + rv + " h=" + rv.getHeight() + " count=" + (rv.getAdapter()==null? -1 : rv.getAdapter().getItemCount()) + " children=" + rv.getChildCount() + " vis=" + rv.getVisibility());
        System.out.println("TEXTS " + TestApp.texts(activity));
        System.out.println("TOAST " + MovingUi.toastText());
    }
}
