/*
 * Shows one rating activity on a fragment screen. It reads an activity id from its arguments and
 * posts a request for the activity list. It then decodes the reply and styles the title,
 * background image and a gradient score button from the matching entry. initView must run before
 * initData, because the response handler compares entries against appid and writes into the views
 * that initView binds. When no entry matches, the first entry is shown and appid is replaced by
 * its id. A later tap on the score text then opens the score list for the activity actually
 * displayed.
 */
package com.zentaria.dallas_mo.ratingsystem;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.workstation.ExtendParams;
import com.zentaria.dallas_mo.ratingsystem.bean.GetTdkActivityInfoBean;
import com.zentaria.movinginspection.application.MineApplication;

import java.util.List;
import java.util.WeakHashMap;

public class AtyTDKSystem extends DallasFragment implements View.OnClickListener {

    private ImageView iv_back_pic,iv_tdk_score;

    private TextView tv_tdk_score;

    /**
     * Non-null only while a progress dialog is showing, so showDialog cannot stack a second dialog
     * and closeDialog does nothing when none is open.
     */
    private ProgressDialog pDialog;

    /**
     * Activity id that selects which list entry to display. It is set from the arguments, may be
     * overwritten with the first entry's id by the response handler, and is passed on to the score
     * list.
     */
    private String appid;

    @Override
    public Object setLayout() {
        return R.layout.aty_tdk_system;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initView();
        initData();
    }


    /**
     * Binds the views and registers this fragment as click handler for the back button and the
     * score text.
     */
    private void initView() {
        // Requires an ExtendParams stored under "VALUE". With no arguments or no such key, this
        // line throws before any view is bound.
        ExtendParams extendParams = (ExtendParams) getArguments().getSerializable("VALUE");
        appid = extendParams.getActivityId();
        ((TextView)$(R.id.title)).setText(getResources().getString(R.string.app_name));
        iv_back_pic=(ImageView) $(R.id.iv_back_pic);
        tv_tdk_score=(TextView) $(R.id.tv_tdk_score);
        tv_tdk_score.setOnClickListener(this);
        iv_tdk_score=(ImageView) $(R.id.iv_tdk_score);
        $(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Posts the request and handles all three outcomes. Success styles the screen. Failure and
     * error each dismiss the dialog and show the same network message.
     */
    private void initData() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        // Func names the remote operation; EmpNo comes from stored preferences.
        map.put("Func", "ProjectKeyStone-GetTdkActivityInfo");
        map.put("EmpNo", DallasPreference.getEmpNo());
        RestClient.builder()
                .url("https://service.example/india/gateway")
                .apiid("YOUR_API_ID")
                .params(map)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String Response) {
                        // Dismissed before parsing, so the dialog is gone on every success branch,
                        // including a null or unsuccessful result.
                        closeDialog();
                        // The response body arrives encrypted and is decoded with the default key
                        // before JSON parsing.
                        String str= AES256Cipher.AES_Decode_Post_Default_Key(Response);
                        GetTdkActivityInfoBean getTdkActivityInfoBean=JSONObject.parseObject(str,GetTdkActivityInfoBean.class);
                        if(getTdkActivityInfoBean!=null) {
                            // Only an IsOK of "1" counts as success; any other value shows the
                            // server's message.
                            if ("1".equals(getTdkActivityInfoBean.getIsOK())) {
                                List<GetTdkActivityInfoBean.ListBean> listBeans=getTdkActivityInfoBean.getList();
                                if(listBeans!=null && listBeans.size()!=0){
                                   // Scans for the entry whose id equals appid. For ids [A, B, C]
                                   // and appid B, the match comes at i=1 and the loop breaks. For
                                   // appid Z, indexes 0 and 1 fail, and at i=2 (the last index)
                                   // entry A is used and appid becomes A.
                                   for (int i=0;i<listBeans.size();i++){
                                       GetTdkActivityInfoBean.ListBean listBean=listBeans.get(i);
                                       // A null id on any entry reached here throws a
                                       // NullPointerException.
                                       if(listBean.getId().equals(appid)){
                                           ((TextView)$(R.id.title)).setText(listBean.getActivityName());

                                           Glide.with(_mActivity)
                                                   .load(listBean.getImgBg())
                                                   .thumbnail(0.1f)
                                                   .into(iv_back_pic);

                                           // Color.parseColor throws IllegalArgumentException if
                                           // either value is not a parseable color string. The two
                                           // values become the gradient's start and end.
                                           final int[] colors = {Color.parseColor(listBean.getButtonColorVal01()), Color.parseColor(listBean.getButtonColorVal02())};//组建颜色的整型数组
                                           GradientDrawable drawable = new GradientDrawable();//创建drawable
                                           drawable.setColors(colors);
                                           drawable.setCornerRadius(10);
                                           drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);//设置为水平渐变

                                           iv_tdk_score.setBackground(drawable);

                                           // Pressed look: the layer drawable paints the gradient
                                           // first and this resource on top of it.
                                           Drawable backgroundDrawable = ContextCompat.getDrawable(_mActivity, R.drawable.tdk_score_home_but);
                                           final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, backgroundDrawable});

                                           // Swaps the score image background on touches of the
                                           // score text: layered on press, plain gradient on
                                           // release. Returning false leaves the event unconsumed,
                                           // so the click still reaches onClick.
                                           tv_tdk_score.setOnTouchListener((view, motionEvent) -> {

                                               if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                                   iv_tdk_score.setBackground(drawable);
                                               } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                                   iv_tdk_score.setBackground(layerDrawable);
                                               }

                                               return false;
                                           });
                                           // Stops at the first matching entry, so any later
                                           // duplicates of the id are ignored.
                                           break;
                                       }else{
                                           // The fallback runs only at the last index, which is
                                           // reached only after every entry has failed to match.
                                           if(i==listBeans.size()-1){
                                               GetTdkActivityInfoBean.ListBean listBean1=listBeans.get(0);
                                               // Replaces the requested id so the score list opens
                                               // for the activity actually shown.
                                               appid=listBean1.getId();
                                               ((TextView)$(R.id.title)).setText(listBean1.getActivityName());

                                               Glide.with(_mActivity)
                                                       .load(listBean1.getImgBg())
                                                       .thumbnail(0.1f)
                                                       .into(iv_back_pic);

                                               final int[] colors = {Color.parseColor(listBean1.getButtonColorVal01()), Color.parseColor(listBean1.getButtonColorVal02())};//组建颜色的整型数组
                                               GradientDrawable drawable = new GradientDrawable();//创建drawable
                                               drawable.setColors(colors);
                                               drawable.setCornerRadius(10);
                                               drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);//设置为水平渐变

                                               iv_tdk_score.setBackground(drawable);

                                               Drawable backgroundDrawable = ContextCompat.getDrawable(_mActivity, R.drawable.tdk_score_home_but);
                                               final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, backgroundDrawable});

