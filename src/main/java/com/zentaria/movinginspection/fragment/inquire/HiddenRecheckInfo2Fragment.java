/*
 * Shows the reply to a hidden-danger recheck in read-only form: the reply time, the rectification
 * owner, the replier and their phone, the rectification state and the attached files. setDefaultUI
 * reads the "ID" argument and requests the record through getData. The answer arrives in
 * setDataInfo, which fills the text views and refreshes the attachment strip. A missing ID, a
 * reported failure or no network each shows a toast and leaves the screen.
 */
package com.zentaria.movinginspection.fragment.inquire;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.adapters.query.ImageHorAdapter;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.beans.gsonbean.ImageVideoTempBean;
import com.zentaria.movinginspection.beans.query.HiddenRecheckInfo2Bean;
import com.zentaria.movinginspection.presenter.query.HiddenRecheckInfo2Data;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;
import com.zentaria.movinginspection.views.viewutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 描述: 隐患复查整改信息详情
 */
public class HiddenRecheckInfo2Fragment extends BaseFragment implements HiddenRecheckInfo2Data {


    private TextView m回复时间;//lastEditTime
    private TextView m整改负责人;
    private TextView m回复人;//replyPerson
    private TextView m回复人联系方式;//replyPhone
    private TextView m整改状态;//replyStatus
    /**
     * Backing list passed to initShowFileRv in initView. setDataInfo clears and refills this same
     * list in place and then calls notifyDataSetChanged, so it must stay the list that was handed
     * to the adapter.
     */
    private List<ImageVideoTempBean.DataBean> mImageList = new ArrayList<>();
    private ImageHorAdapter mImageHorAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_hidden_recheck_info2;
    }

    @Override
    public String setTitleText() {
        return "隐患复查";
    }

    @Override
    public void initView(View rootView) {
        m回复时间 = rootView.findViewById(R.id.content1_tv);
        m整改负责人 = rootView.findViewById(R.id.content2_tv);
        m回复人 = rootView.findViewById(R.id.content3_tv);
        m回复人联系方式 = rootView.findViewById(R.id.content4_tv);
        m整改状态 = rootView.findViewById(R.id.content5_tv);
        TextView textView = rootView.findViewById(R.id.photo_title_tv);
        textView.setText("整改附件");
        RecyclerView recyclerView = rootView.findViewById(R.id.photo_rv);
        mImageHorAdapter = ViewUtils.initShowFileRv(this,recyclerView,mImageList);
    }

    @Override
    protected void setDefaultUI() {
        // An empty or missing ID stops here with a toast and a back navigation, and no request is
        // sent.
        String id = getArguments().getString("ID");
        if (StringUtils.isEmpty(id)) {
            ToastUtils.showLongToast(mContext,"Data is abnormal, please contact the administrator!");
            onBackPressed();
        } else {
            getData(TAG,id);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setDataInfo(HiddenRecheckInfo2Bean.DataBean dataBean) {
        // Fills every field from one reply record. The state text reads 已整改 only when the answer
        // state equals "Y"; any other value reads 未整改.
        m回复时间.setText(dataBean.getLastEditTime());
        // The rectification owner and the replier are each shown through showUserEmpAndName, built
        // from a name and an employee number.
        m整改负责人.setText(ViewUtils.showUserEmpAndName(dataBean.getReviseEmpname(),dataBean.getReviseEmpno()));
        m回复人.setText(ViewUtils.showUserEmpAndName(dataBean.getAnswerEmpname(),dataBean.getAnswerEmpno()));
        //回复人联系方式
        m回复人联系方式.setText(dataBean.getAnswerPhone());
        //整改状态
        m整改状态.setText(StringUtils.equals("Y",dataBean.getAnswerState()) ? "已整改" : "未整改");
        //图片
        mImageList.clear();
        // The list was cleared just above, so a repeated load does not append to earlier
        // attachments. A null annex list leaves the strip empty.
        if (dataBean.getMailAnnex() != null) {
            for (HiddenRecheckInfo2Bean.DataBean.MailAnnexBean bean : dataBean.getMailAnnex()) {
                // Each annex entry is copied field by field into the attachment type that the
                // shared file adapter displays. Only these seven fields are carried over.
                ImageVideoTempBean.DataBean b = new ImageVideoTempBean.DataBean();
                b.setId(bean.getId());
                b.setEventId(bean.getEventId());
                b.setAnnexName(bean.getAnnexName());
                b.setAnnexPath(bean.getAnnexPath());
                b.setAnnexType(bean.getAnnexType());
                b.setImageUrl(bean.getImageUrl());
                b.setSubPath(bean.getSubPath());
                mImageList.add(b);
            }
        }
        // Redraws the strip from the refilled list. For example, three annexes give three items,
        // and none gives an empty strip.
        mImageHorAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFail(String errCode, String errMsg) {
        // Both failure paths leave the screen, because it has nothing to show without the record.
        ToastUtils.showLongToast(mContext,errCode,errMsg);
        onBackPressed();
    }

    @Override
    public void showNetError() {
        ToastUtils.showLongToast(mContext,"暂无网络,请联网后重新尝试");
        onBackPressed();
    }
}
