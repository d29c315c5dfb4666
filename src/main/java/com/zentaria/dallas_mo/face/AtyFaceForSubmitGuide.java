package com.zentaria.dallas_mo.face;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_mo.R;

/**
 * The guide before face enrolment: it tells the three steps (take a photo, verify it, finish) and
 * starts AtyFaceForSubmit in its place with the same "EmpType".
 */
public class AtyFaceForSubmitGuide extends DallasFragment implements View.OnClickListener {

    @Override
    public Object setLayout() {
        return R.layout.aty_face_for_submit_guide;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        ((TextView) rootView.findViewById(R.id.title)).setText(getString(R.string.face_caiji));
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        } else if (v.getId() == R.id.btn_start) {
            AtyFaceForSubmit frg = new AtyFaceForSubmit();
            Bundle args = new Bundle();
            args.putString("EmpType", getArguments() == null ? null : getArguments().getString("EmpType"));
            frg.setArguments(args);
            getSupportDelegate().startWithPop(frg);
        }
    }
}
