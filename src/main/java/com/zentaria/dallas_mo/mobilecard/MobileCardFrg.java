/*
 * Runs a mobile attendance punch screen: it shows a map and a server-synced clock, tracks the
 * device position, decides whether the user is inside an allowed site radius, and submits the
 * punch. onBindView resets per-visit state, then starts the map, the clock thread and the device
 * checks; GPS and permission checks then lead to getInitData, whose decrypted reply in
 * getInitDataBean decides how the punch button behaves and which sites count as geofences. The
 * fused-location callback runs on the main thread, updates shared fields (coordinates, telemetry
 * strings, site name and id) and hands distance and reverse-geocoding work to two single-thread
 * executors. A click on the punch button either submits at once or passes those fields to a
 * face-check screen.
 */
package com.zentaria.dallas_mo.mobilecard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.CollectionUtil;
import com.zentaria.dallas_core.util.GlideLoadUtils;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.mobilecard.bean.GeofenceEventBean;
import com.zentaria.dallas_mo.mobilecard.bean.GetInitDataBean;
import com.zentaria.dallas_mo.mobilecard.bean.GetUnixTimeBean;
import com.zentaria.dallas_mo.mobilecard.bean.SubmitCardBean;
import com.zentaria.dallas_mo.mobilecard.utils.StringUtils;
import com.zentaria.dallas_mo.mobilecard.utils.XNlocation;
import com.zentaria.dallas_mo.mobilecard.view.MoveCustomDialog;
import com.zentaria.publics.util.APPUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.SecurityCheckUtil;
import com.lahm.library.VirtualApkCheckUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own click listener for the back button and the re-centre view, and as the callback
 * that receives the map. The punch button does not use onClick; it gets its own listener in
 * showMapMessage once init data has arrived.
 */
