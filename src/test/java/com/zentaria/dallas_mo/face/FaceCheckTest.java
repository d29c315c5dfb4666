package com.zentaria.dallas_mo.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.ServiceUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.mobilecard.MobileCardWithoutGeocodingFrg;
import com.zentaria.dallas_mo.view.FaceCaijiTipsDialog;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCheckTest {

    /** A menu behind the face check opens once the face matches; a wrong face may try again. */
    @Test
    public void faceCheckGuardsTheMenu() {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        // openMenu returns the fragment only once a fragment of that class is on top, so the check
        // screen's view can be read straight away.
        FrgCheckFace check = AppUi.openMenu(main, "Mobile punch by site", FrgCheckFace.class);
        View root = check.getView();
        ServiceUi.later(1600);
        // The first frame must fail the comparison; the assertions below depend on that.
        check.onPreviewFrame(ServiceUi.face(0));
        TestApp.waitFor(() -> AppUi.find(root, "Face comparison failed") != null);
        // After a failed comparison the password route is offered, so its button must be visible.
        assertTrue(root.findViewById(R.id.btn_input_pwd).getVisibility() == View.VISIBLE);

        // "Try again" re-arms the check; the second frame is the one that matches, which moves the
        // app on to the guarded menu's fragment.
        AppUi.tap(root, "Try again");
        ServiceUi.later(1600);
        check.onPreviewFrame(ServiceUi.face(0.3));
        AppUi.waitTop(main, MobileCardWithoutGeocodingFrg.class);
        JSONObject last = (JSONObject) ServiceUi.data().getJSONArray("faceChecks").get(ServiceUi.data().getJSONArray("faceChecks").size() - 1);
        assertEquals("E1001", last.getString("EmpNo"));
    }

    /** From the sign-in tip to enrolment's second step: the photo is taken and its check is next. */
    private static AtyFaceForSubmit toTheEnrolmentCheck(MainActivity main) {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FaceCaijiTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AppUi.tap(AppUi.waitTop(main, AtyFaceForSubmitGuide.class).getView(), "Start");
        AtyFaceForSubmit enrol = AppUi.waitTop(main, AtyFaceForSubmit.class);
        View root = enrol.getView();
        // At this step the submit button starts the photo. The photo itself arrives through
        // onCaptured because no camera runs under Robolectric.
        root.findViewById(R.id.btn_input_submit).performClick();
        enrol.onCaptured(ServiceUi.face(0.3));
        // "Next" only appears once the captured photo has been accepted, so the helper returns
        // with the check step showing.
        TestApp.waitFor(() -> AppUi.find(root, "Next") != null);
        AppUi.tap(root, "Next");
        return enrol;
    }

    /** An employee without a face enrols it: photo, its check, finish. */
    @Test
    public void faceEnrolmentInThreeSteps() {
        ServiceUi.grantCameraAndLocation();
        ServiceUi.data().getJSONObject("faces").remove("E1001");
        MainActivity main = AppUi.signedIn("E1001");
        AtyFaceForSubmit enrol = toTheEnrolmentCheck(main);
        View root = enrol.getView();
        enrol.onPreviewFrame(ServiceUi.face(0.3));
        TestApp.waitFor(() -> AppUi.find(root, "Verification passed") != null);
        assertTrue(TestApp.texts(main).contains("Asha Kumar"));
        // On the verified screen the same button id finishes the enrolment.
        root.findViewById(R.id.btn_input_submit).performClick();
        AppUi.waitToast("Face enrolment finished.");
        // The finish writes the employee back into "faces", which undoes the removal made at the
        // start of this test.
        assertTrue(ServiceUi.data().getJSONObject("faces").containsKey("E1001"));
    }

    /** A finish reply without its status leaves the enrolment screen up instead of crashing. */
    @Test
    public void aFinishReplyWithoutStatusKeepsTheScreen() {
        ServiceUi.grantCameraAndLocation();
        ServiceUi.data().getJSONObject("faces").remove("E1001");
        // The original handler is kept so that the finally block can put it back for the other
        // tests.
        StandIn.Func submit = TestApp.standIn().func("PhotoManage-SubmitUploadPhotoInfo");
        // A one-element array lets the lambda record the call, because a captured local variable
        // must stay effectively final.
        boolean[] asked = {false};
        TestApp.standIn().func("PhotoManage-SubmitUploadPhotoInfo", r -> {
            asked[0] = true;
            // An empty object stands for a reply that carries no status field.
            return new JSONObject();
        });
        try {
            MainActivity main = AppUi.signedIn("E1001");
            AtyFaceForSubmit enrol = toTheEnrolmentCheck(main);
            View root = enrol.getView();
            enrol.onPreviewFrame(ServiceUi.face(0.3));
            TestApp.waitFor(() -> AppUi.find(root, "Verification passed") != null);
            root.findViewById(R.id.btn_input_submit).performClick();
            TestApp.waitFor(() -> asked[0]);
            // Twenty passes of idling plus 50 ms sleeps give any delayed reaction to the reply
            // about a second to run before the screen is checked.
            for (int i = 0; i < 20; i++) {
                TestApp.idle();
                android.os.SystemClock.sleep(50);
            }
            assertTrue(TestApp.top(main) == enrol);
        } finally {
            TestApp.standIn().func("PhotoManage-SubmitUploadPhotoInfo", submit);
            // This finish never stores the face, so it is copied back from "pending".
            ServiceUi.data().getJSONObject("faces").put("E1001", ServiceUi.data().getJSONObject("pending").getString("E1001"));
        }
    }

    /** No face within 10.2 s fails the check; a wrong password is refused and the right one opens the menu. */
    @Test
    public void noFaceFailsAndThePasswordOpensTheMenu() {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        View root = AppUi.openMenu(main, "Mobile punch by site", FrgCheckFace.class).getView();
        // 10300 ms goes past the 10.2 s limit named in the test's comment, so the check fails
        // without any frame.
        ServiceUi.later(10300);
        TestApp.waitFor(() -> AppUi.find(root, "Face not recognized") != null);
        AppUi.tap(root, "Use password");
        View pwd = AppUi.waitTop(main, FrgCheckFacePwd.class).getView();
        ((android.widget.EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@9999");
        pwd.findViewById(R.id.btn_confirm).performClick();
        AppUi.waitToast("Wrong password");
        ((android.widget.EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@1001");
        pwd.findViewById(R.id.btn_confirm).performClick();
        AppUi.waitTop(main, MobileCardWithoutGeocodingFrg.class);
    }

    /** At enrolment a second look that is not the photo's face fails and offers to verify again. */
    @Test
    public void enrolmentRefusesAnotherFace() {
        ServiceUi.grantCameraAndLocation();
        ServiceUi.data().getJSONObject("faces").remove("E1001");
        MainActivity main = AppUi.signedIn("E1001");
        AtyFaceForSubmit enrol = toTheEnrolmentCheck(main);
        View root = enrol.getView();
        // This frame differs from the one captured at onCaptured, so the second look does not
        // match the photo.
        enrol.onPreviewFrame(ServiceUi.face(0.15));
        TestApp.waitFor(() -> AppUi.find(root, "Verification failed") != null);
        assertTrue(AppUi.find(root, "Verify again") != null);
        // A failed verification must store nothing, so the face stays absent.
        assertTrue(!ServiceUi.data().getJSONObject("faces").containsKey("E1001"));
        ServiceUi.data().getJSONObject("faces").put("E1001", ServiceUi.data().getJSONObject("pending").getString("E1001"));
    }
}
