/*
 * Reads the queued scan string from DallasPreference, splits it on ';' into entries, and lists
 * each entry with its commas turned into spaces. The upload button rebuilds the queue as
 * "time,empNo;" pairs and posts it with the user's employee number. On IsOK "1" it clears the
 * stored queue and redraws the now empty list. showQueue must run only after the adapter exists,
 * since it notifies that adapter.
 */
package com.zentaria.dallas_mo.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The colleague-card scans that could not be sent (ScanFrg keeps them as
 * "time,empNo,name;" in DallasPreference.getNeedSendQrcode): listed here, and sent again with
 * AppQrCode-QrCodeScanning; once the server takes them the list is emptied.
 */
public class NoUpLoadFrg extends DallasFragment implements View.OnClickListener {
    /**
     * The adapter's backing list; showQueue refills it in place, so the adapter keeps pointing at
     * the same list.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public Object setLayout() {
        return R.layout.no_upload_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        $(R.id.btn_back).setOnClickListener(this);
        $(R.id.btn_upload).setOnClickListener(this);
        ListView listView = $(R.id.lv_no_upload);
        adapter = new ArrayAdapter<>(getContext(), R.layout.no_upload_item, R.id.tv_title, rows);
        listView.setAdapter(adapter);
        // The empty view shows whenever rows is empty, including after a successful upload.
        listView.setEmptyView($(R.id.tv_empty));
        showQueue();
    }

    private void showQueue() {
        rows.clear();
        // Empty pieces, for example between ";;", are skipped. "t1,E1,Ann;t2,E2,Bob;" gives two
        // rows.
        for (String item : DallasPreference.getNeedSendQrcode(getContext()).split(";")) {
            if (!TextUtils.isEmpty(item)) {
                // "t1,E1,Ann" is shown as "t1   E1   Ann".
                rows.add(item.replace(",", "   "));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void upload() {
        String queue = DallasPreference.getNeedSendQrcode(getContext());
        // When nothing is queued, no request is sent and no toast appears.
        if (TextUtils.isEmpty(queue)) {
            return;
        }
        StringBuilder value = new StringBuilder();
        for (String item : queue.split(";")) {
            if (!TextUtils.isEmpty(item)) {
                // Keeps only the first two fields of each entry and drops the name, so
                // "t1,E1,Ann;t2,E2,Bob;" becomes "t1,E1;t2,E2;". Each entry must hold at least two
                // comma fields, or indexing [1] throws.
                value.append(item.split(",")[0]).append(",").append(item.split(",")[1]).append(";");
            }
        }
        RestClient.builder()
                .params("EmpNo", DallasPreference.getEmpNo())
                .params("Value", value.toString())
                .params("Func", "AppQrCode-QrCodeScanning")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is AES-decoded with the default key before it is parsed into
                        // CommonResult.
                        CommonResult result = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), CommonResult.class);
                        // Only IsOK "1" clears the queue; any other reply keeps every entry for
                        // the next try.
                        if (result != null && "1".equals(result.getIsOK())) {
                            DallasPreference.setNeedSendQrcode(getContext(), "");
                            // showQueue reads the preference again, which is now empty, so the
                            // list redraws as empty.
                            showQueue();
                        }
                        // The server message is shown whether or not the upload succeeded; a null
                        // parse shows the server-error text instead.
                        ToastUtils.showShort(getContext(), result == null ? Dallas.getApplicationContext().getString(R.string.server_error) : result.getMsg());
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // A server error shows its message and leaves the queue as it was.
                        ToastUtils.showShort(getContext(), msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A failed request also keeps the queue, so the button can be pressed
                        // again.
                        ToastUtils.showShort(getContext(), R.string.server_error);
                    }
                })
                .build().post();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        } else if (v.getId() == R.id.btn_upload) {
            upload();
        }
    }
}
