/*
 * Counts down and shows the remaining time in one of two places, chosen by mFlag. With flag 1 it
 * writes minutes and seconds into a TextView, and when time runs out it opens the select-again
 * prompt dialog. With flags 2 and 3 it shows the seconds left on an OK button, and at the end it
 * turns the button black and makes it clickable again. The fragments passed in are only handed on
 * to that dialog.
 */
package com.zentaria.dallas_mo.parkingprocess;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

public class PeterTimeCountRefresh extends CountDownTimer {

    //剩余时间
    private long millisUntilFinished;
    //显示时间
    private TextView textView;
    //上下文
    private Context context;

    private CarDetalsFrg carDetalsFrg;
    /**
     * Selects the mode. Flag 1 needs textView and a context that is an AppCompatActivity, while
     * flags 2 and 3 use only the button, so the other views may be null.
     */
    private int mFlag;
    private Button mBtnOk;
    private ParkingApplyFrg ParkingApplyFrg;

    public PeterTimeCountRefresh(long millisInFuture, long countDownInterval, TextView textView, Context context
        , CarDetalsFrg carDetalsFrg, int mFlag, Button btn_ok, ParkingApplyFrg ParkingApplyFrg) {
        super(millisInFuture,countDownInterval);
        this.textView = textView;
        this.context = context;
        this.carDetalsFrg = carDetalsFrg;
        this.mFlag = mFlag;
        this.mBtnOk = btn_ok;
        this.ParkingApplyFrg = ParkingApplyFrg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
        //这里更新UI
        if (mFlag == 1){
            DecimalFormat df = new DecimalFormat("##.##");

            // Long division gives whole minutes and seconds, and a zero is prefixed when a value
            // is under ten, so 125000 ms shows as 02:05 and 605000 ms as 10:05.
            if ((int) Math.floor(millisUntilFinished / 60000) < 10){
                if ((int) Math.floor(millisUntilFinished % 60000) / 1000 < 10){
                    textView.setText("0"+ (int) Math.floor(millisUntilFinished / 60000) + ":0"
                        + df.format(millisUntilFinished % 60000 / 1000));
                }else {
                    textView.setText("0"+ (int) Math.floor(millisUntilFinished / 60000) + ":"
                        + df.format(millisUntilFinished % 60000 / 1000));
                }
            }else {
                if ((int) Math.floor(millisUntilFinished % 60000) / 1000 < 10){
                    textView.setText((int) Math.floor(millisUntilFinished / 60000) + ":0"
                        + df.format(millisUntilFinished % 60000 / 1000));
                }else {
                    textView.setText((int) Math.floor(millisUntilFinished / 60000) + ":"
                        + df.format(millisUntilFinished % 60000 / 1000));
                }
            }
        }else if (mFlag == 2 || mFlag == 3){
            // Seconds are truncated, so 2400 ms left shows OK (2s).
            mBtnOk.setText("OK ("+(int) Math.floor(millisUntilFinished/1000)+"s)");
        }
    }

    @Override
    public void onFinish() {
        if (mFlag == 1){
            // The cast requires the timer's context to be an AppCompatActivity; the dialog gets
            // tag 1 and no process screen.
            new PromptInfoDialogFrg(context, carDetalsFrg,1, "", null ,ParkingApplyFrg)
                .show(((AppCompatActivity) context).getSupportFragmentManager(),"dialog");
        }else if (mFlag == 2){
            mBtnOk.setText("OK");
            mBtnOk.setTextColor(Color.parseColor("#000000"));
            mBtnOk.setClickable(true);
        }else if (mFlag == 3){
            mBtnOk.setText("OK");
            mBtnOk.setTextColor(Color.parseColor("#000000"));
            mBtnOk.setClickable(true);
        }
    }
}
