/*
 * Builds a row of factory tabs and loads, for the selected factory, a list of menu entries fetched
 * from a gateway service. The selected id lives in the public static factoryId, which the NDA and
 * ARPA sign screens also read to choose their pages. initProduce posts the employee number with an
 * app id and function name picked by that id, then decrypts the response, parses it and copies its
 * items into parentList. ParentAdapter renders parentList in place. Tapping an entry routes, based
 * on its fields, to a password check, a face check after camera permission, a native fragment or a
 * web view.
 */
package com.zentaria.dallas_mo.safe;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.IError;
import com.zentaria.dallas_core.net.callback.IFailure;
import com.zentaria.dallas_core.net.callback.ISuccess;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.cipher.AES256Cipher;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_core.util.toast.ToastUtils;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.face.FrgCheckFace;
import com.zentaria.dallas_mo.face.FrgOnlyPwd;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.main.workstation.WSThirdItemBean;
import com.zentaria.dallas_mo.safe.bean.FactoryItemBean;
import com.zentaria.dallas_mo.safe.bean.WorkBenchBean;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import me.yokeyword.fragmentation.ISupportFragment;

public class SafeFrg extends DallasFragment implements View.OnClickListener {

    private ImageView img_back;
    private LinearLayout ly_factory_list;
    private ListView listview_produce;
    /**
     * Each app id and function pair below is chosen by factoryId: "1" takes the first pair and any
     * other id takes the second.
     */
    private static String APPID_CHENNAI = "YOUR_APP_ID_CHENNAI";
    private static String FUNC_CHENNAI = "Permission manage-NDA_Api_For_WorkBench";
    private static String APPID_BENGALURU = "YOUR_APP_ID_BENGALURU";
    private static String FUNC_BENGALURU = "Permission manage-NDA_Api_For_WorkBench_BL";
    /**
     * Shared across all instances and read by ARPASignFrg and NDASignFrg. It stays empty until
     * initData selects the first factory.
     */
    public static String factoryId="";

    private List<FactoryItemBean> factoryList=new ArrayList<>();
    /**
     * This exact list object is handed to ParentAdapter, so every update clears and refills it in
     * place and then notifies the adapter. Assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<WSThirdItemBean> parentList=new ArrayList<>();
    private ParentAdapter parentAdapter=null;
    private int factorySize=0;
    /**
     * Index of the highlighted tab. It starts at 0 to match initData, which selects the first
     * factory.
     */
    private int factoryFlag=0;

    @Override
    public Object setLayout() {
        return R.layout.frg_safe_produce;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initView(rootView);
        initData();
    }

