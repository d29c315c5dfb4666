/*
 * Renders a three-level workstation menu as rows of an adapter view. Each top-level
 * WSFirstItemBean row shows an icon and a title, then either a grid of third-level items or a
 * nested list of second-level groups, and each group has its own grid of third-level items. Every
 * grid tags itself with its item list and routes taps back to this adapter's onItemClick. A tap
 * either sends the item through a password or face check first, or logs the click and opens a
 * native fragment, an activity named by class, or a web page. Titles follow the language code
 * stored under "arrmote_language" in the "logout" preferences.
 */
package com.zentaria.dallas_mo.main.workstation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.movinginspection.views.MyGridView;
import com.zentaria.dallas_core.ui.view.MyListView;
import com.zentaria.dallas_core.util.ZipUtils;
import com.zentaria.dallas_core.util.msgutil.Constant;
import com.zentaria.dallas_core.util.storage.DallasPreference;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.face.FrgCheckFace;
import com.zentaria.dallas_mo.face.FrgOnlyPwd;
import com.zentaria.dallas_mo.main.FrgWebView;
import com.zentaria.dallas_mo.mobilecard.utils.StringUtils;
import com.zentaria.dallas_mo.util.CommonPostUtil;
import com.zentaria.movinginspection.beans.recyclerviewbean.MainIconItemBean;
import com.zentaria.movinginspection.utils.GsonUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

