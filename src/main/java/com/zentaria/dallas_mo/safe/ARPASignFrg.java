/*
 * Shows the ARPA agreement as a web page inside a WebView and lets the user continue only after
 * ticking the consent checkbox. onBindView runs initView before initData because initData loads
 * the page into the WebView that initView looks up. The page address depends on the static
 * SafeFrg.factoryId, which the factory screen sets. Tapping next with the box ticked opens
 * SignSelectFrg with flag "2", and the back icon pops this fragment.
 */
package com.zentaria.dallas_mo.safe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_mo.R;

@SuppressLint("SetJavaScriptEnabled")
public class ARPASignFrg extends DallasFragment implements View.OnClickListener {
    private WebView mWebView;
    private ImageView img_back;
    private TextView title;
    private Button btn_next;
    private CheckBox checkbox;

    /**
     * Taken from getContext() in initView and used again for the toast in onClick.
     */
    private Context context;

    private final String urlArpaFxcn="https://cdn.example/indiaH5/India/arpa.html?site=fxcn";
    private final String urlArpaFxbl="https://cdn.example/indiaH5/India/arpa.html?site=fxbl";
    @Override
    public Object setLayout() {
        // Uses the same layout resource as NDASignFrg; only the title text and the loaded page
        // differ.
        return R.layout.frg_nda_sign;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initView(rootView);
        initData();
        // FLAG_SECURE is set on the host activity's window, so it blocks screenshots and
        // non-secure displays for everything that window shows. This class never clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void initView(View view){
        context=getContext();
        mWebView=(WebView)view.findViewById(R.id.webView);
        checkbox=(CheckBox)view.findViewById(R.id.checkbox);
        btn_next=(Button)view.findViewById(R.id.btn_next);
        title=(TextView)view.findViewById(R.id.title2);
        img_back=(ImageView)view.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        title.setText(context.getResources().getString(R.string.arpa_sign));

        WebSettings webSetting = mWebView.getSettings();
        //让WebView能够执行javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSetting.setSupportMultipleWindows(true);//多窗口
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // 移除系统默认注入的 JS 接口(searchBoxJavaBridge_、accessibility、accessibilityTraversal)
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        btn_next.setOnClickListener(this);
    }

    private void initData(){
        String url;
        // The string-first equals is null-safe. Any value other than "1", including the empty
        // default left when the factory screen never ran, loads the second page.
        if ("1".equals(SafeFrg.factoryId)){
            url=urlArpaFxcn;
        }else{
            url=urlArpaFxbl;
        }
        Log.d("gdfgertxcdfsfsd","ARPA url:"+url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            getSupportDelegate().pop();
        } else if (id == R.id.btn_next) {
            if (checkbox.isChecked()) {
                // The flag tells SignSelectFrg which agreement was accepted: "2" here and "1" in
                // NDASignFrg.
                SignSelectFrg frg = new SignSelectFrg();
                Bundle bundle = new Bundle();
                bundle.putString("flag", "2");
                frg.setArguments(bundle);
                // When this fragment sits inside a parent fragment, the next screen is started
                // through the parent's delegate rather than this child's.
                if (getParentFragments()==null){
                    getSupportDelegate().start(frg);
                }else{
                    getParentFragments().getSupportDelegate().start(frg);
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.safetyen_agree_protocol), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
