/*
 * Fragment that lists the shoe-box records of the signed-in employee. onBindView looks up the
 * views and at once starts one POST request; its reply is decoded with AES256Cipher, parsed into
 * GetShoeBoxBaseInfoBean, and the isOK code decides whether the RecyclerView, a no-data message or
 * a toast is shown. The progress bar is shown while the request runs and is hidden again in every
 * outcome except isOK "5". ShoseAdapter binds each record to one row, and the back button pops the
 * fragment.
 */
package com.zentaria.dallas_mo.shoe;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_core.adapter.LinearLayoutManagerWrapper;
import com.zentaria.dallas_core.adapter.QuickAdapter;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.JsonAccount;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.bean.SuspendBean;
import com.zentaria.dallas_mo.bean.SuspendMenuBean;
import com.zentaria.dallas_mo.custom.view.PopupWindowForSuspend;
import com.zentaria.dallas_mo.shoe.bean.GetShoeBoxBaseInfoBean;
import com.zentaria.dallas_mo.shoe.bean.ShoeQueryResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyShoeQuery extends DallasFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView
            title,
            tv_shoe_query_show_nomessage;

    private RecyclerView lv_shoe_query;
    private  ShoseAdapter   mAdapter;

    private Button btn_back;

    private ArrayList<HashMap<String, Object>> mData;

    /**
     * Together with showType, gates toClass: the popup opens only when this is true and showType
     * equals "TabList".
     */
    private boolean isShow = false;
    private ShoeQueryResult    shoeQueryResult;

    private JsonAccount jsonAccount;

    private DisplayImageOptions options;
    private String url;
    /**
     * 拼圖
     */
    private ImageView
            img_suspend;
    /**
     * Menu entries handed to the popup through its OnGetData callback; toClass does nothing while
     * this is null or empty.
     */
    private List<SuspendMenuBean>    list;
    private String showType = "";

    private GridViewItemInfo itemInfo;
    private SuspendBean
            bean = new SuspendBean();

    private ProgressBar refresh_shoe_query_progressbar;


    @Override
    public Object setLayout() {
        return R.layout.aty_shoe_query;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // initView has to run first, because initData and getShoeBoxBaseInfo use the text view,
        // list and progress bar it looks up.
        initView();
        initData();
        // Arguments are optional; without them itemInfo stays null.
        if (getArguments() != null){
            itemInfo = (GridViewItemInfo) getArguments().getSerializable("itemInfo");
        }
        //圖片加載選項
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)   // resource or drawable
                .showImageOnFail(R.drawable.life_default_bg)       // resource or drawable
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

    }

    private void initData() {
        // Hides the no-data text before each load so an old message does not stay on screen while
        // results arrive.
        tv_shoe_query_show_nomessage.setVisibility(View.GONE);
        getShoeBoxBaseInfo();

    }

    /**
     * 獲取鞋櫃基本信息
     */
    private void getShoeBoxBaseInfo() {
        // List hidden and progress bar shown until one of the three callbacks decides what to
        // display.
        lv_shoe_query.setVisibility(View.GONE);
        refresh_shoe_query_progressbar.setVisibility(View.VISIBLE);
        // The employee number comes from stored preferences, and Func names the server operation
        // to run.
        RestClient.builder()
                .url("https://api.example/india/gateway")
                .apiid("YOUR_API_ID")
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Func", "ShoeBox-GetShoeBoxBaseInfo")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Left before the reply came: there is no screen to show it on.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // Any exception from decoding, parsing or the view updates below ends
                            // in the catch block, which shows the generic server-error toast.
                            String decode = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            GetShoeBoxBaseInfoBean    bean = JSONObject.parseObject(decode, GetShoeBoxBaseInfoBean.class);
                            if(bean !=null){
                                // isOK is compared as a string; if it is null, equals throws and
                                // the catch block reports a server error.
                                if(bean.getIsOK().equals("1")){
                                    // With code "1", a non-empty list fills the RecyclerView,
                                    // while a null or empty list shows the no-data text instead.
                                    if(bean.getList() !=null && bean.getList().size()>0){
                                        refresh_shoe_query_progressbar.setVisibility(View.GONE);
                                        lv_shoe_query.setVisibility(View.VISIBLE);
                                        // Each successful load sets a new layout manager and a new
                                        // adapter built from the parsed records.
                                        lv_shoe_query.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false));
                                        mAdapter = new ShoseAdapter(R.layout.aty_shoe_query_item, bean.getList());
                                        lv_shoe_query.setAdapter(mAdapter);
                                    }else{
                                        // 沒有數據
                                        refresh_shoe_query_progressbar.setVisibility(View.GONE);
                                        tv_shoe_query_show_nomessage.setVisibility(View.VISIBLE);
                                        tv_shoe_query_show_nomessage.setText(getString(R.string.no_shoe_query_message));
                                        lv_shoe_query.setVisibility(View.GONE);
                                    }


                                }else if(bean.getIsOK().equals("2")){
                                    refresh_shoe_query_progressbar.setVisibility(View.GONE);
                                    tv_shoe_query_show_nomessage.setVisibility(View.VISIBLE);
                                    tv_shoe_query_show_nomessage.setText(bean.getMsg());
                                    lv_shoe_query.setVisibility(View.GONE);
                                }else if(bean.getIsOK().equals("5")){

                                }else{
                                    // Any other code hides the progress bar and list and toasts
                                    // the server's message.
                                    refresh_shoe_query_progressbar.setVisibility(View.GONE);
                                    lv_shoe_query.setVisibility(View.GONE);
                                    ToastUtils.show(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT);
                                }
                            }else{
                                // A null parse result is reported with the generic server-error
                                // string.
                                refresh_shoe_query_progressbar.setVisibility(View.GONE);
                                ToastUtils.show(getActivity(),Dallas.getApplicationContext().getString(R.string.server_error),Toast.LENGTH_SHORT);
                                lv_shoe_query.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            refresh_shoe_query_progressbar.setVisibility(View.GONE);
                            ToastUtils.show(getActivity(),Dallas.getApplicationContext().getString(R.string.server_error),Toast.LENGTH_SHORT);
                            lv_shoe_query.setVisibility(View.GONE);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Same check as in onSuccess: with no activity there are no views to
                        // update.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("wefsdfcvx","onFailure");
                        refresh_shoe_query_progressbar.setVisibility(View.GONE);
                        ToastUtils.show(getActivity(),Dallas.getApplicationContext().getString(R.string.server_error),Toast.LENGTH_SHORT);
                        lv_shoe_query.setVisibility(View.GONE);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Logs the same text as onFailure, so the log alone cannot tell the two
                        // callbacks apart.
                        Log.d("wefsdfcvx","onFailure");
                        refresh_shoe_query_progressbar.setVisibility(View.GONE);
                        // Unlike onFailure, the toast shows the message passed with the error
                        // code.
                        ToastUtils.show(getActivity(),msg,Toast.LENGTH_SHORT);
                        lv_shoe_query.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();

    }



    private void initView() {
        img_suspend = $(R.id.img_suspend);
        img_suspend.setOnClickListener(this);
        btn_back = $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = $(R.id.title);
        // The title text comes from resources, not from the itemInfo arguments.
        title.setText(getResources().getString(R.string.shoe_search_title));
        tv_shoe_query_show_nomessage =$(R.id.tv_shoe_query_show_nomessage);
        lv_shoe_query = $(R.id.lv_shoe_query);
        refresh_shoe_query_progressbar = $(R.id.refresh_shoe_query_progressbar);
    }


    @Override
    public void onClick(View v) {
        // Only btn_back has an effect; clicks on img_suspend and tv_name_suspend fall through to a
        // break.
        switch (v.getId()) {
            case R.id.btn_back:
                pop();
                break;
            case R.id.img_suspend:
            case R.id.tv_name_suspend:
                break;
            default:
                break;
        }
    }

    /**
     * 彈出懸浮菜單
     */
    private void toClass() {
        // Requires isShow to be true, showType to equal "TabList" and a non-empty list before any
        // popup is built.
        if (isShow && showType.equals("TabList")) {
            if (list != null && list.size() > 0) {
                PopupWindowForSuspend suspend = new PopupWindowForSuspend(
                        getActivity());
                suspend.setOnData(new PopupWindowForSuspend.OnGetData() {

                    @Override
                    public List<SuspendMenuBean> list() {
                        // Returns the fragment's list field as it is at the moment the popup asks
                        // for it.
                        return list;
                    }

                    @Override
                    public void onDataCallBack(int position) {
                    }
                });
                // The popup is shown below img_suspend only while that icon is visible; otherwise
                // it is built but never shown.
                if (img_suspend.getVisibility() == View.VISIBLE) {
                    suspend.showAsDropDown($(R.id.img_suspend), 0, 0,
                            Gravity.BOTTOM);
                }

            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }
    /**
     * Binds each GetShoeBoxBaseInfoBean.ListDTO record to one aty_shoe_query_item row.
     */
    private class ShoseAdapter extends QuickAdapter<GetShoeBoxBaseInfoBean.ListDTO> {

        public ShoseAdapter(int layoutId, List<GetShoeBoxBaseInfoBean.ListDTO> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetShoeBoxBaseInfoBean.ListDTO item) {
            // Each record field goes straight into its own TextView: code, area, gender, row
            // number, lock type, department, and start and end dates.
            helper.setText(R.id.tv_shoe_number,item.getBoxCode());
            helper.setText(R.id.tv_shoe_address,item.getBoxArea());
            helper.setText(R.id.tv_shoe_gender,item.getGenger());
            helper.setText(R.id.tv_shoe_rows_number,item.getBoxNo());
            helper.setText(R.id.tv_shoe_lock_type,item.getLockType());
            helper.setText(R.id.tv_shoe_department,item.getBuName());
            helper.setText(R.id.tv_shoe_start_days,item.getUseStartDt());
            helper.setText(R.id.tv_shoe_end_days,item.getUseEndDt());


        }


    }


}