public class WorkStationAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * The constructor replaces this with the caller's list and keeps it by reference, so the empty
     * default list is discarded.
     */
    private List<WSFirstItemBean> objects = new ArrayList<>();
    /**
     * Host used for navigation. Most launch branches go through its getParentFragments() delegate
     * without a null check, so those branches need a parent fragment.
     */
    private final DallasFragment FRAGMENT;

    public WorkStationAdapter(Context context, List<WSFirstItemBean> objects, DallasFragment fragment) {
        this.context = context;
        this.objects = objects;
        this.FRAGMENT = fragment;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public WSFirstItemBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. The holder tag only
        // carries the found views into initializeViews.
        convertView = LayoutInflater.from(context).inflate(R.layout.fragment_ws_item, null);
        convertView.setTag(new ViewHolder(convertView));
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(WSFirstItemBean wsItemBean, ViewHolder holder) {
        ZipUtils.setPicture(context, wsItemBean.getIconImg(), holder.imgIcon);

        // Language code 0 or -1 shows the base menu name. Codes 1 and 2 prefer the Tamil and
        // Kanada names and fall back to the base name when those are empty. Any other code, for
        // example 3, matches no branch, so no title is set and the row keeps the layout's text.
        if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
            if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                if (TextUtils.isEmpty(wsItemBean.getMenuNameTamil())) {
                    holder.tvTitle.setText(wsItemBean.getMenuName());
                } else {
                    holder.tvTitle.setText(wsItemBean.getMenuNameTamil());

                }
            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                if (TextUtils.isEmpty(wsItemBean.getMenuNameKanada())) {
                    holder.tvTitle.setText(wsItemBean.getMenuName());
                } else {
                    holder.tvTitle.setText(wsItemBean.getMenuNameKanada());
                }
            }
        } else {
            holder.tvTitle.setText(wsItemBean.getMenuName());
        }

        // If a row has no second-level list but does have third-level items, those items go
        // straight into the grid, and the list is also stored as the grid's tag because
        // onItemClick reads it from there. A non-empty second-level list fills the nested list
        // instead, even when third-level items also exist. A row with neither stays blank.
        // getWsThirdItemBeans must not return null when the second-level list is empty.
        if ((wsItemBean.getList() == null || wsItemBean.getList().size() == 0) && wsItemBean.getWsThirdItemBeans().size() > 0){
            holder.gvItem.setTag(wsItemBean.getWsThirdItemBeans());
            holder.gvItem.setAdapter(new ThirdItemAdapter(wsItemBean.getWsThirdItemBeans()));
            holder.gvItem.setOnItemClickListener(this);
        }else if (wsItemBean.getList() != null && wsItemBean.getList().size() > 0){
            holder.lvItem.setAdapter(new SecondItemAdapter(wsItemBean.getList()));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the same list handed to that grid's ThirdItemAdapter, so position indexes
        // straight into it. This works for top-level and second-level grids alike, because both
        // set the tag.
        WSThirdItemBean bean = ((List<WSThirdItemBean>) parent.getTag()).get(position);
        // IsFaceCertified picks the gate. "1" opens the password screen. "3" and "2" open the face
        // check, with H5 set to "onlyface" or "face". Any other value skips gating and navigates
        // directly. The bean travels as "menuBean" so the gate screen knows the target item.
        // equals is called on the flag, so it must not be null.
        if (bean.getIsFaceCertified().equals("1")){
            FrgOnlyPwd frgOnlyPwd = new FrgOnlyPwd();
            Bundle data = new Bundle();
            data.putString("H5", "password");
            data.putString("from", "menu");
            data.putSerializable("menuBean", bean);
            frgOnlyPwd.setArguments(data);

            // The screen is started from the parent fragment's delegate when one exists, and from
            // the host itself otherwise.
            if (FRAGMENT.getParentFragments() == null){
                FRAGMENT.getSupportDelegate().start(frgOnlyPwd);
            }else {
                FRAGMENT.getParentFragments().getSupportDelegate().start(frgOnlyPwd);
            }
        }else if (bean.getIsFaceCertified().equals("3")){
            FrgCheckFace frgCheckFace = new FrgCheckFace();
            Bundle data = new Bundle();
            data.putSerializable("menuBean", bean);
            data.putString("H5", "onlyface");
            data.putString("from", "menu");
            frgCheckFace.setArguments(data);

            String[] permission;
            // On API 33 (TIRAMISU) and later only the camera is requested; older releases also
            // request external-storage writes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = new String[]{Manifest.permission.CAMERA};
            } else {
                permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }

            // The face screen opens only after every requested permission is granted.
            // onPermissionDenied is empty, so a denial leaves the user on the menu.
            new TedPermission(context)
                    .setPermissions(permission)
                    .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                    .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                    .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (FRAGMENT.getParentFragments() == null){
                                FRAGMENT.getSupportDelegate().start(frgCheckFace);
                            }else {
                                FRAGMENT.getParentFragments().getSupportDelegate().start(frgCheckFace);
                            }
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                        }
                    })
                    .check();
        }else if (bean.getIsFaceCertified().equals("2")){
            // This branch follows the same flow as the "3" branch, except that H5 is "face".
            FrgCheckFace frgCheckFace = new FrgCheckFace();
            Bundle data = new Bundle();
            data.putSerializable("menuBean", bean);
            data.putString("H5", "face");
            data.putString("from", "menu");
            frgCheckFace.setArguments(data);

            String[] permission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = new String[]{Manifest.permission.CAMERA};
            } else {
                permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }

            new TedPermission(context)
                    .setPermissions(permission)
                    .setDeniedMessage(context.getResources().getString(R.string.rationale_camera))
                    .setDeniedCloseButtonText(context.getResources().getString(R.string.cancel))
                    .setGotoSettingButtonText(context.getResources().getString(R.string.setting))
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (FRAGMENT.getParentFragments() == null){
                                FRAGMENT.getSupportDelegate().start(frgCheckFace);
                            }else {
                                FRAGMENT.getParentFragments().getSupportDelegate().start(frgCheckFace);
                            }
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                        }
                    })
                    .check();
        }else {
            // Only ungated items are logged here, and the log is written before navigation starts.
            insertLog(bean);
            // LinkType "1" opens native code named by getAndroidClass, and "2" opens getWebUrl in
            // FrgWebView. Any other value only logs the click.
            if (bean.getLinkType().equals("1")) {
                // An empty class name does nothing after the log; a null one would fail on
                // isEmpty.
                if (!bean.getAndroidClass().isEmpty()) {
                    // Matched by exact class name. This fragment is added with startDontHideSelf,
                    // so the host stays visible underneath, and it receives no arguments, unlike
                    // the other native fragments.
                    if (bean.getAndroidClass().equals("com.zentaria.dallas_mo.message.MessageFragment")) {
                        // Open the messaging fragment (Message Hub)
                        FRAGMENT.getParentFragments().getSupportDelegate().extraTransaction().startDontHideSelf((me.yokeyword.fragmentation.ISupportFragment) Fragment.instantiate(context, bean.getAndroidClass()));

                    } else {

                        // A plain class name without "||" is instantiated as a fragment and
                        // receives the item's menu property as "id" plus a localized "title".
                        if (!StringUtils.isEmpty(bean.getAndroidClass()) && !bean.getAndroidClass().contains("||")) {
                            Bundle data = new Bundle();
                            data.putString("id", bean.getMenuProperty());
                            String tempTitle = bean.getMenuName();
                            // Unlike the row titles, any language code other than 1 or 2 keeps the
                            // base name here. An empty localized name also falls back to the base
                            // name through the check below.
                            if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                                tempTitle = bean.getMenuNameTamil();
                            } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                                tempTitle = bean.getMenuNameKanada();
                            }
                            data.putString("title", TextUtils.isEmpty(tempTitle) ? bean.getMenuName() : tempTitle);

                            // Fragment.instantiate needs a public no-argument constructor in the
                            // named class, and the cast below needs that class to implement
                            // ISupportFragment.
                            Fragment fragment =
                                    Fragment.instantiate(context, bean.getAndroidClass());
                            fragment.setArguments(data);
                            FRAGMENT.getParentFragments().getSupportDelegate().start((me.yokeyword.fragmentation.ISupportFragment) fragment);
                        } else {
                            // Format "activityClass||iconItem": launch an activity of the moving-inspection module
                            String appTarget = bean.getAndroidClass();
                            // split takes a regular expression, so the pipes are escaped. For
                            // example, "a.B||x" gives ["a.B", "x"], while "a.B||" gives only
                            // ["a.B"] because trailing empty parts are dropped. Anything other
                            // than exactly two parts is ignored.
                            String[] apps = appTarget.split("\\|\\|");
                            if (apps != null && apps.length == 2) {
                                // Employee number, name, site and language code are written into
                                // the "MovingAPP" preferences before the activity starts.
                                com.zentaria.publics.util.SPUtils.put("MovingAPP", "user_empno", DallasPreference.getEmpNo());
                                com.zentaria.publics.util.SPUtils.put("MovingAPP", "user_name", DallasPreference.getEmpName());
                                com.zentaria.publics.util.SPUtils.put("MovingAPP", "FactoryName", Constant.D_Site);
                                com.zentaria.publics.util.SPUtils.put("MovingAPP", "arrmote_language", Integer.valueOf(SPUtils.getInstance("logout").getInt("arrmote_language")));
                                // The part after "||" seeds a MainIconItemBean, which is passed to
                                // the activity as JSON under "Data".
                                MainIconItemBean mainIconItemBean = new MainIconItemBean(apps[1]);
                                Class cls = null;
                                // An unknown class name is only printed as a stack trace, and the
                                // tap then opens nothing.
                                try {
                                    cls = Class.forName(apps[0]);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (cls != null) {
                                    Intent intent = new Intent(context, cls);
                                    intent.putExtra("Data", GsonUtils.ToJson(mainIconItemBean));
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }


                }
            } else if (bean.getLinkType().equals("2")) {
                FrgWebView frgWebView = new FrgWebView();
                Bundle data = new Bundle();
                data.putString("WEB_URL", bean.getWebUrl());

                // The title follows the same language rule as the row titles, so codes other than
                // 0, -1, 1 and 2 leave "TITLE" unset.
                if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
                    if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                        if (TextUtils.isEmpty(bean.getMenuNameTamil())) {
                            data.putString("TITLE", bean.getMenuName());
                        } else {
                            data.putString("TITLE", bean.getMenuNameTamil());

                        }
                    } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                        if (TextUtils.isEmpty(bean.getMenuNameKanada())) {
                            data.putString("TITLE", bean.getMenuName());
                        } else {
                            data.putString("TITLE", bean.getMenuNameKanada());
                        }
                    }
                } else {
                    data.putString("TITLE", bean.getMenuName());
                }

                frgWebView.setArguments(data);
                FRAGMENT.getParentFragments().getSupportDelegate().start(frgWebView);
            }
        }
    }

    /**
     * Records the tap with the menu id, base menu name and current employee number, using the
     * adapter's context.
     */
    private void insertLog(WSThirdItemBean bean) {
        CommonPostUtil.updateClickLog(bean.getMenuId(),bean.getMenuName(), DallasPreference.getEmpNo(),context);
    }

    /**
     * Views of one top-level row. Depending on the row's data, either lvItem or gvItem gets an
     * adapter, and the other stays empty.
     */
    protected class ViewHolder {
        private ImageView imgIcon;
        private TextView tvTitle;
        private MyListView lvItem;
        private MyGridView gvItem;

        public ViewHolder(View view) {
            imgIcon = view.findViewById(R.id.img_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            lvItem = view.findViewById(R.id.lv_item);
            gvItem = view.findViewById(R.id.gv_item);
        }
    }

    /**
     * Adapter for the second-level groups in a row's nested list. Each group shows an icon, a
     * title and a grid of its third-level items.
     */
    protected class SecondItemAdapter extends BaseAdapter {
        private List<WSSecondItemBean> list;

        public SecondItemAdapter(List<WSSecondItemBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public WSSecondItemBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Like the outer adapter, this inflates a new view on every call instead of reusing
            // convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_ws_second_item, null);
            convertView.setTag(new ViewHolder(convertView));
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(WSSecondItemBean bean, ViewHolder holder) {
            ZipUtils.setPicture(context, bean.getIconImg(), holder.imgSecondIcon);
            // Same language rule as the top-level titles, including leaving the text untouched for
            // unknown codes.
            if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
                if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                    if (TextUtils.isEmpty(bean.getMenuNameTamil())) {
                        holder.tvSecondTitle.setText(bean.getMenuName());
                    } else {
                        holder.tvSecondTitle.setText(bean.getMenuNameTamil());

                    }
                } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                    if (TextUtils.isEmpty(bean.getMenuNameKanada())) {
                        holder.tvSecondTitle.setText(bean.getMenuName());
                    } else {
                        holder.tvSecondTitle.setText(bean.getMenuNameKanada());
                    }
                }
            } else {
                holder.tvSecondTitle.setText(bean.getMenuName());
            }

            // A group with no items shows an empty grid that ignores taps. A group with items tags
            // its grid with the list and registers the outer adapter as listener, so onItemClick
            // resolves the tapped item the same way as for top-level grids.
            if (bean.getList() != null && bean.getList().size() > 0){
                holder.gvSecondeItem.setTag(bean.getList());
                holder.gvSecondeItem.setAdapter(new ThirdItemAdapter(bean.getList()));
                holder.gvSecondeItem.setOnItemClickListener(WorkStationAdapter.this);
            }

        }

        protected class ViewHolder {
            private ImageView imgSecondIcon;
            private TextView tvSecondTitle;
            private MyGridView gvSecondeItem;

            public ViewHolder(View view) {
                imgSecondIcon = view.findViewById(R.id.img_second_icon);
                tvSecondTitle = view.findViewById(R.id.tv_second_title);
                gvSecondeItem = view.findViewById(R.id.gv_seconde_item);
            }
        }
    }

    /**
     * Leaf adapter that shows an icon and title only. Every grid that uses it registers the outer
     * adapter as its click listener, so all taps on third-level items are handled there.
     */
    protected class ThirdItemAdapter extends BaseAdapter {
        private List<WSThirdItemBean> list;

        public ThirdItemAdapter(List<WSThirdItemBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public WSThirdItemBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_ws_third_item, null);
            convertView.setTag(new ViewHolder(convertView));
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void initializeViews(WSThirdItemBean bean, ViewHolder holder) {
            ZipUtils.setPicture(context, bean.getIconImg(), holder.imgThirdIcon);
            // Same language rule as the other levels: 0 or -1 gives the base name, 1 and 2 prefer
            // the localized name, and other codes set nothing.
            if (SPUtils.getInstance("logout").getInt("arrmote_language") != 0 && SPUtils.getInstance("logout").getInt("arrmote_language") != -1) {
                if (SPUtils.getInstance("logout").getInt("arrmote_language") == 1) {
                    if (TextUtils.isEmpty(bean.getMenuNameTamil())) {
                        holder.tvThirdTitle.setText(bean.getMenuName());
                    } else {
                        holder.tvThirdTitle.setText(bean.getMenuNameTamil());

                    }
                } else if (SPUtils.getInstance("logout").getInt("arrmote_language") == 2) {
                    if (TextUtils.isEmpty(bean.getMenuNameKanada())) {
                        holder.tvThirdTitle.setText(bean.getMenuName());
                    } else {
                        holder.tvThirdTitle.setText(bean.getMenuNameKanada());
                    }
                }
            } else {
                holder.tvThirdTitle.setText(bean.getMenuName());
            }

        }

        protected class ViewHolder {

            private ImageView imgThirdIcon;
            private TextView tvThirdTitle;

            public ViewHolder(View view) {
                imgThirdIcon = view.findViewById(R.id.img_third_icon);
                tvThirdTitle = view.findViewById(R.id.tv_third_title);
            }
        }
    }
}
