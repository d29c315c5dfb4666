/*
 * Non-cancelable dialog that shows a scan result's icon, styled message and one button, with an
 * optional countdown. The constructor parses ShowSecond into time. onCreate binds views, then
 * initData fills them and starts a TimeThread when time is above zero. The thread posts message 1
 * every second to the handler, which runs on the thread that built the dialog; each tick lowers
 * time and refreshes the label. At zero, or when the button is pressed, Rescan gets onRescan if
 * IsRescan is "Y", otherwise onFinish, and the dialog is dismissed, which interrupts the thread.
 */
package com.zentaria.dallas_mo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.GlideLoadUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.ScanQrcodeResultNew;

public class CaputreDialog extends Dialog implements android.view.View.OnClickListener{

    private TextView tv_time,tv_content,tv_rescan;
    private ImageView img_icon;
    private TimeThread mTimeThread;
    private Context mcontext;
    private View line;
    private ScanQrcodeResultNew.MsgRslt msgRslt;
    /**
     * Seconds left on the countdown; 0 means no countdown is shown.
     */
    private int time=0;
    private Rescan rescan;
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only TimeThread sends what == 1, once per second.
            if(message.what==1){
              time--;
              // Example with ShowSecond "3": the label starts at 3s, the first tick shows 2s, the
              // second shows 1s, and the third tick reaches 0, fires the callback and dismisses.
              if(time==0){
                  if(rescan!=null){
                      // msgRslt is non-null here because the countdown is only started when a
                      // result was given.
                      if(msgRslt.getIsRescan().equals("Y")){
                          rescan.onRescan();
                      }else{
                          rescan.onFinish();
                      }
                  }
                  dismiss();
              }else{
                  tv_time.setText(time+"s");
              }
            }
            return false;
        }
    });

    /**
     * Without a result, initData hides the timer and divider and leaves the layout's default
     * content and button text.
     */
    public CaputreDialog(Context context){
        super(context, R.style.Theme_CustomDialog);
        this.mcontext=context;
    }

    public CaputreDialog(Context context, ScanQrcodeResultNew.MsgRslt rslt){
        super(context, R.style.Theme_CustomDialog);
        this.mcontext=context;
        this.msgRslt=rslt;
        try{
            // A null or non-numeric ShowSecond falls back to 0, which hides the timer.
            time=Integer.valueOf(rslt.getShowSecond());
        }catch (Exception e){
            time=0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_dialog);
        // The back key cannot close it, so the dialog ends only through the button or the
        // countdown.
        setCancelable(false);
        initView();
        initData();
    }

    private void initView(){
        img_icon=findViewById(R.id.img_icon);
        tv_content=findViewById(R.id.tv_content);
        tv_rescan=findViewById(R.id.tv_rescan);
        tv_time=findViewById(R.id.tv_time);
        line=findViewById(R.id.line);
        tv_rescan.setOnClickListener(this);
    }

    private void initData(){
        if(msgRslt==null){
            line.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            return;
        }
        GlideLoadUtils.getInstance().glideLoad(mcontext,msgRslt.getIcon(),img_icon);
        tv_content.setText(msgRslt.getMsg());
        tv_content.setTextColor(AppUtil.getTextColor(msgRslt.getFontColor(),tv_content.getCurrentTextColor()));
        // FontSize must be numeric text; setTextSize(float) treats it as scaled pixels.
        tv_content.setTextSize(Float.parseFloat(msgRslt.getFontSize()));
        tv_rescan.setText(msgRslt.getButtonTxt());
        if(time==0){
            line.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
        }
        else{
            mTimeThread = new TimeThread();
            mTimeThread.start();
            tv_time.setText(time+"s");
        }
    }

    @Override
    public void onClick(android.view.View view) {
        if (view.getId() == R.id.tv_rescan) {
            if(rescan!=null){
                // This path can run with no result at all (first constructor), so msgRslt is
                // null-checked here; in that case onFinish is used.
                if(msgRslt!=null && msgRslt.getIsRescan().equals("Y")){
                    rescan.onRescan();
                }else{
                    rescan.onFinish();
                }
            }
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the field after interrupting makes a second dismiss skip the thread, and the
        // handler can reach this method too.
        if (mTimeThread != null){
            mTimeThread.interrupt();
            mTimeThread = null;
        }
        super.dismiss();
    }

    //倒計時
    public class TimeThread extends Thread{
        @Override
        public void run() {
            super.run();
            // The loop ends either when the interrupt lands during sleep (caught, then return) or
            // between sleeps through the isInterrupted check.
            do {
                try {
                    Thread.sleep(1000);
                    // Posting to the handler moves the decrement and the view updates onto the
                    // handler's thread, so time is only changed there.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (!isInterrupted());
        }
    }

    public void setRescan(Rescan rescan){
        this.rescan=rescan;
    }

    public interface Rescan{
        public void onRescan();
        public void onFinish();
    }
}
