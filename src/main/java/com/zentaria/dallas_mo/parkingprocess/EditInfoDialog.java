/*
 * A confirmation dialog shown over EditCarFrg. Its text and buttons depend on
 * ParkingProcessFrg.CLICK_CAR_INDEX. For car 1 it asks for complete car 1 details and keeps
 * btn_ok. For cars 2 and 3 it warns that the incomplete entry will not be saved, hides btn_ok and
 * shows ll_other_car. btn_ok1 dismisses the dialog and pops EditCarFrg, while the other buttons
 * only dismiss. The back key and outside touches cannot close it.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zentaria.dallas_mo.R;

public class EditInfoDialog extends DialogFragment implements View.OnClickListener {
    private View mView;
    private Context mContext;
    private TextView mTvContent;
    private Button mBtnOk, mBtnOk1, mBtnCancel;
    private LinearLayout mLlOterCar;
    private EditCarFrg mEditCarFrg;

    /**
     * Used by the framework when it recreates the dialog. mContext then stays null, and
     * mEditCarFrg is restored in onCreateView.
     */
    public EditInfoDialog() {
    }

    /**
     * Keeps the calling EditCarFrg so the confirm button can pop it; as the target fragment it is
     * given back to a dialog that the framework recreates, e.g. after a rotation.
     */
    public EditInfoDialog(Context context, EditCarFrg editCarFrg) {
        this.mContext = context;
        mEditCarFrg = editCarFrg;
        setTargetFragment(editCarFrg, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window's content view is passed with attachToRoot false, so layout params resolve
        // without adding the view there.
        mView = inflater.inflate(R.layout.dialog_edit_info, (ViewGroup) window.findViewById(android.R.id.content), false);
        // A transparent window lets only the layout's own background show. setLayout makes the
        // dialog full width and as tall as its content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true for BACK consumes the key, so the dialog stays open. Other keys
                // pass through.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Reading the target fragment here sets mEditCarFrg even when the framework built the
        // dialog with the no-arg constructor.
        mEditCarFrg = (EditCarFrg) getTargetFragment();
        initView();
        return mView;
    }

    private void initView() {
        mTvContent = mView.findViewById(R.id.tv_content);
        mBtnOk = mView.findViewById(R.id.btn_ok);
        mLlOterCar = mView.findViewById(R.id.ll_other_car);
        mBtnOk1 = mView.findViewById(R.id.btn_ok1);
        mBtnCancel = mView.findViewById(R.id.btn_cancel);
        mBtnOk.setOnClickListener(this);
        mBtnOk1.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // CLICK_CAR_INDEX must be set before the dialog is shown. Any value other than 1, 2 or 3
        // leaves the layout's default text and buttons.
        if (ParkingProcessFrg.CLICK_CAR_INDEX == 1) {
            mTvContent.setText("Applied parking slot require to keep information of one car at least.Please complete Car1 information.");
        } else if (ParkingProcessFrg.CLICK_CAR_INDEX == 2) {
            mTvContent.setText("The information of car2 is incomplete and it will not be saved if returned.Would you like to \"confirm\" return");
            mBtnOk.setVisibility(View.GONE);
            mLlOterCar.setVisibility(View.VISIBLE);
        } else if (ParkingProcessFrg.CLICK_CAR_INDEX == 3) {
            mTvContent.setText("The information of car3 is incomplete and it will not be saved if returned.Would you like to \"confirm\" return");
            mBtnOk.setVisibility(View.GONE);
            mLlOterCar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            dismiss();
        } else if (id == R.id.btn_ok1) {
            dismiss();
            // The dialog is dismissed before EditCarFrg is popped.
            mEditCarFrg.pop();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }
}
