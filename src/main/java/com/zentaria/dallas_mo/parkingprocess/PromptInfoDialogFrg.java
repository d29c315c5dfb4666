/*
 * Shows a prompt that cannot be cancelled, whose text and OK action depend on mTag. Tag 1 asks the
 * user to select again, and tags 2 and 3 report a successful application with the content passed
 * in. For tags 2 and 3, OK starts grey and unclickable while a three-second PeterTimeCountRefresh
 * counts down on its label and then re-enables it. Pressing OK hands control back to the screens
 * given to the constructor, so those must be set for the tag in use.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zentaria.dallas_mo.R;

public class PromptInfoDialogFrg extends DialogFragment implements View.OnClickListener {
    private View mView;
    private Button mBtnOk;
    private TextView mTvTitle;
    private TextView mTvContent;
    private CarDetalsFrg mCarDetalsFrg;
    private int mTag;
    private Context mContext;
    private PeterTimeCountRefresh mTimer;
    private String mContent;
    private ParkingProcessFrg mParkingProcessFrg;
    private ParkingApplyFrg mParkingApplyFrg;

    /**
     * Used when the framework recreates the dialog; with no context set, onCreate dismisses it at
     * once.
     */
    public PromptInfoDialogFrg() {
    }

    /**
     * Tags 1 and 2 use carDetalsFrg and mParkingApplyFrg on OK, and tag 3 uses mParkingProcessFrg;
     * the timer passes null for the process screen when it builds tag 1.
     */
    public PromptInfoDialogFrg(Context context, CarDetalsFrg carDetalsFrg, int tag, String content
        , ParkingProcessFrg mParkingProcessFrg, ParkingApplyFrg mParkingApplyFrg) {
        this.mContext = context;
        this.mCarDetalsFrg = carDetalsFrg;
        this.mTag = tag;
        this.mContent = content;
        this.mParkingProcessFrg = mParkingProcessFrg;
        this.mParkingApplyFrg = mParkingApplyFrg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework, e.g. after a rotation, it has lost the screens that OK acts
        // on, so it closes.
        if (mContext == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Inflating against the window's content view with attach set to false lets the layout's
        // root parameters apply, while the dialog adds the view itself.
        mView = inflater.inflate(R.layout.dialog_prompt_info, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Back is consumed for every key event with that code, so together with the flags above
        // only OK can close the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {  //表示按返回键 时的操作   
                    return true;    //已处理   
                }
                return false;   //未处理  
            }
        });
        initView();
        return mView;
    }

    private void initView() {
        mBtnOk = (Button) mView.findViewById(R.id.btn_ok);
        // Set before the lock below, because setting a listener makes the button clickable again.
        mBtnOk.setOnClickListener(this);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        if (mTag == 1){
            mTvTitle.setText(getActivity().getResources().getString(R.string.home_02));
            mTvContent.setText("Please select again.");
        }else if (mTag == 2 || mTag == 3){
            mTvTitle.setText("Successful application");
            mTvContent.setText(mContent);
            mBtnOk.setClickable(false);
            mBtnOk.setTextColor(Color.parseColor("#A2A2A2"));
            mBtnOk.setText("OK (3s)");
            // Mode 2 makes the timer update only mBtnOk and then restore black text and
            // clickability after 3000 ms, so no TextView is passed.
            mTimer = new PeterTimeCountRefresh(3000, 1000, null, mContext, mCarDetalsFrg, 2, mBtnOk, mParkingApplyFrg);
            mTimer.start();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Tags 1 and 2 close the dialog and pop the car details screen, then hide the
                // apply screen's number row and call its showAgain. Tag 3 instead calls
                // removeAllPark and showAgain on the process screen and dismisses last.
                if (mTag == 1 || mTag == 2){
                    dismiss();
                    mCarDetalsFrg.pop();
                    mParkingApplyFrg.mLlShowNum.setVisibility(View.GONE);
                    mParkingApplyFrg.showAgain();
                }else if (mTag == 3){
                    mParkingProcessFrg.removeAllPark();
                    mParkingProcessFrg.showAgain();
                    dismiss();
                }
                break;
        }
    }
}
