/*
 * Shows the NDA as a web page in a WebView, gated by a consent checkbox, and has the same
 * structure as ARPASignFrg. onBindView must call initView first, because initView fills mWebView
 * and the other view fields that initData and onClick rely on. The page chosen depends on the
 * static SafeFrg.factoryId. A ticked box plus next opens SignSelectFrg with flag "1"; an unticked
 * box only shows a toast.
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
public class NDASignFrg extends DallasFragment implements View.OnClickListener {
    private WebView mWebView;
    private ImageView img_back;
    private TextView title;
    private Button btn_next;
    private CheckBox checkbox;

    /**
     * Set once in initView from getContext(). It is needed later by the toast when the checkbox is
     * unticked.
     */
    private Context context;

    private final String urlNdaFxcn="https://cdn.example/indiaH5/India/nda.html?site=fxcn";
    private final String urlNdaFxbl="https://cdn.example/indiaH5/India/nda.html?site=fxbl";
    @Override
    public Object setLayout() {
        // This layout is shared with ARPASignFrg, which is why the title is set in code in
        // initView.
        return R.layout.frg_nda_sign;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initView(rootView);
        initData();
        // The secure flag applies to the whole activity window, not just this fragment, and
        // nothing here removes it.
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
        title.setText(context.getResources().getString(R.string.nda_sign));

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
        // Only the exact string "1" selects the first page. An empty or null factoryId falls
        // through to the second page without error.
        if ("1".equals(SafeFrg.factoryId)){
            url=urlNdaFxcn;
        }else{
            url=urlNdaFxbl;
        }
        Log.d("gdfgertxcdfsfsd","NDA url:"+url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            getSupportDelegate().pop();
        } else if (id == R.id.btn_next) {
            if (checkbox.isChecked()) {
                SignSelectFrg frg = new SignSelectFrg();
                Bundle bundle = new Bundle();
                // "1" marks the NDA to SignSelectFrg, as opposed to the "2" sent by ARPASignFrg.
                bundle.putString("flag", "1");
                frg.setArguments(bundle);
                // Nested use pushes the next screen through the parent's delegate; standalone use
                // pushes it from this fragment.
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
