/*
 * Shows a placeholder page. initView makes the no-data panel visible and fills its text with a
 * fixed under-development message. setErrorText can replace that message, and an empty value
 * becomes blank. setErrorText works only after initView has run, since it writes to the text view
 * found there.
 */
package com.zentaria.movinginspection.base;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.utils.StringUtils;

public class ErrorFragment extends BaseFragment {
    private TextView mErrorTv;

    @Override
    protected void setDefaultUI() {

    }

    @Override
    public void initView(View view) {
        RelativeLayout layout = view.findViewById(R.id.no_date_rl);
        layout.setVisibility(View.VISIBLE);

        mErrorTv = view.findViewById(R.id.error_tv);
        mErrorTv.setText("该功能开发中，敬请期待!");
    }

    @Override
    public String setTitleText() {
        return "开发中";
    }

    @Override
    public void showFail(String status, String msg) {

    }

    public void setErrorText(String text) {
        mErrorTv.setText(StringUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public int setLayoutId()  {
        return R.layout.no_data_list;
    }

    @Override
    public void onClick(View v) {

    }
}
