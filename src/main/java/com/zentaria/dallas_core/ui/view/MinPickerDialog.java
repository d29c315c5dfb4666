/*
 * An alert dialog holding a NumberPicker built in code. OK reads the picker's value at that moment
 * and passes it to the listener if one is set. Cancel only closes the dialog.
 */
package com.zentaria.dallas_core.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Picks a number of minutes, 1 to 60 (10 at first); OK hands it back.
 */
public class MinPickerDialog {

    private final Context context;
    private OnTimeDialogListener listener;

    public interface OnTimeDialogListener {
        void onPositiveButton(int minute);
    }

    public MinPickerDialog(Context context) {
        this.context = context;
    }

    public void setOnTimeDialogListener(OnTimeDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(context);
        // The range is 1 to 60 inclusive and the picker opens on 10.
        picker.setMinValue(1);
        picker.setMaxValue(60);
        picker.setValue(10);
        new AlertDialog.Builder(context)
                .setTitle("Minutes")
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The picker is final, so this handler reads whatever value the user
                            // has scrolled to.
                            listener.onPositiveButton(picker.getValue());
                        }
                    }
                })
                .show();
    }
}
