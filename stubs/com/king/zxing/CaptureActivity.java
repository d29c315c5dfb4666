/*
 * Stand-in for ZXingLite's camera scan screen (com.king.zxing.CaptureActivity), which needs CameraX,
 * which the registry does not serve. The app only names it in an Intent that it never starts (it
 * scans with its own GeneralScanFrg2), so the class is all that is needed.
 */
package com.king.zxing;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