    private void initView(View view) {
        ly_factory_list=(LinearLayout)view.findViewById(R.id.ly_factory_list);
        listview_produce=(ListView)view.findViewById(R.id.listview_produce);
        img_back=(ImageView)view.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    private void initData() {
        factoryList.add(new FactoryItemBean("1", getResources().getString(R.string.company_fxcn)));
        factoryList.add(new FactoryItemBean("2", getResources().getString(R.string.company_fxbl)));
        if (factoryList!=null && factoryList.size()>0){
            factorySize=factoryList.size();
            for (int i=0; i<factorySize; i++){
                // With the two factories above, factorySize is 2, so each tab is (screen width -
                // 20) / 2 wide; on a 1080-pixel-wide screen that is 530.
                ly_factory_list.addView(getItemView(factoryList.get(i),factorySize,i));
            }
            // The first tab is selected by default and its menu is requested straight away, so the
            // list fills without a tap.
            factoryId=factoryList.get(0).getFactoryID();
            Log.d("fsdfsdfwesdf","首次 厂区ID:"+factoryId);
            initProduce(factoryId);
        }
    }

    /**
     * The flag argument is the tab's index. It both drives the highlight and is stored in the
     * click listener so the tap can move the highlight.
     */
    private View getItemView(FactoryItemBean factoryBean,int size,int flag){
        View v= getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item,null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView=(TextView)v.findViewById(R.id.tv_factory_item);
        int wight=0;
        // Splits the screen width minus 20 among up to four tabs. Any count above three uses a
        // quarter width.
        if (size==1){
            wight=AppUtil.getWindowWH().get(0)-20;
        }else if (size==2){
            wight=(AppUtil.getWindowWH().get(0)-20)/2;
        }else if (size==3){
            wight=(AppUtil.getWindowWH().get(0)-20)/3;
        }else{
            wight=(AppUtil.getWindowWH().get(0)-20)/4;
        }
        textView.setLayoutParams(new LinearLayout.LayoutParams(wight,LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(factoryBean.getFactoryName());
        // Only the tab whose index equals factoryFlag gets the theme background with white text;
        // all others are white with black text.
        if (factoryFlag==flag){
            textView.setBackgroundColor(getResources().getColor(R.color.theme));
            textView.setTextColor(getResources().getColor(R.color.white));
        }else {
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setTextColor(getResources().getColor(R.color.black));
        }
        v.setOnClickListener(new FactoryClick(factoryBean,flag));
        return v;
    }
    private class FactoryClick implements View.OnClickListener{
        private FactoryItemBean factory;
        private int position;
        public FactoryClick(FactoryItemBean factory,int position) {
            this.factory = factory;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            // The static id is updated before the request is sent, so any reply still pending for
            // the previous factory fails the id check in initProduce's callbacks and is dropped.
            factoryId=factory.getFactoryID();
            Log.d("fsdfsdfwesdf","厂区ID:"+factoryId);
            // Empties the visible menu at once, so the old factory's entries are not shown while
            // the new request is in flight.
            parentList.clear();
            if (parentAdapter!=null) parentAdapter.notifyDataSetChanged();
            initProduce(factoryId);
            // The index must be stored before the row is rebuilt, because getItemView compares
            // against it to decide the highlight. Tapping the already selected tab simply reloads
            // it.
            factoryFlag=position;
            ly_factory_list.removeAllViews();
            for (int i=0; i<factorySize; i++){
                ly_factory_list.addView(getItemView(factoryList.get(i),factorySize,i));
            }
        }
    }

    /**
     * The parameter shadows the static field. Each callback compares this captured id with the
     * current SafeFrg.factoryId; for example, if the user taps factory "2" while a request for "1"
     * is pending, the late "1" reply sees "1" != "2" and returns without touching the list.
     */
    private void initProduce(String factoryId) {
        Log.d("4234vxcvcxv","factoryId:"+factoryId);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Empno", DallasPreference.getEmpNo());
        params.put("Func", factoryId.equals("1")?FUNC_CHENNAI:FUNC_BENGALURU);

        RestClient.builder()
                .url("https://microservice.example/india/gateway")
                .apiid(factoryId.equals("1")?APPID_CHENNAI:APPID_BENGALURU)
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A null context means the fragment is no longer attached. Returning here
                        // stops it from building an adapter or touching views it no longer owns.
                        if (getContext()==null || !factoryId.equals(SafeFrg.factoryId)) return;
                        // The body arrives encrypted and is decrypted with the cipher's default
                        // key before being parsed as JSON.
                        String json= AES256Cipher.AES_Decode_Post_Default_Key(response);
                        Log.e("3534534534==", json);

                        WorkBenchBean bean= JSONObject.parseObject(json,WorkBenchBean.class);
                        // Only an isOK of "1" with a non-empty list shows entries. Any other
                        // outcome clears the list, so a failed load never leaves the previous
                        // factory's menu on screen.
                        if ("1".equals(bean.getIsOK())){
                            if (bean.getList()!=null && bean.getList().size()>0){
                                parentList.clear();
                                parentList.addAll(bean.getList());
                                // The adapter is created on the first non-empty reply and reused
                                // afterwards. Until then, the clear paths have no adapter to
                                // notify.
                                if (parentAdapter==null){
                                    parentAdapter=new ParentAdapter(getContext(),parentList);
                                    listview_produce.setAdapter(parentAdapter);
                                }else {
                                    parentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                parentList.clear();
                                if (parentAdapter!=null) parentAdapter.notifyDataSetChanged();
                            }
                        }else{
                            parentList.clear();
                            if (parentAdapter!=null) parentAdapter.notifyDataSetChanged();
                        }
                    }
                }).error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // An error or failure for a factory the user has already left is ignored.
                        // Otherwise the list is emptied and a toast shows the server message, or a
                        // generic server error on failure.
                        if (!factoryId.equals(SafeFrg.factoryId)) return;
                        parentList.clear();
                        if (parentAdapter!=null) parentAdapter.notifyDataSetChanged();
                        if (getContext()!=null) ToastUtils.showShort(getContext(), msg);
                    }
                }).failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        if (!factoryId.equals(SafeFrg.factoryId)) return;
                        parentList.clear();
                        if (parentAdapter!=null) parentAdapter.notifyDataSetChanged();
                        if (getContext()!=null) ToastUtils.showShort(getContext(), Dallas.getApplicationContext().getString(R.string.server_error));
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // When nested, this pops through the parent's delegate, taking the parent fragment off
            // its stack rather than only this child.
            if (getParentFragments()==null){
                getSupportDelegate().pop();
            }else{
                getParentFragments().getSupportDelegate().pop();
            }
        }
    }
    
    /**
     * Adapter over the shared parentList, which is kept by reference. Items are WSThirdItemBean
     * menu entries, and each row shows an icon and a name and carries its own click router.
     */
    protected class ParentAdapter extends BaseAdapter{

        private Context context;
        private DisplayImageOptions options;
        private LayoutInflater inflater;
        private List<WSThirdItemBean> list;//菜单
        public ParentAdapter(Context context,List<WSThirdItemBean> list) {
            this.context = context;
            this.list=list;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            RelativeLayout rl_parent=null;
            ImageView img_icon=null;
            TextView tv_name=null;

            // Standard holder pattern: a new row is inflated and its child views are cached in a
            // DataWrapper tag, and a recycled row reads them back instead of calling findViewById
            // again.
            if (convertView==null){
                convertView = inflater.inflate(R.layout.frg_safe_produce_parent, null);
                rl_parent=(RelativeLayout)convertView.findViewById(R.id.rl_parent);
                img_icon=(ImageView)convertView.findViewById(R.id.img_icon);
                tv_name=(TextView)convertView.findViewById(R.id.tv_name);
                convertView.setTag(new DataWrapper(rl_parent,img_icon,tv_name));
            }else {
                DataWrapper dataWrapper= (DataWrapper)convertView.getTag();
                rl_parent=dataWrapper.rl_parent;
                img_icon=dataWrapper.img_icon;
                tv_name=dataWrapper.tv_name;
            }

            WSThirdItemBean menuBean=(WSThirdItemBean) getItem(position);

            // The icon is loaded on every bind, so a recycled row's image is replaced with the
            // current entry's icon.
            Glide.with(context).load(menuBean.getIcon()).into(img_icon);

            tv_name.setText(menuBean.getMenuName());

            // A fresh listener is attached on each bind, so a recycled row always routes the entry
            // now at its position.
            rl_parent.setOnClickListener(new ParentClick(menuBean));
            return convertView;
        }

        class DataWrapper {
            RelativeLayout rl_parent=null;
            ImageView img_icon=null;
            TextView tv_name=null;
            public DataWrapper(RelativeLayout rl_parent, ImageView img_icon, TextView tv_name) {
                this.rl_parent=rl_parent;
                this.img_icon=img_icon;
                this.tv_name=tv_name;
            }
        }

        private class ParentClick implements View.OnClickListener {
            private WSThirdItemBean menuBean;
            public ParentClick(WSThirdItemBean menuBean) {
                this.menuBean = menuBean;
            }
            @Override
            public void onClick(View view) {
                // getIsFaceCertified() must not be null, because equals is called on it. Values
                // "1", "3" and "2" pick the password, face-only and face checks; any other value
                // falls through to the link-type routing.
                if (menuBean.getIsFaceCertified().equals("1")){//1 输入密码
                    FrgOnlyPwd frgOnlyPwd=new FrgOnlyPwd();
                    Bundle bundle = new Bundle();
                    bundle.putString("H5", "password");
                    bundle.putString("from", "menu");
                    bundle.putSerializable("menuBean", menuBean);
                    frgOnlyPwd.setArguments(bundle);
                    if (getParentFragments()==null){
                        getSupportDelegate().start(frgOnlyPwd);
                    }else{
                        getParentFragments().getSupportDelegate().start(frgOnlyPwd);
                    }
                }else if (menuBean.getIsFaceCertified().equals("3")){//3 只要面部验证
                    FrgCheckFace frgCheckFace=new FrgCheckFace();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("menuBean", menuBean);
                    bundle.putString("H5", "onlyface");
                    bundle.putString("from", "menu");
                    frgCheckFace.setArguments(bundle);
                    String[] PERMISSION=null;
                    // From API 33 (TIRAMISU) only the camera permission is requested; earlier
                    // versions also ask for external storage write.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                        PERMISSION=new String[]{Manifest.permission.CAMERA};
                    }else{
                        PERMISSION=new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    new TedPermission(context)
                            .setPermissions(PERMISSION)
                            .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                            .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                            .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {//允许内存读取+相机
                                    if (getParentFragments()==null){
                                        getSupportDelegate().start(frgCheckFace);
                                    }else{
                                        getParentFragments().getSupportDelegate().start(frgCheckFace);
                                    }
                                }

                                // Nothing happens on denial; the face screen simply is not opened.
                                @Override
                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }
                            }).check();
                }else if (menuBean.getIsFaceCertified().equals("2")){//2 面部验证
                    FrgCheckFace frgCheckFace=new FrgCheckFace();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("menuBean", menuBean);
                    bundle.putString("H5", "face");
                    bundle.putString("from", "menu");
                    frgCheckFace.setArguments(bundle);
                    String[] PERMISSION=null;
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                        PERMISSION=new String[]{Manifest.permission.CAMERA};
                    }else{
                        PERMISSION=new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    new TedPermission(context)
                            .setPermissions(PERMISSION)
                            .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                            .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                            .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {//允许内存读取+相机
                                    if (getParentFragments()==null){
                                        getSupportDelegate().start(frgCheckFace);
                                    }else{
                                        getParentFragments().getSupportDelegate().start(frgCheckFace);
                                    }
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }
                            }).check();
                }else{
                    // A link type of "1" instantiates the fragment class named in androidClass by
                    // reflection and casts it to ISupportFragment. A link type of "2" opens the
                    // web view, and any other type does nothing.
                    if (menuBean.getLinkType().equals("1")){//原生
                        // An empty class name is skipped, because instantiate needs a real class.
                        if (!menuBean.getAndroidClass().isEmpty()){
                            if (getParentFragments()==null){
                                getSupportDelegate().start((ISupportFragment) Fragment.instantiate(getContext(), menuBean.getAndroidClass()));
                            }else{
                                getParentFragments().getSupportDelegate().start((ISupportFragment) Fragment.instantiate(getContext(), menuBean.getAndroidClass()));
                            }
                        }
                    }else if (menuBean.getLinkType().equals("2")){
                        FrgWebView frgWebView=new FrgWebView();
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", menuBean.getWebUrl());

                        // The saved language picks the title. 0, or -1 (which SPUtils returns when
                        // the key is missing), uses the default name. 1 and 2 use the Tamil and
                        // Kanada name fields and fall back to the default name when those are
                        // empty. Any other value leaves TITLE unset.
                        if(SPUtils.getInstance("logout").getInt("arrmote_language")==0
                                ||SPUtils.getInstance("logout").getInt("arrmote_language")==-1){
                            bundle.putString("TITLE", menuBean.getMenuName());
                        }else if(SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                            if (TextUtils.isEmpty(menuBean.getMenuNameTamil()))
                                bundle.putString("TITLE", menuBean.getMenuName());
                            else
                                bundle.putString("TITLE", menuBean.getMenuNameTamil());
                        }else if(SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                            if (TextUtils.isEmpty(menuBean.getMenuNameKanada()))
                                bundle.putString("TITLE", menuBean.getMenuName());
                            else
                                bundle.putString("TITLE", menuBean.getMenuNameKanada());
                        }
                        frgWebView.setArguments(bundle);
                        if (getParentFragments()==null){
                            getSupportDelegate().start(frgWebView);
                        }else{
                            getParentFragments().getSupportDelegate().start(frgWebView);
                        }
                    }
                }
            }
        }
    }
}
