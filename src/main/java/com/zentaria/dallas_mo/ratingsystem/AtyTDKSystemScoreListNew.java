/*
 * Shows a grid of teams for one scoring activity and opens a scoring page for a team that can
 * still be scored. The activity id arrives as the "appid" argument when the view is bound. Each
 * resume or re-show rebuilds the view references and sends two posts: one finds the matching
 * activity to set the title and banner, and the other loads the team list. Both responses are
 * decrypted with AES256Cipher and parsed with fastjson before use. The team list lives in one
 * shared field that the inner grid adapter reads directly, and a single clickFlag, re-armed on
 * each resume or show, lets only one team tap start the scoring page.
 */
package com.zentaria.dallas_mo.ratingsystem;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zentaria.dallas_mo.ratingsystem.bean.GetTdkActivityInfoBean;
import com.zentaria.dallas_mo.ratingsystem.bean.GetTdkTeamInfoBean;
import com.zentaria.movinginspection.views.MyGridView;
import com.zentaria.movinginspection.application.MineApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Fragment hosting the team grid; it is also the click listener for the back button wired in
 * initView.
 */
public class AtyTDKSystemScoreListNew extends DallasFragment implements View.OnClickListener {
    /**
     * Backing list for GridViewAdapter, which keeps no copy of its own; the list is cleared and
     * refilled in place rather than replaced, so the adapter sees each new response once
     * notifyDataSetChanged runs.
     */
    private List<GetTdkTeamInfoBean.GetTdkTeamInfoItemBean> getTdkTeamInfoBeanList = new ArrayList<>();
    private MyGridView gridview;
    private ImageView score_home_img;
    private String appid;
    private GridViewAdapter adapter = null;
    /**
     * Gate for GridViewClick: set true on each resume or show, and set false by the first team
     * tap, so later taps do nothing until the user comes back to this page.
     */
    private boolean clickFlag = false;

