package com.zentaria.dallas_mo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.zentaria.standin.TestApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper of customer service, face checks and attendance: the camera's pictures, the permissions a user grants, and what the
 * screens and the stand-in hold.
 */
public final class ServiceUi {

    static {
        // the live chat's websockets go to the stand-in on this machine, never to the address in the code
        System.setProperty("dallas.chat.server", System.getProperty("standin.address", "127.0.0.1") + ":9008");
    }

    /**
     * A 480 x 640 camera frame: a dark round face on a light ground, its radius a share of the
     * width, as the stand-in's reference pictures are drawn (E1001 0.3, E1002 0.15, E1003 0.42);
     * 0 gives a dark frame with no face.
     */
    public static Bitmap face(double radius) {
        Bitmap b = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(radius > 0 ? Color.rgb(220, 220, 220) : Color.BLACK);
        Paint p = new Paint();
        p.setColor(Color.rgb(50, 50, 50));
        c.drawCircle(240, 320, (float) (480 * radius), p);
        return b;
    }

    public static void grantCameraAndLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Lets the screen's timers run for that long. */
    public static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * A map as the device's map service hands it to onMapReady: it takes every call and draws
     * nothing (the play-services map needs Google Play services, which a test has not).
     */
    public static GoogleMap map() {
        CameraUpdateFactory.zza(stub(ICameraUpdateFactoryDelegate.class));
        return new GoogleMap(stub(IGoogleMapDelegate.class));
    }

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            return r.isInterface() ? stub(r) : r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
    }

    /** The stand-in's data of these screens (service.json). */
    public static JSONObject data() {
        return TestApp.standIn().data("service");
    }

    /** The HTML that the shown web views were given. */
    public static List<String> pages(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof WebView && v.getVisibility() == View.VISIBLE && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            out.add(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data);
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(pages(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
