/*
 * Builds a safety audit screen that returns no standard title and instead sets up its own title
 * bar with back, upload, save-to-staging and staging-area buttons. Each button carries a
 * ButtonClickType tag. onClick maps the tag to going back, or to calling upLoad with true for
 * upload and false for staging.
 */
package com.zentaria.movinginspection.fragment.inspection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.utils.ButtonClickType;

/**
 * @Title 资安稽核
 */
public class SafetyAuditFragment extends BaseFragment {

    @Override
    public int setLayoutId() {
        return R.layout.activity_safety_audit;
    }

    /**
     * Returns no title text; the visible title is set on the custom bar in initTitle.
     */
    @Override
    public String setTitleText() {
        return null;
    }


    @Override
    public void initView(View view) {
        initTitle(view);

    }


    /**
     * Each button is both registered with this fragment as its listener and tagged, and onClick
     * reads only the tag, so the tag and the listener must be set together.
     */
    private void initTitle(View view) {
        ImageView backIv = view.findViewById(R.id.base3_back_pressed_iv);
        backIv.setOnClickListener(this);
        backIv.setTag(ButtonClickType.GOBACK);
        TextView textTv = view.findViewById(R.id.base3_bar_title_tv);
        textTv.setText("资安稽核");


        TextView text1Tv = view.findViewById(R.id.base3_text1_tv);
        text1Tv.setText("上传");
        text1Tv.setOnClickListener(this);
        text1Tv.setTag(ButtonClickType.UPLOAD);


        TextView text2Tv = view.findViewById(R.id.base3_text2_tv);
        text2Tv.setText("暂存");
        text2Tv.setOnClickListener(this);
        text2Tv.setTag(ButtonClickType.SAVE);

        TextView text3Tv = view.findViewById(R.id.base3_text3_tv);
        text3Tv.setText("暂存区");
        text3Tv.setOnClickListener(this);
        text3Tv.setTag(ButtonClickType.DATA);

    }

    @Override
    public void onClick(View view) {
        // A view that reaches here without a tag would make the switch on a null value throw, so
        // only tagged views are registered.
        ButtonClickType type = (ButtonClickType) view.getTag();
        switch (type) {
            case GOBACK:
                onBackPressed();
                break;
            case UPLOAD:
                upLoad(true);
                break;
            case SAVE:
                upLoad(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setDefaultUI() {

    }

    private boolean isOk() {
        //TODO 资安稽核
        return true;
    }

    /**
     * 上传
     * @param isUpload true:上传  false:暂存
     */
    private void upLoad(boolean isUpload) {
    }

    @Override
    public void showFail(String msg, String url) {

    }
}
