/*
 * Builds the profile tab from values read from DallasPreference when the view is bound, and sends
 * taps on three rows to new pages. onBindView fills in the name and number, loads the photo only
 * if one is stored, and registers this fragment as the click listener. onClick then compares the
 * tapped view's id and starts the matching page through the parent fragment's delegate.
 */
package com.zentaria.dallas_mo.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_core.fragments.bottom.BottomItemFragment;
import com.zentaria.dallas_core.util.GlideLoadUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.OwnBusinessCardFrg;

/**
 * The "me" tab: the signed-in employee (photo, name, number) and the ways to the card QR code,
 * the settings and the about page.
 */
public class MineFragment extends BottomItemFragment implements View.OnClickListener {

    @Override
    public Object setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        TextView tvName = $(R.id.tv_name);
        TextView tvEmpNo = $(R.id.tv_emp_no);
        tvName.setText(DallasPreference.getEmpName());
        tvEmpNo.setText(DallasPreference.getEmpNo());
        // Skips Glide when the stored photo string is null or empty, so the image view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(DallasPreference.getUserPhoto())) {
            ImageView imgPhoto = $(R.id.img_photo);
            GlideLoadUtils.getInstance().glideLoad(getContext(), DallasPreference.getUserPhoto(), imgPhoto);
        }
        $(R.id.ll_qrcode).setOnClickListener(this);
        $(R.id.ll_setting).setOnClickListener(this);
        $(R.id.ll_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not matched below fall through, and the tap does nothing.
        int id = v.getId();
        if (id == R.id.ll_qrcode) {
            // Each page is started through the parent's delegate, not this tab's own.
            getParentFragments().getSupportDelegate().start(new OwnBusinessCardFrg());
        } else if (id == R.id.ll_setting) {
            getParentFragments().getSupportDelegate().start(new SettingFragment());
        } else if (id == R.id.ll_about) {
            getParentFragments().getSupportDelegate().start(new AboutFragment());
        }
    }
}
