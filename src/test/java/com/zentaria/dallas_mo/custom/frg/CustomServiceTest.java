/*
 * Exercises the customer-service screens end to end under Robolectric. These are the robot chat
 * hub, the password-gated agent list and live chat, full-screen chat pictures, ratings,
 * suggestions, feedback and leave messages. Each test signs in through AppUi and taps through the
 * screens as a user would. It then checks both what the views show and what was recorded in the
 * shared service data from ServiceUi.data(), which some tests also change. Robot answers arrive as
 * HTML in web views, so shows searches the HTML given to each visible web view, while listed
 * searches plain text views.
 */
package com.zentaria.dallas_mo.custom.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.util.HttpClientUtil;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.ServiceUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.custom.view.FrgFullImage;
import com.zentaria.dallas_mo.face.FrgOnlyPwd;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomServiceTest {

    /**
     * The screen is laid out again on each call, so rows and web views added since the last check
     * exist before their HTML is searched.
     */
    private static boolean shows(View root, String html) {
        AppUi.layout(root);
        return ServiceUi.pages(root).stream().anyMatch(p -> p.contains(html));
    }

    /** The robot greets and answers, an FAQ opens its answer, and a message is left. */
    @Test
    public void robotAnswersFaqAndLeaveMessage() {
        // Removing E1001's saved history lets the hub open without earlier questions, so the
        // greeting can be awaited directly.
        ServiceUi.data().getJSONObject("history").remove("E1001");
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.openMenu(main, "Customer service", CustomHome.class);
        View root = main.getWindow().getDecorView();
        TestApp.waitFor(() -> shows(root, "Hello, I am iRobot"));

        ((EditText) main.findViewById(R.id.et_input_text)).setText("How do I apply for leave?");
        main.findViewById(R.id.iv_send_message).performClick();
        // The answer is HTML in a web view, hence shows; the typed question is checked among the
        // plain texts of the screen.
        TestApp.waitFor(() -> shows(root, "Time off"));
        assertTrue(TestApp.texts(main).contains("How do I apply for leave?"));

        AppUi.tap(root, "FAQ");
        TestApp.waitFor(() -> AppUi.find(root, "How do I punch attendance on my phone?") != null);
        AppUi.tap(root, "How do I punch attendance on my phone?");
        TestApp.waitFor(() -> shows(root, "Mobile punch"));

        AppUi.tap(root, "Leave message");
        TestApp.waitFor(() -> AppUi.find(root, "Submit") != null);
        ((EditText) main.findViewById(R.id.et_problem_detail)).setText("My canteen card does not work");
        AppUi.tap(root, "Submit");
        AppUi.waitToast("Your message was left; we will reply soon.");
        // The newest leaveMessages entry is the one just submitted, and it must carry the
        // signed-in employee number.
        JSONObject left = (JSONObject) ServiceUi.data().getJSONArray("leaveMessages").get(ServiceUi.data().getJSONArray("leaveMessages").size() - 1);
        assertEquals("My canteen card does not work", left.getString("content"));
        assertEquals("E1001", left.getString("EmpNo"));
    }

    /**
     * The text counterpart of shows: it lays out again, then looks for a visible text view with
     * exactly this text.
     */
    private static boolean listed(View root, String text) {
        AppUi.layout(root);
        return AppUi.find(root, text) != null;
    }

    /** Behind the password, the agent list; a chat with the chosen agent; its rating. */
    @Test
    public void chatWithAnAgentAndRateIt() throws Exception {
        // Camera permission is granted first because the chat later starts the camera.
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        View pwd = AppUi.openMenu(main, "Online agents", FrgOnlyPwd.class).getView();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@1001");
        pwd.findViewById(R.id.btn_confirm).performClick();
        View list = AppUi.waitTop(main, CustomServiceListPageNewFrg.class).getView();
        // Agent rows are matched on their exact display text, here ka****as0 IT.
        TestApp.waitFor(() -> listed(list, "ka****as0 IT"));
        AppUi.tap(list, "ka****as0 IT");
        View chat = AppUi.waitTop(main, CustomServiceOnlineNewFrg.class).getView();
        TestApp.waitFor(() -> listed(chat, "karthik_das is with you now."));

        ((EditText) chat.findViewById(R.id.et_input_text)).setText("My payslip is missing");
        chat.findViewById(R.id.btn_send).performClick();
        TestApp.waitFor(() -> listed(chat, "My payslip is missing"));
        // The sent text must be stored as the first talk entry under E1001 in the chat data.
        JSONObject said = (JSONObject) ServiceUi.data().getJSONObject("chat").getJSONObject("talks").getJSONArray("E1001").get(0);
        assertEquals("My payslip is missing", said.getString("content"));

        // btn_add opens the extra panel, whose Camera entry must start an ACTION_IMAGE_CAPTURE
        // request.
        chat.findViewById(R.id.btn_add).performClick();
        AppUi.tap(chat, "Camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // The chat reads the capture from output_image.jpg in the external cache dir, so a face
        // picture is written there before the answer is delivered.
        try (FileOutputStream out = new FileOutputStream(new File(main.getExternalCacheDir(), "output_image.jpg"))) {
            ServiceUi.face(0.3).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the camera's answer, as the system hands it to the chat
        ((CustomServiceOnlineNewFrg) TestApp.top(main)).onActivityResult(1, Activity.RESULT_OK, null);
        // After the camera answer (request code 1, no intent) the screen's timers get 300 ms. The
        // test then polls until the newest talk entry is an img tag, which marks the sent picture.
        ServiceUi.later(300);
        JSONArray talk = ServiceUi.data().getJSONObject("chat").getJSONObject("talks").getJSONArray("E1001");
        TestApp.waitFor(() -> ((JSONObject) talk.get(talk.size() - 1)).getString("content").startsWith("<img src="));

        // Leaving the chat first asks for confirmation, then shows a rating dialog;
        // radio_button_04 must be recorded as evalution 4 for karthik_das.
        chat.findViewById(R.id.btn_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestApp.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_button_04).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        AppUi.waitToast("Thanks for your rating.");
        JSONObject rating = (JSONObject) ServiceUi.data().getJSONArray("satisfaction").get(ServiceUi.data().getJSONArray("satisfaction").size() - 1);
        assertEquals("karthik_das", rating.getString("servicename"));
        assertEquals("4", rating.getString("evalution"));
    }

    /** An online agent whose name is one letter long is listed like the others. */
    @Test
    public void anAgentWithAOneLetterNameIsListed() {
        // The extra agent is added to the shared agents list and removed in finally, so the list
        // is restored even if an assertion fails.
        JSONArray agents = ServiceUi.data().getJSONObject("chat").getJSONArray("agents");
        JSONObject agent = JSONObject.parseObject("{\"name\": \"A\", \"type\": \"IT\", \"count\": 0, \"online\": true}");
        agents.add(agent);
        try {
            MainActivity main = AppUi.signedIn("E1001");
            View pwd = AppUi.openMenu(main, "Online agents", FrgOnlyPwd.class).getView();
            ((EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@1001");
            pwd.findViewById(R.id.btn_confirm).performClick();
            View list = AppUi.waitTop(main, CustomServiceListPageNewFrg.class).getView();
            // For name A with count 0 the expected row reads A****A0 IT, and the existing agent
            // must still be listed beside it.
            TestApp.waitFor(() -> listed(list, "A****A0 IT"));
            assertTrue(listed(list, "ka****as0 IT"));
        } finally {
            agents.remove(agent);
        }
    }

    /** A chat picture closed with Back makes way for the next picture tapped. */
    @Test
    public void aPictureClosedWithBackMakesWayForTheNext() {
        // newInstance takes the activity and a bundle with bitmapPath and type. The type is
        // network here and local in the next test, and the fragment is shown on the platform
        // fragment manager under tag 1.
        MainActivity main = TestApp.launch();
        Bundle first = new Bundle();
        first.putString("bitmapPath", "http://portal.example/PIC/upload/a.jpg");
        first.putString("type", "network");
        FrgFullImage shown = FrgFullImage.newInstance(main, first);
        shown.show(main.getFragmentManager(), "1");
        TestApp.idle();
        // The dialog is closed through its own Back handling instead of dismiss.
        shown.getDialog().onBackPressed();
        TestApp.idle();
        Bundle next = new Bundle(first);
        next.putString("bitmapPath", "http://portal.example/PIC/upload/b.jpg");
        // After that Back, newInstance must give a new fragment for the next picture, not the one
        // just closed.
        assertNotSame(shown, FrgFullImage.newInstance(main, next));
    }

    /** A chat picture shown when the screen turns is shown again, not refused as a bad path. */
    @Test
    public void aPictureKeepsItsPathWhenTheScreenTurns() throws Exception {
        MainActivity main = TestApp.launch();
        File png = new File(main.getCacheDir(), "turned.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            ServiceUi.face(0.3).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle picture = new Bundle();
        picture.putString("bitmapPath", png.getPath());
        picture.putString("type", "local");
        FrgFullImage.newInstance(main, picture).show(main.getFragmentManager(), "1");
        TestApp.idle();
        // recreate builds a new MainActivity, which is found below as the resumed MainActivity
        // that is not main.
        main.recreate();
        TestApp.idle();
        MainActivity turned = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof MainActivity && a != main) {
                turned = (MainActivity) a;
            }
        }
        // The restored fragment keeps tag 1 on the new activity's fragment manager, and its image
        // must load again from the saved local path.
        FrgFullImage again = (FrgFullImage) turned.getFragmentManager().findFragmentByTag("1");
        ImageView image = again.getDialog().findViewById(R.id.head_large);
        TestApp.waitFor(() -> image.getDrawable() != null);
        // showedToast checks that this exact toast text was never shown.
        assertFalse(ShadowToast.showedToast("图片路径存在错误"));
    }

    /**
     * Returns the newest entry of the named array in the service data; an empty array makes get
     * fail, which is why one wait checks the size first.
     */
    private static JSONObject last(String list) {
        return (JSONObject) ServiceUi.data().getJSONArray(list).get(ServiceUi.data().getJSONArray(list).size() - 1);
    }

    /**
     * A "not helpful" rating keeps the reason and comment chosen; a vague question offers the
     * related ones, and a tap answers one; an unknown question hands over to an agent.
     */
    @Test
    public void ratingRelatedQuestionsAndHandOver() {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        CustomHome home = AppUi.openMenu(main, "Customer service", CustomHome.class);
        View root = main.getWindow().getDecorView();
        ((EditText) main.findViewById(R.id.et_input_text)).setText("apply for leave");
        main.findViewById(R.id.iv_send_message).performClick();
        // Not helpful appears under the robot's answer, and tapping it shows reason choices and a
        // comment box.
        TestApp.waitFor(() -> listed(root, "Not helpful"));
        AppUi.tap(root, "Not helpful");
        TestApp.waitFor(() -> listed(root, "The answer is vague"));
        AppUi.find(root, "The answer is vague").performClick();
        View submit = AppUi.find(root, "Submit");
        ((EditText) ((View) submit.getParent()).findViewById(R.id.edittext)).setText("Which form?");
        submit.performClick();
        // Waits until the newest rating holds the comment, checking the size first so that last
        // never reads an empty array.
        TestApp.waitFor(() -> ServiceUi.data().getJSONArray("ratings").size() > 0 && "Which form?".equals(last("ratings").getString("content")));
        assertEquals("The answer is vague", last("ratings").getString("reasonType"));

        ((EditText) main.findViewById(R.id.et_input_text)).setText("leave");
        main.findViewById(R.id.iv_send_message).performClick();
        // A one-word question gives numbered related questions, and each row text includes its
        // number and separator.
        TestApp.waitFor(() -> listed(root, "2、How do I check my leave balance?"));
        AppUi.tap(root, "2、How do I check my leave balance?");
        TestApp.waitFor(() -> shows(root, "Your leave balance is shown"));

        ((EditText) main.findViewById(R.id.et_input_text)).setText("Where do I park my bike?");
        main.findViewById(R.id.iv_send_message).performClick();
        // An unmatched question offers a hand-over. Accepting it must add
        // CustomServiceOnlineNewFrg to the hub, tagged with its class name, where an agent greets.
        TestApp.waitFor(() -> listed(root, "Talk to a human agent"));
        AppUi.tap(root, "Talk to a human agent");
        TestApp.waitFor(() -> home.getChildFragmentManager().findFragmentByTag(CustomServiceOnlineNewFrg.class.getName()) != null);
        TestApp.waitFor(() -> listed(root, "karthik_das is with you now."));
    }

    /**
     * Typing offers the questions that match, and a tap answers one; the earlier questions come
     * back, the first one too, when the hub opens again; an empty message is refused.
     */
    @Test
    public void typeAheadHistoryAndAnEmptyMessage() {
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.openMenu(main, "Customer service", CustomHome.class);
        View root = main.getWindow().getDecorView();
        ((EditText) main.findViewById(R.id.et_input_text)).setText("salary");
        // The type-ahead list appears only after timer time passes, so the screen's timers are
        // advanced 600 ms first.
        ServiceUi.later(600);
        TestApp.waitFor(() -> listed(root, "1.When is the salary paid?"));
        AppUi.tap(root, "1.When is the salary paid?");
        TestApp.waitFor(() -> shows(root, "last working day"));
        main.findViewById(R.id.btn_back).performClick();
        AppUi.waitTop(main, com.zentaria.dallas_mo.main.MoBottomFragment.class);

        AppUi.openMenu(main, "Customer service", CustomHome.class);
        // Each earlier question comes back with its answer, so the dialogue list must hold two
        // rows per history entry; for example, 3 questions asked give 6 rows.
        int asked = ServiceUi.data().getJSONObject("history").getJSONArray("E1001").size();
        android.widget.ListView dialogue = main.findViewById(R.id.dialogue_list);
        TestApp.waitFor(() -> dialogue.getAdapter().getCount() == 2 * asked);

        AppUi.tap(root, "Leave message");
        int left = ServiceUi.data().getJSONArray("leaveMessages").size();
        // Submit with an empty text must show the toast and leave the number of leave messages
        // unchanged.
        AppUi.tap(root, "Submit");
        AppUi.waitToast("Please enter content");
        assertEquals(left, ServiceUi.data().getJSONArray("leaveMessages").size());
    }

    /** From the chat: a rating of the robot with its reasons, and feedback with an emoji; its records open. */
    @Test
    public void suggestionsAndFeedbackFromTheChat() {
        MainActivity main = AppUi.signedIn("E1001");
        View pwd = AppUi.openMenu(main, "Online agents", FrgOnlyPwd.class).getView();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@1001");
        pwd.findViewById(R.id.btn_confirm).performClick();
        View list = AppUi.waitTop(main, CustomServiceListPageNewFrg.class).getView();
        TestApp.waitFor(() -> listed(list, "pr****an2 HR"));
        AppUi.tap(list, "pr****an2 HR");
        View chat = AppUi.waitTop(main, CustomServiceOnlineNewFrg.class).getView();

        // Suggestions opens CustomServiceIdeaFrg, where a rating and a reason without text must be
        // refused before the text is typed.
        AppUi.tap(chat, "Suggestions");
        View idea = AppUi.waitTop(main, CustomServiceIdeaFrg.class).getView();
        AppUi.find(idea, "Not satisfied").performClick();
        AppUi.find(idea, "The answer does not match the question").performClick();
        AppUi.tap(idea, "Submit");
        AppUi.waitToast("Please enter your feedback");
        ((EditText) idea.findViewById(R.id.edittext)).setText("It misread my question");
        AppUi.tap(idea, "Submit");
        AppUi.waitToast("Thanks for your suggestion.");
        // Not satisfied must be stored as level 0, and the chosen reason as the exact sub string
        // asserted, which ends with a comma.
        assertEquals("0", last("evaluations").getString("level"));
        assertEquals("答非所问,", last("evaluations").getString("sub"));

        // Submitting returns to the chat before Feedback is tapped.
        AppUi.waitTop(main, CustomServiceOnlineNewFrg.class);
        AppUi.tap(chat, "Feedback");
        View form = AppUi.waitTop(main, UserAdviceFrg.class).getView();
        form.findViewById(R.id.emoji_radio_one).performClick();
        ((EditText) form.findViewById(R.id.et_problem_detail)).setText("The chat is slow");
        AppUi.tap(form, "Submit");
        AppUi.waitToast("Thanks for your feedback.");
        // emoji_radio_one must put the [smile] prefix before the typed detail.
        assertEquals("[smile]The chat is slow", last("feedback").getString("Detail"));
        TestApp.waitFor(() -> AppUi.find(form, "Records") != null);
        AppUi.tap(form, "Records");
        AppUi.waitTop(main, com.zentaria.dallas_mo.main.FrgWebView.class);
    }

    /** A message with a photo from the album: the photo is uploaded and the message names it. */
    @Test
    public void leaveMessageWithAPhoto() throws Exception {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        CustomHome home = AppUi.openMenu(main, "Customer service", CustomHome.class);
        // The hub's third bottom-bar child switches it to the leave-message form.
        home.getBottomBar().getChildAt(2).performClick();
        TestApp.idle();
        View root = main.getWindow().getDecorView();
        AppUi.layout(root);
        main.findViewById(R.id.img_add_one).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_picture).performClick();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        File photo = new File(main.getCacheDir(), "chair.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            ServiceUi.face(0.3).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked content URI resolves through a cursor whose DATA column gives the path of the
        // JPEG just written.
        Uri picked = Uri.parse("content://photos.example/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{photo.getPath()}});
        shadowOf(main.getContentResolver()).setCursor(picked, row);
        // the album's answer, as the system hands it to the form
        home.getChildFragmentManager().findFragmentByTag(UserLeaveMsgFrg.class.getName())
                .onActivityResult(812, Activity.RESULT_OK, new Intent().setData(picked));
        // the form saves the scaled copy on the 3 threads of the shared executor: all 3 meeting here means it is saved
        CyclicBarrier saved = new CyclicBarrier(4);
        // Each task blocks on the four-party barrier, so it trips only when all three executor
        // threads have taken a task and the test thread also waits. The test waits up to 20 s and
        // gets a TimeoutException otherwise.
        for (int i = 0; i < 3; i++) {
            HttpClientUtil.executor.execute(() -> {
                try {
                    saved.await();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        saved.await(20, TimeUnit.SECONDS);
        ((EditText) main.findViewById(R.id.et_problem_detail)).setText("Broken chair in the canteen");
        AppUi.tap(root, "Submit");
        AppUi.waitToast("Your message was left; we will reply soon.");
        JSONObject left = last("leaveMessages");
        assertEquals("Broken chair in the canteen", left.getString("content"));
        // imgUrls must be one uploaded name followed by a comma, such as msg123.jpg,; dropping the
        // comma gives the key that must exist in uploads.
        assertTrue(left.getString("imgUrls"), left.getString("imgUrls").matches("msg\\d+\\.jpg,"));
        assertTrue(ServiceUi.data().getJSONObject("uploads").containsKey(left.getString("imgUrls").replace(",", "")));
    }
}
