/*
 * Binds workstation tiles into a RecyclerView and routes a tap on a tile to a native page, a web
 * page, or a verification screen first. Each tile's text is a "##"-joined string split into title,
 * tip, third field and date, and tile backgrounds cycle through "##"-separated image URLs taken
 * from the section's title item. A tap stores the tile and its title in static fields and claims
 * the static success-listener slots of FrgCheckFace and FrgOnlyPwd. When the tile names a face
 * type, the password or face screen opens first. Its success callback then calls jumpOfFace, which
 * replays the navigation from the stored tile without verifying again. So a tap must come before
 * any success callback, and the most recent tap across all instances decides where the callback
 * leads.
 */
package com.zentaria.dallas_mo.adapter;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.GlideLoadUtils;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.bean.GridViewItemInfo;
import com.zentaria.dallas_mo.bean.HomeFirstItem;
import com.zentaria.dallas_mo.bean.workstation.ExtendParams;
import com.zentaria.dallas_mo.bean.workstation.WorkStaticonItem;
import com.zentaria.dallas_mo.bean.workstation.WorkStationTitleItem;
import com.zentaria.dallas_mo.face.FrgCheckFace;
import com.zentaria.dallas_mo.face.FrgOnlyPwd;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.main.workstation.WSThirdItemBean;
import com.zentaria.dallas_mo.ratingsystem.AtyTDKSystem;
import com.zentaria.dallas_mo.signforverification.AtyFormsTrackNew;
import com.zentaria.dallas_mo.signforverification.AtyMOFormSignInfoNew;
import com.zentaria.dallas_mo.signforverification.bean.FormCodesApi;
import com.zentaria.dallas_mo.util.CommonPostUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both verification listener interfaces so FrgCheckFace and FrgOnlyPwd can hand control
 * back through onFaceSuccess and onOnlyPwdSuccess once the user passes.
 */
