/*
 * Hosts the home, message and profile fragments in a MyViewPager with swiping and switch animation
 * turned off, so pages change only through the three bottom LinearLayouts. Each layout's selected
 * state marks the current tab and also guards against re-selecting it. A click updates the three
 * states and moves the pager to index 0, 1 or 2. Launch and new intents are checked for a VIEW
 * action carrying a "NotifiContent" query parameter.
 */
package com.zentaria.movinginspection.atys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseActivity;
import com.zentaria.movinginspection.fragment.home.HomeFragment;
import com.zentaria.movinginspection.fragment.home.MeFragment;
import com.zentaria.movinginspection.fragment.home.MsgFragment;
import com.zentaria.movinginspection.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 *
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mHomeLl, mMsgLl, mMeLl;
    private MyViewPager mContentVp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        mHomeLl = (LinearLayout) findViewById(R.id.home_ll);
        mHomeLl.setOnClickListener(this);
        mMsgLl = (LinearLayout) findViewById(R.id.msg_ll);
        mMsgLl.setOnClickListener(this);
        mMeLl = (LinearLayout) findViewById(R.id.me_ll);
        mMeLl.setOnClickListener(this);
        mContentVp = (MyViewPager) findViewById(R.id.content_vp);
        initFragments();

    }

    private void initFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment fragment1 = new HomeFragment();
        Fragment fragment2 = new MsgFragment();
        Fragment fragment3 = new MeFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        // With switching disabled, onClick is the only way in this class to change pages.
        mContentVp.setIsCanSwitch(false).setIsShowSwitchAnim(false);
        MyViewPager.MyViewPagerAdapter mAdapter = new MyViewPager.MyViewPagerAdapter(fragmentList, this.getSupportFragmentManager());
        mContentVp.setAdapter(mAdapter);
        // An offscreen limit equal to the page count keeps all three fragments alive while hidden.
        mContentVp.setOffscreenPageLimit(fragmentList.size());

        // The initial selection must match page 0, since onClick ignores a tap on the tab already
        // marked selected.
        mHomeLl.setSelected(true);
        mMsgLl.setSelected(false);
        mMeLl.setSelected(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getNotifyContent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent keeps returning the launching intent unless setIntent is called, which this
        // class does not do, so a later intent is read only through onNewIntent.
        Intent intent = getIntent();
        getNotifyContent(intent);
    }

    /**
     * Only an intent with the VIEW action and a non-null data URI is inspected; other launches
     * pass through unchanged.
     */
    private void getNotifyContent(Intent intent) {
        //判断打开方式
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                //推送通知消息内容
                String notifyContent = uri.getQueryParameter("NotifiContent");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.home_ll) {
            // A tap on the current tab returns early, so neither the selection states nor the page
            // change.
            if (mHomeLl.isSelected()) {
                return;
            }
            mHomeLl.setSelected(true);
            mMsgLl.setSelected(false);
            mMeLl.setSelected(false);
            mContentVp.setCurrentItem(0);
        } else if (vId == R.id.msg_ll) {
            if (mMsgLl.isSelected()) {
                return;
            }
            mHomeLl.setSelected(false);
            mMsgLl.setSelected(true);
            mMeLl.setSelected(false);
            mContentVp.setCurrentItem(1);
        } else if (vId == R.id.me_ll) {
            if (mMeLl.isSelected()) {
                return;
            }
            mHomeLl.setSelected(false);
            mMsgLl.setSelected(false);
            mMeLl.setSelected(true);
            mContentVp.setCurrentItem(2);
        }
    }
}
