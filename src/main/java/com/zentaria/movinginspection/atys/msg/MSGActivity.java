/*
 * Shows a fixed three-row menu of message kinds (task, system and notice), each with an unread
 * flag and a preview of its latest title. initView starts a refresh, asks for read counts with
 * getMsgStage and builds the rows; pull-to-refresh repeats the request. setMsgStage sets each
 * row's flag from its total and read counts, and setMsgList writes the first title of a kind into
 * that kind's row. Tapping a row opens MsgTypeInfoListActivity with the row's TYPE.
 */
package com.zentaria.movinginspection.atys.msg;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.msg.MsgAdapter;
import com.zentaria.movinginspection.base.BaseNetActivity;
import com.zentaria.movinginspection.beans.MsgItemBean;
import com.zentaria.movinginspection.beans.msg.MsgBean;
import com.zentaria.movinginspection.presenter.msg.MsgData;
import com.zentaria.movinginspection.utils.L;
import com.zentaria.movinginspection.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面
 */
public class MSGActivity extends BaseNetActivity implements MsgData {
    /**
     * 刷新控件
     */
    private SmartRefreshLayout mRefreshSRL;
    /**
     * 数据列表适配器
     */
    private MsgAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshSRL = (SmartRefreshLayout) findViewById(R.id.refresh_srl);
        // Starts the refresh spinner; setMsgStage stops it when the counts arrive.
        mRefreshSRL.autoRefresh();
        getMsgStage(TAG);
        // setMsgStage and setMsgList both read mAdapter, so they depend on the rows built here.
        initDataRv();
        findViewById(R.id.base_back_pressed_iv)
                .setOnClickListener((v) -> finish());
        ((TextView) findViewById(R.id.base_bar_title_tv)).setText("消息");
        mRefreshSRL.setOnRefreshListener((v) -> getMsgStage(TAG));
        // A push payload wrapped in braces is only logged; nothing else is done with it.
        final String notifiContent = getIntent().getStringExtra("NotifiContent");
        if (!StringUtils.isEmpty(notifiContent)) {
            if (notifiContent.startsWith("{") && notifiContent.endsWith("}")) {
                // 进入JSON格式推送消息
                L.d("推送消息内容", notifiContent);
            }
        }

    }

    private void initDataRv() {
        RecyclerView dataRv = (RecyclerView) findViewById(R.id.msg_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        dataRv.setLayoutManager(manager);
        final Resources resources = getResources();
        // Row order is fixed as 0 task, 1 system, 2 notice, and the count and list callbacks index
        // rows by these positions.
        final List<MsgItemBean> data = new ArrayList<>();
        // 任务类数据
        MsgItemBean task = new MsgItemBean();
        task.setTitle("任务类信息");
        task.setContent("");
        task.setIcon(resources.getDrawable(R.mipmap.task_message_pic));
        data.add(task);
        // 系统类数据
        MsgItemBean system = new MsgItemBean();
        system.setTitle("系统类信息");
        system.setContent("");
        system.setIcon(resources.getDrawable(R.mipmap.system_message_pic));
        data.add(system);
        // 公告类数据
        MsgItemBean notice = new MsgItemBean();
        notice.setTitle("公告类信息");
        notice.setContent("");
        notice.setIcon(resources.getDrawable(R.mipmap.notice_message_pic));
        data.add(notice);
        mAdapter = new MsgAdapter(data);
        dataRv.setAdapter(mAdapter);
        // TYPE is built left to right, so position 1 gives 1+1=2 and then "2"; task, system and
        // notice map to "1", "2" and "3".
        mAdapter.setOnItemClickListener((a, v, position)
                -> startActivity(new Intent(mContext, MsgTypeInfoListActivity.class)
                .putExtra("TYPE", position + 1 + "")));
    }

    @Override
    public void setMsgStage(MsgBean.DataBean data) {
        // The spinner is stopped first so that it ends even when data is null.
        mRefreshSRL.finishRefresh();
        if (data == null) return;
        // 任务类数据
        final boolean taskSuccess =
                "0".equals(data.getTaskTotal()) || StringUtils.equals(data.getTaskTotal(), data.getTaskRead());
        // 系统类数据
        final boolean systemSuccess =
                "0".equals(data.getSystemTotal()) || StringUtils.equals(data.getSystemTotal(), data.getSystemRead());
        // 公告类数据
        final boolean noticeSuccess =
                "0".equals(data.getNoticeTotal()) || StringUtils.equals(data.getNoticeTotal(), data.getNoticeRead());
        // A kind counts as all read when its total is "0" or its total equals its read count,
        // compared as strings. For example, total "5" with read "3" sets the flag, and total "0"
        // clears it.
        List<MsgItemBean> dataList = mAdapter.getData();
        dataList.get(0).setShow(!taskSuccess);
        dataList.get(1).setShow(!systemSuccess);
        dataList.get(2).setShow(!noticeSuccess);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMsgList(String type, List<MsgItemBean.DataBean> data) {
        // Types "1", "2" and "3" update rows 0, 1 and 2 with the first item's title; any other
        // type is ignored.
        switch (type) {
            case "1":
                // 任务类信息
                String str = "";
                if (data != null && !data.isEmpty()) {
                    str = data.get(0).getMsgTitle();
                }
                refreshMsgData(0, str);
                break;
            case "2":
                // 系统类信息
                String str1 = "";
                if (data != null && !data.isEmpty()) {
                    str1 = data.get(0).getMsgTitle();
                }
                refreshMsgData(1, str1);
                break;
            case "3":
                // 公告类信息
                String str2 = "";
                if (data != null && !data.isEmpty()) {
                    str2 = data.get(0).getMsgTitle();
                }
                refreshMsgData(2, str2);
                break;
            default:
                break;
        }
    }

    private void refreshMsgData(int position, String data) {
        List<MsgItemBean> dataList = mAdapter.getData();
        // A null or empty title is shown as 暂无消息.
        if (StringUtils.isEmpty(data)) {
            data = "暂无消息";
        }
        dataList.get(position).setContent(data);
        // Only the changed row is redrawn.
        mAdapter.notifyItemChanged(position);
    }

}
