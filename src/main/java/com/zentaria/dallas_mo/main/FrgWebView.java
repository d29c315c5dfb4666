/*
 * Hosts an embedded web view that loads a URL taken from its arguments and lets the page drive
 * native features through JSON messages. Pages call h5Call, getCall, getData or openLocalWeb;
 * h5Call splits work by "type" into jumpPage, getMsg, thirdFuc and control, which then switch on
 * "funcName". Answers go back into the same page by loading "javascript:callH5(...)" into fl_nwv,
 * and bridge calls arrive on a background thread, so view work is posted with runOnUiThread. The
 * instance claims the static listeners of FrgCheckFace and FrgOnlyPwd, registers with EventBus and
 * CallbackManager, and releases all three in onDestroyView. Attachments are fetched by
 * DownloadThread and opened by the Handler field according to their file extension.
 */
package com.zentaria.dallas_mo.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.example.pdfpager.PDFActivity;
import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.Messageevent;
import com.zentaria.dallas_core.database.msgdatabase.util.DateUtil;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.Base64Util;
import com.zentaria.dallas_core.util.camera.CameraUtil;
import com.zentaria.dallas_core.util.PictureWatermarkUtil;
import com.zentaria.movinginspection.utils.SystemBarsUtils;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.camera.IResult;
import com.zentaria.dallas_core.util.camera.OpenCardCamera;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.file.FileSaveUtil;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_core.web.ExtendedWebView;
import com.zentaria.dallas_core.web.H5IMGEditComWebActivity;
import com.zentaria.dallas_core.web.assit.JSBridge;
import com.zentaria.dallas_core.web.assit.UploadHandler;
import com.zentaria.dallas_core.web.assit.WebViewObserver;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.face.FrgCheckFace;
import com.zentaria.dallas_mo.face.FrgOnlyPwd;
import com.zentaria.dallas_mo.main.scan.GeneralScanFrg2;
import com.zentaria.dallas_mo.bean.workstation.ExtendParams;
import com.zentaria.dallas_mo.main.workstation.WorkStaticonItem;
import com.zentaria.dallas_mo.signforverification.AtyMOFormSignInfoNew;
import com.zentaria.dallas_mo.signforverification.AtyPicShow;
import com.zentaria.dallas_mo.signforverification.PreviewActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.king.zxing.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment that is at once the web view's JSBridge and its WebViewObserver. It is also the
 * listener for the face and password verification screens, so their results come back here and are
 * forwarded to the page as encrypted JSON.
 */
public class FrgWebView extends DallasFragment implements View.OnClickListener, JSBridge, WebViewObserver, FrgCheckFace.IFaceListener, FrgOnlyPwd.IOnlyPwdListener {
    /**
     * The single web view of this screen; every page load and every callH5 answer goes through it,
     * and each bridge method assumes it was bound by initView.
     */
    private ExtendedWebView fl_nwv;
    /**
     * The last value read from the WEB_URL argument by wbLoadUrl; it is read again on each retry.
     */
    private String url;
    /**
     * Argument keys. WEB_URL is loaded by wbLoadUrl, TITLE fixes the header text, ISBack set to
     * "0" hides the back arrow, HOME swaps the title for the home string, and ITEMINFO carries a
     * GridViewItemInfo whose web URL plus param is loaded. getData's "web" branch fills in
     * NEED_BACK.
     */
    public static final String WEB_URL = "WEB_URL";
    public static final String TITLE = "TITLE";
    public static final String ISBack = "ISBACK";
    public static final String HOME = "HOME";
    public static final String ITEMINFO = "itemInfo";
    public static final String NEED_BACK = "NEED_BACK";
    /**
     * The package of the app's own screens, as its menus name them: a page opens by class name
     * only a screen of this package.
     */
    private static final String WEB_CLASS_PACKAGE = "com.zentaria.dallas_mo.";

    private ImageView img_back;
    private TextView title;
    /**
     * The header bar. control's "hide"/"hideNav" and getData's "hide" set it to GONE, and
     * "showNav" sets it back to VISIBLE.
     */
    private RelativeLayout action_bar;
    /**
     * The ll_top container around the header. On API 35 and later its height is set to the status
     * bar height when the header is hidden, and to the status bar height plus the header's height
     * when it is shown.
     */
    private LinearLayout action_bar_ll;
    /**
     * 当前需要加载的页面的相关信息
     */
    private GridViewItemInfo itemInfo;
    /**
     * 加载网页失败的提示页面
     */
    private View aty_loading_error;
    /**
     * Captured once in initView and used afterwards for toasts, dialogs, permission requests and
     * DownloadThread's progress dialog, including from background-thread bridge calls.
     */
    Context context;
    /**
     * Screenshot-saving dialog built in initView; getmesage dismisses it when a Messageevent with
     * the text "savefinish" arrives.
     */
    private ProgressDialog progressDialog;

    /**
     * Every CallbackType this instance registers with CallbackManager is appended here, once per
     * request, so the same type may appear several times. onDestroyView passes the whole list to
     * removeCallback so no callback outlives the view.
     */
    private List<CallbackType> listCallType = new ArrayList<>();
    /**
     * Set once in initView. onReceivedTitle only copies the page's own title into the header while
     * this is false.
     */
    private boolean isHaveTitle = false;//webview本身有标题，默认使用h5的标题，如果传入标题则使用传入的标题

    @Override
    public Object setLayout() {
        return R.layout.frg_web_view;
    }

    /**
     * Download progress dialog, created and shown by the DownloadThread constructor. Whichever
     * runs first, the thread's catch/finally blocks or the Handler's success branch, dismisses it
     * and sets it to null; the null checks stop a second dismiss.
     */
    private ProgressDialog pDialog;
    private int H5_FACE_VERIFICATION = 1;

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        FrgCheckFace.iFaceListener = this;
        FrgOnlyPwd.iOnlyPwdListener = this;
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Set to true by control's "noMove"; from then on onBackPressedSupport ignores the back key
     * for this screen.
     */
    private boolean hideback = false;
    private boolean isFinishSing = false;

