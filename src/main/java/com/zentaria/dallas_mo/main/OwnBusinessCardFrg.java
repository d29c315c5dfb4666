/*
 * Shows the signed-in employee's own QR card: a full-screen page with the stored name and employee
 * number, plus a QR image generated from them. The screen is brightened while the card is shown.
 * Lifecycle order matters here: setLayout captures the context and activity and raises brightness
 * before the layout is returned. initView then writes the QR code to a file and loads it into the
 * image view. onDestroy hands brightness back to the system using the activity captured earlier.
 */
package com.zentaria.dallas_mo.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.zxing.tools.QRCodeUtils;
import com.zentaria.dallas_mo.R;

public class OwnBusinessCardFrg extends DallasFragment implements View.OnClickListener {
    private TextView tv_name, tv_emp_no;
    private Button btn_back;
    private ImageView iv_qr_code;
    private Context context;
    private Activity aty;
    private OwnBusinessCardFrg frg;
    /**
     * Computed once, when the fragment object is constructed, from the "card" name and whatever
     * employee number is stored at that moment; the QR image is written to this path and then read
     * back from it.
     */
    private String filePath = FileUtil.createFile("card",DallasPreference.getEmpNo()).getPath();

    @Override
    public Object setLayout() {
        context = getContext();
        frg = this;
        aty = getActivity();
        // 225 becomes 225 / 255f, about 0.88 of full window brightness.
        setWindowBrightness(aty,225);
        return R.layout.own_business_card_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initView();
    }


    private void initView() {
        btn_back = (Button) $(R.id.btn_back);
        tv_name = (TextView) $(R.id.tv_name);
        tv_emp_no = (TextView) $(R.id.tv_emp_no);
        iv_qr_code = (ImageView) $(R.id.iv_qr_code);

        btn_back.setOnClickListener(this);
        TextView title = $(R.id.title);
        title.setText(getResources().getString(R.string.mine_qrcode));

        tv_name.setText(DallasPreference.getEmpName());
        tv_emp_no.setText(DallasPreference.getEmpNo());
        // The plain text is "dallas:" + number + "|" + name, e.g. "dallas:A12|Li", encrypted
        // before encoding into a 1200x1200 image; the image view is filled only if createQRImage
        // reports success, otherwise it stays empty.
        if (QRCodeUtils.createQRImage(AES256Cipher.AES_Encode_Default_Key("dallas:"+DallasPreference.getEmpNo()
                +"|"+DallasPreference.getEmpName()), 1200, 1200, null, filePath)) {
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_qr_code.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        }
    }

    @Override
    public void onDestroy() {
        // -1 is the sentinel that clears the override so the system brightness applies again.
        setWindowBrightness(aty,-1);
        super.onDestroy();
    }

    /**
     * 设置屏幕亮度
     */
    private void setWindowBrightness(Activity activity, float brightness) {
        // Brightness is a per-window attribute, so it affects only this activity's window and must
        // be reset explicitly, as onDestroy does.
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        /**brightness * ( 1 / 255 )*/
        // 当 brightness 为 -1 时，恢复系统设置，否则设置对应的亮度 1 ~ 255
        if(brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Values of 0 or below (other than -1) are raised to 1, giving the minimum 1/255
            // rather than a dark or invalid setting.
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
    }
}
