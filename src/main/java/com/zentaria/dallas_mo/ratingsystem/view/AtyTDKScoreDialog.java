/*
 * Shows a one-button dialog with a given message. Each show() call inflates the layout afresh and
 * sets the text only when content is non-null. The button notifies an optional listener, then
 * dismisses the dialog.
 */
package com.zentaria.dallas_mo.ratingsystem.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class AtyTDKScoreDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    /**
     * A null content leaves whatever text the layout itself defines.
     */
    private String content;

    public void setOnSignTDKListener(OnSignTDKListener onSignTDKListener) {
        this.onSignTDKListener = onSignTDKListener;
    }
    private OnSignTDKListener onSignTDKListener;
    public interface OnSignTDKListener{
        /**
         * Called when the save button is pressed; the flag passed in this class is always false.
         */
        void onSignTDK(boolean isSignSuccess);
    }

    public AtyTDKScoreDialog(Context context, String content) {
        this.context = context;
        this.content=content;
        dialog = new Dialog(context, R.style.TDKdialog);
    }

    public void show() {
        // Inflating with a null parent means the root view's own layout attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.aty_tdk_score_dialog, null);
        dialog.setContentView(view);
        TextView tdk_dialog_content=view.findViewById(R.id.tdk_dialog_content);
        Button tdk_dialog_save = (Button) view.findViewById(R.id.tdk_dialog_save);
        if(content!=null){
            tdk_dialog_content.setText(content);
        }
        tdk_dialog_save.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tdk_dialog_save) {
            if (onSignTDKListener != null) {
                onSignTDKListener.onSignTDK(false);
            }
            dialog.dismiss();
        }
    }
}