    /**
     * Binds views, wires the web view to this fragment as observer and bridge, and decides the
     * header text. It then loads pages in a fixed order: first WEB_URL through wbLoadUrl, then, if
     * an ITEMINFO argument is present, that item's URL, so the item's URL is the later request.
     */
    private void initView() {

        context = getContext();
        fl_nwv = $(R.id.fl_nwv);

        img_back = $(R.id.img_back);
        action_bar = $(R.id.action_bar);
        action_bar_ll = $(R.id.ll_top);

        fl_nwv.setObserver(this);
        fl_nwv.setJsBridge(this);
        fl_nwv.showIndicator(View.VISIBLE);

        title = $(R.id.title);
        aty_loading_error = $(R.id.aty_loading_error);
        // The retry button of the error page calls wbLoadUrl again. That hides the error view and
        // reloads only the WEB_URL argument.
        aty_loading_error.findViewById(R.id.not_network_retry_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wbLoadUrl();
            }
        });
        // A missing TITLE shows "WebView", but isHaveTitle stays false, so the page's own title
        // replaces it once received. An empty TITLE shows empty text and is likewise replaced;
        // only a non-empty TITLE stays fixed.
        title.setText(getArguments().getString(TITLE) == null ? "WebView" : getArguments().getString(TITLE));
        if (getArguments().getString(TITLE) != null && !TextUtils.isEmpty(getArguments().getString(TITLE))) {
            isHaveTitle = true;
        } else {
            isHaveTitle = false;
        }

        progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait while the screenshot is saved……");

        // HOME overrides whatever TITLE set, but does not touch isHaveTitle, so a page title can
        // still replace the home string when TITLE was absent.
        if (getArguments().getBoolean(HOME)) {
            title.setText(context.getResources().getString(R.string.home));
        }
        $(R.id.img_back).setOnClickListener(this);
        //加载地址
        wbLoadUrl();
        itemInfo = getArguments().getSerializable(ITEMINFO) != null ? (GridViewItemInfo) getArguments().getSerializable(ITEMINFO) : null;
        if (itemInfo != null) {
            fl_nwv.setVisibility(View.VISIBLE);
            fl_nwv.mLoadUrl(itemInfo.getWebUrl() + (TextUtils.isEmpty(itemInfo.getParam()) ? "" : itemInfo.getParam()));
            LogUtils.e("itemInfo url ", itemInfo.getWebUrl() + itemInfo.getParam());
        }

    }

    /**
     * Shows the web view and hides the error page before loading, so a retry after onReceivedError
     * restores the normal view. ISBack null or any value other than "0" shows the back arrow. An
     * empty or missing WEB_URL loads nothing but still leaves the web view visible.
     */
    public void wbLoadUrl() {
        aty_loading_error.setVisibility(View.GONE);
        fl_nwv.setVisibility(View.VISIBLE);
        url = getArguments().getString(WEB_URL);
        String isBack = getArguments().getString(ISBack);

        if (isBack == null) {
            img_back.setVisibility(View.VISIBLE);
        } else {
            if (isBack.equals("0")) {
                img_back.setVisibility(View.GONE);
            } else {
                img_back.setVisibility(View.VISIBLE);
            }
        }

        //加载互联网页面
        if (!TextUtils.isEmpty(url)) {
            fl_nwv.mLoadUrl(url);
        }
    }

    /**
     * Registered only on img_back. It first steps back through the web view's history; once there
     * is none, it pops this fragment and posts "签核结束". Any FrgWebView still registered with
     * EventBus then asks its page, via getSignInfoNewMessage, to reload the workspace.
     */
    @Override
    public void onClick(View v) {
        if (fl_nwv.canGoBack()) {
            fl_nwv.mGoBack(this);
        } else {
            getSupportDelegate().pop();
            EventBus.getDefault().post(new Messageevent("签核结束"));
        }
    }

    /**
     * Returns false, leaving request-based navigation to the web view; the scheme routing lives in
     * the String overload below.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    /**
     * Routes by scheme. The pay-scheme prefix and any URL containing "tel:" go to outside apps (a
     * view intent and the dialer, respectively). http and https are loaded in this same view and
     * reported as handled. Any other scheme is offered to the system with ACTION_VIEW, and if
     * startActivity throws, for instance because no app handles the scheme, false is returned so
     * the web view handles it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
            return true;
        } else if (url.contains("tel:")) {
            Uri uri = Uri.parse(url);
            // 创建Intent意图
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            // 执行意图
            startActivity(intent);
            return true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
            return true;
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * These observer hooks take no action and return false; onPageStarted, onCloseWindow and the
     * geolocation and alert hooks below are the same.
     */
    @Override
    public boolean onProgressChanged(int newProgress) {
        return false;
    }

    @Override
    public boolean onCloseWindow(WebView view) {
        return false;
    }

    @Override
    public boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onPageFinished(String url) {
        int num = fl_nwv.getmUrls().size();

        boolean isHome = getArguments().getBoolean(HOME);
        return false;
    }

    /**
     * Replaces the web view with the error page; the retry button's wbLoadUrl call reverses this.
     */
    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.d("Joe", "failingUrl = " + failingUrl);
        aty_loading_error.setVisibility(View.VISIBLE);
        fl_nwv.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onPageStarted(String url, Bitmap favicon) {
        return false;
    }

    /**
     * Shows the page's title only when no TITLE argument fixed the header. The return value is
     * false either way.
     */
    @Override
    public boolean onReceivedTitle(String title) {
        if (!isHaveTitle) {
            this.title.setText(title);
        }
        return false;
    }

    @JavascriptInterface
    @Override
    public void feedback() {

    }

    @JavascriptInterface
    @Override
    public void request() {

    }

    @JavascriptInterface
    @Override
    public void request(Object... args) {

    }

    @JavascriptInterface
    @Override
    public void response() {

    }

    @JavascriptInterface
    @Override
    public void response(Object... args) {

    }

    /**
     * Older bridge entry; one JSON message can trigger two independent actions. With "imgStr", the
     * image is watermarked and saved to the gallery once permissions are granted. With "verify", a
     * face or password screen opens, taking its face URL from "value". Both keys in the same
     * message run both actions, and a malformed message is only logged.
     */
    @JavascriptInterface
    @Override
    public void getCall(String strInputParam) {
        LogUtils.e("getCall",strInputParam);
        JSONObject jsonInputParam = null;
        try {
            jsonInputParam = new JSONObject(strInputParam);
            if (jsonInputParam.has("imgStr")) {
                // A null result from decoding the base64 image skips the save entirely and gives
                // the page no answer.
                Bitmap shareBitmap = Base64Util.base64ToBitmap(jsonInputParam.getString("imgStr"));
                if (shareBitmap != null) {

                    String[] btPermissionCamera;
                    // From API 33 (TIRAMISU) only the camera permission is requested; below it,
                    // external-storage read and write are added, since the save path writes to
                    // shared storage there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        btPermissionCamera = new String[]{Manifest.permission.CAMERA};
                    } else {
                        btPermissionCamera = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    // Bridge methods run on a background thread, while TedPermission shows
                    // dialogs, so the request is posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new TedPermission(context)
                                    .setPermissions(btPermissionCamera)
                                    .setDeniedMessage(context.getString(com.zentaria.dallas_core.R.string.rationale_camera))
                                    .setDeniedCloseButtonText(context.getString(com.zentaria.dallas_core.R.string.cancel))
                                    .setGotoSettingButtonText(context.getString(com.zentaria.dallas_core.R.string.setting))
                                    .setPermissionListener(new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            // The saved copy carries the employee number and the
                                            // current date and time drawn onto the bitmap, not the
                                            // raw image from the page.
                                            Bitmap newBit = PictureWatermarkUtil.drawTextToBitmap(context, shareBitmap, DallasPreference.getEmpNo(), DateUtil.currentDatetime1());
                                            FileSaveUtil.saveToSystemGallery(getContext(), newBit);
                                        }

                                        @Override
                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                                        }
                                    }).check();
                        }
                    });

                }
            }
            String faceURL = "";
            if (jsonInputParam.has("value")) {
                faceURL = jsonInputParam.getString("value");
            }

            String dataSource = "";
            String menuId = "";
            if (jsonInputParam.has("verify")) {
                // Takes the static listeners back in case another FrgWebView claimed them after
                // this one's onBindView; otherwise the verification result would go to that other
                // page.
                FrgCheckFace.iFaceListener = this;
                FrgOnlyPwd.iOnlyPwdListener = this;
                String verify = jsonInputParam.getString("verify");
                // An empty "verify" ends the call here; the image-saving branch above has already
                // run if "imgStr" was present.
                if (verify.isEmpty()) {
                    return;
                }
                if (verify.equals("face")) {
                    if (jsonInputParam.has("dataSource")) {
                        dataSource = jsonInputParam.getString("dataSource");
                    }
                    if (jsonInputParam.has("menuId")) {
                        menuId = jsonInputParam.getString("menuId");
                    }
                    // Face checks need both a data source and a menu id from the page. For
                    // example, {"verify":"face","menuId":"7"} without "dataSource" only shows the
                    // administrator toast and opens nothing.
                    if (dataSource == null || dataSource.equals("") || menuId == null || menuId.equals("")) {
                        ToastUtils.showLong(context, "Please contact the administrator");
                        return;
                    }
                    // FrgCheckFace reads these four keys. Its success is reported through the
                    // static listener to onFaceSuccess, which encrypts the result and passes it to
                    // callH5.
                    FrgCheckFace frgCheckFace = new FrgCheckFace();
                    Bundle bundle = new Bundle();
                    bundle.putString("H5", verify);
                    bundle.putString("H5DataSource", dataSource);
                    bundle.putString("H5MenuId", menuId);
                    bundle.putString("FaceURL", faceURL);
                    frgCheckFace.setArguments(bundle);

                    String[] btPermissionCamera;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        btPermissionCamera = new String[]{Manifest.permission.CAMERA};
                    } else {
                        btPermissionCamera = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            new TedPermission(getActivity()).setPermissions(btPermissionCamera).setDeniedMessage(getString(R.string.rationale_camera)).setDeniedCloseButtonText(getString(R.string.cancel)).setGotoSettingButtonText(getString(R.string.setting)).setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // When nested inside a parent fragment, the new screen is
                                    // started on the parent's delegate, so it stacks above the
                                    // parent instead of inside it. The same choice is repeated at
                                    // every navigation point in this class.
                                    if (getParentFragments() == null) {
                                        getSupportDelegate().start(frgCheckFace);
                                    } else {
                                        getParentFragments().getSupportDelegate().start(frgCheckFace);
                                    }
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                                }
                            }).check();

                        }
                    });
                } else if (verify.equals("password")) {
                    // Password verification needs no permission, so it starts at once and reports
                    // through onOnlyPwdSuccess.
                    FrgOnlyPwd frgOnlyPwd = new FrgOnlyPwd();
                    Bundle bundle = new Bundle();
                    bundle.putString("H5", verify);
                    bundle.putString("from", "web");
                    frgOnlyPwd.setArguments(bundle);
                    if (getParentFragments() == null) {
                        getSupportDelegate().start(frgOnlyPwd);
                    } else {
                        getParentFragments().getSupportDelegate().start(frgOnlyPwd);
                    }
                } else if (verify.equals("onlyface")) {
                    if (jsonInputParam.has("dataSource")) {
                        dataSource = jsonInputParam.getString("dataSource");
                    }
                    if (jsonInputParam.has("menuId")) {
                        menuId = jsonInputParam.getString("menuId");
                    }
                    if (dataSource == null || dataSource.equals("") || menuId == null || menuId.equals("")) {
                        ToastUtils.showLong(context, "Please contact the administrator");
                        return;
                    }
                    FrgCheckFace frgCheckFace = new FrgCheckFace();
                    Bundle bundle = new Bundle();
                    bundle.putString("H5", verify);
                    bundle.putString("H5DataSource", dataSource);
                    bundle.putString("H5MenuId", menuId);
                    bundle.putString("FaceURL", faceURL);
                    frgCheckFace.setArguments(bundle);

                    String[] btPermissionCamera;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        btPermissionCamera = new String[]{Manifest.permission.CAMERA};
                    } else {
                        btPermissionCamera = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            new TedPermission(getActivity()).setPermissions(btPermissionCamera).setDeniedMessage(getString(R.string.rationale_camera)).setDeniedCloseButtonText(getString(R.string.cancel)).setGotoSettingButtonText(getString(R.string.setting)).setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    if (getParentFragments() == null) {
                                        getSupportDelegate().start(frgCheckFace);
                                    } else {
                                        getParentFragments().getSupportDelegate().start(frgCheckFace);
                                    }
                                }
                                @Override
                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                }
                            }).check();

                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Main bridge entry. The message must carry a non-empty "type" and "funcName", while "parm" is
     * optional and defaults to "". For example, {"type":"control","funcName":"closeWeb"} ends in
     * control("closeWeb", ""). Empty input, a missing key, an unknown type and unparsable JSON
     * each end in a toast.
     */
    @JavascriptInterface
    public void h5Call(String jsonInputParam) {
        if (TextUtils.isEmpty(jsonInputParam)) {
            ToastUtils.show(getContext(), getString(R.string.request_data_is_empty), Toast.LENGTH_SHORT);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonInputParam);
            if (!jsonObj.has("type") || TextUtils.isEmpty(jsonObj.getString("type"))) {
                ToastUtils.show(getContext(), getString(R.string.key_field_exception), Toast.LENGTH_SHORT);
                return;
            }
            if (!jsonObj.has("funcName") || TextUtils.isEmpty(jsonObj.getString("funcName"))) {
                ToastUtils.show(getContext(), "funcName关键字段异常", Toast.LENGTH_SHORT);
                return;
            }
            String param = "";
            if (jsonObj.has("parm")) {
                param = jsonObj.getString("parm");
            }
            switch (jsonObj.getString("type")) {
                case "jumpPage"://页面跳转
                    jumpPage(jsonObj.getString("funcName"), param);
                    break;
                case "getMsg"://获取用户信息
                    getMsg(jsonObj.getString("funcName"), param);
                    break;
                case "thirdFuc"://第三方控件使用
                    thirdFuc(jsonObj.getString("funcName"), param);
                    break;
                case "control"://设备控件使用
                    control(jsonObj.getString("funcName"), param);
                    break;
                default:
                    ToastUtils.show(getContext(), "无效的请求type", Toast.LENGTH_SHORT);
                    break;
            }
        } catch (JSONException e) {
            ToastUtils.show(getContext(), "数据解析异常", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 页面跳转
     *
     * @param funcName
     * @param param
     */
    private void jumpPage(String funcName, String param) {
        switch (funcName) {
            case "byClass"://按Class路由
                try {
                    JSONObject jsonObj = new JSONObject(param);
                    /*===========androidClass关键字段异常==========*/
                    if (!jsonObj.has("androidClass") || TextUtils.isEmpty(jsonObj.getString("androidClass"))) {
                        ToastUtils.showLong(getContext(), "androidClass关键参数为空");
                        return;
                    }
                    if (!jsonObj.getString("androidClass").startsWith(WEB_CLASS_PACKAGE)) {
                        return;
                    }
                    // Fragment.instantiate builds the class by reflection from its name; the
                    // result is cast to DallasFragment because only such fragments can be started
                    // on the support delegate.
                    DallasFragment dallasFragment = (DallasFragment) Fragment.instantiate(getContext(), jsonObj.getString("androidClass"));
                    Bundle bundle = new Bundle();
                    if (jsonObj.has("value")) {
                        bundle.putSerializable("VALUE", jsonObj.getString("value"));
                        dallasFragment.setArguments(bundle);
                    }
                    if (getParentFragments() == null) {
                        getSupportDelegate().start(dallasFragment);
                    } else {
                        getParentFragments().getSupportDelegate().start(dallasFragment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "byWebUrl"://按WebUrl路由,界面路由
                try {
                    JSONObject jsonObj = new JSONObject(param);
                    // Requires a non-empty "isNavigation" before anything else. "url" becomes the
                    // item's web URL and "title" the fixed header text. The new FrgWebView has no
                    // WEB_URL argument, so only the item's URL loads in its initView.
                    GridViewItemInfo itemInfo = new GridViewItemInfo();

                    /*===========isNavigation关键字段异常==========*/
                    if (!jsonObj.has("isNavigation") || TextUtils.isEmpty(jsonObj.getString("isNavigation"))) {
                        ToastUtils.showLong(getContext(), "isNavigation关键参数为空");
                        return;
                    }

                    Bundle bundle = new Bundle();
                    if (jsonObj.has("url")) {
                        itemInfo.setWebUrl(jsonObj.getString("url"));
                    }
                    if (jsonObj.has("isNavigation")) {
                        bundle.putString("isNavigation", jsonObj.getString("isNavigation"));
                    }
                    if (jsonObj.has("title")) {
                        bundle.putString(TITLE, jsonObj.getString("title"));
                    }
                    bundle.putSerializable("itemInfo", itemInfo);
                    FrgWebView frgWebView = new FrgWebView();
                    frgWebView.setArguments(bundle);
                    if (getParentFragments() == null) {
                        getSupportDelegate().start(frgWebView);
                    } else {
                        getParentFragments().getSupportDelegate().start(frgWebView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 向H5发送信息
     *
     * @param funcName
     * @param param
     */
    private void getMsg(String funcName, String param) {
        switch (funcName) {
            case "getEmpNo"://获取用户信息
                JSONObject jsonInputEmpNo = new JSONObject();
                try {
                    jsonInputEmpNo.put("key", "YOUR_H5_KEY");
                    // The employee number is sent twice: encrypted by getStrByAES2 under "EmpNo",
                    // and plain under "accountId".
                    jsonInputEmpNo.put("EmpNo", AppUtil.getStrByAES2(DallasPreference.getEmpNo()));
                    jsonInputEmpNo.put("accountId", DallasPreference.getEmpNo());
                    jsonInputEmpNo.put("empName", DallasPreference.getEmpName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(() -> {
                    // JSONObject.quote turns the JSON into a JS string literal with escaped
                    // quotes, so {"a":"b"} arrives as the string "{\"a\":\"b\"}" instead of
                    // breaking the script.
                    fl_nwv.loadUrl("javascript:callH5(" + JSONObject.quote(jsonInputEmpNo.toString()) + ")");
                });
                break;
            case "getDeviceId"://获取设备id
                JSONObject jsonInputDeviceId = new JSONObject();
                try {
                    jsonInputDeviceId.put("DeviceId", AppUtil.getIMEI());
                    getActivity().runOnUiThread(() -> {
                        fl_nwv.loadUrl("javascript:callH5('" + jsonInputDeviceId.toString() + "')");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "getGPS"://获取GPS定位信息
                getGPS();
                break;

            case "DSC"://检查相机权限
                listCallType.add(CallbackType.CHECK_CAMREA);
                // The callback is registered before onlyCheckCamera starts the check. STATE_ALLOW
                // answers {"DSC":true}, STATE_REFUSE answers {"DSC":false}, and any other state
                // sends an empty object.
                CallbackManager.getInstance().addCallback(CallbackType.CHECK_CAMREA, (IGlobalCallback<CallbackType>) args -> {
                    JSONObject DSCJson = new JSONObject();
                    try {
                        if (args == CallbackType.STATE_ALLOW) {
                            DSCJson.put("DSC", true);
                        } else if (args == CallbackType.STATE_REFUSE) {
                            DSCJson.put("DSC", false);
                        }
                        getActivity().runOnUiThread(() -> {
                            fl_nwv.loadUrl("javascript:callH5('" + DSCJson.toString() + "')");
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
                onlyCheckCamera();
                break;

            case "GPS"://检查定位权限
                listCallType.add(CallbackType.ACCESS_FINE_LOCATION);
                // Same pattern as "DSC" for the fine-location permission, started by
                // getLocationCheck; only the result's key is "GPS".
                CallbackManager.getInstance().addCallback(CallbackType.ACCESS_FINE_LOCATION, (IGlobalCallback<CallbackType>) args -> {
                    JSONObject GPSJson = new JSONObject();
                    try {
                        if (args == CallbackType.STATE_ALLOW) {
                            GPSJson.put("GPS", true);
                        } else if (args == CallbackType.STATE_REFUSE) {
                            GPSJson.put("GPS", false);
                        }
                        getActivity().runOnUiThread(() -> {
                            fl_nwv.loadUrl("javascript:callH5('" + GPSJson.toString() + "')");
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
                getLocationCheck();
                break;

            default:
                break;
        }
    }

    /**
     * 第三方控件使用
     *
     * @param funcName
     */
    private void thirdFuc(String funcName, String param) {
        switch (funcName) {
            case "getScanResult"://获取二维码/条形码 扫描结果json json应为string类型 {result:""}
                Intent intent = new Intent(context, CaptureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("RESULT_FOR_H5", true);
                GeneralScanFrg2 generalScanFrg2 = new GeneralScanFrg2();
                generalScanFrg2.setArguments(bundle);
                if (getParentFragments() == null) {
                    getSupportDelegate().startForResult(generalScanFrg2, GET_SCAN_RESULT);
                } else {
                    getParentFragments().getSupportDelegate().startForResult(generalScanFrg2, GET_SCAN_RESULT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 本机硬件设备控制
     *
     * @param funcName
     * @param pParm
     */
    private void control(String funcName, String pParm) {

        switch (funcName) {
            case "editImage"://修改图片
                try {
                    JSONObject jsonObj = new JSONObject(pParm);
                    //判断是否是编辑模式：0查看模式，不需要编辑，保存到相册即可；1进入编辑模式
                    if (TextUtils.isEmpty(jsonObj.getString("imgStr"))) {
                        ToastUtils.showLong(context, "图片数据为空");
                    } else {
                        String imgStr = jsonObj.getString("imgStr");
                        // "isEdit" is read without a has() check, so a message lacking it ends in
                        // the JSONException handler and neither edits nor saves.
                        String strIsEdit = jsonObj.getString("isEdit");
                        String strCfgId = jsonObj.has("cfgId") ? jsonObj.getString("cfgId") : "";
                        String strParms = jsonObj.has("parms") ? jsonObj.getString("parms") : "";
                        String strFuncs = jsonObj.has("funcs") ? jsonObj.getString("funcs") : "";
                        String strType = jsonObj.has("type") ? jsonObj.getString("type") : "0";
                        final Bitmap bitmap = Base64Util.base64ToBitmap(imgStr);
                        // Edit mode hands the image, as a Uri, plus configuration strings to the
                        // edit activity, with "type" defaulting to "0". Any other isEdit value
                        // saves the bitmap straight to the gallery: at once on API 33 and later,
                        // or after storage permissions below it.
                        if (strIsEdit.equals("1")) {
                            Uri uri = Base64Util.bitmap2uri(context, bitmap);
                            Intent intent = new Intent(context, H5IMGEditComWebActivity.class);
                            intent.putExtra("EXTRA_IMAGE_URI", uri);
                            intent.putExtra("CfgId", strCfgId);
                            intent.putExtra("Parms", strParms);
                            intent.putExtra("funcs", strFuncs);
                            intent.putExtra("type", strType);
                            startActivity(intent);
                        }
                        /*********本地生成文件*************/
                        else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                FileSaveUtil.saveToSystemGallery(context, bitmap);
                            } else {
                                String[] btPermissionStorage = new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,};
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().runOnUiThread(() -> {
                                            new TedPermission(context).setPermissions(btPermissionStorage)
                                                    .setDeniedMessage(getString(R.string.rationale_storage))
                                                    .setDeniedCloseButtonText("取消")
                                                    .setGotoSettingButtonText("设置")
                                                    .setPermissionListener(new PermissionListener() {
                                                        @Override
                                                        public void onPermissionGranted() {
                                                            FileSaveUtil.saveToSystemGallery(context, bitmap);
                                                        }

                                                        @Override
                                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                                                        }
                                                    }).check();
                                        });

                                    }
                                });
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "noMove"://屏蔽返回键
                // Only switches the back key off; nothing here switches it back on for this
                // instance.
                hideback = true;
                break;
            case "hide"://隐藏标题
                getActivity().runOnUiThread(() -> {
                    action_bar.setVisibility(View.GONE);
                });
                // On API 35 (VANILLA_ICE_CREAM) and later the container shrinks to the status bar
                // height, so no empty strip is left where the hidden header was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) action_bar_ll.getLayoutParams();
                            int statusBarHeight = SystemBarsUtils.getInstance().getStatusBarHeight();
                            params1.height = statusBarHeight;
                            action_bar_ll.setLayoutParams(params1);
                        }
                    });
                }
                break;
            // Identical to "hide"; both names are accepted from the page.
            case "hideNav"://隐藏标题
                getActivity().runOnUiThread(() -> {
                    action_bar.setVisibility(View.GONE);
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) action_bar_ll.getLayoutParams();
                            int statusBarHeight = SystemBarsUtils.getInstance().getStatusBarHeight();
                            params1.height = statusBarHeight;
                            action_bar_ll.setLayoutParams(params1);
                        }
                    });
                }
                break;
            case "showNav"://显示标题
                getActivity().runOnUiThread(() -> {
                    action_bar.setVisibility(View.VISIBLE);
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) action_bar.getLayoutParams();
                            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) action_bar_ll.getLayoutParams();
                            int statusBarHeight = SystemBarsUtils.getInstance().getStatusBarHeight();
                            // The shown height is the status bar plus the header's layout height.
                            // For example, a 72 px status bar and a 144 px header give 216 px.
                            int navHeight = params2.height;
                            params1.height = statusBarHeight + navHeight;
                            action_bar_ll.setLayoutParams(params1);
                        }
                    });
                }
                break;
            case "closeWebOne"://关闭自己
                // Steps back through page history when there is any, otherwise closes the screen;
                // "closeWeb" below always closes it.
                getActivity().runOnUiThread(() -> {
                    if (fl_nwv.canGoBack()) {
                        fl_nwv.goBack();
                    } else {
                        pop();
                    }
                });
                break;
            case "closeWeb"://关闭自己
                getActivity().runOnUiThread(() -> {
                    pop();
                });
                break;
            case "openBrowser"://打开系统浏览器
                // Opens "url" in an outside app through ACTION_VIEW; an empty or missing url only
                // shows a toast.
                try {
                    JSONObject jsonObj = new JSONObject(pParm);
                    if (jsonObj.has("url") && !TextUtils.isEmpty(jsonObj.getString("url"))) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(jsonObj.getString("url"));
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getContext(), "url关键参数为空", Toast.LENGTH_SHORT);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "openDocument"://打开附件
                try {
                    JSONObject jsonObj = new JSONObject(pParm);
                    if (TextUtils.isEmpty(jsonObj.getString("documentUrl"))) {
                        ToastUtils.showLong(context, "暂不支持查看该附件,需进入EISP进行查看");
                    } else {
                        // The extension comes from "documentType", or else from the part of the
                        // URL after its last dot. getName keeps only the last path segment, so a
                        // type like "a/b/pdf" becomes "pdf". For example, ".../report.PDF" with an
                        // empty type saves as "<millis>.PDF", which the Handler lowercases and
                        // opens as PDF.
                        String documentType = !TextUtils.isEmpty(jsonObj.getString("documentType")) ? jsonObj.getString("documentType") : jsonObj.getString("documentUrl").substring(jsonObj.getString("documentUrl").lastIndexOf(".") + 1);
                        documentType = new File(documentType).getName();
                        String path = AppContants.SYS_DIR_CONF.SpFile_save_dirpath + System.currentTimeMillis() + "." + documentType;
                        DownloadThread dt = new DownloadThread(path, jsonObj.getString("documentUrl"));
                        dt.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "openBase64Document"://打开BASE64附件
                try {
                    JSONObject jsonObj = new JSONObject(pParm);
                    if (TextUtils.isEmpty(jsonObj.getString("title"))) {
                        ToastUtils.showLong(context, "暂不支持查看该附件,需进入EISP进行查看");
                    } else {
                        // Only the last segment of "title" is used as the file name. Empty, "."
                        // and ".." are refused, so the decoded file stays inside the save
                        // directory.
                        String fileName = new File(jsonObj.getString("title")).getName();
                        if (TextUtils.isEmpty(fileName) || fileName.equals(".") || fileName.equals("..")) {
                            ToastUtils.showLong(context, "暂不支持查看该附件,需进入EISP进行查看");
                            return;
                        }
                        String sBase64 = jsonObj.getString("base64Document");
                        String filePathPdf = Base64Util.base64ToFile(AppContants.SYS_DIR_CONF.SpFile_save_dirpath, fileName, sBase64);
                        if (filePathPdf != null) {
                            // The decoded file goes through the same DOWNLOAD_SUCCESS path as a
                            // download, so the viewer is chosen by extension in the Handler.
                            Message message = Message.obtain();
                            message.what = DOWNLOAD_SUCCESS;
                            message.obj = filePathPdf;
                            handler.sendMessage(message);
                        } else {
                            Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "screenShot"://防截屏
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObj = new JSONObject(pParm);
                            if (jsonObj.has("value")) {
                                // "Y" clears FLAG_SECURE, allowing screenshots; any other value
                                // sets it, and a missing "value" leaves the flag as it was. The
                                // flag belongs to the activity's window, so it stays in force
                                // after this fragment is popped, until changed again.
                                if (TextUtils.equals(jsonObj.getString("value"), "Y")) {
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                } else {
                                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                /*H5端参数定义
                 *
                 * "screenShot": "{'value':'Y为允许截屏，其他值为开启防截屏'}"*/
                break;
            case "openCamera"://拍照
                try {
                    JSONObject jsonObj = new JSONObject(pParm);
                    /*
                     *"openCamera": "{'typeName': '类型','WHRatio':'图片宽高比','BorderBgMarLR':'扫描框条形码宽度','type':'1:监听','isScanCode':'1/0'}",
                     * */
                    String typeName = jsonObj.has("typeName") ? jsonObj.getString("typeName") : "";
                    // Missing keys fall back to defaults: 0 for ratio and margin, and "" or false
                    // for the rest. isScanCode is true only for the exact string "1".
                    float WHRatio = jsonObj.has("WHRatio") ? Float.parseFloat(jsonObj.getString("WHRatio")) : 0f;
                    int BorderBgMarLR = jsonObj.has("BorderBgMarLR") ? Integer.parseInt(jsonObj.getString("BorderBgMarLR")) : 0;
                    String type = jsonObj.has("type") ? jsonObj.getString("type") : "";
                    boolean isScanCode = jsonObj.has("isScanCode") ? jsonObj.getString("isScanCode").equals("1") : false;
                    OpenCardCamera.build().setActivity(this)
                            .setTypeName(typeName)
                            .setWhratio(WHRatio)
                            .setBorderBgMarLR(BorderBgMarLR)
                            .setType(type)
                            .setNeedScanResult(isScanCode)
                            .open(new IResult() {
                                @Override
                                public void onSuccess(Bitmap bitmap, String result) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // The photo is sent as JPEG-encoded base64 alongside the
                                        // scan result, and the whole JSON is quoted as a JS string
                                        // literal.
                                        jsonObject.put("CameraPhoto", AppUtil.enCodeBase64BitmapByJPEG(bitmap));
                                        jsonObject.put("QRResult", result);
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 扫码内容作为JS字符串字面量转义后传入
                                                fl_nwv.loadUrl("javascript:callH5(" + JSONObject.quote(jsonObject.toString()) + ")");
                                            }
                                        });

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "setNavBgColor"://修改菜单栏十六进制颜色 参数格式：{'value':'#16e6e6'}
                try {
                    JSONObject jsonObj = new JSONObject(pParm);
                    if (jsonObj.has("value")) {
                        getActivity().runOnUiThread(() -> {
                            try {
                                // Translucency is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                                // added before setStatusBarColor, which applies only with that
                                // flag on. setSystemUiVisibility replaces any previous flags with
                                // LIGHT_STATUS_BAR alone, giving dark status icons.
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //设置文字深色
                                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //需要设置这个才能设置状态栏颜色
                                getActivity().getWindow().setStatusBarColor(AppUtil.getColor(jsonObj.getString("value")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The control-channel form of verification, using different keys from getCall:
            // "source", "flag" and "faceUrl". Here source and faceUrl must be non-empty while flag
            // may be empty; for example, {"type":"face","source":"s","faceUrl":"u"} starts the
            // face check with an empty menu id. It also adds "from":"web". Types other than face,
            // onlyface and password do nothing.
            case "verify":
                FrgCheckFace.iFaceListener = this;
                FrgOnlyPwd.iOnlyPwdListener = this;
                try {
                    JSONObject jsonObj = new JSONObject(pParm);
                    if (!jsonObj.has("type") || TextUtils.isEmpty(jsonObj.getString("type"))) {
                        ToastUtils.showLong(context, "参数不全，请联系管理员");
                        return;
                    }
                    String strType = jsonObj.getString("type");
                    String dataSource = "";
                    String menuId = "";
                    String faceURL = "";
                    if (strType.equals("face") || strType.equals("onlyface")) {
                        if (jsonObj.has("source")) {
                            dataSource = jsonObj.getString("source");
                        }
                        if (jsonObj.has("flag")) {
                            menuId = jsonObj.getString("flag");
                        }
                        if (jsonObj.has("faceUrl")) {
                            faceURL = jsonObj.getString("faceUrl");
                        }
                        if (dataSource == null || dataSource.equals("") || faceURL == null || faceURL.equals("")) {
                            ToastUtils.showLong(context, "Please contact the administrator");
                            return;
                        }
                        FrgCheckFace frgCheckFace = new FrgCheckFace();
                        Bundle bundle = new Bundle();
                        bundle.putString("H5", strType);
                        bundle.putString("H5DataSource", dataSource);
                        bundle.putString("H5MenuId", menuId);
                        bundle.putString("FaceURL", faceURL);
                        bundle.putString("from", "web");
                        frgCheckFace.setArguments(bundle);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String[] btPermissionCamera;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    btPermissionCamera = new String[]{Manifest.permission.CAMERA};
                                } else {
                                    btPermissionCamera = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new TedPermission(context).setPermissions(btPermissionCamera).setDeniedMessage(context.getResources().getString(R.string.rationale_camera)).setDeniedCloseButtonText(context.getResources().getString(R.string.cancel)).setGotoSettingButtonText(context.getResources().getString(R.string.setting)).setPermissionListener(new PermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                if (getParentFragments() == null) {
                                                    getSupportDelegate().start(frgCheckFace);
                                                } else {
                                                    getParentFragments().getSupportDelegate().start(frgCheckFace);
                                                }
                                            }

                                            @Override
                                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                                            }
                                        }).check();
                                    }
                                });

                            }
                        });
                    } else if (strType.equals("password")) {
                        FrgOnlyPwd frgOnlyPwd = new FrgOnlyPwd();
                        Bundle bundle = new Bundle();
                        bundle.putString("H5", strType);
                        bundle.putString("from", "web");
                        frgOnlyPwd.setArguments(bundle);
                        if (getParentFragments() == null) {
                            getSupportDelegate().start(frgOnlyPwd);
                        } else {
                            getParentFragments().getSupportDelegate().start(frgOnlyPwd);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 获取GPS定位信息
     */
    private void getGPS() {
        LocationManager locationManager = (LocationManager) Dallas.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则提示去开启
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DallasPreference.setLocationJson("");
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setMessage("请开启GPS定位");
            dialog.setTitle("提示");
            dialog.setPositiveButton("去开启", (dialog1, which) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 101);
            });
            dialog.setNegativeButton("取消", (dialog12, which) -> {
                dialog12.dismiss();
            });
            dialog.create().show();
        } else {
            String[] btPermissionLocation = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            // Whether permission was already held is recorded before the check; the callback uses
            // it to choose between an immediate and a delayed answer.
            boolean hasPermission = CameraUtil.checkPermissionAllGranted(context, btPermissionLocation);
            listCallType.add(CallbackType.ACCESS_FINE_LOCATION);
            CallbackManager.getInstance().addCallback(CallbackType.ACCESS_FINE_LOCATION, (IGlobalCallback<CallbackType>) args -> {
                if (args == CallbackType.STATE_ALLOW) {//权限允许
                    // The "relocation" string event goes out to EventBus subscribers before the
                    // stored location JSON is sent to the page.
                    EventBus.getDefault().post("relocation");
                    if (hasPermission) {
                        getActivity().runOnUiThread(() -> {
                            fl_nwv.loadUrl("javascript:callH5('" + DallasPreference.getLocationJson() + "')");
                        });
                    } else {
                        getActivity().runOnUiThread(() -> {
                            // When permission was only just granted, the stored location JSON is
                            // read 500 ms later, on a Handler created on the UI thread, instead of
                            // at once.
                            new Handler().postDelayed(() -> fl_nwv.loadUrl("javascript:callH5('" + DallasPreference.getLocationJson() + "')"), 500);
                        });
                    }
                } else if (args == CallbackType.STATE_REFUSE) {
                    // 用户拒绝了定位权限
                    ToastUtils.showShort(context, "请开启定位权限");
                    JSONObject GPSJson = new JSONObject();
                    try {
                        GPSJson.put("GPS", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getActivity().runOnUiThread(() -> {
                        fl_nwv.loadUrl("javascript:callH5('" + GPSJson.toString() + "')");
                    });
                }
            });
            getLocationCheck();
        }
    }

    @JavascriptInterface
    public void getData(String share) {
        LogUtils.e("getData",share);
        try {
            JSONObject jsonObject = new JSONObject(share);
            String shareType = jsonObject.getString("share");
            if (TextUtils.equals(shareType, "local")) {
                String className = jsonObject.getString("androidClassName");
                if (!className.startsWith(WEB_CLASS_PACKAGE)) {
                    return;
                }
                Fragment targetFragment = Fragment.instantiate(getContext(), className);
                if (getParentFragments() == null) {
                    getSupportDelegate().start((DallasFragment) targetFragment);
                } else {
                    getParentFragments().getSupportDelegate().start((DallasFragment) targetFragment);
                }
            } else if (TextUtils.equals(shareType, "key")) {
                JSONObject shareJsonObj = new JSONObject();
                shareJsonObj.put("key", "YOUR_H5_KEY");
                shareJsonObj.put("empNo", DallasPreference.getEmpNo());
                shareJsonObj.put("dataJson", DallasPreference.getTimeZone());
                // The language code comes from "arrmote_language" in the "logout" preferences: 0
                // or -1 gives "en", 1 "ta" and 2 "kn". Any other value leaves "language" out of
                // the JSON.
                if (((SPUtils.getInstance("logout").getInt("arrmote_language") == 0) || (SPUtils.getInstance("logout").getInt("arrmote_language") == -1))) {
                    shareJsonObj.put("language", "en");
                } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                    shareJsonObj.put("language", "ta");
                } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                    shareJsonObj.put("language", "kn");
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other answers, this one runs through
                        // loadJavascriptInterfaces, so on API 19 and later it is evaluated without
                        // a page navigation.
                        loadJavascriptInterfaces("javascript:callH5('" + shareJsonObj.toString() + "')");
                    }
                });

            } else if (TextUtils.equals(shareType, "position")) {
                // Like getGPS's permission path, but with no GPS-provider check and no relocation
                // event. A refusal only shows a toast without answering the page, and each UI post
                // is skipped when the fragment has no activity.
                String[] btPermissionLocation = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                boolean hasPermission = CameraUtil.checkPermissionAllGranted(context, btPermissionLocation);
                boolean hasAllPermission = hasPermission;
                listCallType.add(CallbackType.ACCESS_FINE_LOCATION);
                CallbackManager.getInstance().addCallback(CallbackType.ACCESS_FINE_LOCATION, new IGlobalCallback<CallbackType>() {
                    @Override
                    public void executeCallback(CallbackType args) {
                        if (args == CallbackType.STATE_ALLOW) {//权限允许
                            if (hasAllPermission) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            System.out.println("12334546=== " + DallasPreference.getLocationJson());
                                            fl_nwv.loadUrl("javascript:callH5('" + DallasPreference.getLocationJson() + "')");
                                        }
                                    });
                                }
                            } else {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    fl_nwv.loadUrl("javascript:callH5('" + DallasPreference.getLocationJson() + "')");
                                                }
                                            }, 500);
                                        }
                                    });
                                }
                            }
                        } else if (args == CallbackType.STATE_REFUSE) {
                            // 用户拒绝了定位权限
                            ToastUtils.showShort(getActivity(), "请开启定位权限");
                        }
                    }
                });
                getLocationCheck();
            } else if (TextUtils.equals(shareType, "web")) {
                FrgWebView frgWebView = new FrgWebView();
                Bundle bundle = new Bundle();
                bundle.putString(NEED_BACK, "false");
                bundle.putString(WEB_URL, jsonObject.getString("url"));
                bundle.putBoolean(HOME, false);
                frgWebView.setArguments(bundle);
                if (getParentFragments() == null) {
                    getSupportDelegate().start(frgWebView);
                } else {
                    getParentFragments().getSupportDelegate().start(frgWebView);
                }
            } else if (TextUtils.equals(shareType, "closeWeb")) {
                getActivity().runOnUiThread(() -> {
                    pop();
                });
            } else if (TextUtils.equals(shareType, "hide")) {
                getActivity().runOnUiThread(() -> {
                    action_bar.setVisibility(View.GONE);
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) action_bar_ll.getLayoutParams();
                            int statusBarHeight = SystemBarsUtils.getInstance().getStatusBarHeight();
                            params1.height = statusBarHeight;
                            action_bar_ll.setLayoutParams(params1);
                        }
                    });
                }

            } else if (TextUtils.equals(shareType, "WebWorkSpace")) {
                // "DataToApp" is itself a JSON string, parsed with fastjson into a
                // WorkStaticonItem. Link type "M" opens the sign-info screen, and only when its
                // extend params say isSupport "Y". Any other link type opens the item's linkTo
                // address in a new FrgWebView.
                WorkStaticonItem workStaticonItem = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("DataToApp"), WorkStaticonItem.class);
                if (workStaticonItem.getLinkType().equals("M")) {
                    AtyMOFormSignInfoNew atyMOFormSignInfo = new AtyMOFormSignInfoNew();
                    String extendParams = workStaticonItem.getExtendParams();
                    ExtendParams extendInfo = new ExtendParams();
                    if (!TextUtils.isEmpty(extendParams)) {
                        extendInfo = com.alibaba.fastjson.JSONObject.parseObject(workStaticonItem.getExtendParams(), ExtendParams.class);
                    }
                    if (extendInfo.getIsSupport().equals("Y")) {
                        Bundle bundle = new Bundle();
                        GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                        gridViewItemInfo.setMenuName(workStaticonItem.getTitle());
                        bundle.putSerializable(ITEMINFO, gridViewItemInfo);
                        bundle.putSerializable("VALUE", extendInfo);
                        atyMOFormSignInfo.setArguments(bundle);
                        if (getParentFragments() == null) {
                            getSupportDelegate().start(atyMOFormSignInfo);
                        } else {
                            getParentFragments().getSupportDelegate().start(atyMOFormSignInfo);
                        }
                    }
                } else {
                    FrgWebView frgWebView = new FrgWebView();
                    Bundle bundle = new Bundle();
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    gridViewItemInfo.setWebUrl(workStaticonItem.getLinkTo());
                    bundle.putSerializable(ITEMINFO, gridViewItemInfo);
                    frgWebView.setArguments(bundle);
                    if (getParentFragments() == null) {
                        getSupportDelegate().start(frgWebView);
                    } else {
                        getParentFragments().getSupportDelegate().start(frgWebView);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openLocalWeb(String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            String weburl = jsonObject.getString("url");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(weburl);
            intent.setData(content_url);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载H5JS
     *
     * @param url
     */
    private void loadJavascriptInterfaces(String url) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            fl_nwv.evaluateJavascript(url, null);
        } else {
            fl_nwv.loadUrl(url);
        }
    }

    /**
     * H5调用执行完成人脸识别验证后的回调
     *
     * @param password
     * @param empNo
     * @param type
     */
    @Override
    public void onFaceSuccess(String password, String empNo, String type) {
        JSONObject shareJsonObj = new JSONObject();
        try {
            shareJsonObj.put("password", AES256Cipher.AES_Encode_Default_Key(password));
            shareJsonObj.put("empNo", AES256Cipher.AES_Encode_Default_Key(empNo));
            shareJsonObj.put("type", AES256Cipher.AES_Encode_Default_Key(type));
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fl_nwv.loadUrl("javascript:callH5('" + shareJsonObj.toString() + "')");
                    }
                });
            } else {
                fl_nwv.loadUrl("javascript:callH5('" + shareJsonObj.toString() + "')");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * H5调用执行完成密码验证后的回调
     *
     * @param password
     * @param type
     * @param empNo
     */
    @Override
    public void onOnlyPwdSuccess(String password, String type, String empNo) {
        JSONObject shareJsonObj = new JSONObject();
        try {
            shareJsonObj.put("password", AES256Cipher.AES_Encode_Default_Key(password));
            shareJsonObj.put("empNo", AES256Cipher.AES_Encode_Default_Key(empNo));
            shareJsonObj.put("type", AES256Cipher.AES_Encode_Default_Key(type));

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fl_nwv.loadUrl("javascript:callH5('" + shareJsonObj.toString() + "')");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void getmesage(Messageevent messageevent) {
        if (messageevent == null) return;
        if (messageevent.str.equals("savefinish")) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UploadHandler.FILE_CHOOSER_REQUEST) {
            //交给网页控件自行处理
            fl_nwv.onResult(requestCode, resultCode, data);
        } else if (requestCode == GET_SCAN_RESULT && resultCode == Activity.RESULT_OK) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", data.getStringExtra("SCAN_RESULT").replaceAll(" ", "-"));
                // 扫码内容作为JS字符串字面量转义后传入
                fl_nwv.loadUrl("javascript:callH5(" + JSONObject.quote(jsonObject.toString()) + ")");
                Log.d("fdsfsdfds", "jsonObject.toString():" + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == GET_SCAN_RESULT && resultCode == Activity.RESULT_OK) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", data.getString("SCAN_RESULT").replaceAll(" ", "-"));
                // 扫码内容作为JS字符串字面量转义后传入
                fl_nwv.loadUrl("javascript:callH5(" + JSONObject.quote(jsonObject.toString()) + ")");
                Log.d("fdsfsdfds", "jsonObject.toString():" + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void getSignInfoNewMessage(Messageevent messageevent) {
        if (messageevent == null) return;
        if (messageevent.str.equals("签核结束")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "reloadWorkSpace");
                fl_nwv.loadUrl("javascript:callH5('" + jsonObject.toString() + "')");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        CallbackManager.getInstance().removeCallback(listCallType);
        if (FrgCheckFace.iFaceListener == this) {
            FrgCheckFace.iFaceListener = null;
        }
        if (FrgOnlyPwd.iOnlyPwdListener == this) {
            FrgOnlyPwd.iOnlyPwdListener = null;
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        if (!hideback) {
            if (fl_nwv.canGoBack()) {
                fl_nwv.goBack();
            } else {
                pop();
            }
        }
        return true;
    }

    //++++++++++++++++++++++++++++++++++++++++++下载文件+++++++++++++++++++++++++++++++++++++++++++++++++++
    protected static final int DOWNLOAD_ERROR = 8;
    protected static final int DOWNLOAD_SUCCESS = 16;

    /**
     * Downloads one attachment to filePath on its own thread and reports through the Handler
     * field. DOWNLOAD_SUCCESS carries the path; DOWNLOAD_ERROR follows a non-200 status or any
     * exception other than SocketException.
     */
    public class DownloadThread extends Thread {
        private String filePath;
        private String netPath;

        public DownloadThread(String filePath, String netPath) {
            this.filePath = filePath;
            this.netPath = netPath;
            //弹窗
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage("正在下载");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void run() {
            super.run();
            InputStream inputStream = null;
            RandomAccessFile raf = null;
            HttpsURLConnection conn = null;
            try {
                URL url = new URL(netPath);
                // Only a connection that casts to HttpsURLConnection gets through. Any other
                // throws ClassCastException, lands in the general Exception branch and posts
                // DOWNLOAD_ERROR.
                conn = (HttpsURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(30000);
                int statusCode = conn.getResponseCode();
                // The save directory is created on demand, before the body is written into it.
                if (!new File(AppContants.SYS_DIR_CONF.SpFile_save_dirpath).exists()) {
                    new File(AppContants.SYS_DIR_CONF.SpFile_save_dirpath).mkdirs();
                }

                if (statusCode == 200) {
                    inputStream = conn.getInputStream();
                    // Mode "rwd" writes each chunk's content synchronously to storage. The body is
                    // copied in 3 KB reads until read returns -1.
                    raf = new RandomAccessFile(filePath, "rwd");
                    byte[] buf = new byte[3*1024];
                    int len;
                    while ((len = inputStream.read(buf)) != -1) {
                        if (len < 0)
                            System.out.println("len = " + len);
                        //把数据写入文件
                        raf.write(buf, 0, len);
                    }

                    // Success is posted before the streams are closed; the finally block closes
                    // them again, with the closes wrapped in their own try blocks.
                    Message message = Message.obtain();
                    message.what = DOWNLOAD_SUCCESS;
                    message.obj = filePath;
                    handler.sendMessage(message);
                    inputStream.close();
                    raf.close();
                } else {
                    handler.sendEmptyMessage(DOWNLOAD_ERROR);
                }
            } catch (SocketException s) {
                // A socket failure only dismisses the dialog; no message is sent, so the user sees
                // no failure toast.
                s.printStackTrace();
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                //下载失败！
                Message message = Message.obtain();
                message.what = DOWNLOAD_ERROR;
                message.obj = filePath;
                handler.sendMessage(message);

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }
        }

    }

    /**
     * Handler built with the no-argument constructor, so it uses the looper of the thread
     * constructing the fragment. Its messages come from DownloadThread and from
     * openBase64Document.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_ERROR://下载失败

                    Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();

                    break;

                case DOWNLOAD_SUCCESS://下载成功
                    if (pDialog != null) {
                        pDialog.dismiss();
                        pDialog = null;
                    }
                    // The extension check is made on a lowercased copy, while the original path is
                    // what gets opened. For example, ".../1.PDF" matches ".pdf" and opens in the
                    // PDF viewer.
                    String filePath = ((String) msg.obj).toLowerCase();
                    //打开pdf或跳转到其他页面
                    if (filePath.endsWith(".pdf")) {
                        String filePathPdf = (String) msg.obj;
                        String fileName = filePathPdf.substring(filePathPdf.lastIndexOf("/") + 1);
                        // The PDF viewer gets the full path, the name after the last '/', and the
                        // employee number.
                        PDFActivity.aciton(getActivity(), filePathPdf, fileName, DallasPreference.getEmpNo());
                    } else {
                        // jpg, png and bmp open in the picture viewer with a watermark flag; every
                        // other extension goes to the general preview activity.
                        if (filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".bmp")) {
                            Intent intent = new Intent(context, AtyPicShow.class);
                            intent.putExtra("filePath", (String) msg.obj);
                            intent.putExtra("waterMark", true);
                            startActivity(intent);
                        } else {
                            PreviewActivity.start(context, (String) msg.obj);
                        }
                    }

                    break;
            }

        }
    };

    /**
     * Request code used by startForResult in thirdFuc and checked in both onActivityResult and
     * onFragmentResult; all three must agree on it.
     */
    private static final int GET_SCAN_RESULT = 0X116;
}
