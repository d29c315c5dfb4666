/*
 * Shows a server-configured popup with an image or GIF, optional HTML text, up to two buttons and
 * an optional close icon. The popup is drawn in an inner dialog that this Dialog subclass wraps,
 * and show, dismiss and isShowing all act on that inner dialog. show() inflates the layout and
 * wires the clicks, then initData fills the views from list3Bean, and the window is sized to 90%
 * by 80% of the screen. A tap on the image follows the link type to a web page, a native fragment
 * or logout. A button tap posts that button's text to the gateway. Both network calls decrypt the
 * reply with AES256Cipher and parse it with Gson into CommonResult, and treat IsOK "1" as success.
 */
package com.zentaria.dallas_mo.baping;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.connectpush.ConnectClient;
import com.zentaria.dallas_core.activites.ProxyActivity;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.display.DisplayUtil;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.storage.ExternalStorage;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.baping.bean.AppScreenInfoBean;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.login.LoginFragment;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.mobilecard.utils.StringUtils;
import com.zentaria.movinginspection.utils.L;
import com.google.gson.Gson;

import java.io.File;
import java.security.MessageDigest;
import java.util.WeakHashMap;

/**
 * Extends Dialog but never sets content on itself. All the visible content goes into the inner
 * dialog field, so callers must use the overridden show, dismiss and isShowing rather than other
 * Dialog methods.
 */
public class UsurpScreen extends Dialog implements View.OnClickListener {

    /**
     * View references stay null until show() inflates the layout. onClick and the network
     * callbacks assume show() has already run.
     */
    private ImageView home_usurp_x_img,home_usurp_show_img;


    private GifImageView gifImageView;

    private TextView tv_up_commit,tv_up_commit2;

    private TextView tv_showText;

    private RelativeLayout rel_showtext;
    private String moduleId;
    private String url;
    private ProxyActivity activity;
    private Context mContext;
    private static final int SERVER_ERROR=1;
    private static final int SERVER_SUCESS=2;
    private ProgressDialog progressDialog;
    /**
     * Drives every view and click in this class. Only the two-argument constructor sets it, and
     * initData and onClick read it without a null check.
     */
    private AppScreenInfoBean.ListBean list3Bean;

    private RoundRectLayout roundrectlayout;
    /**
     * The window that is actually displayed. Its theme depends on which constructor ran:
     * CustomDialog for the url/moduleId form, UserScreenDialog for the bean form.
     */
    private Dialog dialog;




    public UsurpScreen(ProxyActivity activity,String url,String moduleId) {
        super(activity);
        this.activity=activity;
        this.moduleId=moduleId;
        this.url=url;
        dialog = new Dialog(activity, R.style.Theme_CustomDialog);
    }

    public UsurpScreen(ProxyActivity activity, AppScreenInfoBean.ListBean list3Bean) {
        super(activity);
        this.activity=activity;
        this.list3Bean=list3Bean;
        dialog = new Dialog(activity, R.style.Theme_UserScreenDialog);
    }

    /**
     * Builds and fills the view; initData shows the window at once when ShowUrl is empty, and
     * otherwise from its image callback.
     */
    @Override
    public void show() {
        // Inflated with a null root, so the root's layout params are not applied. The window size
        // comes from setDialogMatchParent instead.
        View view= LayoutInflater.from(activity).inflate(R.layout.baping_usurp_screen,null);
        dialog.setContentView(view);
        home_usurp_x_img=view.findViewById(R.id.home_usurp_x_img);
        home_usurp_show_img=view.findViewById(R.id.home_usurp_show_img);
        gifImageView=view.findViewById(R.id.gifImageView);
        tv_up_commit=view.findViewById(R.id.tv_up_commit);
        tv_up_commit2=view.findViewById(R.id.tv_up_commit2);
        tv_showText=view.findViewById(R.id.tv_showText);
        rel_showtext=view.findViewById(R.id.rel_showtext);

        roundrectlayout=view.findViewById(R.id.roundrectlayout);
        // Uses the same 5dp corner radius as the RoundTransform in initData, so the container and
        // the image corners match.
        roundrectlayout.setCornerRadius(DisplayUtil.dip2px(getContext(), 5));

        home_usurp_x_img.setOnClickListener(this);
        home_usurp_show_img.setOnClickListener(this);
        gifImageView.setOnClickListener(this);
        tv_up_commit.setOnClickListener(this);
        tv_up_commit2.setOnClickListener(this);

        // initData can call dialog.show() before the sizing below. It does so directly when
        // ShowUrl is empty, and also on the static-image path when called on the UI thread,
        // because runOnUiThread then runs its Runnable immediately. The GIF path shows only after
        // the download finishes.
        initData();


        setDialogMatchParent(dialog);

        // Only taps outside the window are ignored. The back key still cancels unless initData has
        // made the dialog non-cancelable for ShowCloseButton "0".
        dialog.setCanceledOnTouchOutside(false);


    }



