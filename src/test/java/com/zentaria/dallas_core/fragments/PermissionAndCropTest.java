/*
 * Robolectric tests of PermissionCheckFragment through a web page screen: permission outcomes
 * reach the callbacks registered in CallbackManager under their CallbackType, a page's getMsg DSC
 * request is answered through callH5 with or without the storage permission, and a crop result
 * hands its output Uri to the crop callback or shows an error toast. Permissions are granted or
 * denied on the shadow application before webScreen opens the screen from the launched app.
 */
package com.zentaria.dallas_core.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;
import com.zentaria.dallas.MainActivity;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.standin.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndCropTest {

    /** The text of the latest toast, also when it is shown with its own view (utilcode's toasts). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        // A toast without its own view was made from plain text, which the shadow records
        // directly; a toast with a custom view holds its text only in that view's TextViews.
        if (toast.getView() == null) {
            return String.valueOf(ShadowToast.getTextOfLatestToast());
        }
        StringBuilder sb = new StringBuilder();
        collect(toast.getView(), sb);
        return sb.toString();
    }

    /**
     * Depth-first walk that appends every TextView's text in child order; other leaf views add
     * nothing. For a layout holding an icon and a TextView "Saved" the result is "Saved".
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The web page screen, a permission-checking screen that handles no results itself. */
    private static PermissionCheckFragment webScreen() {
        MainActivity main = TestApp.launch();
        FrgWebView web = new FrgWebView();
        Bundle args = new Bundle();
        args.putString(FrgWebView.WEB_URL, "https://cdn.example/a/handbook.html");
        web.setArguments(args);
        ((DallasFragment) TestApp.top(main)).getSupportDelegate().start(web);
        // The push is asynchronous; waiting until it is on top keeps the later calls on a screen
        // that has its view.
        TestApp.waitFor(() -> TestApp.top(main) == web);
        return web;
    }

    /** A refused location permission is told to the screen that asked for the location. */
    @Test
    public void refusedLocationReachesTheLocationCallback() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionCheckFragment screen = webScreen();
        List<Object> told = new ArrayList<>();
        CallbackManager.getInstance().addCallback(CallbackType.ACCESS_FINE_LOCATION, told::add);

        screen.getLocationCheck();
        // No system dialog answers under Robolectric, so the refusal is delivered by calling the
        // result method directly with request code 4.
        screen.onRequestPermissionsResult(4, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(CallbackType.STATE_REFUSE), told);
    }

    /** A granted phone-state permission is told to the phone-state callback, and no location is asked for. */
    @Test
    public void grantedPhoneStateReachesThePhoneStateCallback() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionCheckFragment screen = webScreen();
        List<Object> told = new ArrayList<>();
        CallbackManager.getInstance().addCallback(CallbackType.PHONE_STATE, args -> told.add("phone state"));
        // The location callback is registered too, so the single-element result shows no location
        // was requested.
        CallbackManager.getInstance().addCallback(CallbackType.ACCESS_FINE_LOCATION, args -> told.add("location"));

        screen.getPhoneStateWithCheck();
        assertEquals(List.of("phone state"), told);
    }

    /** A page's camera check (getMsg DSC) is answered to the page when the permission is granted. */
    @Test
    public void aPagesCameraCheckIsAnsweredWhenAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FrgWebView web = (FrgWebView) webScreen();
        web.h5Call("{\"type\":\"getMsg\",\"funcName\":\"DSC\"}");
        // idle runs the posted work that loads the answer into the page before its last loaded URL
        // is read.
        TestApp.idle();
        WebView page = web.requireView().findViewById(com.zentaria.dallas_mo.R.id.fl_nwv);
        assertEquals("javascript:callH5('{\"DSC\":true}')", shadowOf(page).getLastLoadedUrl());
    }

    /** On a device where the storage permission no longer exists, a page's camera check is still answered. */
    @Test
    public void aPagesCameraCheckIsAnsweredWithoutTheStoragePermission() {
        // Only READ_PHONE_STATE is granted here, unlike the test above, so the answer must not
        // depend on WRITE_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FrgWebView web = (FrgWebView) webScreen();
        web.h5Call("{\"type\":\"getMsg\",\"funcName\":\"DSC\"}");
        TestApp.idle();
        WebView page = web.requireView().findViewById(com.zentaria.dallas_mo.R.id.fl_nwv);
        assertEquals("javascript:callH5('{\"DSC\":true}')", shadowOf(page).getLastLoadedUrl());
    }

    /** A finished crop hands the cropped picture to the crop callback; a failed one says so. */
    @Test
    public void cropResultGoesToTheCropCallbackAndAFailureIsShown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionCheckFragment screen = webScreen();
        List<Object> told = new ArrayList<>();
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, told::add);
        Uri cropped = Uri.parse("file:///data/crop_1.jpg");

        // UCrop.REQUEST_CROP with RESULT_OK and the output Uri extra is what a finished crop
        // returns.
        screen.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        assertEquals(List.of(cropped), told);

        screen.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent());
        TestApp.waitFor(() -> toastText().contains("裁剪出错！"));
        // The failure adds nothing to the callback list; it stays at the one Uri from the finished
        // crop.
        assertEquals(1, told.size());
    }
}
