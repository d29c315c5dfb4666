/*
 * Shows the outcome of a scan passed in through the fragment's arguments. The FLAG argument
 * chooses one of four displays: OK shows the SCAN_RESULT text with directions. ERROR and INVALID
 * hide those views and show a fixed message. ERROR_NETWORK hides all three text views and shows a
 * toast. getArguments must be set before onBindView runs, because initData reads it without a null
 * check.
 */
package com.zentaria.dallas_mo.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;

/**
 * 扫描结果
 */
public class ScanResultTxtFrg extends DallasFragment implements
        View.OnClickListener {


    /**
     * 用来传递给本界面的标志
     */
    public static final String FLAG = "FLAG";
    /**
     * 用来传递给本界面的标志
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";
    /**
     * 用来传递给本界面的标志，成功
     */
    public static final String OK = "OK";
    /**
     * 用来传递给本界面的标志，错误二维码
     */
    public static final String ERROR = "ERROR";
    /**
     * 用来传递给本界面的标志， Invalid
     */
    public static final String INVALID = "Invalid";
    /**
     * 用来传递给本界面的标志， 网络错误
     */
    public static final String ERROR_NETWORK = "ERROR_NETWORK";


    private Context context;

    private TextView title, scan_results, tv_directions, show_message;

    private Button btn_back;

    @Override
    public Object setLayout() {
        return R.layout.frg_scan_result;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        context = getContext();

        title = $(R.id.title);
        scan_results = $(R.id.scan_result);
        tv_directions = $(R.id.tv_directions);
        show_message = $(R.id.show_message);
        btn_back = $(R.id.btn_back);

        btn_back.setOnClickListener(this);
        // initData runs after all views are looked up, because each branch changes their
        // visibility or text.
        initData();
    }

    private void initData() {
        title.setText("Scanning Result");
        Bundle bundle = getArguments();
        String flag = bundle.getString(FLAG);
        // Flags are compared by equals on the constant, so a missing flag reads as null and
        // matches no branch.
        if (OK.equals(flag)) {//成功
            scan_results.setVisibility(View.VISIBLE);
            tv_directions.setVisibility(View.VISIBLE);
            show_message.setVisibility(View.GONE);
            //显示扫描到的内容
            String scanResult = bundle.getString(SCAN_RESULT);
            // The scanned text is shown exactly as passed under SCAN_RESULT; a missing value shows
            // as empty text.
            scan_results.setText(scanResult);
        } else if (ERROR.equals(flag)) {//错误
            scan_results.setVisibility(View.GONE);
            tv_directions.setVisibility(View.GONE);
            show_message.setVisibility(View.VISIBLE);
            show_message.setText("Unrecognized QR code！");
        } else if (INVALID.equals(flag)) {//错误
            scan_results.setVisibility(View.GONE);
            tv_directions.setVisibility(View.GONE);
            show_message.setVisibility(View.VISIBLE);
            show_message.setText("This QR code has expired ！");
        } else if (ERROR_NETWORK.equals(flag)) {//错误
            scan_results.setVisibility(View.GONE);
            tv_directions.setVisibility(View.GONE);
            show_message.setVisibility(View.GONE);

            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
        }


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        }
    }
}
