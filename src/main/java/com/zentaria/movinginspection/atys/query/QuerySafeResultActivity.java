/*
 * Lists security events for one patrol time and state, fetched from the /securityEvent/get/new
 * endpoint, and opens the detail screen for a tapped row. initView checks the Intent, starts the
 * request and then builds the list. On success the network callback refills mResultDataList in
 * place and notifies the adapter created in initRv. Each row opens QueryResultInfoActivity as type
 * "2" with the row's id and event type.
 */
package com.zentaria.movinginspection.atys.query;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.QueryResultAdapter;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.beans.query.QueryResultBean;
import com.zentaria.movinginspection.network.NetCallBack;
import com.zentaria.movinginspection.network.NetWorkUtils;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.publics.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuerySafeResultActivity extends BaseActivity {

    /**
     * Shared with mResultAdapter; setData clears and refills this same list.
     */
    private List<QueryResultBean.DataBean> mResultDataList = new ArrayList<>();

    private QueryResultAdapter mResultAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_safe_result_list;
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        // Without an Intent the screen cannot build a request, so it shows a toast and closes.
        if (intent == null) {
            ToastUtils.showLongToast(mContext, "数据异常,请联系管理员");
            finish();
        } else {
            String eventType = intent.getStringExtra("EVENT_TYPE");

            getData(intent, eventType);

            findViewById(R.id.base_back_pressed_iv).setOnClickListener(v -> finish());

            TextView titleTv = findViewById(R.id.base_bar_title_tv);
            titleTv.setText("安全类事件");

            initRv(eventType);
        }
    }

    private void getData(Intent intent, String eventType) {
        String xcTime = intent.getStringExtra("XCTIME");
        String state = intent.getStringExtra("STATE");

        // A missing time or state closes the screen before any request is sent.
        if (StringUtils.isEmpty(xcTime) || StringUtils.isEmpty(state)) {
            ToastUtils.showLongToast(mContext, "数据异常,请联系管理员");
            finish();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("s_user_no", SPUtils.getUserEmpNo());
        // Slashes in the time become hyphens, so a value of the form a/b/c is sent as a-b-c.
        params.put("xcTime", xcTime.replace("/", "-"));
        params.put("eventType", eventType);
        params.put("state", state);

        // The progress dialog is dismissed on each path: in setData on success, or in onFail and
        // onNoNet.
        showProgressDialog(null);
        NetWorkUtils.getInstance().POST_JSON(TAG, "/securityEvent/get/new", params, new NetCallBack() {
            @Override
            public void onSuccess(String code, String responseBody) {
                QuerySafeResultActivity.this.setData(code, responseBody);
            }

            @Override
            public void onFail(String errorType, String error) {
                QuerySafeResultActivity.this.dismissProgressDialog();
                ToastUtils.showLongToast(QuerySafeResultActivity.this.mContext, errorType, error);
            }

            @Override
            public void onNoNet() {
                QuerySafeResultActivity.this.dismissProgressDialog();
                ToastUtils.showLongToast(QuerySafeResultActivity.this.mContext,
                        QuerySafeResultActivity.this.getResources().getString(R.string.nonet));
            }
        });
    }

    private void setData(String code, String responseBody) {
        // Cleared first so that a failed or empty reply leaves no stale rows; the adapter is
        // notified only after a successful parse.
        mResultDataList.clear();
        dismissProgressDialog();
        if (StringUtils.isEmpty(responseBody)) {
            // An empty body shows the response code itself as the message.
            ToastUtils.showLongToast(mContext, code);
        } else {
            try {
                Gson gson = new Gson();
                QueryResultBean resultBean = gson.fromJson(responseBody, QueryResultBean.class);

                List<QueryResultBean.DataBean> data = resultBean.getData();
                mResultDataList.addAll(data);

                // An empty result still reaches the notify below, so the list is redrawn as empty.
                if (mResultDataList.size() == 0) {
                    ToastUtils.showLongToast(mContext, "暂无数据");
                }

                mResultAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                L.e(TAG, "setData()-" + e);
                ToastUtils.showLongToast(mContext, "数据解析异常,请联系管理员");
            }
        }
    }

    private void initRv(String eventType) {
        TextView tv1 = findViewById(R.id.grade_tv);
        TextView tv2 = findViewById(R.id.people_tv);

        // The event type "FDCS" switches the two column headers to the test-result and tester
        // labels; every other type uses severity and inspector.
        if (StringUtils.equals("FDCS", eventType)) {
            tv1.setText("测试结果");
            tv2.setText("测试人");
        } else {
            tv1.setText("严重程度");
            tv2.setText("巡查人");
        }

        RecyclerView recyclerView = findViewById(R.id.result_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mResultAdapter = new QueryResultAdapter(mResultDataList);
        mResultAdapter.setTag(false);
        recyclerView.setAdapter(mResultAdapter);

        mResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 点击item查看详情
            Intent intent = new Intent(mContext, QueryResultInfoActivity.class);
            QueryResultBean.DataBean dataBean = mResultDataList.get(position);
            intent.putExtra("ID", dataBean.getId());
            intent.putExtra("FileType", "2");
            intent.putExtra("Parameter", dataBean.getEventType()); // 事件类型，具体是哪个功能点
            startActivity(intent);
        });

    }
}
