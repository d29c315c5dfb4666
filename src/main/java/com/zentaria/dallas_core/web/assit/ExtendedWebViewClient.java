/*
 * Keeps http(s) navigation inside the WebView, offers other schemes to an optional observer, and
 * records visited pages on a URL stack. onPageStarted and onPageFinished share mIsLoading to spot
 * a start that arrives before the previous load finishes; the page on top of the stack is then
 * saved in mUrlBeforeRedirect. onPageFinished trims one trailing slash and calls recordUrl, which
 * skips a URL equal (ignoring case) to the current top. popLastPageUrl removes the current and
 * previous entries and returns the previous one. A separate GetTitle callback receives the
 * finished page's title.
 */
package com.zentaria.dallas_core.web.assit;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.util.log.LogUtils;

import java.util.Stack;

/***
 * 处理智能设备里H5页面点击后跳转到浏览器的问题，可以在WebView里面直接打开
 * URLSpan默认没有设置webview(WebviewClient),点击跳转到系统浏览器。
 */

public class ExtendedWebViewClient extends WebViewClient {

    /**
     * True from onPageStarted until onPageFinished; a second start while true is treated as a
     * redirect.
     */
    private boolean mIsLoading;

    /**
     * Set only when a page starts during another load, and consumed by recordUrl when the finished
     * URL is not pushed.
     */
    private String mUrlBeforeRedirect;

    /**
     * Page history, with the most recent page on top.
     */
    private final Stack<String> mUrls;

    private WebViewClientObserver observer;

    public ExtendedWebViewClient() {

        mUrls = new Stack<>();

    }


    /**
     * Legacy overload. From Android O, any URL starting with "http" is loaded by this WebView
     * unless the observer claims it, and true is returned either way. Below O, the URL is loaded
     * here only when getHitTestResult returns null; otherwise false lets WebView continue loading
     * it itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // 当前url是http或https请求，当前版本8.0以上直接Load当前url，返回true均表示当前WebView加载该Url
        if (url.startsWith("http")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean defaultOp = observer == null || !observer.shouldOverrideUrlLoading(view, url);
                if (defaultOp) {
                    // 交给本WebView当前web模块处理
                    view.loadUrl(url);
                }
                return true;
            } else {
                WebView.HitTestResult hit = view.getHitTestResult();
                if (!TextUtils.isEmpty(url)
                        && hit == null) {
                    // 交给本WebView当前web模块处理,is redirect.be return false
                    view.loadUrl(url);
                    return true;
                }
            }
        }
        // false 表示当前webview在重定向时不对url处理，返回false加载原本的href
        return false;
    }


    /**
     * Request-based overload. For http(s) from Android O, the branch does nothing and false is
     * returned, so WebView loads the URL normally. Non-http schemes go to the observer, and true
     * is returned only if it handles them.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // 如果是http 或者https，交给当前Webview处理
        if (request.getUrl().toString().startsWith("http")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 交给本WebView当前web模块处理
            } else {
                String url = request.getUrl().toString();
                WebView.HitTestResult hit = view.getHitTestResult();
                if (!TextUtils.isEmpty(url)
                        && hit == null) {
                    // 交给本WebView当前web模块处理
                    view.loadUrl(url);
                    return true;
                }
            }
        } else {
            // 不是http请求时先交给observer处理，未处理则由当前WebView加载
            if(observer != null && observer.shouldOverrideUrlLoading(view, request)){
                return true;
            }
            return false;
        }

        return false;
    }

    public Stack<String> getmUrls() {
        return mUrls;
    }

    /**
     * Example: stack [A, B, C] pops C, then pops and returns B, leaving [A]. B is pushed again
     * when it finishes loading. With fewer than two entries, the stack is untouched and null is
     * returned.
     */
    public String popLastPageUrl() {
        if (mUrls.size() >= 2) {
            mUrls.pop();
            return mUrls.pop();
        }
        return null;
    }

    //获取系统记录页面的栈顶部地址
    public synchronized String getLastPageUrl() {
        // Returns null on an empty stack. This is the only synchronized method; push and pop
        // elsewhere take no lock.
        return mUrls.size() > 0 ? mUrls.peek() : null;
    }

    public void recordUrl(String url) {
        String lastPageUrl = getLastPageUrl();
        if (!TextUtils.isEmpty(url)
                && !url.equalsIgnoreCase(lastPageUrl)) {
            mUrls.push(url);
        } else {
            if (!TextUtils.isEmpty(mUrlBeforeRedirect)) {
                mUrls.push(mUrlBeforeRedirect);
                mUrlBeforeRedirect = null;
            }
        }
    }

    //加载开始执行的方法
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (observer != null) {
            observer.onPageStarted(url, favicon);
        }
        // Runs before mIsLoading is set, so it detects a start that arrives while the previous
        // page is still loading.
        if (mIsLoading && mUrls.size() > 0) {
            mUrlBeforeRedirect = getLastPageUrl();
        }
        mIsLoading = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (observer != null) {
            observer.onPageFinished(url);
            // The title callback runs only when an observer is also set. A title containing "www"
            // is replaced by the app name.
            if(getTitle !=null) {
                if (view.getTitle().contains("www")) {
                    getTitle.getTitle(Dallas.getApplicationContext().getString(R.string.app_name));
                } else {
                    getTitle.getTitle(view.getTitle());
                }
            }

        }
        if (!TextUtils.isEmpty(url) && url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        recordUrl(url);
        if (mIsLoading) {
            mIsLoading = false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        if (observer != null) {
            // The error is logged only when an observer is present.
            observer.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.e("执行了onReceivedError"+System.currentTimeMillis());
        }
    }


    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        LogUtils.e("ExtendedWebViewClient","错误码"+"---StatusCode"+errorResponse.getStatusCode()+"---ReasonPhrase"+errorResponse.getReasonPhrase());

        super.onReceivedHttpError(view, request, errorResponse);
    }

    public ExtendedWebViewClient.WebViewClientObserver getObserver() {
        return observer;
    }

    public void setObserver(ExtendedWebViewClient.WebViewClientObserver observer) {
        this.observer = observer;
    }

    /**
     * Title listener; it is read only inside onPageFinished.
     */
    private GetTitle getTitle = null;

    public interface GetTitle{
        void getTitle(String title);
    }

    public void setGetTitle(GetTitle getTitle){
        this.getTitle = getTitle;
    }

    public interface WebViewClientObserver {
        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        boolean onPageStarted(String url, Bitmap favicon);

        boolean onPageFinished(String url);

        boolean onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl);
    }
}
