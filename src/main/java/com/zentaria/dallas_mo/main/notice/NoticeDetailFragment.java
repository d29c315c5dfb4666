/*
 * Shows the detail list for one notice, fetched by the KEY and VALUE strings from the fragment
 * arguments. The reply is AES-decrypted and parsed into a NoticeDetailBean. Its items are copied
 * into a list that the NoticeDetailAdapter shares, and the adapter is created on the first load
 * and notified on later loads. The fragment registers as the adapter's RecFinTaskSuccess listener,
 * so a successful process or finish action reloads the data. The back image pops the fragment.
 */
package com.zentaria.dallas_mo.main.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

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

public class NoticeDetailFragment extends DallasFragment implements View.OnClickListener, NoticeDetailAdapter.RecFinTaskSuccess{
    private ListView lvNoticeDetail;
    private NoticeDetailAdapter noticeDetailAdapter;
    /**
     * The same list instance is handed to the adapter. It must be refilled in place rather than
     * replaced, or the adapter would keep showing the old items.
     */
    private List<NoticeDetailItemBean> list = new ArrayList<>();


    @Override
    public Object setLayout() {
        return R.layout.fragment_notice_detail;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        lvNoticeDetail = (ListView) $(R.id.lv_notice_detail);
        $(R.id.img_back).setOnClickListener(this);
        // Loading starts once the views are bound, because the success callback needs
        // lvNoticeDetail to attach the adapter.
        loadData();
    }

    private void loadData() {
        RestClient.builder().
                params("Key", getArguments().getString("KEY")).
                params("Value", getArguments().getString("VALUE")).
                params("Func", "AppMessageManage-GetStationDetails").
                success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if(response != null){
                            NoticeDetailBean bean = JSONObject.parseObject(AES256Cipher.AES_Decode_Post_Default_Key(response), NoticeDetailBean.class);
                            if(bean.getIsOk().equals("1")){
                                // Clearing and refilling the shared list in place lets
                                // notifyDataSetChanged pick up the new items on later loads.
                                list.clear();
                                list.addAll(bean.getList());
                                // The adapter is created only on the first successful load.
                                // Reloads after a task update reuse it and just notify.
                                if(noticeDetailAdapter == null){
                                    noticeDetailAdapter = new NoticeDetailAdapter(getContext(), list);
                                    lvNoticeDetail.setAdapter(noticeDetailAdapter);
                                    noticeDetailAdapter.setRecFinTaskSuccess(NoticeDetailFragment.this);
                                } else {
                                    noticeDetailAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showShort(getContext(), bean.getMsg());
                            }
                        } else {
                            ToastUtils.showShort(getContext(), R.string.server_error);
                        }
                    }
                }).
                error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(getContext(), msg);
                    }
                }).
                failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.showShort(getContext(), R.string.server_error);
                    }
                }).build().post();
    }

    /**
     * Only the back image registers this listener, so any click pops this fragment.
     */
    @Override
    public void onClick(View v) {
        getSupportDelegate().pop();
    }

    @Override
    public void onSuccess() {
        loadData();
    }
}
