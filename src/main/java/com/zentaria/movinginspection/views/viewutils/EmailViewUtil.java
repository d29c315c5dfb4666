/*
 * Adds an email block to a fragment. Recipients and cc are chosen in a shared ContactsFragment,
 * whose callback fills the labels and the email/id strings. The send button checks the input and
 * sends a message about an event. setOnUpDataResultCallBack must supply the event id and type
 * before sending, and setDefaultUI clears them and all recipients again. Success and failure both
 * show a toast and report true or false to OnEmailUpLoadListener.
 */
package com.zentaria.movinginspection.views.viewutils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.movinginspection.R;
import com.zentaria.movinginspection.base.BaseFragment;
import com.zentaria.movinginspection.fragment.public_frg.ContactsFragment;
import com.zentaria.movinginspection.listener.OnEmailUpLoadListener;
import com.zentaria.movinginspection.presenter.public_interface.EmailSendData;
import com.zentaria.movinginspection.utils.StringUtils;
import com.zentaria.movinginspection.views.ToastUtils;

public class EmailViewUtil extends BaseViewUtil implements EmailSendData {

    private ContactsFragment mContactsFragment;
    //事件上传完毕以后回调的接口
    private OnEmailUpLoadListener mOnUpLoadResultListener;

    //事件类型、id
    private String mEventId;
    private String mEventType;
    //收件邮箱、抄送邮箱
    private String m收件人Ids;
    private String m收件人Emails;
    private String m抄送人Ids;
    private String m抄送人Emails;

    private ImageView m折叠按钮Iv;
    private TextView m收件人;
    private TextView m抄送人;
    private LinearLayout mEmailLl;

    public EmailViewUtil(BaseFragment fragment, String tag, View view) {
        super(fragment, tag);
        initView(view);
    }

    /**
     * 注册数据上传完毕的监听接口
     * @param eventId
     * @param eventType
     * @param onUpLoadResultListener
     */
    public void setOnUpDataResultCallBack(String eventId,String eventType,OnEmailUpLoadListener onUpLoadResultListener){
        // Without this call mEventType and mEventId stay unset, and sendEmail stops at its first
        // checks.
        mOnUpLoadResultListener=onUpLoadResultListener;
        mEventId=eventId;
        mEventType=eventType;
    }

    /**
     * 设置默认UI效果
     */
    public void setDefaultUI(){
        // Clearing the event means setOnUpDataResultCallBack must be called again before the next
        // send.
        mEventId="";
        mEventType="";
        //默认展开
        m折叠按钮Iv.setSelected(true);
        if (mEmailLl.getVisibility()==View.GONE){
            mEmailLl.setVisibility(View.VISIBLE);
        }
        m收件人.setText("");
        m抄送人.setText("");
        // These null ids are what openContacts passes to setSelectedData on the next open.
        m收件人Emails=null;
        m收件人Ids=null;
        m抄送人Emails=null;
        m抄送人Ids=null;
    }


    private void initView(View view) {

        //折叠按钮
        m折叠按钮Iv = view.findViewById(R.id.layout_email_open_iv);
        mEmailLl = view.findViewById(R.id.layout_email_ll);
        // The button's selected state means expanded; each tap flips it and the block's visibility
        // together.
        m折叠按钮Iv.setOnClickListener((v)->{
            if (m折叠按钮Iv.isSelected()){
                //折叠
                m折叠按钮Iv.setSelected(false);
                mEmailLl.setVisibility(View.GONE);
            }else {
                m折叠按钮Iv.setSelected(true);
                mEmailLl.setVisibility(View.VISIBLE);
            }
        });

        //收件人
        m收件人=view.findViewById(R.id.layout_email_user1_tv);
        m收件人.setOnClickListener((v)->{
            openContacts(true);

        });
        view.findViewById(R.id.layout_email_add1_iv).setOnClickListener((v)->{
            openContacts(true);
        });
        //抄送人
        m抄送人=view.findViewById(R.id.layout_email_user2_tv);
        m抄送人.setOnClickListener((v)->{
            openContacts(false);

        });
        view.findViewById(R.id.layout_email_add2_iv).setOnClickListener((v)->{
            openContacts(false);
        });



        //发送邮件
        view.findViewById(R.id.layout_email_send_btn).setOnClickListener((v)->{
            //发送邮件
            sendEmail();
        });


    }


    /**
     * 打开联系人Fragment
     * @param b
     */
    private void openContacts(boolean b) {
        // One ContactsFragment is reused; its listener is replaced on every open, so the flag b of
        // the latest open decides whether recipients or cc are filled.
        if (mContactsFragment==null){
            mContactsFragment=new ContactsFragment();
        }
        mContactsFragment.setOnSelectedContactsListener((name,emails,ids)->{
            setEmails(b,name,emails,ids);
        });
        mFragment.changeFragment(mContactsFragment);
        // Hands over the current ids of the chosen side, null if none have been picked yet.
        mContactsFragment.setSelectedData(b?m收件人Ids:m抄送人Ids);
    }
    private void setEmails(boolean b, String name, String emails, String ids){
        // true fills the recipient label and strings, false the cc ones.
        if (b){
            m收件人.setText(name);
            m收件人Emails=emails;
            m收件人Ids=ids;
        }else {
            m抄送人.setText(name);
            m抄送人Emails=emails;
            m抄送人Ids=ids;
        }
    }
    /**
     * 发送邮件
     */
    private void sendEmail() {
        // Checks run in order: event type, event id, recipients, each stopping with a toast; cc is
        // optional and may still be null when passed on.
        if (StringUtils.isEmpty(mEventType)){
            ToastUtils.showLongToast(mContext,"事件类型异常,请联系管理员");
            return;
        }
        if (StringUtils.isEmpty(mEventId)){
            ToastUtils.showLongToast(mContext,"请先上传事件");
            return;
        }

        if (StringUtils.isEmpty(m收件人Emails)){
            ToastUtils.showLongToast(mContext,"请先选择收件人");
            return;
        }
        sendEmail(TAG, mEventId,mEventType,"","",m收件人Emails,m抄送人Emails);
    }


    /**
     * 邮件发送成功回调
     * @param successInfo
     */
    @Override
    public void onSendEmailSuccess(String successInfo) {
        // Shows the returned text and reports true.
        ToastUtils.showLongToast(mContext,successInfo);
        if (mOnUpLoadResultListener!=null){
            mOnUpLoadResultListener.onUpLoadResult(true);
        }

    }

    /**
     * 邮件发送失败回调
     * @param message
     */
    @Override
    public void showFail(String ErrorCode, String message) {
        // Shows the error code with the message and reports false to the listener.
        ToastUtils.showLongToast(mContext,ErrorCode,message);
        if (mOnUpLoadResultListener!=null){
            mOnUpLoadResultListener.onUpLoadResult(false);
        }
    }



}