    /**
     * Sizes the window from the full display metrics. For example, 1080×1920 gives 972 (1080×0.9)
     * by 1536 (1920×0.8), and the casts truncate any fraction.
     */
    public void setDialogMatchParent(Dialog dialog) {
        WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);// 获取屏幕宽、高用
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        int w = (int) (metrics.widthPixels * 0.9);
        int h = (int) (metrics.heightPixels * 0.8);
        float hd = metrics.density;   // 屏幕密度
        int hdpi = metrics.densityDpi; // 屏幕密度DPI
        // getAttributes returns the window's params object. The changes take effect only through
        // the setAttributes call that follows.
        WindowManager.LayoutParams  dialogParams = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        dialogParams.width = w;
        dialogParams.height = h;
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(dialogParams);
    }



    //获取显示的图片
    private void initData() {

        // With no image URL, both image views are hidden and the popup shows only text and
        // buttons.
        if(StringUtils.isEmpty(list3Bean.getShowUrl())){
            home_usurp_show_img.setVisibility(View.GONE);
            gifImageView.setVisibility(View.GONE);
            dialog.show();
        }else {
            //设置弹窗图片的圆角
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new RoundTransform(getContext(), 5));

            if(getContext()!=null){
                // The choice of loader rests on a case-sensitive suffix check. A URL ending in
                // ".GIF" takes the static-bitmap branch.
                if (list3Bean.getShowUrl().endsWith(".gif")) {
                    //GIF
                    home_usurp_show_img.setVisibility(View.GONE);
                    gifImageView.setVisibility(View.VISIBLE);
                    // The download runs on a background thread, and onPostExecute runs on the UI
                    // thread. The dialog therefore appears only after the bytes arrive or the
                    // download fails.
                    new GifDataDownloader() {
                        @Override
                        protected void onPostExecute(final byte[] bytes) {
                            // Showing a window for a finishing activity throws BadTokenException,
                            // so the callback returns without showing anything.
                            if (activity.isFinishing()) {
                                return;
                            }
                            // Bytes are null when the URL was null or the download ran out of
                            // memory. The GIF view then stays empty, but the dialog is still
                            // shown.
                            if (bytes != null) {
                                gifImageView.setBytes(bytes);
                                gifImageView.startAnimation();
                            }

                            // This runs after initData has returned, so it shows the close button
                            // unless ShowCloseButton was "0".
                            if (!"0".equals(list3Bean.getShowCloseButton())) {
                                home_usurp_x_img.setVisibility(View.VISIBLE);
                            }
                            dialog.show();
                        }
                    }.execute(list3Bean.getShowUrl());
                } else {
                    home_usurp_show_img.setVisibility(View.VISIBLE);
                    gifImageView.setVisibility(View.GONE);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Loads the bitmap synchronously on the UI thread, then sets it and
                            // shows the dialog in the same Runnable.
                            Bitmap bitmap=AppUtil.showScreenBitmap(activity,list3Bean.getShowUrl());
                            home_usurp_show_img.setImageBitmap(bitmap);
                            dialog.show();
                        }
                    });


                }
            }

        }

        // ShowText is rendered as HTML, so the server can send tags such as bold or line breaks.
        // Empty text hides both the text view and its container.
        if(StringUtils.isEmpty(list3Bean.getShowText())){
            tv_showText.setVisibility(View.GONE);
            rel_showtext.setVisibility(View.GONE);
        }else {
            tv_showText.setVisibility(View.VISIBLE);
            rel_showtext.setVisibility(View.VISIBLE);
            tv_showText.setText(Html.fromHtml(list3Bean.getShowText()));
        }

        // "0" hides the close icon and blocks the back key, so only a button or an image tap can
        // leave the popup. "1" shows the icon. Any other value leaves the icon's layout-defined
        // visibility.
        if(list3Bean.getShowCloseButton().equals("0")){
            home_usurp_x_img.setVisibility(View.GONE);
            dialog.setCancelable(false);
        }else if(list3Bean.getShowCloseButton().equals("1")){
            home_usurp_x_img.setVisibility(View.VISIBLE);
        }

        if(StringUtils.isEmpty(list3Bean.getButtonDesc())){
            tv_up_commit.setVisibility(View.GONE);
        }else {
            tv_up_commit.setVisibility(View.VISIBLE);
            // ButtonColour must be a string Color.parseColor accepts, such as "#RRGGBB", or this
            // line throws IllegalArgumentException.
            tv_up_commit.setBackgroundColor(Color.parseColor( list3Bean.getButtonColour()));
            tv_up_commit.setText(list3Bean.getButtonDesc());
        }

        if(StringUtils.isEmpty(list3Bean.getButtonDesc2())){
            tv_up_commit2.setVisibility(View.GONE);
        }else {
            tv_up_commit2.setVisibility(View.VISIBLE);
            // When ModuleType is "6", the second button is only made visible and keeps the text
            // and background from the layout.
            if(!list3Bean.getModuleType().equals("6")){
                tv_up_commit2.setBackgroundColor(Color.parseColor( list3Bean.getButtonColour2()));
                tv_up_commit2.setText(list3Bean.getButtonDesc2());
            }
        }




    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_usurp_x_img) {
            dialog.cancel();

        } else if (id == R.id.tv_up_commit) {
            // Disabling the button blocks repeat submits while the request runs. Every callback in
            // sendup re-enables both buttons.
            tv_up_commit.setClickable(false);
            sendup(list3Bean.getId(),list3Bean.getButtonDesc(),list3Bean.getFuncInfo());

        } else if (id == R.id.tv_up_commit2) {
            tv_up_commit2.setClickable(false);
            sendup(list3Bean.getId(),list3Bean.getButtonDesc2(),list3Bean.getFuncInfo());

        } else if (id == R.id.home_usurp_show_img) {
            // Link type "W" opens FrgWebView with the bean's Url, "N" opens the fragment class
            // named by AndroidClass, and "L" logs out. Any other value does nothing. The three
            // checks are separate ifs, but the values are exclusive, so at most one runs.
            if(list3Bean.getLinkType().equals("W")){
                //H5
                FrgWebView frgWebView = new FrgWebView();
                Bundle args = new Bundle();
                GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                gridViewItemInfo.setWebUrl(list3Bean.getUrl());
                args.putSerializable("itemInfo", gridViewItemInfo);
                frgWebView.setArguments(args);
                activity.getSupportDelegate().start(frgWebView);
                // The dialog is cancelled after the fragment starts. The view is then logged on
                // the W and N paths only.
                dialog.cancel();

                //记录
                insViewLog(list3Bean.getViewId());

            }

            if(list3Bean.getLinkType().equals("N")) {
                //Native
                if (list3Bean.getAndroidClass() != null) {
                    // AndroidClass must name a DallasFragment subclass with a public no-argument
                    // constructor. Otherwise instantiate or the cast throws.
                    DallasFragment fragment = (DallasFragment)(DallasFragment.instantiate(getContext(), list3Bean.getAndroidClass()));
                    Bundle args = new Bundle();
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    // Native screens receive the bean's ModuleId as the menu id, whereas web
                    // screens receive only the URL.
                    gridViewItemInfo.setMenuId(list3Bean.getModuleId());
                    args.putSerializable("itemInfo", gridViewItemInfo);
                    fragment.setArguments(args);
                    activity.getSupportDelegate().start(fragment);
                    dialog.cancel();
                    //记录
                    insViewLog(list3Bean.getViewId());
                }

            }
            if(list3Bean.getLinkType().equals("L")){
                dialog.cancel();
                // The dialog is cancelled before logout, so it is not left over the LoginFragment
                // that replaces the current screen.
                userLoginOut();
            }

        } else if (id == R.id.gifImageView) {
            // Same dispatch as the static image. Here "L" is an else-if on the "N" check, which
            // gives the same result because the values are exclusive.
            if(list3Bean.getLinkType().equals("W")){
                //H5
                FrgWebView frgWebView = new FrgWebView();
                Bundle args = new Bundle();
                GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                gridViewItemInfo.setWebUrl(list3Bean.getUrl());
                args.putSerializable("itemInfo", gridViewItemInfo);
                frgWebView.setArguments(args);
                activity.getSupportDelegate().start(frgWebView);
                dialog.cancel();

                //记录
                insViewLog(list3Bean.getViewId());

            }
            if(list3Bean.getLinkType().equals("N")){
                //Native
                if (list3Bean.getAndroidClass() != null) {
                    DallasFragment fragment = (DallasFragment)(DallasFragment.instantiate(getContext(), list3Bean.getAndroidClass()));
                    Bundle args = new Bundle();
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    gridViewItemInfo.setMenuId(list3Bean.getModuleId());
                    args.putSerializable("itemInfo", gridViewItemInfo);
                    fragment.setArguments(args);
                    activity.getSupportDelegate().start(fragment);
                    dialog.cancel();
                    //记录
                    insViewLog(list3Bean.getViewId());
                }
            }else if(list3Bean.getLinkType().equals("L")){
                dialog.cancel();
                userLoginOut();
            }

        }

    }




    //上传数据
    public void sendup(String Id,String ButtonDesc,String Func){

        // Sends the bean Id, the tapped button's text and the bean's FuncInfo, with the user from
        // DallasPreference and AppId "10".
        WeakHashMap<String,Object> map=new WeakHashMap<>();
        map.put("AccountId","");
        map.put("User", DallasPreference.getEmpNo());
        map.put("AppId","10");
        map.put("Id",Id);


        map.put("ButtonDesc",ButtonDesc);
        map.put("Func",Func);

        // Only IsOK "1" dismisses the popup, shows the server message and logs the view. Every
        // other outcome re-enables the buttons and shows a toast, so the user can try again.
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_SENDUP_API_ID")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The response body is decrypted before parsing. The parse below expects
                        // plain JSON.
                        String response1= AES256Cipher.AES_Decode_Post_Default_Key(response);
                        L.d("H5-UpdateSign2",response1);
                        CommonResult result= new Gson().fromJson(response1, CommonResult.class);

                        // Gson returns null for an empty body, and that case is reported as a
                        // generic server error.
                        if(result!=null){
                            if("1".equals(result.getIsOK())){
                                // Both buttons are re-enabled even though only the tapped one was
                                // disabled. This keeps the pair consistent whichever was used.
                                tv_up_commit.setClickable(true);
                                tv_up_commit2.setClickable(true);
                                // Uses dismiss rather than cancel on the inner dialog, so any
                                // cancel listener does not fire on a successful submit.
                                dialog.dismiss();
                                ToastUtils.showShort(activity, result.getMsg());

                                //记录查看
                                insViewLog(list3Bean.getViewId());


                            }else {
                                tv_up_commit.setClickable(true);
                                tv_up_commit2.setClickable(true);
                                ToastUtils.showShort(activity, result.getMsg());
                            }
                        }else {
                            tv_up_commit.setClickable(true);
                            tv_up_commit2.setClickable(true);
                            ToastUtils.showShort(activity,activity.getResources().getString(R.string.server_error));
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Failure and error both restore the buttons. The failure toast uses a
                        // fixed string, while the error toast uses the server-supplied message.
                        tv_up_commit.setClickable(true);
                        tv_up_commit2.setClickable(true);
                        ToastUtils.showShort(activity,activity.getResources().getString(R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        tv_up_commit.setClickable(true);
                        tv_up_commit2.setClickable(true);
                        ToastUtils.showShort(activity,msg);
                    }
                })
                .build()
                .post();

    }

    //查看记录
    public void insViewLog(String ViewId) {

        // Records that this popup was acted on. It sends the bean's ViewId with the user and the
        // fixed Func "H5-InsViewLog".
        WeakHashMap<String,Object> map=new WeakHashMap<>();
        map.put("AccountId","");
        map.put("User", DallasPreference.getEmpNo());

        map.put("ViewId",ViewId);
        map.put("Func","H5-InsViewLog");

        // The only effect of success is a log line. Non-success shows a toast, and nothing is
        // retried or changed in the popup, which is usually already closed.
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_INS_VIEW_LOG_API_ID")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        String response1= AES256Cipher.AES_Decode_Post_Default_Key(response);
                        LogUtils.d("H5-InsViewLog",response1);
                        CommonResult result= new Gson().fromJson(response1, CommonResult.class);

                        if(result!=null){
                            if("1".equals(result.getIsOK())){
                                Log.i("爆屏提交记录","查看爆屏成功");
                            }else {

                                ToastUtils.showShort(activity, result.getMsg());
                            }
                        }else {
                            ToastUtils.showShort(activity,activity.getResources().getString(R.string.server_error));
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(activity,activity.getResources().getString(R.string.server_error));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(activity,msg);
                    }
                })
                .build()
                .post();
    }

    private void userLoginOut(){

        // Reads the employee number before clearPreferences below wipes it. Moving this after the
        // clear would disconnect with a cleared user id.
        ConnectClient.builder().setContext(activity).setUserId(DallasPreference.getEmpNo()).build().disconnect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The local cache directory is deleted on a separate thread that is not awaited.
                // The login screen may therefore appear before the deletion finishes.
                AppUtil.deleteFile(new File(ExternalStorage.getLocalHost_dirPath()));
            }
        }).start();
        DallasPreference.clearAllDallasPreference();

        // startWithPop replaces the current fragment with the login screen, so back does not
        // return to the logged-out screen.
        activity.getSupportDelegate().startWithPop(new LoginFragment());

    }

    /**
     * A Glide transformation that centre-crops to the target size and then clips the result to a
     * rounded rectangle.
     */
    public static  class RoundTransform extends BitmapTransformation {

        private static float radius = 0f;

        public RoundTransform(Context context) {
            this(context, 4);
        }

        public RoundTransform(Context context, int dp) {
            // Converts dp to pixels with the system density, not the context's. For example,
            // density 3.0 and 5dp give 15px. The value is stored in a static field shared by every
            // instance.
            radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The crop must come first so the rounded rectangle spans exactly outWidth by
            // outHeight.
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Reuses a pooled bitmap of the same size when one exists, and otherwise allocates a
            // new ARGB_8888 one. ARGB_8888 is needed so the corners can hold transparency.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The clamped bitmap shader paints the source only inside the rounded rectangle.
            // Corner pixels outside it are not drawn, and a new bitmap from createBitmap starts
            // transparent there.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }

        /**
         * Builds a key from the class name and the rounded radius. A 15.0px radius, for example,
         * appends "15".
         */
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }

    /**
     * Delegates to the inner dialog, which is the window actually shown. The null check covers any
     * state where the field is unset.
     */
    @Override
    public void dismiss() {
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Reports the inner dialog's state, because the wrapping Dialog itself is never shown by this
     * class.
     */
    @Override
    public boolean isShowing() {
        if (dialog != null){
            return dialog.isShowing();
        }
        return false;
    }



    /**
     * Downloads the bytes for one URL off the UI thread. Callers override onPostExecute to use
     * them, as initData does.
     */
    public static class GifDataDownloader extends AsyncTask<String, Void, byte[]> {

        private static final String TAG = "GifDataDownloader";


        @Override
        protected byte[] doInBackground(final String... params) {
            // Only the first URL is used, and any extra arguments are ignored.
            final String url = params[0];
            if (url == null) {
                return null;
            }
            byte[] b = null;
            // Only OutOfMemoryError is caught and logged, which makes the result null. Any other
            // unchecked exception from ByteArrayHttpClient is not caught here.
            try {
                b = ByteArrayHttpClient.get(url);
            } catch (OutOfMemoryError e) {
                    LogUtils.e(TAG, "GifDecode OOM: " + url + ":" + e);
            }
            return b;
        }
    }

}
