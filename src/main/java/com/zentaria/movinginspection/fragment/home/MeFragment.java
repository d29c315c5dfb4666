/*
 * Profile screen that shows the employee number and name stored in SPUtils. It also loads the
 * avatar from a remote URL keyed by the employee number, cropped to a circle, with a placeholder
 * image as fallback. Row clicks all go to onClick, which opens scan, about or change-password
 * screens directly. Re-login and exit each ask for confirmation first with a TipButtonDialog.
 */
package com.zentaria.movinginspection.fragment.home;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.application.MineApplication;
import com.zentaria.movinginspection.atys.AboutUsActivity;
import com.zentaria.movinginspection.atys.ChagerPasswordActivity;
import com.zentaria.movinginspection.atys.public_frg.AtyPublicScan;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.utils.GlideCircleTransform;
import com.zentaria.movinginspection.views.TipButtonDialog;
import com.zentaria.publics.util.SPUtils;

public class MeFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.main_layout_me;
    }

    @Override
    protected void initView(View rootView) {
        ((TextView) rootView.findViewById(R.id.user_emp_tv)).setText(SPUtils.getUserEmpNo());
        ((TextView) rootView.findViewById(R.id.user_name_tv)).setText(SPUtils.getUserName());

        ImageView userImgIv = rootView.findViewById(R.id.me_user_img_iv);
        // The employee number becomes the UserNO query parameter; the same placeholder image shows
        // while loading and on error.
        String photoUrl = "https://www.app.example/webpage/common/GetFactoryPhoto.ashx?UserNO=" + SPUtils.getUserEmpNo();
        Glide.with(mContext).load(photoUrl).placeholder(R.mipmap.user_photo)
                .error(R.mipmap.user_photo).transform(new GlideCircleTransform()).into(userImgIv);

        // On devices reporting zero cameras the scan icon is hidden and gets no listener, so
        // onClick's scan branch only runs when a camera exists.
        if(Camera.getNumberOfCameras() == 0){
            rootView.findViewById(R.id.scan_iv).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.scan_iv).setOnClickListener(this);
        }
        rootView.findViewById(R.id.pwd_ll).setOnClickListener(this);
        rootView.findViewById(R.id.about_us_ll).setOnClickListener(this);
        rootView.findViewById(R.id.check_ll).setOnClickListener(this);
        rootView.findViewById(R.id.exit_ll).setOnClickListener(this);
    }

    @Override
    protected void setDefaultUI() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.scan_iv){
            startActivity(new Intent(mContext, AtyPublicScan.class));
        }else if(vId == R.id.about_us_ll){
            Intent intent = new Intent();
            intent.setClass(mContext, AboutUsActivity.class);
            intent.putExtra("ABOUT",true);
            startActivity(intent);
        }else if(vId == R.id.pwd_ll){
            startActivity(new Intent(mContext, ChagerPasswordActivity.class));
        }else if(vId == R.id.check_ll){
            // The confirm callback dismisses the dialog and then finishes only the hosting
            // activity.
            TipButtonDialog tipButtonDialog = new TipButtonDialog(getActivity());
            tipButtonDialog.setTip("温馨提示", "确定重新登录吗?", "取消", "确定", v1 -> {
                tipButtonDialog.dismiss();
                getActivity().finish();
            });

        }else if(vId == R.id.exit_ll){
            // The confirm callback ends every activity tracked by MineApplication, closing the
            // whole app.
            TipButtonDialog tipButtonDialog = new TipButtonDialog(getActivity());
            tipButtonDialog.setTip("温馨提示", "确定要退出应用吗?", "取消", "确定", v1 -> {
                tipButtonDialog.dismiss();
                MineApplication.finishAllActivity();
            });
        }
    }

    /**
     * Failures are ignored on this screen.
     */
    @Override
    public void showFail(String errCode, String errorMsg) {
    }
}
