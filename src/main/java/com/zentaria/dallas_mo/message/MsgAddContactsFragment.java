/*
 * Screen for adding contacts, with four actions. Search opens MsgSearchFragment tagged with this
 * class name as its source, and scan opens the QR scanner. Back pops the screen, and the QR icon
 * opens a dialog with the user's own contact card. The card's QR code encrypts "dallas:" +
 * employee number + "|" + name, writes it as an image to a per-employee file, and loads it with
 * Glide. The circle-cropped avatar is fetched from the user's chat vCard on an IO thread.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.zxing.tools.QRCodeUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.qrcode.MsgScanFragment;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MsgAddContactsFragment extends DallasFragment implements View.OnClickListener {
    public static final String TAG = MsgAddContactsFragment.class.getName();
    private MsgAddContactsFragment frg;
    private Context context;
    private Activity aty;
    private TextView tv_search;
    private ImageView iv_qr_code;
    private LinearLayout ll_scan_qrcode;
    private Button btn_back;
    /**
     * The path is resolved once, when the fragment is created, from the employee number stored at
     * that moment.
     */
    private String filePath = FileUtil.createFile("card", DallasPreference.getEmpNo()).getPath();
    CircleCrop circleCrop = new CircleCrop();
    /**
     * Shared options that crop the avatar into a circle.
     */
    RequestOptions options = RequestOptions.bitmapTransform(circleCrop);

    @Override
    public Object setLayout() {
        return R.layout.msg_add_contacts_fragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        context = getContext();
        aty = getActivity();
        frg = this;
        iv_qr_code = (ImageView) $(R.id.iv_qr_code);
        iv_qr_code.setOnClickListener(this);
        ll_scan_qrcode = (LinearLayout) $(R.id.ll_scan_qrcode);
        ll_scan_qrcode.setOnClickListener(this);
        tv_search = (TextView) $(R.id.tv_search);
        tv_search.setOnClickListener(this);
        btn_back = (Button) $(R.id.btn_back);
        btn_back.setOnClickListener(this);
        TextView title = (TextView) $(R.id.title);
        title.setText("Add Contacts");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.tv_search) {
            MsgSearchFragment msgSearchFragment = new MsgSearchFragment();
            Bundle bundle = new Bundle();
            // Passes this class's name under "SOURCE" so the search screen can tell which screen
            // opened it.
            bundle.putString("SOURCE", TAG);
            msgSearchFragment.setArguments(bundle);
            getSupportDelegate().start(msgSearchFragment);
        } else if (id == R.id.iv_qr_code) {
            qrcodeDialog();
        } else if (id == R.id.ll_scan_qrcode) {
            getSupportDelegate().start(new MsgScanFragment());
        }
    }

    private void qrcodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        // The dialog is shown before its window is configured; setContentView on the window then
        // replaces the dialog's default content.
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.diglog_display_qr_code);
        //设置宽度匹配父布局，设置居中，设置动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(com.zentaria.dallas_core.R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置dialog背景透明度.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);

        dialog.setCancelable(true);
        ImageView iv_qr_code = dialog.findViewById(R.id.dialog_iv_qr_code);
        ImageView iv_avatar = dialog.findViewById(R.id.iv_avatar);
        TextView tv_name = dialog.findViewById(R.id.tv_name);
        TextView tv_emp_no = dialog.findViewById(R.id.tv_emp_no);
        String name = DallasPreference.getEmpName();
        String empno = DallasPreference.getEmpNo();
        tv_name.setText(name);
        tv_emp_no.setText(empno);

        // For employee "E100" named "Ann" the plain text is "dallas:E100|Ann", which is
        // AES-encoded with the default key before going into the QR image.
        String data = "dallas:" + DallasPreference.getEmpNo() + "|" + DallasPreference.getEmpName();
        String encode = AES256Cipher.AES_Encode_Default_Key(data);
        // Draws a 1200 by 1200 QR image with no logo (null) and writes it to filePath. The result
        // tells whether the image was created, so the QR view is loaded only then.
        boolean result = QRCodeUtils.createQRImage(
                encode,
                1200,
                1200,
                null,
                filePath);

        if (result) {
            // The image is loaded from the file on disk rather than from memory, so Glide reads
            // the image that was just written.
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context)
                            .load(filePath)
                            .into(iv_qr_code);
                }
            });
        }
        // The avatar loads on its own IO-thread chain, so the dialog stays open and usable while
        // it loads.
        freshAvatar(iv_avatar);
    }

    private void freshAvatar(@NonNull final ImageView avatar) {
        Observable.create(new Observable.OnSubscribe<VCard>() {
            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                // The vCard is looked up by the lower-cased employee number, the same form
                // MessageFragment uses as the chat account.
                VCard userVCard = SmackManager.getInstance().getUserVCard(DallasPreference.getEmpNo().toLowerCase());
                if (userVCard == null) {
                    // Returning without onNext or onCompleted leaves the avatar view unset when no
                    // vCard is found.
                    return;
                }
                subscriber.onNext(userVCard);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VCard>() {
                    @Override
                    public void call(VCard vCard) {
                        // The avatar bytes are loaded with the shared circle-crop options.
                        Glide.with(context).load(vCard.getAvatar()).apply(options).into(avatar);
                    }
                });
    }
}
