package com.zentaria.dallas_mo.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.C2Ui;
import com.zentaria.dallas_mo.DUi;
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

    /** J9: a menu behind the face check opens once the face matches; a wrong face may try again. */
    @Test
    public void faceCheckGuardsTheMenu() {
        DUi.grantCameraAndLocation();
        MainActivity main = C2Ui.signedIn("E1001");
        FrgCheckFace check = C2Ui.openMenu(main, "Mobile punch by site", FrgCheckFace.class);
        View root = check.getView();
        DUi.later(1600);
        check.onPreviewFrame(DUi.face(0));
        TestApp.waitFor(() -> C2Ui.find(root, "Face comparison failed") != null);
        assertTrue(root.findViewById(R.id.btn_input_pwd).getVisibility() == View.VISIBLE);

        C2Ui.tap(root, "Try again");
        DUi.later(1600);
        check.onPreviewFrame(DUi.face(0.3));
        C2Ui.waitTop(main, MobileCardWithoutGeocodingFrg.class);
        JSONObject last = (JSONObject) DUi.data().getJSONArray("faceChecks").get(DUi.data().getJSONArray("faceChecks").size() - 1);
        assertEquals("E1001", last.getString("EmpNo"));
    }

    /** From the sign-in tip to enrolment's second step: the photo is taken and its check is next. */
    private static AtyFaceForSubmit toTheEnrolmentCheck(MainActivity main) {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FaceCaijiTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        C2Ui.tap(C2Ui.waitTop(main, AtyFaceForSubmitGuide.class).getView(), "Start");
        AtyFaceForSubmit enrol = C2Ui.waitTop(main, AtyFaceForSubmit.class);
        View root = enrol.getView();
        root.findViewById(R.id.btn_input_submit).performClick();
        enrol.onCaptured(DUi.face(0.3));
        TestApp.waitFor(() -> C2Ui.find(root, "Next") != null);
        C2Ui.tap(root, "Next");
        return enrol;
    }

    /** J10: an employee without a face enrols it: photo, its check, finish. */
    @Test
    public void faceEnrolmentInThreeSteps() {
        DUi.grantCameraAndLocation();
        DUi.data().getJSONObject("faces").remove("E1001");
        MainActivity main = C2Ui.signedIn("E1001");
        AtyFaceForSubmit enrol = toTheEnrolmentCheck(main);
        View root = enrol.getView();
        enrol.onPreviewFrame(DUi.face(0.3));
        TestApp.waitFor(() -> C2Ui.find(root, "Verification passed") != null);
        assertTrue(TestApp.texts(main).contains("Asha Kumar"));
        root.findViewById(R.id.btn_input_submit).performClick();
        C2Ui.waitToast("Face enrolment finished.");
        assertTrue(DUi.data().getJSONObject("faces").containsKey("E1001"));
    }

    /** A finish reply without its status leaves the enrolment screen up instead of crashing. */
    @Test
    public void aFinishReplyWithoutStatusKeepsTheScreen() {
        DUi.grantCameraAndLocation();
        DUi.data().getJSONObject("faces").remove("E1001");
        StandIn.Func submit = TestApp.standIn().func("PhotoManage-SubmitUploadPhotoInfo");
        boolean[] asked = {false};
        TestApp.standIn().func("PhotoManage-SubmitUploadPhotoInfo", r -> {
            asked[0] = true;
            return new JSONObject();
        });
        try {
            MainActivity main = C2Ui.signedIn("E1001");
            AtyFaceForSubmit enrol = toTheEnrolmentCheck(main);
            View root = enrol.getView();
            enrol.onPreviewFrame(DUi.face(0.3));
            TestApp.waitFor(() -> C2Ui.find(root, "Verification passed") != null);
            root.findViewById(R.id.btn_input_submit).performClick();
            TestApp.waitFor(() -> asked[0]);
            for (int i = 0; i < 20; i++) {
                TestApp.idle();
                android.os.SystemClock.sleep(50);
            }
            assertTrue(TestApp.top(main) == enrol);
        } finally {
            TestApp.standIn().func("PhotoManage-SubmitUploadPhotoInfo", submit);
            DUi.data().getJSONObject("faces").put("E1001", DUi.data().getJSONObject("pending").getString("E1001"));
        }
    }

    /** No face within 10.2 s fails the check; a wrong password is refused and the right one opens the menu. */
    @Test
    public void noFaceFailsAndThePasswordOpensTheMenu() {
        DUi.grantCameraAndLocation();
        MainActivity main = C2Ui.signedIn("E1001");
        View root = C2Ui.openMenu(main, "Mobile punch by site", FrgCheckFace.class).getView();
        DUi.later(10300);
        TestApp.waitFor(() -> C2Ui.find(root, "Face not recognized") != null);
        C2Ui.tap(root, "Use password");
        View pwd = C2Ui.waitTop(main, FrgCheckFacePwd.class).getView();
        ((android.widget.EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@9999");
        pwd.findViewById(R.id.btn_confirm).performClick();
        C2Ui.waitToast("Wrong password");
        ((android.widget.EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@1001");
        pwd.findViewById(R.id.btn_confirm).performClick();
        C2Ui.waitTop(main, MobileCardWithoutGeocodingFrg.class);
    }

    /** At enrolment a second look that is not the photo's face fails and offers to verify again. */
    @Test
    public void enrolmentRefusesAnotherFace() {
        DUi.grantCameraAndLocation();
        DUi.data().getJSONObject("faces").remove("E1001");
        MainActivity main = C2Ui.signedIn("E1001");
        AtyFaceForSubmit enrol = toTheEnrolmentCheck(main);
        View root = enrol.getView();
        enrol.onPreviewFrame(DUi.face(0.15));
        TestApp.waitFor(() -> C2Ui.find(root, "Verification failed") != null);
        assertTrue(C2Ui.find(root, "Verify again") != null);
        assertTrue(!DUi.data().getJSONObject("faces").containsKey("E1001"));
        DUi.data().getJSONObject("faces").put("E1001", DUi.data().getJSONObject("pending").getString("E1001"));
    }
}