public class HomeWorkRVAdapterNew extends RecyclerView.Adapter<HomeWorkRVAdapterNew.ViewHolder>
        implements FrgCheckFace.IFaceListener, FrgOnlyPwd.IOnlyPwdListener{
    private Context           context;
    private List<WorkStaticonItem> list;
    /**
     * Width in pixels that onBindViewHolder uses to size every tile.
     */
    private int               screenWidth;
    /**
     * Supplies the style id that picks the tile layout variant, and the "##"-separated background
     * URLs.
     */
    private WorkStationTitleItem               workStationTitleItem;
    /**
     * Host fragment whose parent's support delegate starts most destination pages; verification
     * screens fall back to this fragment's own delegate when there is no parent.
     */
    private DallasFragment fragment;
    /**
     * Supplies the section id and module name put into the verification menu bean and the click
     * log, rather than any value from the tapped tile.
     */
    private HomeFirstItem homeFirstItem;
    /**
     * Starts as an empty array, so onBindViewHolder skips background loading when the title item
     * has no background string.
     */
    private String[] bgPics = new String[0];
    /**
     * Static, so it is shared by all instances; it holds the last tapped tile for jumpOfFace to
     * replay after verification succeeds.
     */
    private static WorkStaticonItem mWorkStaticonItemFace;
    /**
     * Static title of the tile that the verification callback will open; it is written during
     * binding and written again on each tap.
     */
    private static String           mItemTitleFace;

    /**
     * workStationTitleItem must be non-null, since getBgPic is read here and getStyleId on every
     * bind; the list is kept by reference and later cleared and refilled by notifyData.
     */
    public HomeWorkRVAdapterNew(Context context, List<WorkStaticonItem> list, int screenWidth, WorkStationTitleItem workStationTitleItem,DallasFragment fragment,HomeFirstItem homeFirstItem) {
        // These listener slots are static, so each new adapter takes over the face and password
        // success callbacks from any earlier instance; a tap on a tile takes them back for the
        // adapter that shows it.
        FrgCheckFace.iFaceListener = this;
        FrgOnlyPwd.iOnlyPwdListener = this;
        this.context = context;
        this.list = list;
        this.screenWidth = screenWidth;
        this.workStationTitleItem = workStationTitleItem;
        this.fragment = fragment;
        this.homeFirstItem = homeFirstItem;
        // Example: "a.png##b.png##c.png" gives three backgrounds, and tiles 0, 1, 2, 3 use a, b,
        // c, a.
        if (!TextUtils.isEmpty(workStationTitleItem.getBgPic())){
            bgPics = workStationTitleItem.getBgPic().split("##");
        }
    }

    @Override
    public HomeWorkRVAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still gives the root RecyclerView layout params, which the ViewHolder reads.
        View view = LayoutInflater.from(context).inflate(R.layout.home_work_place_item_new, parent,false);
        HomeWorkRVAdapterNew.ViewHolder viewHolder = new HomeWorkRVAdapterNew.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WorkStaticonItem item = list.get(position);
        // The modulo repeats the backgrounds when there are more tiles than images, e.g. position
        // 5 with 3 images loads bgPics[2].
        if (bgPics.length > 0){
            GlideLoadUtils.getInstance().glideLoad(context,bgPics[position%bgPics.length],holder.iv_bg);
        }
        // getTxt must be non-null. Missing fields become empty strings, e.g. "Leave##3 pending"
        // gives title "Leave", tip "3 pending", empty count and date. String.split also drops
        // trailing empty parts, so "A##B####" has length 2.
        String[]   txt   = item.getTxt().split("##");
        String title = (txt.length > 0) ? txt[0] : "";
        String tip = (txt.length > 1) ? txt[1] : "";
        String count = (txt.length > 2) ? txt[2] : "";
        String date = (txt.length > 3) ? txt[3] : "";

        // Resets the title to the pixel size captured when the holder was created, because a
        // recycled holder may still carry the 12sp size set by the posted check below.
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.titleTextSize);
        holder.tvTitle.setText(title);
        // Posted so the check runs after the text has been laid out and getLineCount reflects the
        // real wrap; a title over two lines shrinks to 12sp (setTextSize with one argument uses sp
        // units).
        holder.tvTitle.post(new Runnable() {
            @Override
            public void run() {
                if(holder.tvTitle.getLineCount()>2){
                    holder.tvTitle.setTextSize(12);
                }
            }
        });

        // A default ExtendParams stands in when the tile has no extend-params JSON; otherwise
        // fastjson parses the JSON into one.
        ExtendParams extendParams = new ExtendParams();
        if(!TextUtils.isEmpty(item.getExtendParams())){
            extendParams = JSONObject.parseObject(item.getExtendParams(), ExtendParams.class);
        }
        // Only style ids "0" and "1" set the tip and count views. Any other id leaves those views
        // as a recycled holder last had them.
        if (workStationTitleItem.getStyleId().equals("0")){
            // INVISIBLE rather than GONE keeps the person-count view's space in the layout under
            // style "0".
            holder.tvPsersonCount.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(tip)) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText(tip);
            } else {
                holder.tvCount.setVisibility(View.GONE);
            }

            // The third field is shown as tip text only when the tile is marked unsupported with
            // "N" and the field is non-empty. This test matches case exactly, while the tap
            // handler ignores case.
            if (extendParams != null && extendParams.getIsSupport().equals("N") && !TextUtils.isEmpty(count)) {
                holder.tv_tip.setVisibility(View.VISIBLE);
                holder.tv_tip.setText(count);
            }else {
                holder.tv_tip.setVisibility(View.GONE);
            }

        }else if (workStationTitleItem.getStyleId().equals("1")){
            holder.tvCount.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(tip)) {
                holder.tvPsersonCount.setVisibility(View.VISIBLE);
                holder.tvPsersonCount.setText(tip);
            } else {
                // INVISIBLE keeps the row's height steady when a style "1" tile has no tip.
                holder.tvPsersonCount.setVisibility(View.INVISIBLE);
            }
            // Under style "1", the 6dp bottom padding is added only when a date or tip is present.
            // Otherwise the layout's original padding is restored.
            if(!TextUtils.isEmpty(date)||!TextUtils.isEmpty(tip)){
                // This call also sets left, top and right padding to zero, not only the bottom.
                holder.ly_content.setPadding(0,0,0,AppUtil.dip2px(context,6));
            }else {
                // Restores the padding captured from the inflated layout, which is needed because
                // a recycled holder may still have the zero-and-6dp padding from a previous tile.
                holder.ly_content.setPadding(holder.contentPaddingLeft,holder.contentPaddingTop,holder.contentPaddingRight,holder.contentPaddingBottom);
            }
        }
        
        // The third field is also loaded as the icon's image URL, so a non-empty value both shows
        // the icon and, under style "0" with "N", appears as tip text.
        if(!TextUtils.isEmpty(count)){
            holder.img_icon.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(context,count,holder.img_icon);
        }else{
            holder.img_icon.setVisibility(View.GONE);
        }
        
        if(!TextUtils.isEmpty(date)){
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(date);
        }else {
            holder.tvDate.setVisibility(View.GONE);
        }

        // Sizes tiles so about two fit across with part of a third showing. Example: a 1080px
        // screen where dip2px(35) is 105 gives (1080-105)/2.1 = 464px wide and 464*0.61 = 283px
        // tall.
        int   itemwidth  = (int) ((this.screenWidth-AppUtil.dip2px(context,35))/2.1);
        // The cast requires rl's parent in the item layout to be a FrameLayout; the params object
        // is changed in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.rl.getLayoutParams();
        params.width = itemwidth;
        params.height = (int) (itemwidth*0.61);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.convertView.getLayoutParams();

        // Only the last tile gets a 15dp right margin, while others get back the margin captured
        // at creation. indexOf returns the first equal element, so an item equal to an earlier one
        // is judged by that earlier index.
        if (list.indexOf(item) == list.size() - 1) {
            layoutParams.rightMargin = AppUtil.dip2px(context, 15);
        } else {
            layoutParams.rightMargin = holder.rightMargin;
        }
        // Stores the bound item on the holder so the click handler reads whichever tile the
        // recycled holder currently shows.
        holder.tvCount.setTag(item);

        // Binding overwrites the static title for every bound tile; the tap handler sets it again,
        // so verification uses the title of the tapped tile.
        mItemTitleFace = title;
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //touch-to-refresh logic
                if (refreshItem!=null){
                    refreshItem.onRefresh();
                }
                WorkStaticonItem workStaticonItem = (WorkStaticonItem) holder.tvCount.getTag();
                mWorkStaticonItemFace = workStaticonItem;
                mItemTitleFace = title;
                // Claims the static listener slots for this adapter so a later verification
                // success routes to this instance's jumpOfFace.
                FrgCheckFace.iFaceListener = HomeWorkRVAdapterNew.this;
                FrgOnlyPwd.iOnlyPwdListener = HomeWorkRVAdapterNew.this;
                // Link type "M" picks a native page by the code in linkTo; any other link type
                // treats linkTo as a web URL. An "M" tile whose code matches none of the branches
                // opens nothing.
                if(workStaticonItem.getLinkType().equals("M"))
                {
                    // Code 10713 opens AtyFormsTrackNew; only this branch also passes the tile
                    // title under "TITLE".
                    if(!StringUtils.isEmpty(workStaticonItem.getLinkTo())&&workStaticonItem.getLinkTo().equals("10713"))
                    {
                        AtyFormsTrackNew aftn = new AtyFormsTrackNew();
                        String extendParams = workStaticonItem.getExtendParams();
                        FormCodesApi api= new FormCodesApi();
                        // Without extend params a default FormCodesApi is passed on as "VALUE";
                        // otherwise the parsed one is.
                        if(!TextUtils.isEmpty(extendParams)){
                            api = JSONObject.parseObject(workStaticonItem.getExtendParams(), FormCodesApi.class);
                        }
                        // A tile marked "N" in any letter case opens nothing, though the click is
                        // still logged below.
                        if(!api.getIsSupport().equalsIgnoreCase("N")){
                            // An empty face type starts the page directly through the parent
                            // fragment, with no null check on getParentFragments here, unlike the
                            // verification paths.
                            if(TextUtils.isEmpty(workStaticonItem.getFaceType())){ //non-facial authentication
                                Bundle bundle = new Bundle();
                                GridViewItemInfo itemInfo = new GridViewItemInfo();
                                itemInfo.setMenuName(workStaticonItem.getTitle());
                                bundle.putSerializable("itemInfo",itemInfo);
                                bundle.putSerializable("VALUE", api);
                                bundle.putString("TITLE",title);
                                aftn.setArguments(bundle);
                                fragment.getParentFragments().getSupportDelegate().start(aftn);
                            }else {
                                // Any non-empty face type needs verification: "password" opens
                                // FrgOnlyPwd, and every other value opens FrgCheckFace with that
                                // value under "H5".
                                String faceType = workStaticonItem.getFaceType();
                                WSThirdItemBean menuBean = new WSThirdItemBean();
                                // The verification screen gets the section's id and module name,
                                // not the tile's; the destination itself is rebuilt later by
                                // jumpOfFace from the static tile.
                                menuBean.setMenuId(homeFirstItem.getSectionId());
                                menuBean.setMenuName(homeFirstItem.getModuleName());
                                if("password".equals(faceType)){ //password authentication
                                    FrgOnlyPwd frgOnlyPwd = new FrgOnlyPwd();
                                    Bundle b = new Bundle();
                                    b.putString("H5", "password");
                                    b.putString("from", "workSpace");
                                    b.putSerializable("menuBean",menuBean);
                                    frgOnlyPwd.setArguments(b);
                                    // Starts from the host fragment itself when it has no parent
                                    // fragment.
                                    if (fragment.getParentFragments() == null){
                                        fragment.getSupportDelegate().start(frgOnlyPwd);
                                    }else {
                                        fragment.getParentFragments().getSupportDelegate().start(frgOnlyPwd);
                                    }
                                }else {
                                    FrgCheckFace frgCheckFace = new FrgCheckFace();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("menuBean",menuBean);
                                    bundle.putString("H5", faceType);
                                    bundle.putString("from", "workSpace");
                                    frgCheckFace.setArguments(bundle);
                                    String [] permissions;
                                    // On API 33 (TIRAMISU) and above only the camera is requested;
                                    // below that, external storage write is requested as well.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                                        permissions = new String[]{Manifest.permission.CAMERA};
                                    }else {
                                        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    }
                                    // Opens the face screen only once every listed permission is
                                    // granted. On denial the callback does nothing, and the
                                    // resource strings label the library's denial dialog and its
                                    // settings button.
                                    new TedPermission(context)
                                            .setPermissions(permissions)
                                            .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                                            .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                                            .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                                            .setPermissionListener(new PermissionListener() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    if (fragment.getParentFragments() == null){
                                                        fragment.getSupportDelegate().start(frgCheckFace);
                                                    }else {
                                                        fragment.getParentFragments().getSupportDelegate().start(frgCheckFace);
                                                    }

                                                }
                                                @Override
                                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                                }
                                            })
                                            .check();
                                }
                            }
                        }
                    }else if(!StringUtils.isEmpty(workStaticonItem.getLinkTo())&&(workStaticonItem.getLinkTo().equals("133")||workStaticonItem.getLinkTo().equals("10175"))){
                        AtyMOFormSignInfoNew atyMOFormSignInfoNew = new AtyMOFormSignInfoNew();
                        String extendParams = workStaticonItem.getExtendParams();
                        FormCodesApi api= new FormCodesApi();
                        if(!TextUtils.isEmpty(extendParams)){
                            api = JSONObject.parseObject(workStaticonItem.getExtendParams(), FormCodesApi.class);
                        }
                        // This brace-less if governs the whole if/else below, so an "N" tile skips
                        // both direct opening and verification.
                        if(!api.getIsSupport().equalsIgnoreCase("N"))
                            if(TextUtils.isEmpty(workStaticonItem.getFaceType())){
                                Bundle bundle = new Bundle();
                                GridViewItemInfo itemInfo = new GridViewItemInfo();
                                itemInfo.setMenuName(workStaticonItem.getTitle());
                                bundle.putSerializable("itemInfo",itemInfo);
                                bundle.putSerializable("VALUE", api);
                                atyMOFormSignInfoNew.setArguments(bundle);
                                fragment.getParentFragments().getSupportDelegate().start(atyMOFormSignInfoNew);
                            }else {
                                String faceType = workStaticonItem.getFaceType();
                                WSThirdItemBean menuBean = new WSThirdItemBean();
                                menuBean.setMenuId(homeFirstItem.getSectionId());
                                menuBean.setMenuName(homeFirstItem.getModuleName());
                                if("password".equals(faceType)){
                                    FrgOnlyPwd frgOnlyPwd = new FrgOnlyPwd();
                                    Bundle b = new Bundle();
                                    b.putString("H5", "password");
                                    b.putString("from", "workSpace");
                                    b.putSerializable("menuBean",menuBean);
                                    frgOnlyPwd.setArguments(b);
                                    if (fragment.getParentFragments() == null){
                                        fragment.getSupportDelegate().start(frgOnlyPwd);
                                    }else {
                                        fragment.getParentFragments().getSupportDelegate().start(frgOnlyPwd);
                                    }
                                }else {
                                    FrgCheckFace frgCheckFace = new FrgCheckFace();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("menuBean",menuBean);
                                    bundle.putString("H5", faceType);
                                    bundle.putString("from", "workSpace");
                                    frgCheckFace.setArguments(bundle);
                                    String [] permissions;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                                        permissions = new String[]{Manifest.permission.CAMERA};
                                    }else {
                                        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    }
                                    new TedPermission(context)
                                            .setPermissions(permissions)
                                            .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                                            .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                                            .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                                            .setPermissionListener(new PermissionListener() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    if (fragment.getParentFragments() == null){
                                                        fragment.getSupportDelegate().start(frgCheckFace);
                                                    }else {
                                                        fragment.getParentFragments().getSupportDelegate().start(frgCheckFace);
                                                    }
                                                }
                                                @Override
                                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                                }
                                            })
                                            .check();
                                }
                            }
                    }
                    else if(!StringUtils.isEmpty(workStaticonItem.getLinkTo())&&workStaticonItem.getLinkTo().equals("10437"))
                    {
                        // Code 10437 parses extend params as ExtendParams rather than FormCodesApi
                        // and passes that object to AtyTDKSystem under "VALUE".
                        String extendParams = workStaticonItem.getExtendParams();
                        ExtendParams api= new ExtendParams();
                        if(!TextUtils.isEmpty(extendParams)){
                            api = JSONObject.parseObject(workStaticonItem.getExtendParams(), ExtendParams.class);
                        }
                        // Same rule as the other codes: "N" in any case opens nothing.
                        if(!api.getIsSupport().equalsIgnoreCase("N")){
                            if(TextUtils.isEmpty(workStaticonItem.getFaceType())){
                                AtyTDKSystem atyTDKSystem = new AtyTDKSystem();
                                Bundle bundle = new Bundle();
                                GridViewItemInfo itemInfo = new GridViewItemInfo();
                                itemInfo.setMenuName(workStaticonItem.getTitle());
                                bundle.putSerializable("itemInfo",itemInfo);
                                bundle.putSerializable("VALUE", api);
                                atyTDKSystem.setArguments(bundle);
                                fragment.getParentFragments().getSupportDelegate().start(atyTDKSystem);
                            }else {
                                String faceType = workStaticonItem.getFaceType();
                                WSThirdItemBean menuBean = new WSThirdItemBean();
                                menuBean.setMenuId(homeFirstItem.getSectionId());
                                menuBean.setMenuName(homeFirstItem.getModuleName());
                                if("password".equals(faceType)){
                                    FrgOnlyPwd frgOnlyPwd = new FrgOnlyPwd();
                                    Bundle b = new Bundle();
                                    b.putString("H5", "password");
                                    b.putString("from", "workSpace");
                                    b.putSerializable("menuBean",menuBean);
                                    frgOnlyPwd.setArguments(b);
                                    if (fragment.getParentFragments() == null){
                                        fragment.getSupportDelegate().start(frgOnlyPwd);
                                    }else {
                                        fragment.getParentFragments().getSupportDelegate().start(frgOnlyPwd);
                                    }
                                }else {
                                    FrgCheckFace frgCheckFace = new FrgCheckFace();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("menuBean",menuBean);
                                    bundle.putString("H5", faceType);
                                    bundle.putString("from", "workSpace");
                                    frgCheckFace.setArguments(bundle);
                                    String [] permissions;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                                        permissions = new String[]{Manifest.permission.CAMERA};
                                    }else {
                                        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    }
                                    new TedPermission(context)
                                            .setPermissions(permissions)
                                            .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                                            .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                                            .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                                            .setPermissionListener(new PermissionListener() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    if (fragment.getParentFragments() == null){
                                                        fragment.getSupportDelegate().start(frgCheckFace);
                                                    }else {
                                                        fragment.getParentFragments().getSupportDelegate().start(frgCheckFace);
                                                    }
                                                }
                                                @Override
                                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                                }
                                            })
                                            .check();
                                }
                            }
                        }
                    }
                }
                else{
                    // Non-"M" tiles pass linkTo as the web URL in GridViewItemInfo; an empty face
                    // type opens FrgWebView at once.
                    if(TextUtils.isEmpty(workStaticonItem.getFaceType())){
                        FrgWebView ra = new FrgWebView();
                        Bundle bundle = new Bundle();
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setWebUrl(workStaticonItem.getLinkTo());
                        bundle.putSerializable("itemInfo",itemInfo);
                        ra.setArguments(bundle);
                        fragment.getParentFragments().getSupportDelegate().start(ra);
                    }else {
                        // Verification for web tiles works as for native ones; after success,
                        // jumpOfFace opens the same FrgWebView from the stored tile.
                        String faceType = workStaticonItem.getFaceType();
                        WSThirdItemBean menuBean = new WSThirdItemBean();
                        menuBean.setMenuId(homeFirstItem.getSectionId());
                        menuBean.setMenuName(homeFirstItem.getModuleName());
                        if("password".equals(faceType)){
                            FrgOnlyPwd frgOnlyPwd = new FrgOnlyPwd();
                            Bundle b = new Bundle();
                            b.putString("H5", "password");
                            b.putString("from", "workSpace");
                            b.putSerializable("menuBean",menuBean);
                            frgOnlyPwd.setArguments(b);
                            if (fragment.getParentFragments() == null){
                                fragment.getSupportDelegate().start(frgOnlyPwd);
                            }else {
                                fragment.getParentFragments().getSupportDelegate().start(frgOnlyPwd);
                            }
                        }else {
                            FrgCheckFace frgCheckFace = new FrgCheckFace();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("menuBean",menuBean);
                            bundle.putString("H5", faceType);
                            bundle.putString("from", "workSpace");
                            frgCheckFace.setArguments(bundle);
                            String [] permissions;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                                permissions = new String[]{Manifest.permission.CAMERA};
                            }else {
                                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            }
                            new TedPermission(context)
                                    .setPermissions(permissions)
                                    .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                                    .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                                    .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                                    .setPermissionListener(new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            if (fragment.getParentFragments() == null){
                                                fragment.getSupportDelegate().start(frgCheckFace);
                                            }else {
                                                fragment.getParentFragments().getSupportDelegate().start(frgCheckFace);
                                            }
                                        }
                                        @Override
                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                        }
                                    })
                                    .check();
                        }
                    }
                }
                // Logs the click with the section's id and name and the stored employee number on
                // every tap, whether or not a page opened or verification is still pending.
                MenuBean menuBean = new MenuBean();
                menuBean.setMenuId(homeFirstItem.getSectionId());
                menuBean.setMenuName(homeFirstItem.getModuleName());
                CommonPostUtil.updateClickLog(menuBean.getMenuId(),menuBean.getMenuName(), DallasPreference.getEmpNo(),context);
            }
        });
    }

    /**
     * Replaces the contents of the adapter's own list and redraws everything. Passing that same
     * list object would leave it empty, because clear runs before addAll.
     */
    public void notifyData(List<WorkStaticonItem> mDatas) {
        list.clear();
        list.addAll(mDatas);
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // One tile per list element; the list is shared with whoever passed it to the constructor.
        return list.size();
    }

    /**
     * Caches child views and records the inflated layout's title size, content padding and right
     * margin, so binding can restore them on recycled holders.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView iv_bg;
        TextView tvDate;
        TextView tvCount;
        RelativeLayout rl;
        TextView tvPsersonCount;
        ImageView img_icon;
        LinearLayout ly_content;
        View convertView;
        TextView tv_tip;
        float titleTextSize;
        int contentPaddingLeft;
        int contentPaddingTop;
        int contentPaddingRight;
        int contentPaddingBottom;
        int rightMargin;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            iv_bg   = (ImageView) view.findViewById(R.id.iv_bg);

            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            tvPsersonCount = (TextView) view.findViewById(R.id.tv_person_count);
            img_icon =  (ImageView) view.findViewById(R.id.img_icon);
            ly_content =  (LinearLayout) view.findViewById(R.id.ly_content);
            tv_tip =  (TextView) view.findViewById(R.id.tv_tip);
            convertView = view;
            // getTextSize returns pixels, which is why onBindViewHolder restores it with
            // COMPLEX_UNIT_PX.
            titleTextSize = tvTitle.getTextSize();
            contentPaddingLeft = ly_content.getPaddingLeft();
            contentPaddingTop = ly_content.getPaddingTop();
            contentPaddingRight = ly_content.getPaddingRight();
            contentPaddingBottom = ly_content.getPaddingBottom();
            // Works because the view was inflated against the RecyclerView parent, which gives it
            // RecyclerView layout params; a view inflated without a parent would have none.
            rightMargin = ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin;
        }
    }

    /**
     * The code, employee number and type are ignored; success only resumes navigation for the last
     * tapped tile.
     */
    @Override
    public void onFaceSuccess(String code, String empNo, String type) {
        jumpOfFace();
    }

    @Override
    public void onOnlyPwdSuccess(String password, String type, String empNo) {
        jumpOfFace();
    }


    /**
     * Repeats the tap handler's routing for the static tile without the verification step or the
     * click log. It requires a tap first, because mWorkStaticonItemFace is set only there, and it
     * opens destinations through the parent fragment without a null check.
     */
    private void jumpOfFace(){
        if(mWorkStaticonItemFace.getLinkType().equals("M"))
        {
            if(!StringUtils.isEmpty(mWorkStaticonItemFace.getLinkTo())&&mWorkStaticonItemFace.getLinkTo().equals("10713"))
            {
                AtyFormsTrackNew aftn = new AtyFormsTrackNew();
                String extendParams = mWorkStaticonItemFace.getExtendParams();
                FormCodesApi api= new FormCodesApi();
                if(!TextUtils.isEmpty(extendParams)){
                    api = JSONObject.parseObject(mWorkStaticonItemFace.getExtendParams(), FormCodesApi.class);
                }
                if(!api.getIsSupport().equalsIgnoreCase("N")) {
                    Bundle bundle = new Bundle();
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setMenuName(mWorkStaticonItemFace.getTitle());
                    bundle.putSerializable("itemInfo",itemInfo);
                    bundle.putSerializable("VALUE", api);
                    // Uses the static title stored on the last tap, so "TITLE" matches the tile
                    // the user verified for.
                    bundle.putString("TITLE",mItemTitleFace);
                    aftn.setArguments(bundle);
                    fragment.getParentFragments().getSupportDelegate().start(aftn);
                }
            }
            else if(!StringUtils.isEmpty(mWorkStaticonItemFace.getLinkTo())&&(mWorkStaticonItemFace.getLinkTo().equals("133")||mWorkStaticonItemFace.getLinkTo().equals("10175"))){
                AtyMOFormSignInfoNew atyMOFormSignInfoNew = new AtyMOFormSignInfoNew();
                String extendParams = mWorkStaticonItemFace.getExtendParams();
                FormCodesApi api= new FormCodesApi();
                if(!TextUtils.isEmpty(extendParams)){
                    api = JSONObject.parseObject(mWorkStaticonItemFace.getExtendParams(), FormCodesApi.class);
                }
                if(!api.getIsSupport().equalsIgnoreCase("N")) {
                    Bundle bundle = new Bundle();
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setMenuName(mWorkStaticonItemFace.getTitle());
                    bundle.putSerializable("itemInfo",itemInfo);
                    bundle.putSerializable("VALUE", api);
                    atyMOFormSignInfoNew.setArguments(bundle);
                    fragment.getParentFragments().getSupportDelegate().start(atyMOFormSignInfoNew);
                }
            }
            else if(!StringUtils.isEmpty(mWorkStaticonItemFace.getLinkTo())&&mWorkStaticonItemFace.getLinkTo().equals("10437"))
            {
                // As in the tap handler, 10437 parses ExtendParams, and an "N" value in any case
                // opens nothing after verification.
                AtyTDKSystem atyTDKSystem = new AtyTDKSystem();
                String   extendParams = mWorkStaticonItemFace.getExtendParams();
                ExtendParams api= new ExtendParams();
                if(!TextUtils.isEmpty(extendParams)){
                    api = JSONObject.parseObject(mWorkStaticonItemFace.getExtendParams(), ExtendParams.class);
                }
                if(!api.getIsSupport().equalsIgnoreCase("N")){
                    Bundle bundle = new Bundle();
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setMenuName(mWorkStaticonItemFace.getTitle());
                    bundle.putSerializable("itemInfo",itemInfo);
                    bundle.putSerializable("VALUE", api);
                    atyTDKSystem.setArguments(bundle);
                    fragment.getParentFragments().getSupportDelegate().start(atyTDKSystem);
                }

            }
        }
        else{
            // Any non-"M" link type opens linkTo as a web page once verification succeeds.
            FrgWebView ra = new FrgWebView();
            Bundle bundle = new Bundle();
            GridViewItemInfo itemInfo = new GridViewItemInfo();
            itemInfo.setWebUrl(mWorkStaticonItemFace.getLinkTo());
            bundle.putSerializable("itemInfo",itemInfo);
            ra.setArguments(bundle);
            fragment.getParentFragments().getSupportDelegate().start(ra);
        }
    }

    /**
     * Hook that the tap handler calls first on every tile tap, before storing the tile or
     * navigating.
     */
    public interface RefreshItem{
        void onRefresh();
    }
    /**
     * Null until setRefreshItem is called; while null, taps skip the refresh step.
     */
    private RefreshItem refreshItem;

    /**
     * Replaces any earlier hook, and passing null turns the refresh step off.
     */
    public void setRefreshItem(RefreshItem refreshItem) {
        this.refreshItem = refreshItem;
    }
}
