/*
 * Acts as a pass-through launch screen: it logs an app-start event, prepares the menu icon
 * directory once, then starts MainActivity and closes itself. Icon preparation depends on a stored
 * flag, so it runs again on each launch until a copy succeeds.
 */
package com.zentaria.dallas;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zentaria.dallas_core.app.AppContants;
import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.ZipUtils;
import com.zentaria.dallas_core.util.log.LogUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.util.CommonPostUtil;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class WelcomeFirstPager extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appstart 打点
        MenuBean menuClickLog = new MenuBean();
        menuClickLog.setMenuId("-1");
        menuClickLog.setMenuName("startAPP");
        // Menu id "-1" with name "startAPP" marks the launch itself rather than a menu tap, and is
        // reported under the employee number held in preferences.
        CommonPostUtil.updateClickLog(menuClickLog.getMenuId(), menuClickLog.getMenuName(), DallasPreference.getEmpNo(), this);

        LogUtils.d("APPProcess", "welcomfirstpagerstart");
        // Runs before startActivity, so the icon work has returned before MainActivity is
        // launched.
        upZipFile();
        startActivity(new Intent(WelcomeFirstPager.this, MainActivity.class));
        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
        LogUtils.d("APPProcess", "welcomfirstpager");

    }

    /**
     * @desc 解压图片
     * @returnType void
     */
    private void upZipFile() {
        LogUtils.d("getUpdateMenuIcon", "" + DallasPreference.getUpdateMenuIcon(this));
        if (!DallasPreference.getUpdateMenuIcon(this)) {
            LogUtils.d("APPProcess", "upZipFile");
            AppUtil.renameAndDeletFile(new File(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath));
            try {
                if (ZipUtils.copyBigDataBase(WelcomeFirstPager.this, AppContants.SYS_DIR_CONF.Menu_Icon_dirpath, "menu_icon.zip")) {
                    // The flag is set only when the copy returns true; a false result or an
                    // IOException leaves it unset, so the next launch tries again.
                    DallasPreference.setUpdateMenuIcon(this, true);
                    //图片解压完成发通知
                    EventBus.getDefault().post("com.zentaria.ipocket.refreshIconAction");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
