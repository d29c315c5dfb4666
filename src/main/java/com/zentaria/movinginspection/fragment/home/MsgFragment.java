/*
 * Message centre with three fixed rows, in the order task, system, notice. Opening the screen and
 * each pull-to-refresh call getMsgStage. Results come back through setMsgStage, which stops the
 * spinner and sets each row's unread marker, and through setMsgList, which writes the newest title
 * of a type into its row. Positions 0, 1 and 2 are tied to type strings "1", "2" and "3" in both
 * the callbacks and the click handler.
 */
package com.zentaria.movinginspection.fragment.home;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.msg.MsgAdapter;
import com.zentaria.movinginspection.atys.msg.MsgTypeInfoListActivity;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.MsgItemBean;
import com.zentaria.movinginspection.beans.msg.MsgBean;
import com.zentaria.movinginspection.presenter.msg.MsgData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment implements MsgData {
    private MsgAdapter mAdapter;
    private SmartRefreshLayout mRefreshSRL;

    @Override
    protected int setLayoutId() {
        return R.layout.main_layout_msg;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.icon_left_back_iv).setVisibility(View.GONE);
        ((TextView)rootView.findViewById(R.id.title_name)).setText("消息");
        mRefreshSRL = rootView.findViewById(R.id.refresh_srl);
        mRefreshSRL.autoRefresh();
        // mAdapter is only created in initDataRv below, and setMsgStage and refreshMsgData read
        // it, so results must arrive after initView finishes.
        getMsgStage(TAG);
        initDataRv(rootView);
        mRefreshSRL.setOnRefreshListener((refreshLayout) -> {
            getMsgStage(TAG);
        });
    }

    private void initDataRv(View rootView) {
        RecyclerView msgRv = rootView.findViewById(R.id.msg_rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        msgRv.setLayoutManager(linearLayoutManager);
        Resources resources = getResources();
        // The row order is fixed at index 0 task, 1 system, 2 notice; setMsgStage, setMsgList and
        // the click handler all index by it.
        List<MsgItemBean> list = new ArrayList<>();
        MsgItemBean item1 = new MsgItemBean();
        item1.setTitle("任务类信息");
        item1.setContent("");
        item1.setIcon(resources.getDrawable(R.mipmap.task_message_pic));
        list.add(item1);
        MsgItemBean item2 = new MsgItemBean();
        item2.setTitle("系统类信息");
        item2.setContent("");
        item2.setIcon(resources.getDrawable(R.mipmap.system_message_pic));
        list.add(item2);

        MsgItemBean item3 = new MsgItemBean();
        item3.setTitle("公告类信息");
        item3.setContent("");
        item3.setIcon(resources.getDrawable(R.mipmap.notice_message_pic));
        list.add(item3);

        mAdapter = new MsgAdapter(list);
        msgRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter,view,position) -> {
            Intent intent = new Intent(mContext, MsgTypeInfoListActivity.class);
            // Position 0..2 becomes TYPE "1".."3" as a string, the same codes setMsgList switches
            // on.
            intent.putExtra("TYPE", (position+1)+"");
            startActivity(intent);
        });
    }

    @Override
    protected void setDefaultUI() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showFail(String errCode, String errorMsg) {
        ToastUtils.showLongToast(mContext, errCode,errorMsg);
    }

    @Override
    public void setMsgStage(MsgBean.DataBean data) {
        // The spinner is stopped before the null check, so a refresh ends even when no data comes
        // back.
        mRefreshSRL.finishRefresh();
        if(null == data){
            return;
        }
        // A type counts as read when its total is "0" or equals its read count, compared as
        // strings. For example, total "5" and read "5" hides the marker, while total "5" and read
        // "3" shows it.
        boolean taskMsgHasRead = "0".equals(data.getTaskTotal()) || StringUtils.equals(data.getTaskTotal(), data.getTaskRead());
        boolean systemMsgHasRead = "0".equals(data.getSystemTotal()) ||StringUtils.equals(data.getSystemTotal(), data.getSystemRead());
        boolean noticeMsgHasRead = "0".equals(data.getNoticeTotal()) ||StringUtils.equals(data.getNoticeTotal(), data.getNoticeRead());

        List<MsgItemBean> listData = mAdapter.getData();
        listData.get(0).setShow(!taskMsgHasRead);
        listData.get(1).setShow(!systemMsgHasRead);
        listData.get(2).setShow(!noticeMsgHasRead);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMsgList(String msgType, List<MsgItemBean.DataBean> list) {

        // Null is turned into an empty list so the isEmpty checks below never see null, and get(0)
        // is reached only when there is data.
        list = null == list || list.isEmpty() ? new ArrayList<>(): list;
        // Types "1", "2" and "3" update rows 0, 1 and 2 with the first entry's title; any other
        // type changes nothing.
        switch (msgType){
            case "1":
                refreshMsgData(0, list.isEmpty()?"":list.get(0).getMsgTitle());
                break;
            case "2":
                refreshMsgData(1, list.isEmpty()?"":list.get(0).getMsgTitle());
                break;
            case "3":
                refreshMsgData(2, list.isEmpty()?"":list.get(0).getMsgTitle());
                break;
        }
    }

    private void refreshMsgData(int position, String msgTitle) {
        // An empty title is shown as a "no messages" placeholder, and only that row is redrawn.
        msgTitle = StringUtils.isEmpty(msgTitle)?"暂无消息":msgTitle;
        List<MsgItemBean> listData = mAdapter.getData();

        listData.get(position).setContent(msgTitle);
        mAdapter.notifyItemChanged(position);
    }


}
