package com.zentaria.dallas_mo.face;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.util.CommonPostUtil;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The password check of menus and pages that ask for a password only (H5 "password"). Arguments:
 * "from" (menu, web or workSpace) and, from a menu, the "menuBean" to open once the password
 * matches; from a page or the workspace, iOnlyPwdListener gets the password.
 */
public class FrgOnlyPwd extends FrgCheckFacePwd {
    public static IOnlyPwdListener iOnlyPwdListener;

    public interface IOnlyPwdListener {
        void onOnlyPwdSuccess(String password, String type, String empNo);
    }

    @Override
    protected void onPwdChecked(String pwd) {
        Bundle args = getArguments();
        if (args != null && "menu".equals(args.getString("from"))) {
            openMenu((MenuBean) args.getSerializable("menuBean"));
        } else if (iOnlyPwdListener != null) {
            iOnlyPwdListener.onOnlyPwdSuccess(pwd + ",1", "password", DallasPreference.getEmpNo());
        }
    }

    /**
     * Opens the menu's screen (LinkType 1) or page (LinkType 2), as the face check does.
     */
    private void openMenu(MenuBean menuBean) {
        CommonPostUtil.updateClickLog(menuBean.getMenuId(), menuBean.getMenuName(), DallasPreference.getEmpNo(), getActivity());
        ISupportFragment target = null;
        if ("1".equals(menuBean.getLinkType())) {
            Bundle args = new Bundle();
            args.putString("id", menuBean.getMenuProperty());
            Fragment fragment = Fragment.instantiate(getContext(), menuBean.getAndroidClass());
            fragment.setArguments(args);
            target = (ISupportFragment) fragment;
        } else if ("2".equals(menuBean.getLinkType())) {
            FrgWebView webViewFragment = new FrgWebView();
            Bundle args = new Bundle();
            args.putString("WEB_URL", menuBean.getWebUrl());
            args.putString("TITLE", menuBean.getMenuName());
            webViewFragment.setArguments(args);
            target = webViewFragment;
        }
        if (target != null) {
            DallasFragment parent = getParentFragments();
            (parent == null ? getSupportDelegate() : parent.getSupportDelegate()).start(target);
        }
    }
}
