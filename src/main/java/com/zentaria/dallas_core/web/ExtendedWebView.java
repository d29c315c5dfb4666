/*
 * A WebView with a thin progress bar at its top that registers itself as observer of its own view
 * client and chrome client, and passes each callback on to an optional WebViewObserver, returning
 * false when none is set. mLoadUrl applies settings and clients on every call, clears the cache
 * and history, then loads the URL. Back navigation uses a URL stack kept by the view client and
 * falls back to popping the hosting fragment. A JS bridge or title callback must be set before
 * mLoadUrl to take effect on that load.
 */
package com.zentaria.dallas_core.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zentaria.dallas_core.fragments.BaseFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.web.assit.ExtendedWebChromeClient;
import com.zentaria.dallas_core.web.assit.ExtendedWebViewClient;
import com.zentaria.dallas_core.web.assit.FileDownloadListener;
import com.zentaria.dallas_core.web.assit.JSBridge;
import com.zentaria.dallas_core.web.assit.WebViewObserver;

import java.util.Stack;

public class ExtendedWebView extends WebView implements ExtendedWebViewClient.WebViewClientObserver, ExtendedWebChromeClient.ChromeClientObserver {

    /**
     * Indicator height in dp. The constructor multiplies it by the screen density, so 2 at density
     * 3.0 gives a 6-pixel bar.
     */
    private int indicatorWidth = 2;
    private Context context;
    private ExtendedWebViewClient mWebViewClient;
    private ExtendedWebChromeClient mWebChromeClient;
    private FileDownloadListener mDownloadListener;
    private IndicatorView indicator;
    private float density;
    private WebViewObserver observer;
    private JSBridge jsBridge;

    public ExtendedWebView(Context context ) {
        this(context , null);
    }


    public ExtendedWebView(Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }


    public ExtendedWebView(Context context, AttributeSet attrs, int defStyle ) {

        super(context, attrs, defStyle);

        this.context = context;

        density = context.getResources().getDisplayMetrics().density;
        indicator = new IndicatorView(context);
        // The indicator is added as a full-width child pinned to the top, and it stays there for
        // the life of the view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (indicatorWidth * density));
        params.gravity = Gravity.TOP;
        addView(indicator, params);
    }

    /**
     * Runs on every mLoadUrl call. A new chrome client and download listener replace the previous
     * ones each time, but an existing view client is reused so its URL stack and title callback
     * survive.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewParams(){

        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            settings.setMediaPlaybackRequiresUserGesture( false );
        }
        // The tag is appended only when the agent string does not already end with it, so repeated
        // loads don't stack the suffix; version 1.2 gives ";dallas=v1.2".
        String versionTag = ";dallas=v" + AppUtil.getVersionName();
        if (!settings.getUserAgentString().endsWith(versionTag)) {
            settings.setUserAgentString( settings.getUserAgentString() + versionTag);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
            settings.setDisplayZoomControls(false);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            settings.setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );
        }

        settings.setDatabaseEnabled(true); //打开数据库缓存
        // The app-private "database" directory is used as the geolocation database path.
        String appCachePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(appCachePath);

        settings.setDomStorageEnabled(true);

        mWebChromeClient = new ExtendedWebChromeClient( context );
        mWebChromeClient.setObserver(this);
        setWebChromeClient(mWebChromeClient);

        // Reuses a client that setWebViewTitle may already have created, so the title callback set
        // there is not lost.
        if (mWebViewClient == null) {
            mWebViewClient = new ExtendedWebViewClient();
        }
        mWebViewClient.setObserver(this);
        setWebViewClient(mWebViewClient);

        mDownloadListener = new FileDownloadListener( context );
        setDownloadListener(mDownloadListener);

        // The bridge is exposed to page scripts as "android" only if setJsBridge ran before this
        // call; a bridge set later is registered at the next mLoadUrl.
        if (jsBridge != null){
            addJavascriptInterface(jsBridge, "android");
        }

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled( false ); // 滚动条

    }


    /**
     * Applies the settings first, then clears the cache (disk files included) and the back-forward
     * history, so each load starts without earlier pages.
     */
    @SuppressWarnings("deprecation")
    public void mLoadUrl( String url ){

        setWebViewParams();

        clearCache(true);
        clearHistory();
        loadUrl(url);

    }


