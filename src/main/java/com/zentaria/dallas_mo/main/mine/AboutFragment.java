package com.zentaria.dallas_mo.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_core.database.msgdatabase.util.DateUtil;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_mo.R;

public class AboutFragment extends DallasFragment implements View.OnClickListener {

    @Override
    public Object setLayout() {
        return R.layout.fragment_about;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        $(R.id.img_back).setOnClickListener(this);
        TextView textView = $(R.id.tv_version_name);
        textView.setText("V"+ AppUtil.getVersionName());
        TextView tv_copyright = $(R.id.copyright);
        tv_copyright.setText(tv_copyright.getText().toString().replace("%", String.valueOf(DateUtil.year())));
    }

    @Override
    public void onClick(View v) {
        // The only listener registered is the back arrow, so any click here leaves the screen.
        getSupportDelegate().pop();
    }
}