    @Override
    public Object setLayout() {
        return R.layout.aty_tdksystem_score_list_new;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Falls back to an empty string when the fragment was created without arguments; the value
        // is sent as AppId and compared against activity ids.
        appid = (null == this.getArguments() ? "" : this.getArguments().getString("appid"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms team taps on returning from the scoring page, and reloads both lists so scores
        // and statuses reflect any scoring done there.
        clickFlag = true;
        initView();
        GetTdkActivityInfo();
        GetTdkTeamInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when becoming visible; hiding the fragment sends no requests.
        if (!hidden) {
            clickFlag = true;
            initView();
            GetTdkActivityInfo();
            GetTdkTeamInfo();
        }
    }

    private void initView() {
        // The app name is a placeholder title until GetTdkActivityInfo finds the matching
        // activity.
        TextView title = $(R.id.title);
        title.setText(getResources().getString(R.string.app_name));
        gridview = $(R.id.gridview);
        score_home_img = $(R.id.score_home_img);
        $(R.id.btn_back).setOnClickListener(this);
    }

    private void GetTdkActivityInfo() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        // This request sends no AppId, so the whole activity list comes back and is filtered on
        // the client in the success handler.
        param.put("Func", "ProjectKeyStone-GetTdkActivityInfo");
        param.put("EmpNo", DallasPreference.getEmpNo());
        RestClient.builder()
                .url("https://service.example/india/gateway")
                .apiid("YOUR_ACTIVITY_INFO_API_ID")
                .params(param)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismisses any progress dialog before handling the result; closeDialog
                        // does nothing when no dialog is held.
                        closeDialog();
                        // The response body is encrypted and must be decoded with the default post
                        // key before fastjson can parse it.
                        String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                        GetTdkActivityInfoBean getTdkActivityInfoBean = JSONObject.parseObject(json, GetTdkActivityInfoBean.class);
                        if (getTdkActivityInfoBean != null) {
                            // IsOK equal to "1" marks success; any other value shows the server's
                            // Msg instead.
                            if ("1".equals(getTdkActivityInfoBean.getIsOK())) {
                                List<GetTdkActivityInfoBean.ListBean> listBeans = getTdkActivityInfoBean.getList();
                                if (null != listBeans && 0 != listBeans.size()) {
                                    // Linear scan for the entry whose id equals appid. Example:
                                    // with ids "3", "7", "9" and appid "7", the second entry sets
                                    // the title and banner and the loop stops; with no match, the
                                    // title stays the app name and no banner is loaded.
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        GetTdkActivityInfoBean.ListBean bean = listBeans.get(i);
                                        if (bean.getId().equals(appid)) {
                                            TextView title = $(R.id.title);
                                            title.setText(bean.getActivityName());
                                            // thumbnail(0.1f) shows a tenth-size version of the
                                            // banner while the full image loads.
                                            Glide.with(_mActivity).load(bean.getImgBanner01()).thumbnail(0.1f).into(score_home_img);
                                            break;
                                        }
                                    }
                                } else {
                                    // An empty or missing activity list is reported with the
                                    // server message, whereas the team request stays silent on an
                                    // empty list.
                                    Toast.makeText(_mActivity, getTdkActivityInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(_mActivity, getTdkActivityInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null parse result is reported with the same generic network text
                            // as a transport failure.
                            Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        closeDialog();
                        Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        closeDialog();
                        // Server errors carry a code and a message, but both are dropped in favour
                        // of the generic network text.
                        Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                })
                .build()
                .post();
    }

    private void GetTdkTeamInfo() {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("EmpNo", DallasPreference.getEmpNo());
        param.put("Func", "ProjectKeyStone-GetTdkTeamInfo");
        // AppId limits the team list to the activity this page was opened for.
        param.put("AppId", appid);
        RestClient.builder()
                .url("https://service.example/india/gateway")
                .apiid("YOUR_TEAM_INFO_API_ID")
                .params(param)
                .success(response -> {
                    closeDialog();
                    String json = AES256Cipher.AES_Decode_Post_Default_Key(response);
                    GetTdkTeamInfoBean bean = JSONObject.parseObject(json, GetTdkTeamInfoBean.class);
                    if (bean != null) {
                        if ("1".equals(bean.getIsOK())) {
                            // An empty list leaves the previous teams on screen and shows no
                            // message.
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                // Clearing and then adding keeps the same list object the adapter
                                // reads; if five teams come back, getCount reports five after this
                                // step.
                                getTdkTeamInfoBeanList.clear();
                                getTdkTeamInfoBeanList.addAll(bean.getList());
                                // The adapter is created on the first non-empty response for each
                                // view and only refreshed after that.
                                if (adapter == null) {
                                    adapter = new GridViewAdapter(getActivity());
                                    gridview.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(_mActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                })
                .failure(() -> {
                    closeDialog();
                    Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                })
                .error((code, msg) -> {
                    closeDialog();
                    Toast.makeText(_mActivity, MineApplication.getContext().getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                })
                .build()
                .post();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.btn_back) {
            pop();
        }
    }

    /**
     * Declared as a non-static inner class, so it reads getTdkTeamInfoBeanList and calls the
     * fragment's getResources directly; binding rows therefore needs the fragment to be attached.
     */
    class GridViewAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;

        public GridViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return getTdkTeamInfoBeanList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return getTdkTeamInfoBeanList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Positions double as ids, so an id is only meaningful for the current contents of the
            // list.
            return arg0;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            DataWrapper wrapper;
            View view;
            // Inflates a row only when no recycled view is offered; recycled rows reuse the
            // DataWrapper stored in their tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                view = inflater.inflate(R.layout.aty_tdk_system_score_list_new, null);
                LinearLayout score_home_item_linear = (LinearLayout) view.findViewById(R.id.score_home_item_linear);
                TextView score_home_item_name = (TextView) view.findViewById(R.id.score_home_item_name);
                TextView score_home_item_score = (TextView) view.findViewById(R.id.score_home_item_score);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView score_home_item_start = (TextView) view.findViewById(R.id.score_home_item_start);
                wrapper = new DataWrapper(score_home_item_linear, score_home_item_name, score_home_item_score, tv_name, score_home_item_start);
                view.setTag(wrapper);
            } else {
                view = convertView;
                wrapper = (DataWrapper) view.getTag();
            }
            // Each bound text is rewritten on every call, because a recycled view still shows the
            // previous row's values.
            final GetTdkTeamInfoBean.GetTdkTeamInfoItemBean bean = getTdkTeamInfoBeanList.get(index);
            wrapper.score_home_item_name.setText(bean.getReportName());
            wrapper.score_home_item_score.setText(bean.getCurrentScores());
            wrapper.tv_name.setText(bean.getDeclareation());
            // Status "0" makes both the whole row and the start button open the scoring page, and
            // gives the button its active background.
            if (TextUtils.equals(bean.getScoreStatus(), "0")) {
                wrapper.score_home_item_linear.setOnClickListener(new GridViewClick(bean));
                wrapper.score_home_item_start.setOnClickListener(new GridViewClick(bean));
                wrapper.score_home_item_start.setBackground(getResources().getDrawable(R.drawable.tdk_score_list_btn_bg));
            } else if (TextUtils.equals(bean.getScoreStatus(), "1")) {
                // Status "1" clears both listeners, which matters for recycled rows that were
                // clickable before, and swaps in the other background.
                wrapper.score_home_item_linear.setOnClickListener(null);
                wrapper.score_home_item_start.setOnClickListener(null);
                wrapper.score_home_item_start.setBackground(getResources().getDrawable(R.drawable.tdk_score_bg03));
            }
            return view;
        }

        /**
         * View holder caching the five row views so getView can bind data without searching the
         * layout again.
         */
        class DataWrapper {
            LinearLayout score_home_item_linear;
            TextView score_home_item_name;
            TextView score_home_item_score = null;
            TextView tv_name;
            TextView score_home_item_start;

            public DataWrapper(LinearLayout linear, TextView name, TextView score, TextView tv_name, TextView start) {
                this.score_home_item_linear = linear;
                this.score_home_item_name = name;
                this.score_home_item_score = score;
                this.tv_name = tv_name;
                this.score_home_item_start = start;
            }
        }

        // 点击团队项进入评分页面
        private class GridViewClick implements View.OnClickListener {
            /**
             * Team captured when the row was bound; its id and report name are passed to the
             * scoring page.
             */
            private final GetTdkTeamInfoBean.GetTdkTeamInfoItemBean getTdkTeamInfoItemBean;

            GridViewClick(GetTdkTeamInfoBean.GetTdkTeamInfoItemBean getTdkTeamInfoItemBean) {
                this.getTdkTeamInfoItemBean = getTdkTeamInfoItemBean;
            }

            @Override
            public void onClick(View v) {
                // The flag is checked and cleared before the scoring page starts, so a quick
                // second tap on any row starts nothing; onResume or onHiddenChanged(false) sets it
                // back to true.
                if (clickFlag) {
                    clickFlag = false;
                    AtyTDKSystemScore atyTDKSystemScore = new AtyTDKSystemScore();
                    Bundle bundle = new Bundle();
                    bundle.putString("TeamId", getTdkTeamInfoItemBean.getId());
                    bundle.putString("ReportName", getTdkTeamInfoItemBean.getReportName());
                    // appid is forwarded so the scoring page works on the same activity.
                    bundle.putString("appid", appid);
                    atyTDKSystemScore.setArguments(bundle);
                    // When this fragment sits inside a parent fragment, the scoring page is
                    // started through the parent's support delegate; otherwise this fragment
                    // starts it itself.
                    if (getParentFragments() == null) {
                        getSupportDelegate().start(atyTDKSystemScore);
                    } else {
                        getParentFragments().getSupportDelegate().start(atyTDKSystemScore);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter means the next team response creates a fresh one and sets it on the
        // newly inflated grid view, because the old adapter belonged to the destroyed view.
        adapter = null;
    }

    /**
     * Progress dialog currently on screen, or null; closeDialog sets it back to null so a later
     * showDialog can create a new one.
     */
    private ProgressDialog pDialog;

    private void showDialog() {
        // Creates and shows a dialog only when none is held, so overlapping requests do not stack
        // dialogs.
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(getActivity().getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

}