    /**
     * The chrome client is created in setWebViewParams, so this needs mLoadUrl to have run at
     * least once; before that the field is null.
     */
    public void onResult(int requestCode, int resultCode, Intent data){
        mWebChromeClient.onResult(requestCode, resultCode, data);
    }

    /**
     * This and the callbacks below forward to the observer and return false when none is set; the
     * calling client decides what the boolean means.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        boolean result = observer == null ? false : observer.shouldOverrideUrlLoading(webView, request);
        return result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean result = observer == null ? false : observer.shouldOverrideUrlLoading(webView, url);
        return result;
    }

    @Override
    public boolean onPageStarted(String url, Bitmap favicon) {
        boolean result = observer == null ? false : observer.onPageStarted(url, favicon);
        return result;
    }

    @Override
    public boolean onPageFinished(String url) {
        boolean result = observer == null ? false : observer.onPageFinished(url);
        return result;
    }

    @Override
    public boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        boolean result = observer == null ? false : observer.onReceivedError(webView, errorCode, description, failingUrl);
        return result;
    }

    @Override
    public boolean onCloseWindow( WebView window) {
        boolean result = observer == null ? false : observer.onCloseWindow(window);
        return result;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        boolean falg = observer == null ? false : observer.onJsAlert(view, url, message, result);
        return falg;
    }

    @Override
    public boolean onProgressChanged(int newProgress) {

        showGeoLocationStatus(true);

        // The bar is updated only while the indicator is visible, so showIndicator(View.GONE) both
        // hides it and stops the updates.
        if (indicator.getVisibility() == View.VISIBLE) {
            indicator.setProgress(newProgress);
        }
        boolean flag = observer == null ? false : observer.onProgressChanged(newProgress);
        return flag;

    }

    @Override
    public boolean onReceivedTitle( String title ) {
        boolean result = observer == null ? false : observer.onReceivedTitle( title );
        return result;
    }

    @Override
    public boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        boolean flag = observer == null ? false : observer.onGeolocationPermissionsShowPrompt(origin, callback);
        return flag;
    }


    /**
     * Pops the previous URL from the view client's stack and loads it. When the pop yields null,
     * the fragment's delegate is popped instead and any exception from that is swallowed. Needs
     * the view client, which mLoadUrl or setWebViewTitle creates.
     */
    public void mGoBack(BaseFragment baseFragment){

        String url = mWebViewClient.popLastPageUrl();
        if (url != null){
            loadUrl(url);
        }else{
            try{
                baseFragment.getSupportDelegate().pop();
            }catch (Exception e){
            }
        }

    }


    public Stack<String> getmUrls() {
        return mWebViewClient.getmUrls();
    }

    /**
     * Clears the cache before destroy, because the view can't be used once it is destroyed.
     */
    public void mDestroy(){
        clearCache(true);
        destroy();
    }


    public WebViewObserver getObserver() {
        return observer;
    }

    public void setObserver(WebViewObserver observer) {
        this.observer = observer;
    }

    public void showIndicator(int visibility){
        indicator.setVisibility(visibility);
    }

    public JSBridge getJsBridge() {
        return jsBridge;
    }

    public void setJsBridge(JSBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    /**
     * Returns true only when true is passed in and both the GPS and network providers are enabled;
     * if only one of them is on, it returns false.
     */
    public boolean showGeoLocationStatus(boolean hasPermission){

        if (!hasPermission){
            return false;
        }

        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled (LocationManager.NETWORK_PROVIDER);

        if (gpsProvider&&networkProvider){
            return true;  //GPS开启
        }else{
            return false;  //GPS关闭
        }

    }

    /**
     * Creates the view client early if needed, so a title callback can be set before mLoadUrl
     * builds the rest.
     */
    public void setWebViewTitle(ExtendedWebViewClient.GetTitle title) {
        if (mWebViewClient == null) {
            mWebViewClient = new ExtendedWebViewClient();
        }
        mWebViewClient.setGetTitle(title);
    }

}
