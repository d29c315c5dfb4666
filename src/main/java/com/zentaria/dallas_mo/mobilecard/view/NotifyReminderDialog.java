/*
 * Shows a dialog that only its deny or accept button can close, and tells the listener passed to
 * the constructor which of the two was tapped.
 */
package com.zentaria.dallas_mo.mobilecard.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

/**
 * notification reminder dialog
 */
public class NotifyReminderDialog extends Dialog implements View.OnClickListener{

    private DialogListener mListener;
    private TextView tv_deny, tv_accept;
    public NotifyReminderDialog(Context context, DialogListener mListener) {
        super(context);
        setContentView(R.layout.notify_reminder_dialog);
        // Back presses and outside touches leave the dialog open, so one of the two buttons must
        // be tapped.
        setCancelable(false);

        this.mListener = mListener;
        tv_deny = findViewById(R.id.tv_deny);
        tv_accept = findViewById(R.id.tv_accept);
        tv_deny.setOnClickListener(this);
        tv_accept.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_deny){
            // With a null listener a tap does nothing and the dialog stays open.
            if(mListener != null){
                dismiss();
                mListener.onDenyClicked();
            }
        }else if (v.getId() == R.id.tv_accept){
            if(mListener != null){
                dismiss();
                mListener.onAcceptClicked();
            }
        }
    }

    public interface DialogListener{
        void onDenyClicked();
        void onAcceptClicked();
    }
}
