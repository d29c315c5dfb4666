package com.zentaria.dallas_mo.main.scan;

import android.app.Activity;
import android.os.Bundle;

/**
 * The general scan opened by a web page (FrgWebView, getScanResult): with the argument
 * RESULT_FOR_H5 the code read is handed back to the page as SCAN_RESULT instead of being followed.
 */
public class GeneralScanFrg2 extends GeneralScanFrg {

    @Override
    public void doResult(String result) {
        if (getArguments() != null && getArguments().getBoolean("RESULT_FOR_H5")) {
            Bundle data = new Bundle();
            data.putString("SCAN_RESULT", result);
            setFragmentResult(Activity.RESULT_OK, data);
            pop();
        } else {
            super.doResult(result);
        }
    }
}
