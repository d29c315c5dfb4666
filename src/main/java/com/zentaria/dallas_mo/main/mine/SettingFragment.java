/*
 * Routes clicks on the settings rows to their actions. These are clearing the cache and refreshing
 * its size label, going back, opening the change-password or user-advice screens, opening the
 * store page, and choosing a language. The chosen language index is kept in the SPUtils store
 * "logout" under "arrmote_language". Picking a different index saves it and hands
 * MultiLanguageUtil an Intent for MainActivity to apply the change. openBrowser is a separate
 * static helper for opening a URL.
 */
package com.zentaria.dallas_mo.main.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.movinginspection.utils.MultiLanguageUtil;
import com.zentaria.dallas_core.util.cache.CleanCacheUtil;
import com.zentaria.dallas_mo.R;

public class SettingFragment extends DallasFragment implements View.OnClickListener {
    /**
     * Holds the language dialog so the item listener can close it. It is assigned before show(),
     * so it is set by the time an item is tapped.
     */
    private Dialog dialog;
    @Override
    public Object setLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        $(R.id.ll_cache).setOnClickListener(this);
        $(R.id.img_back).setOnClickListener(this);
        $(R.id.ll_Update).setOnClickListener(this);
        $(R.id.ll_change_password).setOnClickListener(this);
        $(R.id.ll_more_language).setOnClickListener(this);
        $(R.id.ll_online_user).setOnClickListener(this);
        TextView tvClearCache = $(R.id.tv_cache);
        // The label is the resource text followed by the size string from CleanCacheUtil.
        tvClearCache.setText(getContext().getResources().getString(R.string.mine_cache) + CleanCacheUtil.getTotalCacheSize(getContext()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_cache) {
            // The label is recomputed right after clearing, so it shows the size that remains.
            CleanCacheUtil.clearAllCache(getContext());
            TextView tvClearCache = $(R.id.tv_cache);
            tvClearCache.setText(getContext().getResources().getString(R.string.mine_cache) + CleanCacheUtil.getTotalCacheSize(getContext()));
        } else if (id == R.id.img_back) {
            getSupportDelegate().pop();
        } else if (id == R.id.ll_change_password) {
            // No arguments are passed, so the password screen uses the stored employee number and
            // hides its tip.
            getSupportDelegate().start(new ModifyPasswordFragment());
        } else if (id == R.id.ll_online_user) {
            getSupportDelegate().start(new UseradviceFragment());
        } else if (id == R.id.ll_Update) {
            AppUtil.openGooglePlay(_mActivity);
        } else if (id == R.id.ll_more_language) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // 设置一个单项选择下拉框
            /**
             * 第一个参数指定我们要显示的一组下拉单选框的数据集合
             * 第二个参数代表索引，指定默认哪一个单选框被勾选上（当前保存的语言）
             * 第三个参数给每一个单选项绑定一个监听器
             */
            builder.setSingleChoiceItems(R.array.array_lang, SPUtils.getInstance("logout").getInt("arrmote_language"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Tapping the language already saved returns at once and leaves the dialog
                    // open.
                    if(SPUtils.getInstance("logout").getInt("arrmote_language") == which){
                        return;
                    }else {
                        dialog.dismiss();
                        try {
                            // changeLanguage saves the index before looking up the activity class.
                            // If the lookup throws, the new index is still stored and only a stack
                            // trace is printed.
                            changeLanguage(which);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).setNegativeButton(android.R.string.cancel, null);
            dialog = builder.create();
            dialog.show();
        }
    }

    private void changeLanguage(int which) throws ClassNotFoundException {
        SPUtils.getInstance("logout").put("arrmote_language",which);
        Intent intent = new Intent();
        // The activity class is loaded by name at run time. If no such class is present,
        // ClassNotFoundException is thrown.
        intent.setClass(getContext(), Class.forName("com.zentaria.dallas.MainActivity"));
        MultiLanguageUtil.switchLanguage(which, this, intent);
    }

    /**
     * Opens a chooser for any app that handles ACTION_VIEW on the URL.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no installed activity can handle the intent, a toast is shown instead of starting the
        // chooser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

}
