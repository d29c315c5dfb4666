/*
 * Shows one category of messages, chosen by the "TYPE" extra, in a pull-to-refresh list that loads
 * page by page. getMsgList and getMoreMsgList start the loads; the results come back through the
 * MsgListData callbacks setMsgList, setMoreMsgList and changeMsgStage. mDadaList is the list
 * handed to the adapter, and every change to it is followed by a notify call. A refresh resets the
 * page counter mIndex and replaces the list, while load-more appends to it. Tapping an item's
 * child views marks it read and, for the detail view, opens a detail screen that depends on the
 * type.
 */
package com.zentaria.movinginspection.atys.msg;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.msg.MsgTypeListAdapter;
import com.zentaria.movinginspection.atys.AboutUsActivity;
import com.zentaria.movinginspection.base.BaseNetActivity;
import com.zentaria.movinginspection.beans.MsgItemBean;
import com.zentaria.movinginspection.presenter.msg.MsgListData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.utils.TimeUtil;
import com.zentaria.movinginspection.views.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MsgTypeInfoListActivity extends BaseNetActivity implements MsgListData {
    /**
     * Given to MsgTypeListAdapter in initDataRv, so clear and addAll here must be followed by a
     * notify on mListAdapter for the rows to update.
     */
    private final List<MsgItemBean.DataBean> mDadaList = new ArrayList<>();
    private LinearLayout ll_no_data;
    private SmartRefreshLayout mRefreshSRL;
    private RecyclerView msg_rv;
    private MsgTypeListAdapter mListAdapter;
    /**
     * Page counter passed to getMoreMsgList. It goes back to 1 on refresh and advances only when a
     * non-empty page arrives: after a refresh, load-more sends 1, success makes it 2, and the next
     * load-more sends 2.
     */
    private int mIndex = 1;
    private String mTYPE;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_type_info_list;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.base_back_pressed_iv).setOnClickListener(view -> finish());
        ll_no_data = findViewById(R.id.ll_no_data);
        TextView mTitle = findViewById(R.id.base_bar_title_tv);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            initDataRv();
            mTYPE = intent.getStringExtra("TYPE");
            mDadaList.clear();
            // Only "1", "2" and "3" get a title; a missing or other type closes the screen.
            if (mTYPE != null) {
                switch (mTYPE) {
                    case "1":
                        mTitle.setText("任务类消息");
                        break;
                    case "2":
                        mTitle.setText("系统类消息");
                        break;
                    case "3":
                        mTitle.setText("公告类消息");
                        break;
                    default:
                        finish();
                        break;
                }
            } else {
                finish();
            }
        }
        mRefreshSRL = findViewById(R.id.refresh_srl);
        mRefreshSRL.setOnRefreshListener(refreshLayout -> {
            mIndex = 1;
            getMsgList(TAG, mTYPE);
        });
        mRefreshSRL.setOnLoadMoreListener(refreshLayout -> {
            getMoreMsgList(TAG, mTYPE, mIndex);
        });
        // Starts the first load without waiting for a pull gesture.
        getMsgList(TAG, mTYPE);
    }

    private void initDataRv() {
        msg_rv = findViewById(R.id.msg_rv);
        msg_rv.setLayoutManager(new LinearLayoutManager(mContext));
        mListAdapter = new MsgTypeListAdapter(mDadaList);
        msg_rv.setAdapter(mListAdapter);
        // Only these two child views trigger the listener below; taps elsewhere on a row do
        // nothing here.
        mListAdapter.addChildClickViewIds(R.id.read_stage_tv, R.id.read_info_tv);
        mListAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            MsgItemBean.DataBean mData = mListAdapter.getData().get(position);
            // Marking read happens whichever of the two views was tapped. The presenter reports
            // back through changeMsgStage with the same position.
            if (!mData.isRead()) {
                //已读消息
                setMsgRead(TAG, mData.getTypeId(), mData.getId(), position);
            }
            if (view.getId() == R.id.read_info_tv) {
                switch (mTYPE) {
                    case "1"://任务类消息
                    case "3"://公告类消息
                        Intent intent = new Intent(mContext, MsgInfoActivity.class);
                        // P01 and P02 are passed only with a non-empty message type; otherwise
                        // MSG_TYPE is sent as an empty string and the P extras are left out.
                        if (!StringUtils.isEmpty(mData.getMsgType())) {
                            intent.putExtra("MSG_TYPE", mData.getMsgType());
                            intent.putExtra("P01", mData.getP01());
                            intent.putExtra("P02", mData.getP02());
                        } else {
                            intent.putExtra("MSG_TYPE", "");
                        }
                        intent.putExtra("TIME", TimeUtil.getTimeYMDHMS(mData.getCreateTime()));
                        intent.putExtra("TITLE", mData.getMsgTitle());
                        intent.putExtra("TYPE", mTYPE);
                        intent.putExtra("CONTENT", mData.getMsgContent());
                        mContext.startActivity(intent);
                        break;
                    case "2"://系统类消息
                        // System messages open AboutUsActivity with ABOUT false, passing the title
                        // as CONTENT, the body as VISION and the message link as URL.
                        Intent output_intent = new Intent(mContext, AboutUsActivity.class);
                        output_intent.putExtra("ABOUT", false);
                        output_intent.putExtra("CONTENT", mData.getMsgTitle());
                        output_intent.putExtra("VISION", mData.getMsgContent());
                        output_intent.putExtra("URL", mData.getMsgUrl());
                        mContext.startActivity(output_intent);
                        break;
                    default:
                        ToastUtils.showLongToast(mContext,"无详情");
                        break;
                }

            }

        });
    }

    @Override
    public void setMsgList(List<MsgItemBean.DataBean> dataBeanList) {
        // A refresh always replaces the whole list, so stale rows from earlier pages are dropped
        // even when the new result is empty.
        mDadaList.clear();
        if (dataBeanList == null || dataBeanList.isEmpty()) {
            //无数据处理
            msg_rv.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            // An empty first page shows the empty view and also marks the list as having no more
            // data, so load-more stays off until the next refresh.
            mRefreshSRL.finishRefreshWithNoMoreData();
        } else {
            //有数据
            ll_no_data.setVisibility(View.GONE);
            msg_rv.setVisibility(View.VISIBLE);
            mRefreshSRL.finishRefresh(true);
            mDadaList.addAll(dataBeanList);
        }
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMoreMsgList(List<MsgItemBean.DataBean> dataBeanList) {
        if (dataBeanList == null || dataBeanList.isEmpty()) {
            //无数据处理
            mRefreshSRL.finishLoadMoreWithNoMoreData();
        } else {
            //有数据
            mRefreshSRL.finishLoadMore(true);
            mIndex++;
            mDadaList.addAll(dataBeanList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changeMsgStage(int position) {
        // Called after setMsgRead. The size check skips a position that no longer exists because a
        // refresh shrank the list in the meantime; a negative position also fails the check.
        if (mListAdapter == null) {
            return;
        }
        int size = mListAdapter.getData().size();
        if (size > position) {
            mListAdapter.getData().get(position).setReadStatus("1");
            mListAdapter.notifyItemChanged(position);
        }
    }


}
