/*
 * Checks for a newer app version as soon as an instance is built. The constructor stores the
 * context and fragment, then posts a request carrying the platform, the employee number from
 * preferences, the current version name and a function name. The encrypted reply is decoded and
 * parsed into a VersionInfo, and when that calls for an update it is shown in an UpdateDialogView.
 */
package com.zentaria.dallas_mo.checkupdate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;

/**
 * 功能：app检查更新
 */
public class CheckUpdate {
    private VersionInfo versionInfo;
    private Context context;
    private final DallasFragment FRAGMENT;
    private UpdateDialogView dialog;

    public CheckUpdate(Context context,DallasFragment fragment) {
        this.context = context;
        this.FRAGMENT = fragment;
        // Runs the request during construction, so creating an instance is enough to start a
        // check.
        checkUpdate();
    }

    private void showDialog() {
        dialog = new UpdateDialogView(context);
        dialog.show();
        dialog.showUpdate(versionInfo);
    }

    private void checkUpdate() {
        RestClient.builder()
                .url("https://gateway.example/india/gateway")
                .apiid("YOUR_API_ID")
                .params("AppType","Android")
                .params("EmpId", DallasPreference.getEmpNo())
                .params("AppVersion", AppUtil.getVersionName())
                .params("Func", "APPFrame-GetVersionInfo-IWX")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            // Only a non-null reply is decoded; a reply that parses to null leaves
                            // versionInfo null and no dialog appears.
                            String result = AES256Cipher.AES_Decode_Post_Default_Key(response);
                            versionInfo= JSON.parseObject(result, VersionInfo.class);
                            //IsOk为1且UpdateFlag为2或3时，需要提示更新app
                            if (versionInfo != null && "1".equals(versionInfo.getIsOk())){
                                // Putting the literal first in equals keeps a null UpdateFlag from
                                // throwing; for example, UpdateFlag "3" opens the dialog, while
                                // "1" or null does nothing.
                                if ("2".equals(versionInfo.getUpdateFlag()) || "3".equals(versionInfo.getUpdateFlag())){
                                    showDialog();
                                }
                            }
                        }
                    }
                })
                .build().post();
    }

}
