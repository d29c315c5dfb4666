/*
 * Shows an agreement popup whose WebView loads a URL supplied by an OnGetData callback, with agree
 * and back buttons reported to an OnAgreementListener. setOnData must be called first: it reads
 * the URL, then addView builds and wires the views and setStyles sizes the popup and sets its
 * touch behaviour. setonBtnTest and setTv_agree use tv_agree, which exists only after that call.
 * Showing the popup dims the host activity's window, and dismissing it restores full opacity.
 */
package com.zentaria.dallas_mo.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_mo.R;
import com.zentaria.publics.util.StringUtils;

public class LoginSelectPopupWindow extends PopupWindow implements View.OnClickListener,PopupWindow.OnDismissListener{
	private View layout_2;
	private MaxHeightWebview webView;
	private WebSettings setting;
	private ImageView line;
	private  TextView tv_agree,tv_title,tv_back;
	/**
	 * An Activity is held rather than a Context because setBackgroundAlpha needs its window and
	 * addView needs its layout inflater.
	 */
	private Activity context;
	private float density;
	/**
	 * This stays empty until setOnData stores the callback's URL. addView loads it, and
	 * shouldOverrideUrlLoading compares links against its host and scheme.
	 */
	private  String infoUrl = "";
	private LinearLayout ly_btns;
	/**
	 * Written by onReceivedTitle and read in onPageFinished; while no title has arrived it is null
	 * and the default agreement string is shown.
	 */
	private String titleName;
	public LoginSelectPopupWindow(Activity context) {
		super(context);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
	}

