/*
 * Shows either an app-update detail page or an about page, chosen by the ABOUT intent extra, and
 * in both cases asks UpAppPresenter for the latest release info. In update mode the URL, version
 * and content extras fill the download layout. Tapping the underlined link first probes the URL on
 * a background thread before handing it to an external viewer. In about mode the installed version
 * name and a QR image loaded from the server base URL are shown, and the image opens full-screen
 * on tap. setUpAppInfo compares the server and installed version codes and, when the server's is
 * higher, shows a forced or optional upgrade dialog that launches DownloadApkDialog.
 */
package com.zentaria.movinginspection.atys;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.atys.query.ShowPhotoOrVideoActivity;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.UpAppBean;
import com.zentaria.movinginspection.contract.UpAppContract;
import com.zentaria.movinginspection.listener.OnFileUpLoadListener;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.presenter.UpAppPresenter;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.VersionMsgUtils;
import com.zentaria.movinginspection.views.DownloadApkDialog;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.movinginspection.views.ToastUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 *
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements UpAppContract.View {

    private ImageView mIvLeftBack;
    private TextView mTitleName;
    private TextView mTvVersionCode;
    private ImageView mQrIv;//二维码
    /**
     * Only one of these two layouts is meant to show: initData hides mInfoLl and shows mDownloadLl
     * in update mode, while setAbout leaves the layout's own visibility as it is.
     */
    private LinearLayout mInfoLl;//信息布局
    private LinearLayout mDownloadLl;//下载布局
    private TextView mContentTv;//内容
    private TextView mDownloadTv;//链接

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        super.initView();
        mTitleName = findViewById(R.id.title_name);
        mTvVersionCode = findViewById(R.id.tv_version_code);
        mIvLeftBack = findViewById(R.id.icon_left_back_iv);
        mQrIv = findViewById(R.id.qr_iv);
        mContentTv = findViewById(R.id.content_tv);
        mDownloadTv = findViewById(R.id.download_tv);
        mDownloadLl = findViewById(R.id.download_ll);
        mInfoLl = findViewById(R.id.info_ll);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing ABOUT extra defaults to false, so any launch without ABOUT=true takes the
        // update branch, even when no URL extras were sent.
        if (getIntent()!=null&&!getIntent().getBooleanExtra("ABOUT", false)){//更新
            Intent intent = getIntent();
            final String dowLoadUrl  = intent.getStringExtra("URL");
            String versionCode = intent.getStringExtra("VISION");
            String content = intent.getStringExtra("CONTENT");
            mTitleName.setText("APP升级详情");
            mInfoLl.setVisibility(View.GONE);
            mDownloadLl.setVisibility(View.VISIBLE);
            // The version extra gets a V prefix, so 1.2 becomes V1.2; a null or empty extra leaves
            // the text blank.
            mTvVersionCode.setText(StringUtils.isEmpty(versionCode) ? "" : "V"+versionCode);
            mDownloadTv.setText(dowLoadUrl);
            mContentTv.setText(content);
            TextPaint paint = mDownloadTv.getPaint();
            // setFlags replaces the paint's whole flag set with underline only, which is why
            // anti-aliasing is switched back on in the next line.
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            paint.setAntiAlias(true);//抗锯齿
            mDownloadTv.setOnClickListener(view -> {
                //下载地址
                IntentDownload(dowLoadUrl);
            });
        }else {
            setAbout();
        }
        // Runs for both pages, so an upgrade dialog can appear over either the update detail or
        // the about screen.
        new UpAppPresenter(this).getUpDataInfo(TAG,false);
    }

    private void setAbout(){
        mTitleName.setText("关于我们");
        String version = VersionMsgUtils.getVersionName(mContext);
        if (!StringUtils.isEmpty(version)){
            mTvVersionCode.setText(version);
        }
        String finalUrl;
        // Joins the base URL and the image path with exactly one slash: a base ending in / and one
        // without both end up as .../files/app/version.png.
        if (NetWorkUtils.getInstance().BASE_URL.endsWith("/")){
            finalUrl = NetWorkUtils.getInstance().BASE_URL +"files/app/version.png";
        }else{
            finalUrl = NetWorkUtils.getInstance().BASE_URL +"/files/app/version.png";
        }
        Glide.with(this).load(finalUrl).into(mQrIv);

        mQrIv.setOnClickListener(view -> {
            Intent intent = new Intent(AboutUsActivity.this, ShowPhotoOrVideoActivity.class);
            // Passes the same image address to the full-screen viewer, tagged with the LOGO file
            // type.
            intent.putExtra("FileType", "LOGO");
            intent.putExtra("URL", finalUrl);
            startActivity(intent);
        });
        mIvLeftBack.setOnClickListener(view -> finish());
    }

    private void IntentDownload(String url){
        // urlIsConnection reports from its worker thread, so the result is moved to the UI thread
        // before the dialog is touched or an activity is started. A reachable URL is opened with
        // ACTION_VIEW, which leaves the download to whatever app handles the link.
        urlIsConnection(url, success -> runOnUiThread(() -> {
            dismissProgressDialog();
            if (success) {//连接成功
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {//连接失败
                ToastUtils.showLongToast(mContext, "请检查连接的网络");
            }
        }));
    }

    /**
     * 判断网络连接  服务器
     *
     * @param url
     * @param fileUpLoadListener
     */
    private void urlIsConnection(String url, final OnFileUpLoadListener fileUpLoadListener) {
        // The progress dialog is shown on the calling thread and dismissed only in the
        // IntentDownload callback, so each exit path below calls the listener.
        showProgressDialog("连接中...");
        new Thread(() -> {
            HttpURLConnection urlConnection = null;
            try {
                URL url1 = new URL(url);
                urlConnection = (HttpURLConnection) url1.openConnection();
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                // The 10-second connect and read limits bound how long the progress dialog can
                // stay up.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                try {
                    // A failed connect reports false at once; the return still runs the finally
                    // block, which disconnects.
                    urlConnection.connect(); //连接网络
                } catch (Exception e) {
                    fileUpLoadListener.onUpLoadResult(false);
                    return;
                }
                int code = urlConnection.getResponseCode();
                // Codes in the 1xx to 3xx range count as reachable; for example, 200 or 302 gives
                // true, while 404 or 500 gives false.
                if (code >= 100 && code < 400) {
                    fileUpLoadListener.onUpLoadResult(true);
                } else {
                    fileUpLoadListener.onUpLoadResult(false);
                }
            } catch (Exception e) {
                fileUpLoadListener.onUpLoadResult(false);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }).start();
    }

    @Override
    public void setUpAppInfo(UpAppBean.DataBean dataBean, boolean isOutLogIn) {
        // getStrInt turns the server's version code string into an int; only a strictly higher
        // server code shows a dialog, so an equal code does nothing.
        if (StringUtils.getStrInt(dataBean.getVersionCode()) > VersionMsgUtils.getVersionCode(mContext)) {
            TipButtonDialog dialog = new TipButtonDialog(this);
            // Back presses and outside taps cannot dismiss this dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // An upload flag of Y means a forced upgrade, with a single button, and
            // DownloadApkDialog receives false; any other value adds a second button and passes
            // true.
            if (StringUtils.equals("Y",dataBean.getUploadFlag())){//强制升级
                dialog.setTip(dataBean.getVersionTitle(), dataBean.getVersionDesc(), "立即更新", v -> {
                    dialog.dismiss();
                    new DownloadApkDialog(mContext, false, dataBean.getUploadUrl()).show();
                });
            }else {//非强制升级
                dialog.setTip(dataBean.getVersionTitle(), dataBean.getVersionDesc(), "下次再说", "立即更新", v -> {
                    dialog.dismiss();
                    new DownloadApkDialog(mContext, true, dataBean.getUploadUrl()).show();
                });
            }
        }
    }

    @Override
    public void setUpAppError(boolean flag, String e) {
        // The presenter's error text is shown as-is, including when the background version check
        // fails on the about page.
        ToastUtils.showLongToast(mContext, e);
    }

    @Override
    public void showLoading(String sDescription) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showFail(String code, String sDescription) {

    }
}
