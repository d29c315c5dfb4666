/*
 * Robolectric tests of the Face ID menu: a frame handed to CheckFaceFrg.onPreviewFrame is matched
 * against the enrolled faces, and the match's fields appear as texts on screen. A frame that
 * matches nobody shows a no-match message, and "identify again" accepts a new frame.
 */
package com.zentaria.dallas_mo.faceid;

import static org.junit.Assert.assertTrue;

import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.ServiceUi;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceIdTest {

    /** A face in front of the camera is identified with the employee's name and department. */
    @Test
    public void faceIdShowsWhoItIs() {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        CheckFaceFrg id = AppUi.openMenu(main, "Face ID", CheckFaceFrg.class);
        // The face identified here belongs to another employee, not to the signed-in one, so
        // identification is not limited to the current user.
        id.onPreviewFrame(ServiceUi.face(0.15));
        // The wait is on the EEID line; the name and department lines are asserted only after it
        // has appeared.
        TestApp.waitFor(() -> TestApp.texts(main).contains("EEID:E1002"));
        assertTrue(TestApp.texts(main).contains("Name:Ravi Shankar"));
        assertTrue(TestApp.texts(main).contains("Apartment:Production"));
    }

    /** A face that no one enrolled is not identified; "identify again" takes a new look. */
    @Test
    public void anUnknownFaceIsNotIdentified() {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        CheckFaceFrg id = AppUi.openMenu(main, "Face ID", CheckFaceFrg.class);
        id.onPreviewFrame(ServiceUi.face(0));
        TestApp.waitFor(() -> TestApp.texts(main).contains("No enrolled face matches."));
        // After the no-match message the same fragment takes a fresh frame, which this time
        // identifies another employee.
        AppUi.tap(id.getView(), "identify again");
        id.onPreviewFrame(ServiceUi.face(0.42));
        TestApp.waitFor(() -> TestApp.texts(main).contains("EEID:E1003"));
    }
}
