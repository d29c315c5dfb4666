/*
 * Shows the signed-in employee's own page: the name from stored preferences, an avatar taken from
 * the user's XMPP vCard, and a fixed three-row menu whose rows open other fragments by class name.
 * onBindView binds the views and the list once. onStart reloads the avatar on an io thread and
 * draws it on the main thread. While the page is visible, a crop callback turns a cropped image
 * Uri into a new vCard avatar and shows the card that comes back. Row labels follow a language
 * code kept in shared preferences.
 */
package com.zentaria.dallas_mo.message;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.smack.SmackManager;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.Base64Util;
import com.zentaria.dallas_core.util.ZipUtils;
import com.zentaria.dallas_core.util.callback.CallbackManager;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.IGlobalCallback;
import com.zentaria.dallas_core.util.file.FileUtil;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.main.workstation.WSThirdItemBean;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MsgMeFragment extends DallasFragment implements View.OnClickListener {

    private Activity aty;
    private Context context;
    private MsgMeFragment frg;

    private MsgRecyclerView recycler_me;
    private TextView tv_emp_name;
    private ImageView msg_iv_avatar;
    private LinearLayoutManager mLayoutManager;
    private MeItemAdapter mAdapter;

    RoundedCorners corners = new RoundedCorners(100);
    /**
     * Circle-crop transform used by both avatar loads in this class.
     */
    RequestOptions options = RequestOptions.circleCropTransform();

    @Override
    public Object setLayout() {
        return R.layout.msg_me_frg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // These are cached once so that the Rx and Glide callbacks below can use the fields
        // instead of asking the fragment again.
        aty = getActivity();
        frg = this;
        context = getContext();

        // initView has to run first, because freshData attaches the adapter to recycler_me, and
        // initView is where recycler_me is looked up.
        initView();
        initData();
    }

    private void initView() {
        recycler_me = $(R.id.recycler_me);
        mLayoutManager = new LinearLayoutManager(context);
        recycler_me.setLayoutManager(mLayoutManager);
        recycler_me.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //VCard回调
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
            @Override
            public void executeCallback(final Uri uri) {
                final String path = FileUtil.getRealFilePath(context, uri);
                Observable.create(new Observable.OnSubscribe<VCard>() {
                    @Override
                    public void call(Subscriber<? super VCard> subscriber) {
                        // The file is read as Base64 text and decoded straight back to raw bytes
                        // for setUserVCard. The card it returns supplies the avatar that is shown
                        // next.
                        byte[] bytes = android.util.Base64.decode(Base64Util.fileToBase64(path), android.util.Base64.DEFAULT);
                        VCard vCard = SmackManager.getInstance().setUserVCard(bytes);
                        subscriber.onNext(vCard);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<VCard>() {
                            // Runs on the main thread because of observeOn, so it can write into
                            // msg_iv_avatar.
                            @Override
                            public void call(VCard vCard) {
                                //显示头像
                                Glide.with(context).load(vCard.getAvatar()).apply(options).into(msg_iv_avatar);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The avatar could not be stored, so the current image is kept.
                            }
                        });
            }
        });
    }

    private void initData() {

        freshData();
    }

    @Override
    public void onStart() {
        // The avatar is reloaded on every start, so a picture changed while the page was hidden
        // appears when the user comes back.
        super.onStart();
        //异步获取数据
        freshAvatar();
    }

    /**
     * Builds the adapter from the fixed menu list, binds the name and the avatar view, and then
     * attaches the adapter. Both avatar loads write into msg_iv_avatar, and this is the only place
     * it is assigned.
     */
    private void freshData() {

        mAdapter = new MeItemAdapter(context, getItemData());

        tv_emp_name = $(R.id.tv_emp_name);
        tv_emp_name.setText(DallasPreference.getEmpName());

        msg_iv_avatar = $(R.id.msg_iv_avatar);
        msg_iv_avatar.setOnClickListener(this);

        recycler_me.setAdapter(mAdapter);
    }

    /**
     * Looks up the card by the stored employee number in lower case. When no card is found, the
     * source emits nothing, so the view keeps whatever image it already has.
     */
    private void freshAvatar() {

        Observable.create(new Observable.OnSubscribe<VCard>() {
            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                VCard vCard = SmackManager.getInstance().getUserVCard(DallasPreference.getEmpNo().toLowerCase());
                if (null == vCard) return;
                subscriber.onNext(vCard);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VCard>() {
                    @Override
                    public void call(VCard vCard) {
                        //显示头像
                        Glide.with(context).load(vCard.getAvatar()).apply(options).into(msg_iv_avatar);
                    }
                });
    }

    /**
     * Each row's bean holds a fully qualified fragment class name. Fragment.instantiate creates
     * that fragment by reflection, and the parent's support delegate pushes it. Every listed class
     * must implement ISupportFragment for the cast to hold. The position indexes adapter.getData()
     * directly.
     */
    private MsgRecyclerView.OnItemClickListener itemClickListener = new MsgRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(HeaderAndFooterAdapter adapter, int position, View v) {
            getParentFragments().getSupportDelegate().start((ISupportFragment) Fragment.instantiate(context, ((WSThirdItemBean) adapter.getData().get(position)).getAndroidClass()));
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.msg_iv_avatar) {
            startCameraWithCheck();
        }
    }

    /**
     * Returns three fixed entries in display order: QR code, scan, settings. Icons are stored as
     * android.resource URI strings. No localized names are set, so every language code ends up
     * showing getMenuName.
     */
    private List<WSThirdItemBean> getItemData() {
        List<WSThirdItemBean> data = new ArrayList<>();
        WSThirdItemBean itemBean;

        itemBean = new WSThirdItemBean();
        itemBean.setMenuName("My QR Code");
        itemBean.setIconImg(imageTranslateUri(R.drawable.msg_myqrode_icon));
        itemBean.setAndroidClass("com.zentaria.dallas_mo.main.OwnBusinessCardFrg");
        data.add(itemBean);

        itemBean = new WSThirdItemBean();
        itemBean.setMenuName("Scan");
        itemBean.setIconImg(imageTranslateUri(R.drawable.msg_scan_icon));
        itemBean.setAndroidClass("com.zentaria.dallas_mo.message.qrcode.MsgScanFragment");
        data.add(itemBean);

        itemBean = new WSThirdItemBean();
        itemBean.setMenuName("Setting");
        itemBean.setIconImg(imageTranslateUri(R.drawable.msg_setting_icon));
        itemBean.setAndroidClass("com.zentaria.dallas_mo.message.MsgSettingFragment");
        data.add(itemBean);

        return data;
    }

    /**
     * Inflates msg_me_item rows and fills each one with a label and an icon from its
     * WSThirdItemBean.
     */
    private class MeItemAdapter extends HeaderAndFooterAdapter<WSThirdItemBean> {
        private final Context mContext;

        public MeItemAdapter(Context context, List<WSThirdItemBean> list) {
            super(list);
            mContext = context;
        }

        @Override
        public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View rootView = inflater.inflate(R.layout.msg_me_item, parent, false);
            return new MeItemViewHolder(rootView);
        }

        @Override
        public void onBindItemViewHolder(ViewHolder holder, int position, WSThirdItemBean item, WSThirdItemBean payload) {
            MeItemViewHolder itemVH = (MeItemViewHolder) holder;

            // Code 0 shows the default name, and so does -1, which SPUtils returns when the key is
            // absent. Codes 1 and 2 use the matching localized name if it is non-empty, otherwise
            // the default. Any other code sets no text on the row.
            if(SPUtils.getInstance("logout").getInt("arrmote_language") == 0 ||
                    SPUtils.getInstance("logout").getInt("arrmote_language") == -1){
                itemVH.text.setText(item.getMenuName());
            }else if(SPUtils.getInstance("logout").getInt("arrmote_language") == 1){
                if (TextUtils.isEmpty(item.getMenuNameTamil())) {
                    itemVH.text.setText(item.getMenuName());
                } else {
                    itemVH.text.setText(item.getMenuNameTamil());
                }
            }else if(SPUtils.getInstance("logout").getInt("arrmote_language") == 2){
                if (TextUtils.isEmpty(item.getMenuNameKanada())) {
                    itemVH.text.setText(item.getMenuName());
                } else {
                    itemVH.text.setText(item.getMenuNameKanada());
                }
            }
            // The icon string is a resource URI built by imageTranslateUri. This call uses the
            // fragment's context field, not mContext.
            ZipUtils.setPicture(context,item.getIconImg(),itemVH.iv);
        }

        private class MeItemViewHolder extends ViewHolder {
            private ImageView iv;
            private TextView text;

            public MeItemViewHolder(View itemView) {
                super(itemView);

                iv = (ImageView) itemView.findViewById(R.id.iv);
                text = (TextView) itemView.findViewById(R.id.text);
            }
        }
    }

    private String imageTranslateUri(int picId) {
        Resources res = getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                res.getResourcePackageName(picId) + "/" +
                res.getResourceTypeName(picId) + "/" +
                res.getResourceEntryName(picId);
        Uri uri = Uri.parse(uriPath);
        return uri.toString();
    }

}
