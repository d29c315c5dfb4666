package com.zentaria.dallas_mo.mobilecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.C2Ui;
import com.zentaria.dallas_mo.DUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.face.FrgCheckFace;
import com.zentaria.dallas_mo.main.MoBottomFragment;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileCardTest {

    /** J12-J13 (and J9 at sign-in): a face-checked employee punches with the face. */
    @Test
    public void facePunch() {
        DUi.grantCameraAndLocation();
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = TestApp.launch();
        TestApp.submitSignIn(main, "E1003", "Pass@1003");
        FrgCheckFace login = C2Ui.waitTop(main, FrgCheckFace.class);
        DUi.later(1600);
        login.onPreviewFrame(DUi.face(0.42));
        C2Ui.waitTop(main, MoBottomFragment.class);

        MobileCardFrg card = DUi.menu(main, "Mobile punch", MobileCardFrg.class);
        View button = card.getView().findViewById(R.id.ll_card_bg);
        TestApp.waitFor(button::isEnabled);
        button.performClick();
        MobileCardFaceFrg face = C2Ui.waitTop(main, MobileCardFaceFrg.class);
        DUi.later(1600);
        face.onPreviewFrame(DUi.face(0.42));
        TestApp.waitFor(() -> TestApp.texts(main).contains("Punch succeeded."));
        JSONObject punch = (JSONObject) DUi.data().getJSONArray("punches").get(DUi.data().getJSONArray("punches").size() - 1);
        assertEquals("E1003", punch.getString("EmpNo"));
        assertEquals("2", punch.getString("PwdType"));
    }
}
