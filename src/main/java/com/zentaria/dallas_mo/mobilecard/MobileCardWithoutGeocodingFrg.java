/*
 * Runs a mobile attendance punch screen: a clock ticking from server time, live position tracking
 * on a Google map, and a punch button that is enabled or disabled depending on the configured site
 * rules. Binding the view registers on EventBus, attaches the map, loads the views, requests
 * server time, starts the tick thread and records device-integrity codes. GPS and permission
 * checks then fetch init data, which sets up the button and a row of menu icons. Each location
 * update stores the position, draws sites and registers geofences once when SiteControl is "1",
 * and queues a distance pass on a single-thread executor that feeds enter and leave events into
 * the same handler used for EventBus events. Tapping the enabled button either opens the
 * face-punch fragment with position and device codes or submits the punch directly; `time`,
 * `getInitDataBean` and the current coordinates are shared by the tick handler, network callbacks,
 * executor task and click handlers.
 */
package com.zentaria.dallas_mo.mobilecard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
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
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.mobileattendance.broadcastreceiver.GeofenceBroadcastReceiver;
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the back and relocation controls, and as the map-ready
 * callback for the map fragment attached in onBindView and again after permission grants.
 */
public class MobileCardWithoutGeocodingFrg extends DallasFragment implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Key suffix appended to the employee number so each employee's last punch site name is kept
     * apart in no-clean preferences; employee "E1" stores under "E1LAST_LOCATION".
     */
    public static final String LAST_LOCATION = "LAST_LOCATION";
    /**
     * Key suffix for the last punch time, stored per employee in the same way, e.g. "E1LAST_TIME";
     * showLastTimeLocation reads it back.
     */
    public static final String LAST_TIME = "LAST_TIME";
    private TextView title, mTvSubmit, mTvIsCard, mTvLocationName, mTvTime, tvLastTime;
    private Button btn_back;
    private LinearLayout llLastLocation, mLlMoveCard;
    private Context mContext;
    private ImageView mIvface, img_card_bg, iv_reload, mIvRight;
    private LinearLayout mLlRelocation;
    private RelativeLayout mLlCardBg;
    private SupportMapFragment mapFragment;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mGoogleMap;
    private double mCurrentLatitude, mCurrentLongitude;
    /**
     * Starts as device time in milliseconds and is replaced by server Unix time times 1000 once
     * getServerTime succeeds. The tick handler adds one second to it, and both punch paths send it
     * as the punch time.
     */
    private long time = System.currentTimeMillis();//设备时间
    private String mSiteName, mSiteLatitude, mSiteLongitude;
    /**
     * Written by the distance task on the executor thread and read by the button click on the main
     * thread; volatile makes the latest write visible to the click.
     */
    private volatile String mSiteId;
    private String customId;
    private TimeThread mTimeThread;
    private String timeZone;
    private GetInitDataBean getInitDataBean;
    private boolean canOutCard = false;
    private boolean isRunningInEmulator;
    private Dialog mDialog;
    /**
     * Request codes for the location permission prompts; onRequestPermissionsResult treats both
     * codes the same way, requiring every requested permission to be granted.
     */
    private static final int REQUEST_CODE_ALL_POSITIONING = 1;
    private static final int REQUEST_CODE_BASE_POSITIONING = 2;
    /**
     * Built on the first qualifying location update, from the site list in the init data, and
     * handed to the geofencing client through getGeofencingRequest.
     */
    private List<Geofence> geofenceList = new ArrayList<>();
    /**
     * Allows site drawing and geofence registration to run once. Set false after it runs, and set
     * true again when the saved-position marker is removed.
     */
    private boolean isStartGeofences = true;
    /**
     * Runs the per-update distance passes one at a time in submission order, so enter and leave
     * events from separate updates never interleave; shut down in onDestroy.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Device-report values sent to the face-punch fragment. check2 fills the first two with
     * comma-terminated code lists, and the location callback fills the rest from the latest
     * update.
     */
    private String doppelganger, exceptiontype, locationtype, speed, locationaccuracy, altitude, altitudeaccuracy, virtualpositioning;
    private FusedLocationProviderClient fusedLocationClient; // 定位客户端
    private LocationCallback locationCallback; // 定位回调
    private Location mLastLocation; // 当前位置
    /**
     * Incremented each time buildGoogleApiClient runs and sent as a string with the face-punch
     * arguments.
     */
    private int locationcount = 0;
    /**
     * Request code for the fine-location prompt raised from onMapReady; its result only starts
     * location updates when the map already exists.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Marker placed at the employee's saved coordinates. Its title "Marker in user" lets the first
     * live update find and remove it.
     */
    private Marker userLocationmarker = null;

    @Override
    public Object setLayout() {
        // The view for this layout is the one later passed to onBindView and initView.
        return R.layout.frg_mobile_card_without_geocoding;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {

        // Resets every report field, so check2 appends its codes to empty strings rather than to
        // codes left from an earlier bind.
        doppelganger = "";
        exceptiontype = "";
        locationtype = "";
        locationcount = 0;
        speed = "";
        locationaccuracy = "";
        altitude = "";
        altitudeaccuracy = "";
        virtualpositioning = "";

        // The guard matters because EventBus throws if the same subscriber registers twice, and
        // onBindView can run again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getContext();
        // Created here but started only after getServerTime is issued. Ticks that land before the
        // server replies advance the device-time value.
        mTimeThread = new TimeThread();
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // When the layout does not already hold a child map fragment, a new SupportMapFragment is
        // created and put into the map container.
        if (mapFragment == null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            mapFragment = SupportMapFragment.newInstance();
            ft.replace(R.id.map, mapFragment).commit();
        }
        // onMapReady is delivered later, so the map field stays null until then; the relocation
        // click and the location callback depend on it.
        mapFragment.getMapAsync(this);
        // Views must be bound before the first tick updates mTvTime. initView also runs the GPS
        // and permission check, which can start getInitData.
        initView(view);
        getServerTime();
        // From here the thread posts a tick to the handler about once per second until interrupted
        // in onDestroy.
        mTimeThread.start();
        // Device-integrity codes are collected here, before any punch can read doppelganger and
        // exceptiontype.
        check2();
    }

    /**
     * Binds every view, sets the title from the "title" argument with "Mobile Punch" as fallback,
     * and leaves the punch button disabled until init data arrives. getArguments() must be
     * non-null, or the title line throws.
     */
    private void initView(View view) {
        tvLastTime = view.findViewById(R.id.tv_last_time);
        llLastLocation = view.findViewById(R.id.ll_last_location);
        title = view.findViewById(R.id.title);
        btn_back = view.findViewById(R.id.btn_back);
        mLlRelocation = view.findViewById(R.id.ll_relocation);
        mLlCardBg = view.findViewById(R.id.ll_card_bg);
        img_card_bg = view.findViewById(R.id.img_card_bg);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        iv_reload = view.findViewById(R.id.iv_reload);
        mIvface = view.findViewById(R.id.iv_face);
        mTvIsCard = view.findViewById(R.id.tv_is_card);
        mTvLocationName = view.findViewById(R.id.tv_location_name);
        mTvTime = view.findViewById(R.id.tv_time);
        mIvRight = view.findViewById(R.id.iv_right);
        mLlMoveCard = view.findViewById(R.id.ll_move_card);
        title.setText(TextUtils.isEmpty(getArguments().getString("title")) ? "Mobile Punch" : getArguments().getString("title"));
        mTvSubmit.setText(getActivity().getResources().getString(R.string.KQDK_Title));
        mIvface.setBackgroundResource(R.drawable.kqdk_icon_facecard);
        img_card_bg.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        mLlRelocation.setOnClickListener(this);
        // Disabled with no listener, so no punch can happen before showMapMessage installs the
        // real click handler.
        mLlCardBg.setEnabled(false);
        mLlCardBg.setOnClickListener(null);
        // Triggers the GPS and permission flow, which on success calls check() and therefore
        // getInitData.
        showNotifyReminder();
    }

    /**
     * Three outcomes: GPS on with coarse location granted runs check(); GPS on without the grant
     * asks for coarse and fine location; GPS off shows a dialog that leads to the system location
     * settings.
     */
    private void checkPermissions() {
        boolean isOpen;
        LocationManager locationManager;
        locationManager = (LocationManager) mContext.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则开启
        isOpen = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpen) {
            // Only coarse location is tested, so a grant of coarse alone is enough to go on to
            // check().
            boolean per = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (per) {
                check();
            } else {
                String[] locationPermissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                // The answer comes back to onRequestPermissionsResult under the base code. If
                // everything is granted, it re-attaches the map and calls check().
                requestPermissions(locationPermissions, REQUEST_CODE_BASE_POSITIONING);
                Log.d("hgfdg", "22222");
            }
        } else {
            // The dialog is kept in mDialog and reused, so repeated calls reshow one dialog
            // instead of stacking new ones.
            if (mDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mContext);
                builder.setMessage(getActivity().getResources().getString(R.string.KQDK_please_enable_gps_location));
                builder.setTitle(getActivity().getResources().getString(R.string.KQDK_prompt));
                builder.setPositiveButton(getActivity().getResources().getString(R.string.KQDK_proceed_to_enable), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 转到手机设置的定位界面
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 101 brings the user back to onActivityResult, which tests
                        // GPS again and either continues or reshows the prompt.
                        startActivityForResult(intent, 101);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getActivity().getResources().getString(R.string.KQDK_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                mDialog = builder.create();
                mDialog.show();
            } else {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }

        }
    }

    /**
     * Posts a MobileCard-GetUnixTime request and decrypts the reply with the default AES key
     * before parsing. Only IsOK "1" with a non-empty UnixTime updates `time`; every other outcome
     * sends the request again, so the clock runs on device time until a reply succeeds.
     */
    private void getServerTime() {
        Log.d("fdsfewfxzcv", "getServerTime");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "MobileCard-GetUnixTime");
        RestClient.builder()
                .url("https://microservice.example/india/gateway")
                .params(params)
                .apiid("YOUR_API_ID_GET_UNIX_TIME")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            GetUnixTimeBean getUnixTimeBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetUnixTimeBean.class);
                            if (getUnixTimeBean != null) {
                                if ("1".equals(getUnixTimeBean.getIsOK()) && !TextUtils.isEmpty(getUnixTimeBean.getUnixTime())) {
                                    // The server value is in seconds; "120" becomes 120000 ms. A
                                    // non-numeric value throws NumberFormatException, which the
                                    // catch below turns into another request.
                                    time = Long.parseLong(getUnixTimeBean.getUnixTime()) * 1000;
                                } else {
                                    getServerTime();
                                }
                            } else {
                                getServerTime();
                            }

                        } catch (Exception e) {
                            getServerTime();
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        getServerTime();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        getServerTime();
                    }
                })
                .build()
                .post();
    }

    /**
     * Runs once location access is settled: it loads the punch configuration and shows the
     * relocation control.
     */
    private void check() {
        getInitData();
        initMap();
    }

    /**
     * If GPS is on, registers a global callback that toasts when the permission result is a
     * refusal, then calls getLocationCheck. If GPS is off, it builds a fresh prompt dialog on each
     * call.
     */
    private void checkPerssion() {

        boolean isOpen;
        LocationManager locationManager;
        locationManager = (LocationManager) mContext.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则开启
        isOpen = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (isOpen) {
            CallbackManager.getInstance()
                    .addCallback(CallbackType.ACCESS_FINE_LOCATION, new IGlobalCallback<CallbackType>() {
                        @Override
                        public void executeCallback(@Nullable CallbackType args) {
                            if (args == CallbackType.STATE_REFUSE) {
                                Toast.makeText(mContext, "请开启定位权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            getLocationCheck();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    mContext);
            builder.setMessage("请开启GPS定位");
            builder.setTitle("提示");
            builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置的定位界面
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 101);
                }
            });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // This local variable hides the mDialog field, so the dialog here is neither tracked
            // nor reused.
            AlertDialog mDialog = builder.create();
            mDialog.show();
        }
    }

    /**
     * Only shows the relocation control; the map itself is attached in onBindView and
     * onRequestPermissionsResult.
     */
    private void initMap() {
        mLlRelocation.setVisibility(View.VISIBLE);
    }

    /**
     * Back pops this fragment. Relocation moves the camera to the last live coordinates, which
     * read 0,0 until the first location update.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.ll_relocation) {
            // Before onMapReady, mGoogleMap is null. The resulting exception is caught and
            // ignored, so the tap does nothing.
            try {
                LatLng latLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sleeps one second and then posts message 1 to the handler, in a loop. An interrupt during
     * the sleep throws, and the return ends the thread; an interrupt between sleeps is caught by
     * the loop condition.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    Thread.sleep(1000);
                    // A new Message is needed for each tick, because a Message object must not be
                    // sent again while it is still queued.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (!isInterrupted());
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the fragment, so ticks run
     * where mTvTime may be updated.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // Adds one second through Calendar, the same as adding 1000 ms: 120000 becomes
                // 121000 and the screen shows 00:02:01.
                Date date = new Date(time);
                Calendar calendar = Calendar.getInstance();//创建日期类对象
                calendar.setTime(date);//设置日期对象
                calendar.add(calendar.SECOND, 1);//增加一秒
                time = calendar.getTimeInMillis();//返回增加后的毫秒数
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                // Formatted in GMT, so the clock shows the same digits as the CardTime that
                // submitCard formats from the same value.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                mTvTime.setText(sdf.format(time));
            }
            // Returning false lets the Handler's own handleMessage run after the callback.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        try {
            // shutdown stops new distance passes from being accepted; a pass already running
            // finishes. Any exception from shutdown is ignored.
            singleThreadExecutor.shutdown();
        } catch (Exception e) {
        }
        // Interrupting ends the tick loop, so no further messages reach a handler whose views are
        // being torn down.
        mTimeThread.interrupt();
        mTimeThread = null;
        super.onDestroy();
        // Unregistering after super.onDestroy ends delivery of GeofenceEventBean and String events
        // to this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the return from the location settings screen started with code 101. If GPS is now
     * on, the full permission check runs; otherwise the GPS prompt is shown again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                boolean isOpen;
                LocationManager locationManager;
                locationManager = (LocationManager) mContext
                        .getApplicationContext().getSystemService(
                                Context.LOCATION_SERVICE);
                // 判断GPS模块是否开启，如果没有则开启
                isOpen = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (isOpen) {
                    checkPermissions();
                } else {
                    // Shares the mDialog field with checkPermissions, so whichever method builds
                    // the dialog first, the other reuses it.
                    if (mDialog == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                mContext);
                        builder.setTitle(getActivity().getResources().getString(R.string.KQDK_prompt));
                        builder.setPositiveButton(getActivity().getResources().getString(R.string.KQDK_proceed_to_enable), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 转到手机设置的定位界面
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 101);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(getActivity().getResources().getString(R.string.KQDK_cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        mDialog = builder.create();
                        mDialog.show();
                    } else {
                        if (!mDialog.isShowing()) {
                            mDialog.show();
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the GPS and permission check again on every resume, so returning from settings or a
        // permission screen continues the flow. On first display it runs after initView's call, so
        // getInitData can be issued twice.
        showNotifyReminder();
        // Refreshes the last-punch row, which picks up a value stored by a successful submitCard.
        showLastTimeLocation();
        Log.d("vcxvwefds","onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for the location callback, the relocation click and onDestroyView, which all use
        // the map later.
        mGoogleMap = googleMap;

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Zoom level 16 is set before any marker, so the saved-position view below opens at that
        // scale.
        mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        /**
         * 之前保存的经纬度
         */
        if (!StringUtils.isEmpty(DallasPreference.getLatitude(mContext,DallasPreference.getEmpNo()))) {
            // The location callback saves each coordinate as ""+double, e.g. "25.03", which
            // Double.valueOf parses back.
            LatLng lastLatLng = new LatLng(Double.valueOf(DallasPreference.getLatitude(mContext,DallasPreference.getEmpNo())), Double.valueOf(DallasPreference.getLongitude(mContext,DallasPreference.getEmpNo())));
            Log.d("vcxvwefds","保存的latitude:" + Double.valueOf(DallasPreference.getLatitude(mContext,DallasPreference.getEmpNo())) + ",保存的longitude:" + Double.valueOf(DallasPreference.getLongitude(mContext,DallasPreference.getEmpNo())));
            userLocationmarker = mGoogleMap.addMarker(new MarkerOptions().position(lastLatLng).title("Marker in user")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_kaoqing)));
            // The tag "0" marks this as the saved-position marker; the live callback finds it by
            // title and removes it.
            userLocationmarker.setTag("0");
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(lastLatLng));
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        }

        // From API 23 location is a runtime permission: with fine location granted, updates start
        // and the my-location layer is enabled; otherwise the fine-location request flow runs.
        // Below API 23 the permission comes with the install, so updates start directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("vcxvwefds","android.os.Build.VERSION.SDK_INT");
            if (ContextCompat.checkSelfPermission(getContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.d("vcxvwefds","位置权限已授予");
                buildGoogleApiClient();
                mGoogleMap.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }
        } else {
            Log.d("vcxvwefds","buildGoogleApiClient");
            buildGoogleApiClient();
            mGoogleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Routes permission results by request code. For the base and all-positioning codes every
     * result must be granted; an empty result array leaves the flag true, because the loop does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_BASE_POSITIONING:
                boolean isPermissionEnable = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isPermissionEnable = false;
                        break;
                    }
                }
                if (!isPermissionEnable) {
                    Toast.makeText(mContext, getActivity().getResources().getString(R.string.KQDK_location_permission_not_granted_prompt), Toast.LENGTH_SHORT).show();
                } else {
                    // Looks up or recreates the map and calls getMapAsync again, so onMapReady
                    // runs now that the permission exists and can start location updates; check()
                    // then loads the init data.
                    mapFragment = (SupportMapFragment) getChildFragmentManager()
                            .findFragmentById(R.id.map);
                    if (mapFragment == null) {
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        mapFragment = SupportMapFragment.newInstance();
                        ft.replace(R.id.map, mapFragment).commit();

                    }
                    mapFragment.getMapAsync(this);
                    check();
                }
                break;
            case REQUEST_CODE_ALL_POSITIONING:
                boolean isAllPermissionEnable = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        isAllPermissionEnable = false;
                        break;
                    }
                }
                if (!isAllPermissionEnable) {
                    Toast.makeText(mContext, getActivity().getResources().getString(R.string.KQDK_location_permission_not_granted_prompt), Toast.LENGTH_SHORT).show();
                } else {
                    // Same handling as the base code: re-attach the map, request it again, then
                    // load the init data.
                    mapFragment = (SupportMapFragment) getChildFragmentManager()
                            .findFragmentById(R.id.map);
                    if (mapFragment == null) {
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        mapFragment = SupportMapFragment.newInstance();
                        ft.replace(R.id.map, mapFragment).commit();
                    }
                    mapFragment.getMapAsync(this);
                    check();
                }
                break;
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // Needs a non-empty result and an existing map, because enabling the my-location
                // layer calls into mGoogleMap.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mGoogleMap != null) {
                    buildGoogleApiClient();
                    mGoogleMap.setMyLocationEnabled(true);
                }
                break;
            default:
        }
    }

    /**
     * Posts MobileCard-GetInitData with the employee number as both AccountId and EmpNo, the IMEI,
     * and the version name without "V" ("V2.1.0" becomes "2.1.0"). On success the raw reply is
     * cached per employee and shown. On failure or error the button turns grey and the cached
     * reply, if any, is shown instead.
     */
    private void getInitData() {
        Log.d("fsdfewfsd", DallasPreference.getEmpNo());
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", DallasPreference.getEmpNo());
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("Identity", AppUtil.getIMEI());
        params.put("AppVer", AppUtil.getVersionName().replace("V", ""));
        params.put("Func", "MobileCard-GetInitData");
        RestClient.builder()
                .url("https://microservice.example/india/gateway")
                .apiid("YOUR_API_ID_GET_INIT_DATA")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The still-encrypted reply is cached before decoding, and the failure
                        // paths pass this cached copy through the same showMapMessage decoding.
                        DallasPreference.setMoveMapMessage(mContext, response, DallasPreference.getEmpNo());
                        showMapMessage(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // The disabled background is set before the cached reply is applied, so
                        // with no cache the button stays grey and disabled.
                        img_card_bg.setVisibility(View.GONE);
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_disabled);
                        String value = DallasPreference.getMoveMapMessage(mContext, DallasPreference.getEmpNo());
                        if (!StringUtils.isEmpty(value)) {
                            showMapMessage(value);
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        img_card_bg.setVisibility(View.GONE);
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_disabled);
                        String value = DallasPreference.getMoveMapMessage(mContext, DallasPreference.getEmpNo());
                        if (!StringUtils.isEmpty(value)) {
                            showMapMessage(value);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Decrypts and parses the init data, then changes the UI only when IsOK is "1". FaceControl
     * "1" shows the face icon. SiteControl "0" enables the button with no location rule; any other
     * value leaves it disabled until an enter event arrives.
     */
    private void showMapMessage(String response) {
        Log.e("获取打卡信息：", AES256Cipher.AES_Decode_Post_Default_Key(response));
        // The parsed bean is kept in a field, and the click handlers, location callback, distance
        // task and event handler all read the latest one.
        getInitDataBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), GetInitDataBean.class);
        if (getInitDataBean != null) {
            String isOK = getInitDataBean.getIsOK();
            String msg = getInitDataBean.getMsg();
            //1成功，0失败
            if ("1".equals(isOK)) {
                if ("1".equals(getInitDataBean.getFaceControl())) {
                    mIvface.setVisibility(View.VISIBLE);
                } else {
                    mIvface.setVisibility(View.GONE);
                }
                // SiteControl "0" means punching from anywhere: the button gets its normal
                // background, is enabled, and the zone text is cleared.
                if ("0".equals(getInitDataBean.getSiteControl())) {
                    img_card_bg.setVisibility(View.GONE);
                    mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_normal_new);
                    mTvSubmit.setText(getActivity().getResources().getString(R.string.KQDK_Title));
                    mIvface.setBackgroundResource(R.drawable.kqdk_icon_facecard);
                    mLlCardBg.setEnabled(true);
                    canOutCard = true;
                    mTvIsCard.setText("");

                }
                // Installed even while the button is disabled. A disabled view does not deliver
                // clicks, so this only runs after the button is enabled here or by an enter event.
                mLlCardBg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The bean is read when the button is tapped, not when the listener is
                        // installed, so a later init reply changes which path a tap takes.
                        if ("1".equals(getInitDataBean.getFaceControl())) {
                            MobileCardFaceFrg mobileCardFaceFrg = new MobileCardFaceFrg();
                            Bundle bundle = new Bundle();
                            // The live device coordinates are passed under the SiteLongitude and
                            // SiteLatitude keys, the same values the direct path sends to
                            // submitCard.
                            bundle.putString("SiteLongitude", String.valueOf(mCurrentLongitude));
                            bundle.putString("SiteLatitude", String.valueOf(mCurrentLatitude));
                            bundle.putString("SiteName", mSiteName);
                            bundle.putString("SiteId", mSiteId);
                            bundle.putString("UserPhoto", getInitDataBean.getUserPhoto());
                            bundle.putString("AllowPwd", getInitDataBean.getAllowPwd());
                            bundle.putString("MenuId", "");
                            // Passes the server-adjusted clock in milliseconds, so the face
                            // fragment punches with the time shown on screen.
                            bundle.putLong("Time", time);
                            bundle.putString("TimeZone", timeZone);
                            bundle.putString("doppelganger", doppelganger);
                            bundle.putString("exceptiontype", exceptiontype);
                            bundle.putString("locationtype", locationtype);
                            // locationcount is passed as a string, e.g. 2 becomes "2".
                            bundle.putString("locationcount", locationcount + "");
                            bundle.putString("speed", speed);
                            bundle.putString("locationaccuracy", locationaccuracy);
                            bundle.putString("altitude", altitude);
                            bundle.putString("altitudeaccuracy", altitudeaccuracy);
                            bundle.putString("virtualpositioning", virtualpositioning);

                            mobileCardFaceFrg.setArguments(bundle);
                            String[] permission;
                            // From API 33 only the camera is requested; earlier versions also ask
                            // for external storage write access.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permission = new String[]{Manifest.permission.CAMERA};
                            } else {
                                permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            }
                            new TedPermission(mContext)
                                    .setPermissions(permission)
                                    .setDeniedMessage(mContext.getResources().getString(R.string.rationale_camera))
                                    .setDeniedCloseButtonText(mContext.getResources().getString(R.string.cancel))
                                    .setGotoSettingButtonText(mContext.getResources().getString(R.string.setting))
                                    .setPermissionListener(new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            // When this fragment is nested, the face fragment is
                                            // started through the parent's delegate so it opens at
                                            // the parent's level.
                                            if (getParentFragments() == null) {
                                                getSupportDelegate().start(mobileCardFaceFrg);
                                            } else {
                                                getParentFragments().getSupportDelegate().start(mobileCardFaceFrg);
                                            }
                                        }

                                        // A refusal does nothing here; TedPermission shows its own
                                        // denied dialog with the cancel and settings labels set
                                        // above.
                                        @Override
                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                        }
                                    })
                                    .check();

                        } else {
                            // Without face control the punch is submitted at once, with the live
                            // coordinates and an empty face photo.
                            submitCard(time, String.valueOf(mCurrentLongitude), String.valueOf(mCurrentLatitude), mSiteName, mSiteId, "");
                        }

                    }
                });


                // Builds a row of 30dp menu icons with 10dp right margins from List2. Clearing the
                // row first stops repeated init replies from duplicating icons.
                if (getInitDataBean.getList2() != null) {
                    mLlMoveCard.setVisibility(View.VISIBLE);
                    mLlMoveCard.removeAllViews();
                    for (int i = 0; i < getInitDataBean.getList2().size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(mContext, 30), AppUtil.dip2px(mContext, 30));
                        layoutParams.setMargins(0, 0, AppUtil.dip2px(mContext, 10), 0);
                        GlideLoadUtils.getInstance().glideLoad(mContext, getInitDataBean.getList2().get(i).getIconUrl(), imageView);
                        // The index is copied into an effectively final local so each icon's
                        // listener opens its own entry's WebUrl and MenuName.
                        int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FrgWebView frgWebView = new FrgWebView();
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", getInitDataBean.getList2().get(finalI).getWebUrl());
                                bundle.putString("TITLE", getInitDataBean.getList2().get(finalI).getMenuName());
                                frgWebView.setArguments(bundle);
                                getSupportDelegate().start(frgWebView);
                            }
                        });
                        mLlMoveCard.addView(imageView, layoutParams);
                    }

                }
                // Checks Play services after the init data is applied, because fused location and
                // geofencing both need them.
                onCheckGooglePlayServices();
                // checkBackgroundLocationPermission returns true, so only the "yes" line is
                // logged.
                if (checkBackgroundLocationPermission()) {
                    Log.d("23sddsfds", "yes");
                } else {
                    Log.d("23sddsfds", "no");
                }
            }

        }
    }

    /**
     * 提交卡信息
     */
    private void submitCard(long time, String serverLong, String serverLat, String siteName, String siteId, String facePhoto) {
        // CardTime uses GMT to match the on-screen clock, while LocalTime uses the device's
        // default zone and the current device time. The two can differ by the server offset and
        // the zone offset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String cardTime = sdf.format(time);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", DallasPreference.getEmpNo());
        params.put("EmpNo", DallasPreference.getEmpNo());
        params.put("CardTime", cardTime);
        params.put("LocalTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(System.currentTimeMillis()));
        params.put("SiteLongitude", serverLong);
        params.put("SiteLatitude", serverLat);
        params.put("SiteName", siteName);
        params.put("SiteId", siteId);
        params.put("FacePhoto", facePhoto);
        params.put("FaceRate", "");
        params.put("AppVersion", AppUtil.getVersionName());
        params.put("Os", "Android");
        params.put("OsVersion", AppUtil.getOSVersion());
        params.put("ModelNo", AppUtil.getDeviceModel());
        params.put("DeviceId", AppUtil.getIMEI());
        // Sends the version twice: AppVersion unchanged, and AppVer with "V" removed as in
        // getInitData.
        params.put("AppVer", APPUtils.getVersionName().replace("V", ""));
        params.put("AccountPwd", "123456");
        params.put("PwdType", "2");
        params.put("AppFaceId", "");
        params.put("AmapSuccess", "");
        params.put("Func", "MobileCard-SubmitCard");
        RestClient.builder()
                .url("https://microservice.example/india/gateway")
                .apiid("YOUR_API_ID_SUBMIT_CARD")
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decrypted and parsed like the other calls. A null bean
                        // produces no message at all.
                        SubmitCardBean submitCardBean = JSON.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), SubmitCardBean.class);
                        if (submitCardBean != null) {
                            String isOK = submitCardBean.getIsOK();//1成功0失败
                            if ("1".equals(isOK)) {
                                // A success is recorded per employee with the GMT card time and
                                // site name, then the last-punch row is refreshed at once.
                                DallasPreference.setNoCleanValue(DallasPreference.getEmpNo() + LAST_TIME, cardTime);
                                DallasPreference.setNoCleanValue(DallasPreference.getEmpNo() + LAST_LOCATION, siteName);
                                showLastTimeLocation();
                                //成功
                                View outerView = getLayoutInflater().inflate(R.layout.dialog_move_custom, null);
                                // Shows the success dialog with the punch time in the same GMT
                                // HH:mm:ss form as the screen clock.
                                MoveCustomDialog mMyDialog = new MoveCustomDialog(mContext, 0, 0, outerView, R.style.RepairDialogTheme);
                                mMyDialog.setCancelable(true);
                                mMyDialog.show();
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                TextView tvTime = outerView.findViewById(R.id.tv_time);
                                tvTime.setText(sdf.format(time));
                                // After 3000 ms the dialog is cancelled and the fragment popped,
                                // but only if the dialog is still showing; if the user closed it
                                // first, the screen stays.
                                new Handler().postDelayed(new Runnable() {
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
                                }, 3000);//3秒后执行Runnable中的run方法
                            } else {
                                //失败
                                Toast.makeText(mContext, submitCardBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(mContext, "Punch failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Uses the server message when one is given, and falls back to the fixed
                        // retry text when it is empty.
                        Toast.makeText(mContext, TextUtils.isEmpty(msg) ? "Punch failed, please try again" : msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();
    }

    /**
     * Shows the last-punch row with the stored time when one exists for this employee, and hides
     * it otherwise.
     */
    private void showLastTimeLocation() {
        if (!TextUtils.isEmpty(DallasPreference.getNoCleanValue(DallasPreference.getEmpNo() + LAST_TIME))) {
            llLastLocation.setVisibility(View.VISIBLE);
            tvLastTime.setText(DallasPreference.getNoCleanValue(DallasPreference.getEmpNo() + LAST_TIME));
        } else {
            llLastLocation.setVisibility(View.GONE);
        }
    }



    /**
     * 检查谷歌服务
     */
    private void onCheckGooglePlayServices() {
        // Success only logs. Otherwise Play services are asked to become available, and a
        // resolvable problem shows the standard error dialog with request code 200. Any exception,
        // e.g. with no context attached, is ignored.
        try {
            int available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
            if (available == ConnectionResult.SUCCESS) {
                Log.d("weffvxsd", "支持Google服务");
            } else {
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(getActivity());
                if (GoogleApiAvailability.getInstance().isUserResolvableError(available)) {
                    // Show the default Google Play services error dialog
                    Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, available, 200);
                    errorDialog.show();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * INITIAL_TRIGGER_ENTER makes a device already inside a fence receive an enter transition as
     * soon as the fences are registered. Every fence in geofenceList goes into the one request.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofenceList);
        return builder.build();
    }

    /**
     * The geofencing service fills in transition details on this intent, so it must be mutable.
     * Request code 0 with the same receiver returns the same PendingIntent on each call.
     */
    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(getContext(), GeofenceBroadcastReceiver.class);
        return PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
    }

    protected synchronized void buildGoogleApiClient() {
        // 初始化 FusedLocationProviderClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);

        // 创建定位请求
        LocationRequest locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10 * 1000) // 更新间隔 10 秒
                .setMinUpdateIntervalMillis(5000)  // 最短更新间隔 5 秒
                .build();
        // Counts calls to this method, not location updates.
        locationcount++;
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    // Each delivered location overwrites the report fields, the saved and current
                    // coordinates, and the camera. After a batch, the values from the last
                    // location remain.
                    for (Location location : locationResult.getLocations()) {
                        // 在这里更新当前位置
                        try {
                            mLastLocation = location; // 更新当前位置
                            try {
                                // Marks the location "Y" when it comes from a mock provider and
                                // "N" otherwise; an exception also counts as "N".
                                if (location.isFromMockProvider()) {
                                    // 位置是从模拟提供程序获得的，这意味着它是伪造的
                                    virtualpositioning = "Y";
                                } else {
                                    // 位置是真实的
                                    virtualpositioning = "N";
                                }
                            } catch (Exception e) {
                                virtualpositioning = "N";
                            }
                            try {
                                // Speed in metres per second, accuracy in metres and altitude in
                                // metres, all stored as strings.
                                speed = String.valueOf(location.getSpeed());
                            } catch (Exception e) {
                                speed = "";
                            }
                            try {
                                altitude = String.valueOf(location.getAltitude());
                            } catch (Exception e) {
                                altitude = "";
                            }
                            try {
                                locationaccuracy = String.valueOf(location.getAccuracy());
                            } catch (Exception e) {
                                locationaccuracy = "";
                            }
                            try {
                                // No altitude accuracy is read, so this field always holds an
                                // empty string.
                                altitudeaccuracy = "";
                            } catch (Exception e) {
                                altitudeaccuracy = "";
                            }
                            try {
                                // The provider name, e.g. "fused", is recorded as the location
                                // type.
                                locationtype = location.getProvider();
                            } catch (Exception e) {
                                locationtype = "";
                            }
                            /**
                             * 保存当前经纬度
                             */
                            DallasPreference.setLatitude(mContext,""+location.getLatitude(),DallasPreference.getEmpNo());
                            DallasPreference.setLongitude(mContext,""+location.getLongitude(),DallasPreference.getEmpNo());
                            Log.d("vcxvwefds", "latitude:" + location.getLatitude() + ",longitude:" + location.getLongitude());
                            mCurrentLatitude = location.getLatitude();
                            mCurrentLongitude = location.getLongitude();

                            // The first live update removes the saved-position marker and re-arms
                            // site drawing, so the sites are drawn against the live position.
                            if (userLocationmarker != null && userLocationmarker.getTitle().equals("Marker in user")) {
                                userLocationmarker.setVisible(false);
                                userLocationmarker.remove();
                                userLocationmarker = null;
                                isStartGeofences = true;
                            }
                            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());


                            // The camera follows every update at zoom 17, replacing the zoom of 16
                            // set in onMapReady.
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
                            // Needs the init data: if it has not arrived, reading getInitDataBean
                            // throws, the outer catch logs it, and this update only records the
                            // position without queueing a distance pass.
                            if (isStartGeofences && "1".equals(getInitDataBean.getSiteControl())) {
                                if (getInitDataBean.getList() != null && getInitDataBean.getList().size() != 0) {
                                    isStartGeofences = false;
                                    for (int i = 0; i < getInitDataBean.getList().size(); i++) {
                                        // Draws a marker and a translucent circle for each site,
                                        // with the radius in metres taken from AroundRange. The
                                        // camera ends on the last site in the list, because each
                                        // pass moves it.
                                        LatLng latLng = new LatLng(getInitDataBean.getList().get(i).getSiteLatitude(), getInitDataBean.getList().get(i).getSiteLongitude());
                                        mGoogleMap.addMarker(new MarkerOptions().position(latLng).title("Marker in Sydney"));
                                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                                        mGoogleMap.addCircle(new CircleOptions()
                                                .center(latLng)
                                                .radius(getInitDataBean.getList().get(i).getAroundRange())
                                                .fillColor(Color.argb(50, 1, 1, 1))
                                                .strokeColor(Color.argb(50, 1, 1, 1))
                                                .strokeWidth(1));
                                    }
                                    for (int i = 0; i < getInitDataBean.getList().size(); i++) {
                                        // Each fence uses the site id as its request id and the
                                        // site's coordinates and range, never expires, and reports
                                        // both entering and leaving.
                                        geofenceList.add(new Geofence.Builder()
                                                // 设置所需的地理围栏数据
                                                .setRequestId(String.valueOf(getInitDataBean.getList().get(i).getId()))
                                                // 设置圆形区域的地理围栏
                                                .setCircularRegion(getInitDataBean.getList().get(i).getSiteLatitude(),
                                                        getInitDataBean.getList().get(i).getSiteLongitude(),
                                                        getInitDataBean.getList().get(i).getAroundRange()
                                                )
                                                // 设置有效期（永不过期）
                                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                                // 设置转换类型
                                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                                                        Geofence.GEOFENCE_TRANSITION_EXIT)
                                                // 构建地理围栏
                                                .build());
                                    }
                                    // The fences go to the device's geofencing, which reports to GeofenceBroadcastReceiver.
                                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        // Registration only happens with fine location granted;
                                        // without it the fences are drawn on the map but the
                                        // device does not monitor them.
                                        LocationServices.getGeofencingClient(mContext).addGeofences(getGeofencingRequest(), getGeofencePendingIntent());
                                    }
                                }
                            }
                            singleThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Sites are checked in list order, and siteId is overwritten
                                    // on every pass and copied to mSiteId after the loop. It ends as
                                    // the first site within range, or as the last site if none is
                                    // within range. Example with three sites where only the second
                                    // is in range: a leave event for site 1, then an enter event for
                                    // site 2, then the loop stops and mSiteId holds site 2's id.
                                    if ("1".equals(getInitDataBean.getSiteControl()) && !CollectionUtil.isEmpty(getInitDataBean.getList())) {
                                        // Collects the distance in metres to each site checked,
                                        // for the nearest-site label below.
                                        List<Double> distanceBetweetions = new ArrayList<>();
                                        String siteId = null;
                                        for (int i = 0; i < getInitDataBean.getList().size(); i++) {
                                            double distanceBetweetion = calculateDistanceBetweenLocations(mCurrentLatitude, mCurrentLongitude, Double.valueOf(getInitDataBean.getList().get(i).getSiteLatitude()), Double.valueOf(getInitDataBean.getList().get(i).getSiteLongitude()));
                                            distanceBetweetions.add(distanceBetweetion);
                                            //当前位置到该站点的距离
                                            Log.e("distanceBetweetions==", String.valueOf(distanceBetweetion));
                                            // siteId is taken before the range test, so the value
                                            // kept after the loop is the site the loop stopped at.
                                            siteId = getInitDataBean.getList().get(i).getId() + "";
                                            // The test is inclusive: a site with range 100 at a
                                            // distance of exactly 100.0 counts as entered.
                                            if (distanceBetweetion <= Double.valueOf(getInitDataBean.getList().get(i).getAroundRange())) {
                                                GeofenceEventBean geofenceEventBean = new GeofenceEventBean("进入围栏", "");
                                                // Called directly rather than posted on EventBus;
                                                // the handler posts the UI change to the main thread
                                                // itself.
                                                onReceiveChatMessageEvent(geofenceEventBean);
                                                Log.d("vcxvwefds", "进入围栏");

                                                break;
                                            } else {
                                                GeofenceEventBean geofenceEventBean = new GeofenceEventBean("离开围栏", "-1");
                                                onReceiveChatMessageEvent(geofenceEventBean);
                                                Log.d("vcxvwefds", "离开围栏");
                                            }
                                        }
                                        mSiteId = siteId;
                                        // Finds the nearest site only among those checked before
                                        // the loop stopped. For distances 300 and 80 where the
                                        // second site has range 100, the list is [300, 80] and
                                        // index 1 is picked. With no site in range every site is
                                        // checked and the overall nearest is shown, while mSiteId
                                        // holds the last site.
                                        if (!distanceBetweetions.isEmpty()) {
                                            double min = distanceBetweetions.get(0);
                                            int minIndex = 0;
                                            for (int j = 1; j < distanceBetweetions.size(); j++) {
                                                if (distanceBetweetions.get(j) < min) {
                                                    min = distanceBetweetions.get(j);
                                                    minIndex = j;
                                                }
                                            }
                                            int finalMinIndex = minIndex;
                                            // A detached fragment has no activity, so the label
                                            // update is skipped.
                                            final Activity activity = getActivity();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Shows the site label resource, then ": ", then the
                                                    // nearest checked site's address.
                                                    mTvLocationName.setText(activity.getResources().getString(R.string.KQDK_PointTitle) + ": " + getInitDataBean.getList().get(finalMinIndex).getSiteAddress());

                                                }
                                            });
                                        }
                                    }
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        };

        // 请求位置更新
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Asks for fine location only when it is missing. If the system says a rationale should be
     * shown, a dialog explains the need first and OK sends the request; otherwise the request goes
     * out directly.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // 请求权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // This is requested through the fragment with code 99, so the
                                // result comes back to this fragment's handler.
                                requestPermissions(
                                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, you can request the permission.
                requestPermissions(
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Receives any String posted on EventBus while registered and does nothing with it.
     */
    @Subscribe
    public void getClose(String close) {
    }


    /**
     * The location task calls it directly from the executor thread, and GeofenceBroadcastReceiver's
     * events arrive here on the EventBus, so the UI work is posted to the main thread. Events post in call order, so
     * a run of leave events followed by one enter leaves the button enabled. The type strings must
     * match exactly the ones built in the location callback. Events are ignored unless SiteControl
     * is "1".
     */
    @Subscribe
    public void onReceiveChatMessageEvent(GeofenceEventBean myEventBean) {
        // Events can arrive after detaching; without an activity there is nowhere to post the UI
        // change, so they are dropped.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(getInitDataBean.getSiteControl())) {
                    // An enter event enables the button with its normal look and the in-zone text,
                    // shows the clock and hides the reload and arrow icons.
                    if ("进入围栏".equals(myEventBean.getType())) {
                        img_card_bg.setVisibility(View.GONE);
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_normal_new);
                        mIvface.setBackgroundResource(R.drawable.kqdk_icon_facecard);
                        mTvSubmit.setText(activity.getResources().getString(R.string.KQDK_Title));
                        mIvRight.setVisibility(View.GONE);
                        mTvIsCard.setText(activity.getResources().getString(R.string.KQDK_inSignZone));
                        mTvTime.setVisibility(View.VISIBLE);
                        iv_reload.setVisibility(View.GONE);
                        mLlCardBg.setEnabled(true);
                    } else if ("离开围栏".equals(myEventBean.getType())) {
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_disabled);
                        img_card_bg.setVisibility(View.GONE);
                        mLlCardBg.setBackgroundResource(R.drawable.kqdk_button_disabled);
                        mTvSubmit.setText(activity.getResources().getString(R.string.KQDK_notSign));
                        iv_reload.setVisibility(View.GONE);
                        mIvface.setBackgroundResource(R.drawable.icon_kqdk_kl);
                        mIvRight.setVisibility(View.GONE);
                        mTvIsCard.setText(activity.getResources().getString(R.string.KQDK_notInLocation));
                        mLlCardBg.setEnabled(false);
                        return;
                    }
                }

            }
        });
    }

    /**
     * If both GPS and network location are off, checkPermissions shows the GPS prompt. Otherwise
     * coarse location decides between check() and a permission request. If GPS alone is off, the
     * prompt is shown as well, so with network on, GPS off and permission granted, init data loads
     * and the prompt still appears.
     */
    private void showNotifyReminder() {
        LocationManager locationManager;
        locationManager = (LocationManager) mContext.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则开启
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsEnabled && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            checkPermissions();
        } else {
            boolean per = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (per) {
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                check();
            } else {
                checkPermissions();
            }
            if (!isGpsEnabled) {
                checkPermissions();
            }
        }
    }

    /**
     * Location.distanceTo returns metres on the WGS84 ellipsoid; the two provider strings are only
     * labels and have no effect on the result.
     */
    public double calculateDistanceBetweenLocations(double lat1, double lon1, double lat2, double lon2) {
        Location location1 = new Location("point1");
        Location location2 = new Location("point2");
        location1.setLatitude(lat1);
        location1.setLongitude(lon1);

        location2.setLatitude(lat2);
        location2.setLongitude(lon2);

        return location1.distanceTo(location2); // 以米为单位
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Turns off the my-location layer while the view is going away.
        if (mGoogleMap != null) {
            mGoogleMap.setMyLocationEnabled(false);
        }
        // Removes updates for the stored callback, so new locations stop reaching code that moves
        // the map and writes to views.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Builds doppelganger from five multi-instance checks and exceptiontype from the root,
     * USB-charging, Xposed and emulator checks. Each check appends its XNlocation yes or no code
     * followed by a comma, so doppelganger always holds five comma-terminated codes.
     */
    private void check2() {
        boolean doppelgangerCheck = VirtualApkCheckUtil.getSingleInstance().checkByPrivateFilePath(mContext, null);
        if (doppelgangerCheck) {
            Log.i("双开软件", "通过检测app私有目录，多开后的应用路径会包含多开软件的包名");
            int i = XNlocation.DetectionType.FILE_PATH_DETECTION.getDetectionYES();
            doppelganger = doppelganger + i + ",";
        } else {
            int i = XNlocation.DetectionType.FILE_PATH_DETECTION.getDetectionNO();
            doppelganger = doppelganger + i + ",";
        }
        // Each check appends exactly one code, so the position of a code in the string identifies
        // which check produced it.
        boolean doppelgangerCheck1 = VirtualApkCheckUtil.getSingleInstance().checkByOriginApkPackageName(mContext, null);
        if (doppelgangerCheck1) {
            Log.i("双开软件", "Android系统一个app同样的包");
            int i = XNlocation.DetectionType.APP_LIST_DETECTION.getDetectionYES();
            doppelganger = doppelganger + i + ",";
        } else {
            int i = XNlocation.DetectionType.APP_LIST_DETECTION.getDetectionNO();
            doppelganger = doppelganger + i + ",";
        }
        boolean doppelgangerCheck2 = VirtualApkCheckUtil.getSingleInstance().checkByMultiApkPackageName(null);
        if (doppelgangerCheck2) {
            Log.i("双开软件", "Android系统一个app一个PackageName");
            int i = XNlocation.DetectionType.MAPS_DETECTION.getDetectionYES();
            doppelganger = doppelganger + i + ",";
        } else {
            int i = XNlocation.DetectionType.MAPS_DETECTION.getDetectionNO();
            doppelganger = doppelganger + i + ",";
        }
        boolean doppelgangerCheck3 = VirtualApkCheckUtil.getSingleInstance().checkByHasSameUid(null);
        if (doppelgangerCheck3) {
            Log.i("双开软件", "Android系统一个app一个Uid");
            int i = XNlocation.DetectionType.PS_DETECTION.getDetectionYES();
            doppelganger = doppelganger + i + ",";
        } else {
            int i = XNlocation.DetectionType.PS_DETECTION.getDetectionNO();
            doppelganger = doppelganger + i + ",";
        }
        boolean doppelgangerCheck4 = EasyProtectorLib.checkIsRunningInVirtualApk(mContext.getPackageName(), null);
        if (doppelgangerCheck4) {
            Log.i("双开软件", "Android系统一个app一个Apk");
            int i = XNlocation.DetectionType.PORT_DETECTION.getDetectionYES();
            doppelganger = doppelganger + i + ",";
        } else {
            int i = XNlocation.DetectionType.PORT_DETECTION.getDetectionNO();
            doppelganger = doppelganger + i + ",";
        }

        // Root is the first anomaly code, so exceptiontype starts with the root result.
        boolean ROOTpermission = EasyProtectorLib.checkIsRoot();
        if (ROOTpermission) {
            Log.i("检查root权限 rooted", "检查root权限 rooted");
            int i = XNlocation.AnomalyType.ROOT_ACCESS.getAnomalyYES();
            exceptiontype = exceptiontype + i + ",";

        } else {
            int i = XNlocation.AnomalyType.ROOT_ACCESS.getAnomalyNO();
            exceptiontype = exceptiontype + i + ",";
        }
        boolean usbCharging = SecurityCheckUtil.getSingleInstance().checkIsUsbCharging(mContext);
        // The debugger check runs only while USB charging, adding a second code after the charging
        // one. exceptiontype therefore holds five codes when charging and four otherwise.
        if (usbCharging) {
            int i = XNlocation.AnomalyType.ANDROID_CHARGING_STATUS.getAnomalyYES();
            exceptiontype = exceptiontype + i + ",";
            boolean debugger = SecurityCheckUtil.getSingleInstance().checkIsDebuggerConnected();
            if (debugger) {
                Log.i("debugger-connect", "debugger-connect");
                int k = XNlocation.AnomalyType.ANDROID_EXTERNAL_DEVICE.getAnomalyYES();
                exceptiontype = exceptiontype + k + ",";
            } else {
                Log.i("only-usb-charging", "only-usb-charging充电");
                int k = XNlocation.AnomalyType.ANDROID_EXTERNAL_DEVICE.getAnomalyNO();
                exceptiontype = exceptiontype + k + ",";
            }
        } else {
            int i = XNlocation.AnomalyType.ANDROID_CHARGING_STATUS.getAnomalyNO();
            exceptiontype = exceptiontype + i + ",";
        }

        boolean xposedExist = EasyProtectorLib.checkIsXposedExist();
        if (xposedExist) {
            int i = XNlocation.AnomalyType.XPOSED.getAnomalyYES();
            exceptiontype = exceptiontype + i + ",";
            Log.i("XposedExist-yes", "XposedExist-yes");
        } else {
            int i = XNlocation.AnomalyType.XPOSED.getAnomalyNO();
            exceptiontype = exceptiontype + i + ",";
        }
        // Also kept in a field so the emulator result is available after this method returns.
        isRunningInEmulator = EasyProtectorLib.checkIsRunningInEmulator(mContext, null);
        if (isRunningInEmulator) {
            int i = XNlocation.AnomalyType.EMULATOR.getAnomalyYES();
            exceptiontype = exceptiontype + i + ",";
        } else {
            int i = XNlocation.AnomalyType.EMULATOR.getAnomalyNO();
            exceptiontype = exceptiontype + i + ",";
        }
    }

    /**
     * Always reports true; its only caller uses the result to choose a log line.
     */
    private boolean checkBackgroundLocationPermission() {
        return true;
    }
}
