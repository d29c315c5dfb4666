/*
 * Fragment showing the task rows for either a station or a zone, chosen by the "type" argument.
 * onBindView finds the views and then runs initData, which starts the matching encrypted POST and
 * sets up the RecyclerView with an empty list and a new adapter. On success the decrypted list
 * replaces the adapter's data and a listener is registered that reruns the same query after a task
 * action succeeds. Errors and failures show a toast, and the back button pops the fragment.
 */
package com.zentaria.dallas_mo.tat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class TatBeeDetailFrg extends DallasFragment implements View.OnClickListener {


    private Button btn_back;
    private TextView title;
    private RecyclerView rv_task;
    private Activity aty;
    private Context context;
    private List<TatBeeDetailBean.Detail> details;
    private TatBeeDetailAdapter tatBeeDetailAdapter;
    private TatBeeDetailFrg frg;

    @Override
    public Object setLayout() {
        return R.layout.tat_bee_detail_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Both fields hold the hosting activity.
        context = getActivity();
        aty = getActivity();
        frg = this;
        initView();
        initData();
    }

    private void initView() {
        btn_back = (Button) $(R.id.btn_back);
        title = (TextView) $(R.id.title);
        rv_task = (RecyclerView) $(R.id.rv_task);

        btn_back.setOnClickListener(this);
        title.setText("Task List");
    }

    private void initData() {
        // The argument bundle must contain "type"; a missing bundle or key throws
        // NullPointerException. A value other than "station" or "zone" starts no request and
        // leaves the list empty.
        if (getArguments().get("type").equals("station")) {
            fetchStationTasks();
        } else if (getArguments().get("type").equals("zone")) {
            fetchZoneTasks();
        }
        // The success callbacks call tatBeeDetailAdapter, so they rely on the adapter having been
        // created here.
        details = new ArrayList<>();
        rv_task.setLayoutManager(new LinearLayoutManager(context));
        tatBeeDetailAdapter = new TatBeeDetailAdapter(context);
        tatBeeDetailAdapter.setList(details);
        rv_task.setAdapter(tatBeeDetailAdapter);
    }

    private void fetchZoneTasks() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Query values are copied from the fragment arguments as they are; the cutoff is read from
        // the "CutoffTime" argument but sent under the key "CutofTime".
        params.put("ProjectCode", getArguments().get("ProjectCode"));
        params.put("ZoneCode", getArguments().get("ZoneCode"));
        params.put("Column", getArguments().get("Column"));
        params.put("Row", getArguments().get("Row"));
        params.put("CutofTime", getArguments().get("CutoffTime"));
        params.put("Func", "AppTatManage-GetZoneDetails");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TatBeeDetailBean tatBeeDetailBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), TatBeeDetailBean.class);
                        // The new list replaces the old one; a null list from the response makes
                        // getItemCount throw when the adapter refreshes.
                        details = tatBeeDetailBean.getList();
                        tatBeeDetailAdapter.setList(details);
                        // Registered again on each load; after any successful button action the
                        // zone query reruns so the rows show the server's new state.
                        tatBeeDetailAdapter.setRecFinTaskSuccess(new TatBeeDetailAdapter.RecFinTaskSuccess() {
                            @Override
                            public void onSuccess() {
                                fetchZoneTasks();
                            }
                        });
                    }
                })
                .error(new IError() {
                    // In the zone query, errors and failures show a message, like the station
                    // query.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(getContext(), msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(getContext(), R.string.server_error);
                    }
                })
                .build()
                .post();
    }

    /**
     * Same flow as the zone query but sends StationCode and a different Func; its success listener
     * reruns this station query.
     */
    private void fetchStationTasks() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("ProjectCode", getArguments().get("ProjectCode"));
        params.put("StationCode", getArguments().get("StationCode"));
        params.put("Column", getArguments().get("Column"));
        params.put("Row", getArguments().get("Row"));
        params.put("CutofTime", getArguments().get("CutoffTime"));
        params.put("Func", "AppTatManage-GetStationDetails");
        RestClient.builder()
                .params(params)
                .isEncryption(true)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TatBeeDetailBean tatBeeDetailBean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), TatBeeDetailBean.class);
                        details = tatBeeDetailBean.getList();
                        tatBeeDetailAdapter.setList(details);
                        tatBeeDetailAdapter.setRecFinTaskSuccess(new TatBeeDetailAdapter.RecFinTaskSuccess() {
                            @Override
                            public void onSuccess() {
                                fetchStationTasks();
                            }
                        });
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(getContext(), msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(getContext(), R.string.server_error);
                    }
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

    private void handleTask() {

    }
}