	private void addView(Activity context) {
		layout_2 = context.getLayoutInflater().inflate(
				R.layout.aty_login_select_popup_window, null);
		ly_btns=(LinearLayout)layout_2.findViewById(R.id.ly_btns);
		
		webView =(MaxHeightWebview)layout_2.findViewById(R.id.webview);
		tv_agree = (TextView) layout_2.findViewById(R.id.tv_agree);
		tv_title = (TextView) layout_2.findViewById(R.id.tv_title);
		tv_back = (TextView) layout_2.findViewById(R.id.tv_back);
		line=(ImageView)layout_2.findViewById(R.id.line);
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		
		// Integer division happens before the multiply, so a 1920-pixel display gives 1920/3*2 =
		// 1280, and 1000 gives 333*2 = 666.
		webView.setMaxHeight(height/3*2);
		
        // setWebChromeClient replaces any earlier client, so the client set further down, which
        // repeats this progress check and also records the title, is the one in effect.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress==100){
                	ly_btns.setVisibility(View.VISIBLE);
                }
            }
        });
      //设置WebView属性
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        // Page scripts reach the activity under the name "android"; only its @JavascriptInterface
        // methods are callable on API 17 and later.
        webView.addJavascriptInterface(context, "android");
        WebSettings webSettings = webView.getSettings();

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //LOAD_CACHE_ONLY不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT（默认）根据cache-control决定是否从网络上取数据
        //LOAD_NO_CACHE不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据

        String userAgent = webView.getSettings().getUserAgentString();
        // The device model, a fixed theme name and the app version name are appended to the
        // default agent string in that order.
        webView.getSettings().setUserAgentString(userAgent + "iportal;deviceModel="+ AppUtil.getDeviceModel()+";theme="+"DefaltCyan"+";iportal="+
                AppUtil.getVersionName()+"fdd_authentication");

        // setMixedContentMode exists only from Lollipop; never-allow blocks http subresources on
        // an https page.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(infoUrl);
        
        webView.setWebChromeClient(new WebChromeClient(){
			/*
			 * @param view
			 * @param title string: The title of this page
			 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleName = title;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if(newProgress==100){
					ly_btns.setVisibility(View.VISIBLE);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(!StringUtils.isEmpty(titleName)) {
					tv_title.setText(titleName);
				} else {
					tv_title.setText(context.getString(R.string.login_user_agreement));
				}
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri target = Uri.parse(url);
				Uri origin = Uri.parse(infoUrl);
				if (target.getHost() != null && target.getHost().equalsIgnoreCase(origin.getHost())
						&& target.getScheme() != null && target.getScheme().equalsIgnoreCase(origin.getScheme())) {
					return false;
				}
				// Other http or https links are passed to an external app, and links with any
				// other scheme are dropped; in both cases the method returns true, so the WebView
				// stays on its page.
				if ("http".equalsIgnoreCase(target.getScheme()) || "https".equalsIgnoreCase(target.getScheme())) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, target));
					} catch (ActivityNotFoundException e) {
						// no browser available
					}
				}
				return true;
			}
		});
		tv_agree.setOnClickListener(this);
		tv_back.setOnClickListener(this);

		setContentView(layout_2);
		
	}

	public void setOnData(OnGetData onData){
		this.onGetData = onData;
		if(onData!=null){
			infoUrl = onGetData.UpOrDown();
			addView(context);
			setStyles();
		}
	}
	
	public void setonBtnTest(String str){
		tv_agree.setText(str);
		tv_agree.setClickable(false);
		tv_agree.setBackgroundResource(R.drawable.theme30_round_bg_left_right);
		tv_agree.setTextColor(context.getResources().getColor(R.color.white));
		tv_agree.setTextSize(20);
	}

	public void setTv_agree(String str){
		tv_agree.setText(str);
		tv_agree.setClickable(true);
		tv_agree.setBackgroundResource(R.drawable.theme_round_bg_left_right);
		tv_agree.setTextColor(context.getResources().getColor(R.color.white));
		tv_agree.setTextSize(20);
	}
	
	private void setStyles(){
		// Index 1 of getPhoneWH is used as height and index 0 as width; a 1080x1920 screen gives
		// 864 wide by 1280 high.
		setHeight(AppUtil.getPhoneWH(context).get(1)/3*2);
		setWidth(AppUtil.getPhoneWH(context).get(0)/5*4);
		setFocusable(true);
		setOutsideTouchable(false);
		// A finger lift above the top of ll_share dismisses the popup; returning true consumes
		// every touch on the layout.
		layout_2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = layout_2.findViewById(R.id.ll_share).getTop();
				float y = event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		setAnimationStyle(R.style.take_photo_anim);
		// A fully transparent background, so only the inflated layout's own drawing is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		// Registering itself lets onDismiss undo the dimming applied in showAtLocation.
		this.setOnDismissListener(this);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Dims the activity to 0.6 opacity before the popup appears.
		setBackgroundAlpha((float) 0.6);
		super.showAtLocation(parent, gravity, x, y);
	}
	
	@Override
	public void onDismiss() {
		setBackgroundAlpha(1);
		
	}
	


	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0
	 *            1表示完全不透明
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// Only exactly 1 clears FLAG_DIM_BEHIND; any other value sets it along with the reduced
		// window alpha.
		if (bgAlpha == 1) {
			context.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			context.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		context.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Neither button dismisses the popup here; the listener decides what happens next, and
		// with no listener set a tap does nothing.
		if (id == R.id.tv_agree) {//同意
			if(onAgreementListener!=null){
				onAgreementListener.dialog_Confirm();
			}
		} else if (id == R.id.tv_back) {//返回
			if(onAgreementListener!=null){
				onAgreementListener.cancel_Confirm();
			}
		}
	}
	/**
	 * Stored by setOnData and read only there, once, to fetch the URL.
	 */
	private OnGetData onGetData;
	public interface OnGetData{
		 String  UpOrDown();
	}

	private OnAgreementListener onAgreementListener;

	public OnAgreementListener getOnAgreementListener() {
		return onAgreementListener;
	}
	public void setOnAgreementListener(OnAgreementListener onAgreementListener) {
		this.onAgreementListener = onAgreementListener;
	}

	public interface OnAgreementListener {
		public void dialog_Confirm();
		public void cancel_Confirm();
	}
}
