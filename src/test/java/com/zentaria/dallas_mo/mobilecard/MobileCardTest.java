package com.zentaria.dallas_mo.mobilecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_mo.AppUi;
import com.zentaria.dallas_mo.ServiceUi;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.face.FrgCheckFace;
import com.zentaria.dallas_mo.main.MoBottomFragment;
import com.zentaria.dallas_mo.mobileattendance.broadcastreceiver.GeofenceBroadcastReceiver;
import com.zentaria.dallas_mo.mobilecard.view.MoveCustomDialog;
import com.zentaria.standin.StandIn;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileCardTest {

    /** A face-checked employee punches with the face, after a face check at sign-in too. */
    @Test
    public void facePunch() {
        ServiceUi.grantCameraAndLocation();
        // GPS is turned on for the punch page; gpsOffOpensTheLocationSettings sets it off and
        // expects the turn-on dialog instead.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = TestApp.launch();
        // This employee's sign-in leads to a face check before the main screen, so the face
        // fragment must be fed a frame first.
        TestApp.submitSignIn(main, "E1003", "Pass@1003");
        FrgCheckFace login = AppUi.waitTop(main, FrgCheckFace.class);
        ServiceUi.later(1600);
        login.onPreviewFrame(ServiceUi.face(0.42));
        AppUi.waitTop(main, MoBottomFragment.class);

        MobileCardFrg card = AppUi.openMenu(main, "Mobile punch", MobileCardFrg.class);
        View button = card.getView().findViewById(R.id.ll_card_bg);
        // The button starts disabled and is enabled only after the page's checks pass. A click
        // before that would not open the face screen.
        TestApp.waitFor(button::isEnabled);
        button.performClick();
        MobileCardFaceFrg face = AppUi.waitTop(main, MobileCardFaceFrg.class);
        ServiceUi.later(1600);
        face.onPreviewFrame(ServiceUi.face(0.42));
        TestApp.waitFor(() -> TestApp.texts(main).contains("Punch succeeded."));
        JSONObject punch = (JSONObject) ServiceUi.data().getJSONArray("punches").get(ServiceUi.data().getJSONArray("punches").size() - 1);
        assertEquals("E1003", punch.getString("EmpNo"));
        // PwdType 2 is recorded for this face punch, against 1 for the password punch in
        // wrongFaceThenPasswordPunch.
        assertEquals("2", punch.getString("PwdType"));
    }

    /** The device's location service reports this place to the screen, and the screen's distance checks finish. */
    private static void at(Fragment card, double lat, double lng) throws Exception {
        report(card, lat, lng);
        // Each ExecutorService field gets an empty task, and its future is awaited. If an executor
        // runs tasks one at a time in submission order, the empty task finishes only after the
        // checks queued by the location report.
        for (Field e : card.getClass().getDeclaredFields()) {
            if (e.getType() == ExecutorService.class) {
                e.setAccessible(true);
                ((ExecutorService) e.get(card)).submit(() -> { }).get(20, TimeUnit.SECONDS);
            }
        }
    }

    /** The device's location service reports this place to the screen. */
    private static void report(Fragment card, double lat, double lng) throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // getDeclaredField searches only the fragment's own class. A locationCallback field
        // declared in a superclass would throw NoSuchFieldException.
        Field f = card.getClass().getDeclaredField("locationCallback");
        f.setAccessible(true);
        ((LocationCallback) f.get(card)).onLocationResult(LocationResult.create(Collections.singletonList(here)));
    }

    /** Opens the site punch and hands it its map. */
    private static MobileCardFrg withItsMap(MainActivity main) {
        MobileCardFrg card = AppUi.openMenu(main, "Mobile punch", MobileCardFrg.class);
        // The map is handed over only once the punch area is visible, so onMapReady runs after the
        // page's initial data has loaded.
        TestApp.waitFor(() -> card.getView().findViewById(R.id.ll_move_card).getVisibility() == View.VISIBLE);
        card.onMapReady(ServiceUi.map());
        return card;
    }

    /** With sites controlled, the punch opens only within a site's range, and then punches. */
    @Test
    public void punchOnlyWithinTheSiteRange() throws Exception {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        MobileCardFrg card = withItsMap(main);
        View button = card.getView().findViewById(R.id.ll_card_bg);

        // This point is outside every punch site's range. The page reports that and leaves the
        // button disabled; the next point, about 0.003 degrees south, is inside.
        at(card, 12.9760, 77.5946);
        TestApp.waitFor(() -> TestApp.texts(main).contains("You are not in a punch area"));
        assertFalse(button.isEnabled());
        at(card, 12.9730, 77.5950);
        TestApp.waitFor(() -> TestApp.texts(main).contains("You are in the punch area"));
        button.performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MoveCustomDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog showing means the punch went through, so the last punch entry is this one.
        JSONObject punch = (JSONObject) ServiceUi.data().getJSONArray("punches").get(ServiceUi.data().getJSONArray("punches").size() - 1);
        assertEquals("E1001", punch.getString("EmpNo"));
        // SiteId 1 is the site whose range holds the second point. It is the same id the geofence
        // test gives its fence.
        assertEquals("1", punch.getString("SiteId"));
    }

    /** A punch that the server can't record: the user is told so. */
    @Test
    public void aPunchNotRecordedIsReported() throws Exception {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        MobileCardFrg card = withItsMap(main);
        View button = card.getView().findViewById(R.id.ll_card_bg);
        at(card, 12.9730, 77.5950);
        TestApp.waitFor(button::isEnabled);
        StandIn.Func submit = TestApp.standIn().func("MobileCard-SubmitCard");
        // A throwing handler makes the submit call fail, and the page must answer with the retry
        // toast.
        TestApp.standIn().func("MobileCard-SubmitCard", r -> {
            throw new IllegalStateException("server down");
        });
        try {
            button.performClick();
            AppUi.waitToast("Punch not recorded, please try again");
        } finally {
            TestApp.standIn().func("MobileCard-SubmitCard", submit);
        }
    }

    /** Leaving the punch page while its distance and address checks are still queued. */
    @Test
    public void leavingWhileTheChecksAreQueued() throws Exception {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        MobileCardFrg card = withItsMap(main);
        // Each executor field first gets a task that blocks on this latch. The checks queued by
        // the later location report must wait behind it, so they run only after the page has gone.
        CountDownLatch busy = new CountDownLatch(1);
        List<ExecutorService> checks = new ArrayList<>();
        for (Field e : MobileCardFrg.class.getDeclaredFields()) {
            if (e.getType() == ExecutorService.class) {
                e.setAccessible(true);
                checks.add((ExecutorService) e.get(card));
                checks.get(checks.size() - 1).execute(() -> {
                    try {
                        busy.await();
                    } catch (InterruptedException ignored) {
                    }
                });
            }
        }
        // report, not at: at would wait on the blocked executors and time out after 20 seconds.
        report(card, 12.9730, 77.5950);
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Tasks passed to execute hand their exceptions to the uncaught handler, not to the test.
        // This handler collects any such crash from the queued checks.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            card.getView().findViewById(R.id.btn_back).performClick();
            // A null activity means the fragment has been detached, so the released checks will
            // run against a page that is gone.
            TestApp.waitFor(() -> card.getActivity() == null);
            busy.countDown();
            for (ExecutorService e : checks) {
                // awaitTermination returns true only once an executor has been shut down and
                // drained. This asserts that leaving the page shut down each one.
                assertTrue(e.awaitTermination(20, TimeUnit.SECONDS));
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(Collections.emptyList(), crashes);
    }

    /** A face that does not match is refused; the password then punches (PwdType 1). */
    @Test
    public void wrongFaceThenPasswordPunch() {
        ServiceUi.grantCameraAndLocation();
        // Another employee's card record, serialized and reparsed as a separate copy, is set with
        // faceControl "1" and put in place of the user's own record after sign-in. The punch then
        // goes through the face screen.
        JSONObject card = ServiceUi.data().getJSONObject("cards").getJSONObject("E1002");
        MainActivity main = AppUi.signedIn("E1001");
        // The user's own record is saved so finally can restore it.
        JSONObject mine = ServiceUi.data().getJSONObject("cards").getJSONObject("E1001");
        ServiceUi.data().getJSONObject("cards").put("E1001", JSON.parseObject(card.toJSONString()).fluentPut("faceControl", "1"));
        try {
            MobileCardFrg punch = AppUi.openMenu(main, "Mobile punch", MobileCardFrg.class);
            View button = punch.getView().findViewById(R.id.ll_card_bg);
            TestApp.waitFor(button::isEnabled);
            button.performClick();
            MobileCardFaceFrg face = AppUi.waitTop(main, MobileCardFaceFrg.class);
            ServiceUi.later(1600);
            face.onPreviewFrame(ServiceUi.face(0.42));
            TestApp.waitFor(() -> TestApp.texts(main).contains("Face comparison failed"));
            // The failed comparison offers a password path, which opens the password screen.
            AppUi.tap(face.getView(), "Use password");
            View pwd = AppUi.waitTop(main, com.zentaria.dallas_mo.face.FrgCheckFacePwd.class).getView();
            ((android.widget.EditText) pwd.findViewById(R.id.et_pwd)).setText("Pass@1001");
            pwd.findViewById(R.id.btn_confirm).performClick();
            TestApp.waitFor(() -> TestApp.texts(main).contains("Punch succeeded."));
            JSONObject last = (JSONObject) ServiceUi.data().getJSONArray("punches").get(ServiceUi.data().getJSONArray("punches").size() - 1);
            assertEquals("1", last.getString("PwdType"));
            assertEquals("Pass@1001", last.getString("AccountPwd"));
        } finally {
            ServiceUi.data().getJSONObject("cards").put("E1001", mine);
        }
    }

    /**
     * By site, behind the face check: out of range the punch stays shut until the device's
     * geofencing reports the entry; the punch names the nearest site and is taken there.
     */
    @Test
    public void punchBySiteWithTheGeofence() throws Exception {
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        // The by-site menu item opens behind a face check, and passing it leads to the site punch
        // screen.
        FrgCheckFace check = AppUi.openMenu(main, "Mobile punch by site", FrgCheckFace.class);
        ServiceUi.later(1600);
        check.onPreviewFrame(ServiceUi.face(0.3));
        MobileCardWithoutGeocodingFrg card = AppUi.waitTop(main, MobileCardWithoutGeocodingFrg.class);
        View button = card.getView().findViewById(R.id.ll_card_bg);
        TestApp.waitFor(() -> card.getView().findViewById(R.id.ll_move_card).getVisibility() == View.VISIBLE);
        card.onMapReady(ServiceUi.map());
        // Distances to the fence built below, centred on 12.9716, 77.5946 with a 200 m radius:
        // this point is 0.0044 degrees north, about 490 m, so it is out. 12.9730, 77.5950 is about
        // 160 m away, so it is in.
        at(card, 12.9760, 77.5946);
        TestApp.waitFor(() -> TestApp.texts(main).contains("You are not in a punch area"));
        assertFalse(button.isEnabled());

        // A geofence from the public builder is parceled, and its bytes are placed in the intent
        // extras. The receiver then reads an enter transition for request id 1.
        Parcel fence = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId("1").setCircularRegion(12.9716, 77.5946, 200)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build())
                .writeToParcel(fence, 0);
        // An explicit intent goes straight to the receiver, so no fence has to be registered with
        // the device.
        main.sendBroadcast(new Intent(main, GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", new ArrayList<>(Collections.singletonList(fence.marshall()))));
        // The entry event alone enables the button, though the last reported location was out of
        // range.
        TestApp.waitFor(() -> TestApp.texts(main).contains("You are in the punch area") && button.isEnabled());

        at(card, 12.9730, 77.5950);
        // With the page open, reporting a point inside the fence makes it name the nearest site.
        TestApp.waitFor(() -> TestApp.texts(main).contains("Punch point: Bengaluru office, MG Road"));
        button.performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MoveCustomDialog && ShadowDialog.getLatestDialog().isShowing());
        JSONObject punch = (JSONObject) ServiceUi.data().getJSONArray("punches").get(ServiceUi.data().getJSONArray("punches").size() - 1);
        assertEquals("1", punch.getString("SiteId"));
    }

    /** A punch when the server fails: the site list it gave last still rules the punch. */
    @Test
    public void theLastSiteListServesWhenTheServerFails() throws Exception {
        // The first visit loads the site list from the server, and the page is then closed. Only
        // after that does the init call start failing, so the second visit can rely only on the
        // list kept from the first.
        ServiceUi.grantCameraAndLocation();
        MainActivity main = AppUi.signedIn("E1001");
        MobileCardFrg card = AppUi.openMenu(main, "Mobile punch", MobileCardFrg.class);
        TestApp.waitFor(() -> card.getView().findViewById(R.id.ll_move_card).getVisibility() == View.VISIBLE);
        card.getView().findViewById(R.id.btn_back).performClick();
        AppUi.waitTop(main, MoBottomFragment.class);
        StandIn.Func init = TestApp.standIn().func("MobileCard-GetInitData");
        TestApp.standIn().func("MobileCard-GetInitData", r -> {
            throw new IllegalStateException("server down");
        });
        try {
            MobileCardFrg again = AppUi.openMenu(main, "Mobile punch", MobileCardFrg.class);
            TestApp.waitFor(() -> again.getView().findViewById(R.id.ll_move_card).getVisibility() == View.VISIBLE);
            // The map is handed over after the failed load as well, so the range check runs on the
            // kept list.
            again.onMapReady(ServiceUi.map());
            at(again, 12.9730, 77.5950);
            TestApp.waitFor(() -> TestApp.texts(main).contains("You are in the punch area"));
        } finally {
            TestApp.standIn().func("MobileCard-GetInitData", init);
        }
    }

    /** With the GPS off the punch page asks to turn it on and opens the location settings. */
    @Test
    public void gpsOffOpensTheLocationSettings() {
        ServiceUi.grantCameraAndLocation();
        // GPS is switched off on the shadow location manager before sign-in, so the punch page
        // finds it off when it opens.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = AppUi.signedIn("E1001");
        AppUi.openMenu(main, "Mobile punch", MobileCardFrg.class);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please turn on GPS location to punch") != null);
        AppUi.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Turn on");
        // The settings screen is started for a result, so it is read from the shadow activity's
        // started-for-result queue.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }
}
