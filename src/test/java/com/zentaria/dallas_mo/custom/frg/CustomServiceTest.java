package com.zentaria.dallas_mo.custom.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.C2Ui;
import com.zentaria.dallas_mo.DUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.face.FrgOnlyPwd;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomServiceTest {

    private static boolean shows(View root, String html) {
        C2Ui.layout(root);
        return DUi.pages(root).stream().anyMatch(p -> p.contains(html));
    }

    /** J1-J4: the robot greets and answers, an FAQ opens its answer, and a message is left. */
    @Test
    public void robotAnswersFaqAndLeaveMessage() {
        MainActivity main = C2Ui.signedIn("E1001");
        DUi.menu(main, "Customer service", CustomHome.class);
        View root = main.getWindow().getDecorView();
        TestApp.waitFor(() -> shows(root, "Hello, I am iRobot"));

        ((EditText) main.findViewById(R.id.et_input_text)).setText("How do I apply for leave?");
        main.findViewById(R.id.iv_send_message).performClick();
        TestApp.waitFor(() -> shows(root, "Time off"));
        assertTrue(TestApp.texts(main).contains("How do I apply for leave?"));

        C2Ui.tap(root, "FAQ");
        TestApp.waitFor(() -> C2Ui.find(root, "How do I punch attendance on my phone?") != null);
        C2Ui.tap(root, "How do I punch attendance on my phone?");
        TestApp.waitFor(() -> shows(root, "Mobile punch"));

        C2Ui.tap(root, "Leave message");
        TestApp.waitFor(() -> C2Ui.find(root, "Submit") != null);
        ((EditText) main.findViewById(R.id.et_problem_detail)).setText("My canteen card does not work");
        C2Ui.tap(root, "Submit");
        C2Ui.waitToast("Your message was left; we will reply soon.");
        JSONObject left = (JSONObject) DUi.data().getJSONArray("leaveMessages").get(DUi.data().getJSONArray("leaveMessages").size() - 1);
        assertEquals("My canteen card does not work", left.getString("content"));
        assertEquals("E1001", left.getString("EmpNo"));
    }

    private static boolean listed(View root, String text) {
        C2Ui.layout(root);
        return C2Ui.find(root, text) != null;
    }

    /** J5-J6: behind the password, the agent list; a chat with the chosen agent; its rating. */
    @Test
    public void chatWithAnAgentAndRateIt() {
        System.setProperty("dallas.chat.server", System.getProperty("standin.address", "127.0.0.1") + ":9008");
        MainActivity main = C2Ui.signedIn("E1001");
        View pwd = DUi.menu(main, "Online agents", FrgOnlyPwd.class).getView();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@1001");
        pwd.findViewById(R.id.btn_confirm).performClick();
        View list = C2Ui.waitTop(main, CustomServiceListPageNewFrg.class).getView();
        TestApp.waitFor(() -> listed(list, "ka****as0 IT"));
        C2Ui.tap(list, "ka****as0 IT");
        View chat = C2Ui.waitTop(main, CustomServiceOnlineNewFrg.class).getView();
        TestApp.waitFor(() -> listed(chat, "karthik_das is with you now."));

        ((EditText) chat.findViewById(R.id.et_input_text)).setText("My payslip is missing");
        chat.findViewById(R.id.btn_send).performClick();
        TestApp.waitFor(() -> listed(chat, "My payslip is missing"));
        JSONObject said = (JSONObject) DUi.data().getJSONObject("chat").getJSONObject("talks").getJSONArray("E1001").get(0);
        assertEquals("My payslip is missing", said.getString("content"));

        chat.findViewById(R.id.btn_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestApp.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_button_04).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        C2Ui.waitToast("Thanks for your rating.");
        JSONObject rating = (JSONObject) DUi.data().getJSONArray("satisfaction").get(DUi.data().getJSONArray("satisfaction").size() - 1);
        assertEquals("karthik_das", rating.getString("servicename"));
        assertEquals("4", rating.getString("evalution"));
    }
}