public class MobileCardFrg extends DallasFragment implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Key suffix, not a full key: submitCard appends it to the employee number, so each employee
     * sharing the device keeps a separate last punch location. LAST_TIME works the same way for
     * the last punch time.
     */
    public static final String LAST_LOCATION = "LAST_LOCATION";
    public static final String LAST_TIME = "LAST_TIME";
    /**
     * Millisecond clock shown on screen and sent with a punch. It starts from the device clock, is
     * replaced by server time when getServerTime succeeds, and is then advanced one second per
     * tick by handler, so it drifts from server time only by tick jitter.
     */
    private long time = System.currentTimeMillis();
    private TextView mTvTime;
    private Context mContext;
    private SupportMapFragment mapFragment;
    private GoogleMap mGoogleMap;
    private Dialog mDialog;
    private String mSiteName;//打卡位置名称
    private String mSiteLongitude;//打卡位置经度
    private String mSiteLatitude;//打卡位置纬度
    private TimeThread mTimeThread;
    /**
     * Written by the geofence task on singleThreadExecutor and read on the main thread when the
     * punch button is clicked; volatile makes the latest written id visible to the click handler.
     */
    private volatile String mSiteId;
    private TextView mTvLocationName;
    /**
     * Gates the one-time drawing of site markers and circles in the location callback. It is
     * cleared once sites are drawn, so later fixes only move the camera and do not stack duplicate
     * circles.
     */
    private boolean isStartGeofences = true;
    /**
     * Each location fix queues one geofence-distance task here. A single worker runs them one at a
     * time in arrival order, so the enter and leave events they post cannot interleave between two
     * fixes.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Separate single worker for reverse geocoding, which can block on network I/O; keeping it
     * apart stops a slow lookup from delaying the geofence decision for later fixes.
     */
    private ExecutorService singleThreadExecutorSiteName = Executors.newSingleThreadExecutor();
    private ImageView mIvface;
    private TextView mTvIsCard;
    private ImageView mIvRight;
    private LinearLayout mLlRelocation;
    private RelativeLayout mLlCardBg;
    private TextView mTvSubmit;
    private LinearLayout mLlMoveCard;
    private ImageView iv_reload;
    private ImageView img_card_bg;
    /**
     * Request codes for the coarse plus fine location request in checkPermissions;
     * onRequestPermissionsResult treats both codes the same way.
     */
    private static final int REQUEST_CODE_ALL_POSITIONING = 1;
    private static final int REQUEST_CODE_BASE_POSITIONING = 2;
    /**
     * Request code used by checkLocationPermission for fine location only; its grant path starts
     * location updates instead of reloading init data.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Counts calls to buildGoogleApiClient during this visit. It is reset in onBindView and passed
     * to the face screen as a string.
     */
    private int locationcount = 0;
    /**
     * Telemetry strings filled from the most recent location fix and forwarded to the face screen.
     * They start empty each visit, and each one falls back to an empty string (or "N" for
     * virtualpositioning) if its read throws.
     */
    private String speed;
    private String locationaccuracy;
    private String altitude;
    private String altitudeaccuracy;
    private String virtualpositioning;
    /**
     * Latest fix from the location callback. It is read by the re-centre click and by the geofence
     * task on another thread, so that task may see a pair from a slightly later fix.
     */
    private double mCurrentLatitude, mCurrentLongitude;
    /**
     * Marker for the position cached from an earlier visit, added in onMapReady. The first live
     * fix finds it by its title and removes it so only the live location remains.
     */
    private Marker userLocationmarker = null;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private boolean isRunningInEmulator;
    /**
     * Comma-terminated code lists built once per visit by check2. They start empty in onBindView,
     * so rebinding does not append to an earlier list.
     */
    private String exceptiontype;
    private String locationtype;
    private String doppelganger;
    /**
     * Static, so the counts are shared by every instance of the screen; onBindView zeroes them.
     * The geocoding worker increments them: the first once per lookup attempt, the second on an
     * empty result or an IOException.
     */
    public static int geocoderLocationCount = 0;
    public static int geocoderLocationFailCount = 0;

    private LinearLayout llLastLocation;
    private TextView tvLastTime;

    /**
     * Set only by showMapMessage. The location callback, the geofence task and
     * onReceiveChatMessageEvent all read it, so they depend on init data having been parsed first.
     */
    private GetInitDataBean getInitDataBean;

    @Override
    public Object setLayout() {
        return R.layout.frg_mobile_card;
    }

    /**
     * Order matters here: the telemetry fields and counters are reset before check2 appends to
     * them, and mContext must be set before initView because showNotifyReminder uses it to reach
     * the location service.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        geocoderLocationCount = 0;
        geocoderLocationFailCount = 0;
        doppelganger = "";
        exceptiontype="";
        locationtype = "";
        locationcount = 0;
        speed = "";
        locationaccuracy = "";
        altitude = "";
        altitudeaccuracy = "";
        virtualpositioning = "";
        // EventBus throws if the same subscriber is registered twice, so the isRegistered guard
        // covers a rebind while still registered; getClose supplies the @Subscribe method that
        // registration needs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = this.getContext();
        mTimeThread = new TimeThread();
        // Reuses a map fragment that already exists in the child manager, for example after
        // recreation, and only builds and inserts a new one when none is found. Either way
        // getMapAsync later delivers the map to onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            mapFragment = SupportMapFragment.newInstance();
            fragmentTransaction.replace(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);

        initView(view);
        // The server time request and the clock thread start together; until the reply arrives,
        // ticks advance the device time captured in the time field.
        getServerTime();
        mTimeThread.start();
        check2();
    }

    /**
     * Looks up the views, sets the default title and button look, and leaves the punch area
     * disabled with no listener. showMapMessage or a geofence event enables it later, so a click
     * before init data arrives does nothing.
     */
    private void initView(View view) {
        TextView title = (TextView) view.findViewById(R.id.title);
        Button button = (Button) view.findViewById(R.id.btn_back);
        tvLastTime = (TextView) view.findViewById(R.id.tv_last_time);
        llLastLocation = (LinearLayout) view.findViewById(R.id.ll_last_location);
        mLlRelocation = (LinearLayout) view.findViewById(R.id.ll_relocation);
        mLlCardBg = (RelativeLayout) view.findViewById(R.id.ll_card_bg);
        img_card_bg = (ImageView) view.findViewById(R.id.img_card_bg);
        mTvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        iv_reload = (ImageView) view.findViewById(R.id.iv_reload);
        mIvface = (ImageView) view.findViewById(R.id.iv_face);
        mTvIsCard = (TextView) view.findViewById(R.id.tv_is_card);
        mTvLocationName = (TextView) view.findViewById(R.id.tv_location_name);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mIvRight = (ImageView) view.findViewById(R.id.iv_right);
        mLlMoveCard = (LinearLayout) view.findViewById(R.id.ll_move_card);

        // A missing or empty "title" argument falls back to the fixed English title. getArguments
        // must be non-null here, so the screen has to be started with an arguments bundle.
        title.setText(TextUtils.isEmpty(getArguments().getString("title")) ? "Mobile Punch" : getArguments().getString("title"));

        mTvSubmit.setText(getActivity().getResources().getString(R.string.KQDK_Title));
        mIvface.setBackgroundResource(R.drawable.kqdk_icon_facecard);
        img_card_bg.setVisibility(View.VISIBLE);

        button.setOnClickListener(this);
        mLlRelocation.setOnClickListener(this);
        mLlCardBg.setEnabled(false);
        mLlCardBg.setOnClickListener(null);

        // Starts the GPS and permission flow, which reaches check() and the init data request once
        // location is available and permitted.
        showNotifyReminder();
    }

    /**
     * Two gates in order. With GPS off, it shows a dialog that offers the location settings screen
     * with request code 101, which onActivityResult handles. With GPS on, it checks coarse
     * location: if granted it calls check(); otherwise it requests coarse and fine together under
     * REQUEST_CODE_BASE_POSITIONING.
     */
    private void checkPermissions() {
        LocationManager locationManager = (LocationManager) mContext.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            // mDialog is built once and reused, so repeated calls while GPS stays off show the
            // same dialog again instead of stacking new ones.
            if (mDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getActivity().getResources().getString(R.string.KQDK_please_enable_gps_location));
                builder.setTitle(getActivity().getResources().getString(R.string.KQDK_prompt));
                builder.setPositiveButton(getActivity().getResources().getString(R.string.KQDK_proceed_to_enable), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 101);
                        arg0.dismiss();
                    }
                });
                builder.setNegativeButton(getActivity().getResources().getString(R.string.KQDK_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mDialog = builder.create();
                mDialog.show();
            } else if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } else {
            //判断权限
            boolean hasPermissionCoarseLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (hasPermissionCoarseLocation) {
                //有权限，获取经纬度
                check();
            } else {
                //没权限，申请权限。
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_BASE_POSITIONING);

            }
        }
    }

    /**
     * Asks the gateway for the server Unix time in seconds and stores it as milliseconds. Every
     * failure path (a bad decrypted reply, a parse exception, a transport failure or an error
     * code) calls this method again at once, so requests repeat until one returns a usable time.
     */
    private void getServerTime() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "MobileCard-GetUnixTime");
        RestClient.builder()
                .url("https://microservice.example/india/gateway")
                .params(params)
                .apiid("YOUR_GET_UNIX_TIME_API_ID")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            GetUnixTimeBean bean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetUnixTimeBean.class);
                            if (bean != null && "1".equals(bean.getIsOK()) && !TextUtils.isEmpty(bean.getUnixTime())) {
                                // The reply is in seconds and the field holds milliseconds: for
                                // example, a UnixTime of "100" becomes 100000 ms. IsOK must be "1"
                                // and UnixTime non-empty, otherwise the request is retried.
                                time = Long.parseLong(bean.getUnixTime()) * 1000;
                            } else {
                                getServerTime();
                            }
                        } catch (Exception e) {
                            getServerTime();
                        }

                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                getServerTime();
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                getServerTime();
            }
        }).build().post();
    }

    /**
     * Loads init data and shows the re-centre control. Because showNotifyReminder runs from both
     * initView and onResume, this can run more than once per visit and request init data again
     * each time.
     */
    private void check() {
        getInitData();
        initMap();
    }

    private void initMap() {
        mLlRelocation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.ll_relocation) {
            // Re-centres the map on the last live fix. Before the map is ready mGoogleMap is null,
            // and the empty catch turns that click into a no-op; before any fix arrives the
            // coordinates are 0,0.
            try {
                LatLng newLocation = new LatLng(mCurrentLatitude, mCurrentLongitude);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(newLocation));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shuts down both executors so no new work is accepted, and interrupts the clock thread, which
     * ends its loop. Unregistering from EventBus is paired with the register call in onBindView.
     */
    @Override
    public void onDestroy() {
        try {
            singleThreadExecutor.shutdown();
        } catch (Exception e) {

        }
        try {
            singleThreadExecutorSiteName.shutdown();
        } catch (Exception e) {

        }
        mTimeThread.interrupt();
        mTimeThread = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs after the user returns from the location settings opened with request code 101. If GPS
     * is now on, the whole permission check runs again; if not, the same enable-GPS prompt is
     * shown again, reusing mDialog when it exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            LocationManager locationManager = (LocationManager) mContext.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {
                checkPermissions();
            } else {
                if (mDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(getActivity().getResources().getString(R.string.KQDK_prompt));
                    builder.setPositiveButton(getActivity().getResources().getString(R.string.KQDK_proceed_to_enable), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 101);
                            arg0.dismiss();
                        }
                    });
                    builder.setNegativeButton(getActivity().getResources().getString(R.string.KQDK_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mDialog = builder.create();
                    mDialog.show();
                } else if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }
    }

    /**
     * Re-running the GPS and permission flow here picks up changes made while the screen was in
     * the background, and showLastTimeLocation refreshes the stored last punch time.
     */
    @Override
    public void onResume() {
        super.onResume();
        showNotifyReminder();
        showLastTimeLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Sets zoom 16 and hides the built-in my-location button, because the re-centre view does that
     * job. If this employee has a cached latitude, a marker is placed there so the map shows a
     * position before the first live fix. Live updates start at once when fine location is granted
     * or the platform is older than API 23; otherwise checkLocationPermission asks first.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(16f));

        if(!StringUtils.isEmpty(DallasPreference.getLatitude(mContext, DallasPreference.getEmpNo()))) {
            LatLng lastLatLng = new LatLng(Double.valueOf(DallasPreference.getLatitude(mContext, DallasPreference.getEmpNo())), Double.valueOf(DallasPreference.getLongitude(mContext, DallasPreference.getEmpNo())));
             userLocationmarker = googleMap.addMarker(new MarkerOptions().position(lastLatLng).title("Marker in user").icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_kaoqing)));
            // The location callback recognises this marker by its title, so that title has to stay
            // the same as the one it checks.
            userLocationmarker.setTag("0");
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(lastLatLng));
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(16f));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //If the permission is granted, start location updates
                buildGoogleApiClient();
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                //If there is no permission, please apply for location permission
                checkLocationPermission();
            }
        } else {
            //If the SDK version is less than 23, the following code will be executed
            buildGoogleApiClient();
            mGoogleMap.setMyLocationEnabled(true);
        }

    }


    /**
     * Handles three request codes. The two coarse+fine codes are handled the same way: all granted
     * leads to re-acquiring the map and calling check(); any denial shows a toast.
     * MY_PERMISSIONS_REQUEST_LOCATION looks only at the first result and, when granted, starts
     * location updates and the map's location layer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_BASE_POSITIONING) {
            boolean permissionsAllSucceed = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionsAllSucceed = false;
                    break;
                }
            }
            if (permissionsAllSucceed) {
                mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                if (mapFragment == null) {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    mapFragment = SupportMapFragment.newInstance();
                    fragmentTransaction.replace(R.id.map, mapFragment).commit();
                }
                mapFragment.getMapAsync(this);
                check();
            } else {
                Toast.makeText(mContext, getActivity().getResources().getString(R.string.KQDK_location_permission_not_granted_prompt), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CODE_ALL_POSITIONING) {
            boolean permissionsAllSucceed = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionsAllSucceed = false;
                    break;
                }
            }
            if (permissionsAllSucceed) {
                mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                if (mapFragment == null) {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    mapFragment = SupportMapFragment.newInstance();
                    fragmentTransaction.replace(R.id.map, mapFragment).commit();
                }
                mapFragment.getMapAsync(this);
                check();
            } else {
                Toast.makeText(mContext, getActivity().getResources().getString(R.string.KQDK_location_permission_not_granted_prompt), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mGoogleMap.setMyLocationEnabled(true);
            }
        }
    }


    /**
     * Requests per-employee init data with the device identity and app version, with its leading
     * "V" removed. On success the still-encrypted reply is cached under the employee number before
     * being shown. On failure or error the button takes the disabled look and the cached reply, if
     * any, is shown instead, so a previous session's settings still apply offline.
     */
    private void getInitData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", DallasPreference.getEmpNo());
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Identity", AppUtil.getIMEI());
        params.put("AppVer", AppUtil.getVersionName().replace("V", ""));
        params.put("Func", "MobileCard-GetInitData");

        RestClient.builder()
                .url("https://microservice.example/india/gateway")
                .apiid("YOUR_GET_INIT_DATA_API_ID")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        DallasPreference.setMoveMapMessage(mContext, response, DallasPreference.getEmpNo());
                        showMapMessage(response);
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                img_card_bg.setVisibility(View.GONE);
                mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_disabled);
                String MoveMapMessage = DallasPreference.getMoveMapMessage(mContext, DallasPreference.getEmpNo());
                if (!StringUtils.isEmpty(MoveMapMessage)) {
                    showMapMessage(MoveMapMessage);
                }
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                img_card_bg.setVisibility(View.GONE);
                mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_disabled);
                String MoveMapMessage = DallasPreference.getMoveMapMessage(mContext, DallasPreference.getEmpNo());
                if (!StringUtils.isEmpty(MoveMapMessage)) {
                    showMapMessage(MoveMapMessage);
                }
            }
        }).build().post();
    }

    /**
     * Decrypts and parses init data into getInitDataBean; nothing changes unless IsOK is "1".
     * FaceControl "1" shows the face icon. SiteControl "0" enables the button at once with no
     * geofence. "1" leaves the button for geofence events to enable. Any other value changes
     * nothing here. The click listener and the shortcut icons are then rebuilt, and Play services
     * is checked last.
     */
    private void showMapMessage(String response) {
        AES256Cipher.AES_Decode_Post_Default_Key(response);
        getInitDataBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetInitDataBean.class);
        if (getInitDataBean != null) {
            String isOk = getInitDataBean.getIsOK();
            getInitDataBean.getMsg();
            if ("1".equals(isOk)) {
                //FaceControl--0：关闭 1：开启人脸门禁
                if ("1".equals(getInitDataBean.getFaceControl())) {
                    mIvface.setVisibility(View.VISIBLE);
                } else {
                    mIvface.setVisibility(View.GONE);
                }
                if ("1".equals(getInitDataBean.getSiteControl())) {

                } else {
                    if ("0".equals(getInitDataBean.getSiteControl())) {
                        img_card_bg.setVisibility(View.GONE);
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_normal_new);
                        mTvSubmit.setText(getActivity().getResources().getString(R.string.KQDK_Title));
                        mIvface.setBackgroundResource(R.drawable.kqdk_icon_facecard);
                        mLlCardBg.setEnabled(true);
                        mTvIsCard.setText("");
                    }
                }
                // The listener reads the site fields and telemetry when it is clicked, not when it
                // is set, so a punch carries whatever the latest fix and geofence pass left there.
                mLlCardBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //FaceControl--0：关闭 1：开启人脸门禁
                        if ("1".equals(getInitDataBean.getFaceControl())) {
                            final MobileCardFaceFrg mobileCardFaceFrg = new MobileCardFaceFrg();
                            final Bundle args = new Bundle();
                            args.putString("SiteLongitude", mSiteLongitude);
                            args.putString("SiteLatitude", mSiteLatitude);
                            args.putString("SiteName", mSiteName);
                            args.putString("SiteId", mSiteId);
                            args.putString("UserPhoto", getInitDataBean.getUserPhoto());
                            args.putString("AllowPwd", getInitDataBean.getAllowPwd());
                            args.putString("MenuId", "");
                            args.putLong("Time", time);
                            args.putString("doppelganger", doppelganger);
                            args.putString("exceptiontype", exceptiontype);
                            args.putString("locationtype", locationtype);
                            args.putString("locationcount", locationcount+"");
                            args.putString("speed", speed);
                            args.putString("locationaccuracy", locationaccuracy);
                            args.putString("altitude", altitude);
                            args.putString("altitudeaccuracy", altitudeaccuracy);
                            args.putString("virtualpositioning", virtualpositioning);
                            mobileCardFaceFrg.setArguments(args);
                            // From API 33 (TIRAMISU) only the camera is requested; below that,
                            // write access to external storage is requested as well. The face
                            // screen starts only after TedPermission reports every requested
                            // permission granted.
                            String[] permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                                    new String[]{Manifest.permission.CAMERA} :
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            new TedPermission(mContext)
                                    .setPermissions(permission)
                                    .setDeniedMessage(mContext.getResources().getString(R.string.rationale_camera))
                                    .setDeniedCloseButtonText(mContext.getResources().getString(R.string.cancel))
                                    .setGotoSettingButtonText(mContext.getResources().getString(R.string.setting))
                                    .setPermissionListener(new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            // Starts the face screen from the parent fragment when
                                            // there is one, otherwise from this fragment itself.
                                            if (getParentFragments() == null) {
                                                getSupportDelegate().start(mobileCardFaceFrg);
                                            } else {
                                                getParentFragments().getSupportDelegate().start(mobileCardFaceFrg);
                                            }
                                        }

                                        @Override
                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                            ToastUtils.showShort(mContext, "permission denied！");
                                        }
                                    }).check();
                        } else {
                            // Without face control the punch is sent at once, with an empty face
                            // photo.
                            submitCard(time, mSiteLongitude, mSiteLatitude, mSiteName, mSiteId, "");
                        }
                    }
                });
                // Builds one 30 dp square icon per List2 entry, with a 10 dp right margin.
                // removeAllViews first keeps a second call, such as the offline fallback after a
                // live reply, from doubling the row.
                if (getInitDataBean.getList2() != null) {
                    mLlMoveCard.setVisibility(View.VISIBLE);
                    mLlMoveCard.removeAllViews();
                    for (int i = 0; i < getInitDataBean.getList2().size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(AppUtil.dip2px(mContext,30), AppUtil.dip2px(mContext,30));
                        linearParams.setMargins(0, 0, AppUtil.dip2px(mContext,10), 0);
                        GlideLoadUtils.getInstance().glideLoad(mContext, getInitDataBean.getList2().get(i).getIconUrl(), imageView);
                        // Copies the loop counter into a local that the click listener captures,
                        // so each icon opens the web page of its own entry.
                        int index = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FrgWebView fragment = new FrgWebView();
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", getInitDataBean.getList2().get(index).getWebUrl());
                                bundle.putString("TITLE", getInitDataBean.getList2().get(index).getMenuName());
                                fragment.setArguments(bundle);
                                getSupportDelegate().start(fragment);
                            }
                        });
                        mLlMoveCard.addView(imageView, linearParams);
                    }
                }
                onCheckGooglePlayServices();
            }
        }
    }

    /**
     * Formats the punch time in GMT as yyyy/MM/dd HH:mm:ss for CardTime. LocalTime uses the
     * device's default zone instead, so the two differ by the local UTC offset: at UTC+5:30, a
     * CardTime of 10:00:00 goes out with a LocalTime of 15:30:00.
     */
    private void submitCard(long time, String longitude, String latitude, String name, String id, String facePhoto) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = simpleDateFormat.format(time);

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", DallasPreference.getEmpNo());
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("CardTime", date);
        params.put("LocalTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(System.currentTimeMillis()));
        params.put("SiteLongitude", longitude);
        params.put("SiteLatitude", latitude);
        params.put("SiteName", name);
        params.put("SiteId", id);
        params.put("FacePhoto", facePhoto);
        params.put("FaceRate", "");
        params.put("AppVersion", AppUtil.getVersionName());
        params.put("Os", "Android");
        params.put("OsVersion", AppUtil.getOSVersion());
        params.put("ModelNo", AppUtil.getDeviceModel());
        params.put("DeviceId", AppUtil.getIMEI());
        params.put("AppVer", APPUtils.getVersionName().replace("V", ""));
        params.put("AccountPwd", "123456");
        params.put("PwdType", "2");
        params.put("AppFaceId", "");
        params.put("AmapSuccess", "");
        params.put("Func", "MobileCard-SubmitCard");
        RestClient.builder()
                .url("https://microservice.example/india/gateway")
                .apiid("YOUR_SUBMIT_CARD_API_ID")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Only an IsOK of "1" counts as a recorded punch; any other value shows
                        // the server's message, and a null parse result does nothing.
                        SubmitCardBean submitCardBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), SubmitCardBean.class);
                        if (submitCardBean != null) {
                            if ("1".equals(submitCardBean.getIsOK())) {
                                // Saves the punch time and site name under keys built from the
                                // employee number and the suffix constants, then refreshes the
                                // last-punch row straight away.
                                DallasPreference.setNoCleanValue(DallasPreference.getEmpNo()+LAST_TIME, date);
                                DallasPreference.setNoCleanValue(DallasPreference.getEmpNo()+LAST_LOCATION, name);
                                showLastTimeLocation();

                                View layout = getLayoutInflater().inflate(R.layout.dialog_move_custom, null);
                                MoveCustomDialog mMyDialog = new MoveCustomDialog(mContext, 0, 0, layout, R.style.RepairDialogTheme);
                                mMyDialog.setCancelable(true);
                                mMyDialog.show();

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
                                tv_time.setText(simpleDateFormat.format(time));

                                // After 3000 ms the confirmation dialog is closed and the screen
                                // popped. If the user has already dismissed the dialog, isShowing
                                // is false and the screen stays open.
                                Handler handler2 = new Handler();
                                handler2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMyDialog.isShowing()) {
                                            mMyDialog.cancel();
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pop();
                                                }
                                            });
                                        }
                                    }
                                }, 3000);
                            } else {
                                Toast.makeText(mContext, submitCardBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                Toast.makeText(mContext, "Punch not recorded, please try again", Toast.LENGTH_SHORT).show();
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, "Punch not recorded, please try again", Toast.LENGTH_SHORT).show();
            }
        }).build().post();
    }

    /**
     * Shows the last-punch row only when this employee has a stored time; only the time is shown,
     * although a location is stored too.
     */
    private void showLastTimeLocation(){
        if( !TextUtils.isEmpty(DallasPreference.getNoCleanValue(DallasPreference.getEmpNo()+LAST_TIME))){
            llLastLocation.setVisibility(View.VISIBLE);
            tvLastTime.setText(DallasPreference.getNoCleanValue(DallasPreference.getEmpNo()+LAST_TIME));
        }else{
            llLastLocation.setVisibility(View.GONE);
        }
    }

    /**
     * When Play services is unavailable, it asks the library to make it available and, for a
     * resolvable error, shows its error dialog with request code 200. Any exception is swallowed,
     * so this check never blocks the screen.
     */
    private void onCheckGooglePlayServices() {
        //检测GOOGLE服务
        try {
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
            if (resultCode != ConnectionResult.SUCCESS) {
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(getActivity());
                if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                    GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 200).show();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Requests high-accuracy fixes about every 10000 ms and accepts them as often as every 5000
     * ms. Callbacks arrive on the main looper, so the map and view updates inside them need no
     * thread hop. The field keeps the latest callback so onDestroyView can remove it.
     */
    protected synchronized void buildGoogleApiClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);

        LocationRequest locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000).setMinUpdateIntervalMillis(5000).build();

        locationcount = locationcount+1;
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    // A result can carry several batched fixes; each one is processed in turn, so
                    // the last fix in the batch sets the final field values.
                    for (android.location.Location location : locationResult.getLocations()) {
                        Log.d("Location Update", "Lat: " + location.getLatitude() + ", Lon: " + location.getLongitude());
                        try{
                            // Mock-provider fixes are flagged "Y" in virtualpositioning, which
                            // goes to the face screen with the other telemetry.
                            boolean isFromMockProvider = location.isFromMockProvider();
                            if (isFromMockProvider) {
                                // 位置信息来自模拟提供者
                                virtualpositioning = "Y";
                            } else {
                                // 位置信息来自真实提供者
                                virtualpositioning = "N";
                            }
                        }catch (Exception e){
                            virtualpositioning = "N";
                        }

                        try{
                            speed = String.valueOf(location.getSpeed());
                        }catch (Exception e){
                            speed = "";
                        }

                        try{
                               altitude = String.valueOf(location.getAltitude());
                        }catch (Exception e){
                            altitude = "";
                        }

                        try{
                            locationaccuracy = String.valueOf(location.getAccuracy());
                        }catch (Exception e){
                            locationaccuracy = "";
                        }


                        try{
                            // altitudeaccuracy is always set to an empty string here; no value is
                            // read from the fix.
                            altitudeaccuracy=( "");
                        }catch (Exception e){
                            altitudeaccuracy ="";
                        }

                        try{
                            locationtype = location.getProvider();
                        }catch (Exception e){
                            locationtype = "";
                        }

                        // Caches the fix for this employee so the next visit's onMapReady can show
                        // it before live updates begin.
                        try {
                            DallasPreference.setLatitude(mContext,location.getLatitude()+"",DallasPreference.getEmpNo());
                            DallasPreference.setLongitude(mContext,location.getLongitude()+"",DallasPreference.getEmpNo());

                            mCurrentLatitude = location.getLatitude();
                            mCurrentLongitude = location.getLongitude();
                            mSiteLongitude = String.valueOf(location.getLongitude());
                            mSiteLatitude = String.valueOf(location.getLatitude());

                            // Removes the cached-position marker on the first live fix and resets
                            // the flag, so the site geofences are drawn on this pass if the site
                            // data allows it.
                            if (userLocationmarker != null && userLocationmarker.getTitle().equals("Marker in user")) {
                                userLocationmarker.setVisible(false);
                                userLocationmarker.remove();
                                userLocationmarker = null;
                                isStartGeofences = true;
                            }
                            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17f));
                            // Both this block and the tasks below need getInitDataBean from
                            // showMapMessage. Until it is set, the call throws, the outer catch
                            // drops the rest of this fix, and the next fix tries again.
                            if (isStartGeofences) {
                                //检测GeoFence
                                if ("1".equals(getInitDataBean.getSiteControl())) {
                                    // The flag is cleared only when there is at least one site, so
                                    // an empty list leaves drawing pending for later fixes. Circle
                                    // radius is in metres, which is the same unit as the distance
                                    // check.
                                    if (getInitDataBean.getList() != null && getInitDataBean.getList().size() != 0) {
                                        isStartGeofences = false;
                                        for (int i = 0; i < getInitDataBean.getList().size(); i++) {
                                            com.google.android.gms.maps.model.LatLng siteLatLng = new com.google.android.gms.maps.model.LatLng(getInitDataBean.getList().get(i).getSiteLatitude(), getInitDataBean.getList().get(i).getSiteLongitude());
                                            mGoogleMap.addMarker(new MarkerOptions().position(siteLatLng).title("Marker in Sydney"));
                                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(siteLatLng));
                                            mGoogleMap.addCircle(new CircleOptions()
                                                    .center(siteLatLng)
                                                    .radius(getInitDataBean.getList().get(i).getAroundRange()) //设置半径
                                                    .fillColor(Color.argb(50, 1, 1, 1)) //设置颜色
                                                    .strokeColor(Color.argb(50, 1, 1, 1))
                                                    .strokeWidth(1f));
                                        }
                                        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                                    }
                                }
                            }

                            singleThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    //按与各门禁点的距离判断进入或离开围栏
                                    if (!"1".equals(getInitDataBean.getSiteControl()) || CollectionUtil.isEmpty(getInitDataBean.getList())) {
                                        return;
                                    }
                                    String siteId = null;
                                    for (int i = 0; i < getInitDataBean.getList().size(); i++) {
                                        // Distances are in metres. For example, a site 150 m away
                                        // with an AroundRange of 200 counts as in range: an enter
                                        // event is posted and the loop stops.
                                        double distance = calculateDistanceBetweenLocations(mCurrentLatitude, mCurrentLongitude, Double.valueOf(getInitDataBean.getList().get(i).getSiteLatitude()), Double.valueOf(getInitDataBean.getList().get(i).getSiteLongitude()));
                                        // siteId is set to each site in turn and copied to mSiteId
                                        // after the loop, so mSiteId holds the first in-range site,
                                        // or the last site in the list when none is in range.
                                        siteId = getInitDataBean.getList().get(i).getId() + "";
                                        if (distance <= Double.valueOf(getInitDataBean.getList().get(i).getAroundRange())) {
                                            // A leave event is posted for each out-of-range site
                                            // checked before a match. The posts run on the UI
                                            // thread in order, so with one site out of range and
                                            // the next in range, the button ends up enabled.
                                            GeofenceEventBean geofenceEventBean = new GeofenceEventBean("进入围栏", "");
                                            onReceiveChatMessageEvent(geofenceEventBean);
                                            break;
                                        }else{
                                            GeofenceEventBean geofenceEventBean = new GeofenceEventBean("离开围栏", "-1");
                                            onReceiveChatMessageEvent(geofenceEventBean);
                                        }
                                    }
                                    mSiteId = siteId;
                                }
                            });

                            singleThreadExecutorSiteName.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Reverse-geocodes the fix into a place name for the punch and
                                    // the label. It stops if the fragment is no longer attached to
                                    // an activity. Fields and views are written through
                                    // runOnUiThread, and an empty result or an IOException only
                                    // increments the fail counter.
                                    geocoderLocationCount = geocoderLocationCount + 1;
                                    final Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                                    try {
                                        // The fix is captured from the enclosing loop, so this
                                        // lookup uses the coordinates of the fix that queued it,
                                        // not the latest field values.
                                        List<Address> listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                        if (!CollectionUtil.isEmpty(listAddresses)) {
                                            final Address listAddress = listAddresses.get(0);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mSiteName = String.format("%s,%s %s,%s", TextUtils.isEmpty(listAddress.getLocality()) ? "" : listAddress.getLocality(),
                                                            TextUtils.isEmpty(listAddress.getAdminArea()) ? "" : listAddress.getAdminArea(),
                                                            TextUtils.isEmpty(listAddress.getPostalCode()) ? "" : listAddress.getPostalCode(),
                                                            TextUtils.isEmpty(listAddress.getSubAdminArea()) ? "" : listAddress.getSubAdminArea(),
                                                            TextUtils.isEmpty(listAddress.getCountryName()) ? "" : listAddress.getCountryName());

                                                    mTvLocationName.setText(String.format("%s,%s %s,%s", TextUtils.isEmpty(listAddress.getLocality()) ? "" : listAddress.getLocality(),
                                                            TextUtils.isEmpty(listAddress.getAdminArea()) ? "" : listAddress.getAdminArea(),
                                                            TextUtils.isEmpty(listAddress.getPostalCode()) ? "" : listAddress.getPostalCode(),
                                                            TextUtils.isEmpty(listAddress.getSubAdminArea()) ? "" : listAddress.getSubAdminArea(),
                                                            TextUtils.isEmpty(listAddress.getCountryName()) ? "" : listAddress.getCountryName()));
                                                }
                                            });
                                        } else {
                                            geocoderLocationFailCount = geocoderLocationFailCount +1;
                                        }

                                    } catch (IOException e) {
                                        geocoderLocationFailCount = geocoderLocationFailCount +1;
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace(); // Handle exception
                        }
                    }
                }
            }
        };

        // Updates keep arriving until onDestroyView removes this callback.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Does nothing if fine location is already granted. Otherwise, when the platform says a
     * rationale should be shown, an explanation dialog asks first; if not, the request goes
     * straight out. Both paths use MY_PERMISSIONS_REQUEST_LOCATION.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                //Show an explanation to the user
                new AlertDialog.Builder(this.getContext())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                requestPermissions(
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();

            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Called directly from the geofence task on a worker thread rather than through EventBus, so
     * every view change is posted to the UI thread. It acts only while SiteControl is "1". The
     * enter type enables the button and shows the in-zone text and clock; the leave type disables
     * it and shows the not-in-location text.
     */
    public void onReceiveChatMessageEvent(GeofenceEventBean intent) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(getInitDataBean.getSiteControl())) {
                    if ("进入围栏".equals(intent.getType())) {
                        img_card_bg.setVisibility(View.GONE);
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_normal_new);
                        mIvface.setBackgroundResource(R.drawable.kqdk_icon_facecard);
                        mTvSubmit.setText(activity.getResources().getString(R.string.KQDK_Title));
                        mIvRight.setVisibility(View.VISIBLE);
                        mTvIsCard.setText(activity.getResources().getString(R.string.KQDK_inSignZone));
                        mTvTime.setVisibility(View.VISIBLE);
                        iv_reload.setVisibility(View.GONE);
                        mLlCardBg.setEnabled(true);
                    } else if ("离开围栏".equals(intent.getType())) {
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_disabled);
                        img_card_bg.setVisibility(View.GONE);
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_disabled);
                        mTvSubmit.setText(activity.getResources().getString(R.string.KQDK_notSign));
                        iv_reload.setVisibility(View.GONE);
                        mIvface.setBackgroundResource(R.drawable.icon_kqdk_kl);
                        mIvRight.setVisibility(View.GONE);
                        mTvIsCard.setText(activity.getResources().getString(R.string.KQDK_notInLocation));
                        mLlCardBg.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Called from initView and onResume. With neither GPS nor network location on, it goes
     * straight to checkPermissions, which prompts for GPS. Otherwise a coarse grant calls check()
     * and a missing grant calls checkPermissions; then, if GPS alone is off, checkPermissions runs
     * again, which brings up the enable-GPS dialog.
     */
    private void showNotifyReminder() {
        LocationManager locationManager = (LocationManager) mContext.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gps && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            checkPermissions();
        } else {
            boolean hasPermissionCoarseLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (hasPermissionCoarseLocation) {
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                check();
            } else {
                checkPermissions();
            }
            if (!gps) {
               checkPermissions();
            }
        }
    }

    /**
     * Empty handler; it exists so EventBus finds a subscriber method when onBindView registers
     * this fragment.
     */
    @Subscribe
    public void getClose(String updateEvent) {
    }

    /**
     * Builds two Location objects and uses distanceTo, which returns the distance in metres as a
     * float that is widened to double.
     */
    public double calculateDistanceBetweenLocations(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        Location locationA = new Location("point1");
        Location locationB = new Location("point2");
        locationA.setLatitude(startLatitude);
        locationA.setLongitude(startLongitude);
        locationB.setLatitude(endLatitude);
        locationB.setLongitude(endLongitude);
        return locationA.distanceTo(locationB);
    }

    /**
     * Sends one tick message per second to handler. An interrupt during sleep throws, which clears
     * the interrupt flag, so the catch returns to end the thread; the while test covers an
     * interrupt that arrives between sleeps.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1; // 消息
                    handler.sendMessage(msg); // 发送消息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (!isInterrupted());
        }
    }

    /**
     * Advances the clock one second per tick and shows it as HH:mm:ss in GMT; for example 08:59:59
     * becomes 09:00:00. Because this callback runs on the handler's looper, the TextView is
     * updated on that thread rather than on the clock thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Date date = new Date(time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.SECOND, 1);
                time = calendar.getTimeInMillis();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                mTvTime.setText(simpleDateFormat.format(time));
            }
            return false;
        }
    });

    /**
     * Turns off the map's location layer and removes the stored location callback, so fixes stop
     * reaching views that are being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGoogleMap != null) {
            mGoogleMap.setMyLocationEnabled(false);
        }
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Builds doppelganger from five clone-app checks and exceptiontype from root, USB charging,
     * Xposed and emulator checks. Each check appends its type's YES or NO code followed by a
     * comma. The external-device check runs only while USB charging, so exceptiontype has five
     * entries when charging and four otherwise. It runs once per visit, right after onBindView
     * clears both strings.
     */
    private void check2(){
        if (VirtualApkCheckUtil.getSingleInstance().checkByPrivateFilePath(mContext,null)) {
            Log.i("双开软件", "通过检测app私有目录，多开后的应用路径会包含多开软件的包名");
            int mFilePathDetection = XNlocation.DetectionType.FILE_PATH_DETECTION.getDetectionYES();
            doppelganger = doppelganger+mFilePathDetection+",";
        }else{
            int mFilePathDetection = XNlocation.DetectionType.FILE_PATH_DETECTION.getDetectionNO();
            doppelganger = doppelganger+mFilePathDetection+",";
        }

        if (VirtualApkCheckUtil.getSingleInstance().checkByOriginApkPackageName(mContext,null)) {
            Log.i("双开软件", "Android系统一个app同样的包");
            int appListDetection = XNlocation.DetectionType.APP_LIST_DETECTION.getDetectionYES();
            doppelganger = doppelganger+appListDetection+",";
        }else{
            int appListDetection = XNlocation.DetectionType.APP_LIST_DETECTION.getDetectionNO();
            doppelganger = doppelganger+appListDetection+",";
        }

        if (VirtualApkCheckUtil.getSingleInstance().checkByMultiApkPackageName(null)) {
            Log.i("双开软件", "Android系统一个app一个PackageName");
            int mapsDetection = XNlocation.DetectionType.MAPS_DETECTION.getDetectionYES();
            doppelganger = doppelganger+mapsDetection+",";
        }else{
            int mapsDetection = XNlocation.DetectionType.MAPS_DETECTION.getDetectionNO();
            doppelganger = doppelganger+mapsDetection+",";
        }

        if (VirtualApkCheckUtil.getSingleInstance().checkByHasSameUid(null)) {
            Log.i("双开软件", "Android系统一个app一个Uid");
            int psDetection = XNlocation.DetectionType.PS_DETECTION.getDetectionYES();
            doppelganger = doppelganger+psDetection+",";
        }else{
            int psDetection = XNlocation.DetectionType.PS_DETECTION.getDetectionNO();
            doppelganger = doppelganger+psDetection+",";
        }
        if (EasyProtectorLib.checkIsRunningInVirtualApk(mContext.getPackageName(), null)) {
            Log.i("双开软件", "Android系统一个app一个Apk");
            int portDetection = XNlocation.DetectionType.PORT_DETECTION.getDetectionYES();
            doppelganger = doppelganger+portDetection+",";
        }else{
            int portDetection = XNlocation.DetectionType.PORT_DETECTION.getDetectionNO();
            doppelganger = doppelganger+portDetection+",";
        }

        if (EasyProtectorLib.checkIsRoot()) {
            Log.i("检查root权限 rooted", "检查root权限 rooted");
            int anomalyYES = XNlocation.AnomalyType.ROOT_ACCESS.getAnomalyYES();
            exceptiontype = exceptiontype+anomalyYES+",";
        }else{
            int anomalyNO = XNlocation.AnomalyType.ROOT_ACCESS.getAnomalyNO();
            exceptiontype = exceptiontype+anomalyNO+",";
        }

        // Checks for a connected debugger only when USB charging is detected, and records the
        // result as the external-device entry.
        if (SecurityCheckUtil.getSingleInstance().checkIsUsbCharging(mContext)) {
            int anomalyYES = XNlocation.AnomalyType.ANDROID_CHARGING_STATUS.getAnomalyYES();//充电
            exceptiontype = exceptiontype+anomalyYES+",";
            if (SecurityCheckUtil.getSingleInstance().checkIsDebuggerConnected()){//连接了调试器
                Log.i("debugger-connect", "debugger-connect");
                int anomalyYES1 = XNlocation.AnomalyType.ANDROID_EXTERNAL_DEVICE.getAnomalyYES();//连接其他设备
                exceptiontype = exceptiontype+anomalyYES1+",";
            }else{
                Log.i("only-usb-charging", "only-usb-charging充电");
                int anomalyNO = XNlocation.AnomalyType.ANDROID_EXTERNAL_DEVICE.getAnomalyNO();//连接其他设备
                exceptiontype = exceptiontype+anomalyNO+",";
            }
        }else{
            int anomalyNO = XNlocation.AnomalyType.ANDROID_CHARGING_STATUS.getAnomalyNO();//充电
            exceptiontype = exceptiontype+anomalyNO+",";
        }

        if(EasyProtectorLib.checkIsXposedExist()){
            int anomalyYES = XNlocation.AnomalyType.XPOSED.getAnomalyYES();
            exceptiontype = exceptiontype+anomalyYES+",";
            Log.i("XposedExist-yes", "XposedExist-yes");
        }else{
            int anomalyNO = XNlocation.AnomalyType.XPOSED.getAnomalyNO();
            exceptiontype = exceptiontype+anomalyNO+",";
        }

        // The emulator result is also kept in isRunningInEmulator.
        isRunningInEmulator = EasyProtectorLib.checkIsRunningInEmulator(mContext, null);
        if (isRunningInEmulator) {
            int anomalyYES = XNlocation.AnomalyType.EMULATOR.getAnomalyYES();
            exceptiontype = exceptiontype+anomalyYES+",";
        }else{
            int anomalyNO = XNlocation.AnomalyType.EMULATOR.getAnomalyNO();
            exceptiontype = exceptiontype+anomalyNO+",";
        }

    }


}
