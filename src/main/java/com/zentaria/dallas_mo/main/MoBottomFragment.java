package com.zentaria.dallas_mo.main;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.fragments.bottom.BaseBottomFragment;
import com.zentaria.dallas_core.fragments.bottom.BottomItemBuilder;
import com.zentaria.dallas_core.fragments.bottom.BottomTabBean;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.login.ILogListener;
import com.zentaria.dallas_mo.util.CommonPostUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after sign-in: the tabs of the main menu that sign-in stored
 * (DallasPreference.getTabBar()), each a page named by its androidClass (linkType 1) or a web page
 * (linkType 2). A tap on a tab is logged; a menu marked for reloading rebuilds the tabs.
 */
public class MoBottomFragment extends BaseBottomFragment {
    /**
     * The activity's sign-in listener, for a sign-out ordered from a dialog (ExitDialog).
     */
    public static ILogListener mLoginListener;
    private static final String LOG_PREFIX = "login_with_multiple_accounts,";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getActivity() instanceof ILogListener) {
            mLoginListener = (ILogListener) getActivity();
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public LinkedHashMap<BottomTabBean, DallasFragment> setItems(BottomItemBuilder builder) {
        List<BottomTabBean> tabs = JSON.parseArray(DallasPreference.getTabBar(), BottomTabBean.class);
        if (tabs != null) {
            for (BottomTabBean tab : tabs) {
                DallasFragment page;
                if ("2".equals(tab.getLinkType())) {
                    page = new FrgWebView();
                    Bundle args = new Bundle();
                    args.putString(FrgWebView.WEB_URL, tab.getWebUrl());
                    args.putString(FrgWebView.TITLE, tab.getMenuName());
                    args.putString(FrgWebView.ISBack, "0");
                    page.setArguments(args);
                } else {
                    page = (DallasFragment) Fragment.instantiate(getContext(), tab.getAndroidClass());
                }
                builder.addItem(tab, page);
            }
        }
        return builder.build();
    }

    @Override
    public int setIndexFragment() {
        return 0;
    }

    @Override
    public int setClickColor() {
        return ContextCompat.getColor(getContext(), R.color.theme);
    }

    /**
     * The raised centre button stands for the tab at position 2 (MineFragment): it shows that tab
     * as a tap on it would.
     */
    @Override
    public void onClickMes() {
        onClick(getBottomBar().getChildAt(2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuAction(String action) {
        if ("com.zentaria.ipocket.refreshMenuAction".equals(action)) {
            getBottomBar().removeAllViews();
            refush();
        } else if (action.startsWith(LOG_PREFIX)) {
            String[] parts = action.substring(LOG_PREFIX.length()).split(",", 2);
            CommonPostUtil.updateClickLog(parts[0], parts.length > 1 ? parts[1] : "", DallasPreference.getEmpNo(), getContext());
        }
    }
}