                                               tv_tdk_score.setOnTouchListener((view, motionEvent) -> {

                                                   if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                                       iv_tdk_score.setBackground(drawable);
                                                   } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                                       iv_tdk_score.setBackground(layerDrawable);
                                                   }

                                                   return false;
                                               });
                                           }
                                       }
                                   }
                                }else{
                                    // An empty or missing list still counts as a success: the
                                    // message is shown and the score text is made visible.
                                    Toast.makeText(_mActivity, getTdkActivityInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                // The score text is made visible only on this IsOK branch.
                                tv_tdk_score.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(_mActivity, getTdkActivityInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // A null parse result is reported with the same network message as a
                            // transport failure.
                            Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        closeDialog();
                        Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                }).error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        closeDialog();
                        Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids other than the two registered are ignored.
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.tv_tdk_score) {
            // The score list receives the current appid under the key "appid", which may be the
            // fallback id.
            AtyTDKSystemScoreListNew fragment = new AtyTDKSystemScoreListNew();
            Bundle args = new Bundle();
            args.putString("appid", appid);
            fragment.setArguments(args);

            // When nested in a parent fragment, the parent's delegate starts the new fragment so
            // it is stacked at the parent's level.
            if (getParentFragments() == null) {
                getSupportDelegate().start(fragment);
            } else {
                getParentFragments().getSupportDelegate().start(fragment);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Creates and shows a dialog only when none is held.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(MineApplication.getContext().getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    /**
     * Clearing the field lets the next showDialog create a fresh dialog.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }


}
