/*
 * Shows one message built entirely from intent extras: TYPE picks the page title, and TITLE, TIME
 * and CONTENT fill the body. When MSG_TYPE is anything other than empty or "1", a link appears
 * that opens JobDataActivity. Types "2" and "3" send different extras to that screen.
 */
package com.zentaria.movinginspection.atys.msg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseNetActivity;
import com.zentaria.movinginspection.utils.StringUtils;

public class MsgInfoActivity extends BaseNetActivity {
    /**
     * 顶部标题
     */
    private TextView mTitleName;
    /**
     * 左上角返回按钮
     */
    private ImageView mIvLeftBack;
    /**
     * 消息内容标题
     */
    private TextView mMsgTitleTv;
    /**
     * 消息发送时间
     */
    private TextView mMsgTimeTv;
    /**
     * 消息内容
     */
    private TextView mMsgContentTv;
    private TextView tv_click;
    /**
     * Kept from the extras for the type "2" jump.
     */
    private String P01;
    private String P02;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_info;
    }

    @Override
    public void initView() {
        super.initView();
        mTitleName = (TextView) findViewById(R.id.base_bar_title_tv);
        mIvLeftBack = (ImageView) findViewById(R.id.base_back_pressed_iv);
        mMsgTitleTv = (TextView) findViewById(R.id.msg_title_tv);
        mMsgTimeTv = (TextView) findViewById(R.id.msg_time_tv);
        mMsgContentTv = (TextView) findViewById(R.id.msg_content_tv);
        tv_click = (TextView) findViewById(R.id.tv_click);
        // 设置标题跟监听
        mIvLeftBack.setOnClickListener(this);
        // The title stays empty unless TYPE is "1", "2" or "3".
        mTitleName.setText("");
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            String type = intent.getStringExtra("TYPE");
            if (type != null) {
                switch (type) {
                    case "1":
                        // 任务类消息
                        mTitleName.setText("任务类消息");
                        break;
                    case "2":
                        // 系统类消息
                        mTitleName.setText("系统类消息");
                        break;
                    case "3":
                        // 公告类消息
                        mTitleName.setText("公告类消息");
                        break;
                    default:
                        break;
                }
            }
            mMsgTitleTv.setText(intent.getStringExtra("TITLE"));
            mMsgTimeTv.setText(intent.getStringExtra("TIME"));
            final String stringExtra = intent.getStringExtra("CONTENT");
            if (stringExtra != null) {
                // The pattern matches the two characters backslash and n, so a message that holds
                // them as text is split into real lines.
                mMsgContentTv.setText(stringExtra.replaceAll("\\\\n", "\n"));
            }
            type = intent.getStringExtra("MSG_TYPE");
            // An empty MSG_TYPE or "1" returns here, so the link is never made visible or
            // clickable.
            if (StringUtils.isEmpty(type) || "1".equals(type)) return;
            P01 = intent.getStringExtra("P01");
            P02 = intent.getStringExtra("P02");
            tv_click.setVisibility(View.VISIBLE);
            tv_click.setOnClickListener(this);
            // The tag carries MSG_TYPE over to onClick.
            tv_click.setTag(type);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_back_pressed_iv) {
            finish();
        } else if (view.getId() == R.id.tv_click) {
            final String tag = (String) tv_click.getTag();
            // Tag "2" forwards P01 and P02, tag "3" forwards the displayed time as P01, and any
            // other tag opens nothing.
            if ("2".equals(tag)) {
                startActivity(new Intent(this, JobDataActivity.class)
                        .putExtra("type", tag)
                        .putExtra("P01", P01).putExtra("P02", P02));
            } else if ("3".equals(tag)) {
                startActivity(new Intent(this, JobDataActivity.class)
                        .putExtra("type", tag)
                        .putExtra("P01", mMsgTimeTv.getText().toString()));
            }
        }
    }
}
