/*
 * Hosts a bottom tab bar whose tabs and child fragments come from the map a subclass returns from
 * setItems, in insertion order. onCreate copies that map into ITEMS and splits it into the
 * parallel lists TAB_BEANS and ITEM_FRAGMENTS, so tab position i pairs with fragment i. onBindView
 * looks up the views, and refushMenu then inflates one item per entry, labels it in the stored
 * language, highlights the start tab and loads every fragment into the container. A click on an
 * item posts a text message on the default EventBus and, if the tab changed, swaps the highlight
 * and shows the chosen fragment while hiding the current one. refush hides the old fragments and
 * repeats the whole build.
 */
package com.zentaria.dallas_core.fragments.bottom;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.bean.MenuBean;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.ZipUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBottomFragment extends DallasFragment implements View.OnClickListener {

    /**
     * TAB_BEANS and ITEM_FRAGMENTS are filled together from ITEMS, so an index into either is also
     * the child index of that tab's view inside mBottomBar.
     */
    private final ArrayList<BottomTabBean> TAB_BEANS = new ArrayList<>();
    private final ArrayList<DallasFragment> ITEM_FRAGMENTS = new ArrayList<>();
    private final LinkedHashMap<BottomTabBean, DallasFragment> ITEMS = new LinkedHashMap<>();
    /**
     * Position of the visible tab; onClick compares against it to ignore a tap on the tab already
     * shown.
     */
    private int mCurrentFragment = 0;
    /**
     * Start position from setIndexFragment; it picks the highlighted item and the fragment
     * loadMultipleRootFragment shows first.
     */
    private int mIndexFragment = 0;
    /**
     * Red unless setClickColor returns a non-zero color.
     */
    private int mClickedColor = Color.RED;
    protected boolean needBigIcon = false;

    /**
     * Views of the enlarged centre button, which refushMenu only shows when the tab at index 2
     * matches the class name it checks.
     */
    private ImageView img_bottom_icon,img_bottom_c;
    private AppCompatTextView tv_bottom_center;
    private LinearLayout ly_bottom;
    private View line;

    public LinearLayoutCompat getBottomBar() {
        return mBottomBar;
    }

    /**
     * Stays null until onBindView runs, so getBottomBar returns null before then.
     */
    private LinearLayoutCompat mBottomBar = null;

    private DallasFragment mCurrentFrgment;

    private List<Fragment> frgList = new ArrayList<>();

    public BaseBottomFragment() {
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_bottom;
    }

    /**
     * Called in onCreate and again on every refush, each time with a new builder; the order of the
     * returned map sets the tab order.
     */
    public abstract LinkedHashMap<BottomTabBean, DallasFragment> setItems(BottomItemBuilder builder);

    /**
     * Must be a valid tab index; no item is highlighted when it matches no position.
     */
    public abstract int setIndexFragment();

    /**
     * Returning 0 keeps the red default.
     */
    public abstract int setClickColor();

    //TabBean和Fragment是一一对应的
    public ArrayList<DallasFragment> getItemFragments() {
        return ITEM_FRAGMENTS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndexFragment = setIndexFragment();
        if (setClickColor() != 0) mClickedColor = setClickColor();
        //绑定Fragment
        final LinkedHashMap<BottomTabBean, DallasFragment> ITEMS = setItems(BottomItemBuilder.builder());

        // Clearing before copying keeps stale entries out if onCreate runs again; the two lists
        // are cleared for the same reason.
        this.ITEMS.clear();
        this.ITEMS.putAll(ITEMS);
        //进行拆分
        TAB_BEANS.clear();
        ITEM_FRAGMENTS.clear();
        Set<BottomTabBean> keys = this.ITEMS.keySet();
        // keySet of a LinkedHashMap iterates in insertion order, which keeps both lists aligned
        // with the builder's order.
        for (BottomTabBean key : keys) {
            final DallasFragment value = this.ITEMS.get(key);
            TAB_BEANS.add(key);
            ITEM_FRAGMENTS.add(value);
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // These lookups must come before refushMenu, which writes to mBottomBar, line, ly_bottom,
        // img_bottom_c and tv_bottom_center.
        mBottomBar = (LinearLayoutCompat) $(R.id.bottom_bar);
        img_bottom_icon = (ImageView) $(R.id.img_bottom_icon);
        tv_bottom_center = (AppCompatTextView) $(R.id.tv_bottom_center);
        img_bottom_c = (ImageView) $(R.id.img_bottom_c);
        ly_bottom = (LinearLayout) $(R.id.ly_bottom);
        line = $(R.id.line);
        // Only the size of ITEMS is used there; the labels and icons come from TAB_BEANS.
        refushMenu(ITEMS);
    }

    public void refush(){
        // Hiding every old fragment first keeps them from staying visible under the newly loaded
        // set; commitAllowingStateLoss does not throw if state was already saved.
        final FragmentTransaction oldTransaction = getChildFragmentManager().beginTransaction();
        for (DallasFragment oldFragment : ITEM_FRAGMENTS) {
            oldTransaction.hide(oldFragment);
        }
        oldTransaction.commitAllowingStateLoss();
        final LinkedHashMap<BottomTabBean, DallasFragment> ITEMS = setItems(BottomItemBuilder.builder());
        this.ITEMS.clear();
        this.ITEMS.putAll(ITEMS);
        //进行拆分
        TAB_BEANS.clear();
        ITEM_FRAGMENTS.clear();
        Set<BottomTabBean> keys = this.ITEMS.keySet();
        for (BottomTabBean key : keys) {
            final DallasFragment value = this.ITEMS.get(key);
            TAB_BEANS.add(key);
            ITEM_FRAGMENTS.add(value);
        }
        // Needed because refushMenu reads each new item with getChildAt(i), which assumes the bar
        // starts empty; leftover children would shift every position.
        mBottomBar.removeAllViews();
        refushMenu(this.ITEMS);
    }

    /**
     * Gives every item its unchecked icon and theme_gray text; the layout is expected to hold the
     * icon at child 0 and the title at child 2.
     */
    private void resetColor() {
        final int count = mBottomBar.getChildCount();
        for (int i = 0; i < count; i++) {
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(i);
            final ImageView itemIcon = (ImageView) item.getChildAt(0);
            final BottomTabBean bottomTabBean = TAB_BEANS.get(i);
            ZipUtils.setPicture(getContext(), bottomTabBean.getIconImg(), itemIcon);
            final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(2);
            itemTitle.setTextColor(getResources().getColor(R.color.theme_gray));
        }
    }

    /**
     * Example: a click on position 1 first resets all items, then gives item 1 its checked icon
     * and mClickedColor.
     */
    private void changeColor(int currentTabPosition) {
        resetColor();
        final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(currentTabPosition);
        final ImageView itemIcon = (ImageView) item.getChildAt(0);
        final BottomTabBean bottomTabBean = TAB_BEANS.get(currentTabPosition);
        ZipUtils.setPicture(getContext(), bottomTabBean.getCheckIconImg(), itemIcon);
        final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(2);
        itemTitle.setTextColor(mClickedColor);
    }

    public void refushMenu(LinkedHashMap<BottomTabBean, DallasFragment> items){
        final int size = items.size();
        this.getFragmentManager().beginTransaction();
        for (int i = 0; i < size; i++) {
            // inflate with a parent attaches the new item and returns the parent, so the item just
            // added is read back with getChildAt(i).
            LayoutInflater.from(getContext()).inflate(R.layout.bottom_item_icon_text_layout, mBottomBar);
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(i);
            final ImageView itemIcon = item.findViewById(R.id.img_bottom_item);
            final AppCompatTextView itemTitle =item.findViewById(R.id.tv_bottom_item);
            final BottomTabBean bottomTabBean = TAB_BEANS.get(i);
            // onClick reads this tag back as the tab position.
            item.setTag(i);
            item.setOnClickListener(this);
            ZipUtils.setPicture(getContext(), bottomTabBean.getIconImg(), itemIcon);
            try {
                // The int stored under arrmote_language in the logout store picks the label: 0 or
                // -1 (the value SPUtils returns when the key is absent) gives getMenuName; 1 gives
                // getMenuNameTamil and 2 gives getMenuNameKanada, each falling back to getMenuName
                // when empty; any other value leaves the layout's text.
                if (SPUtils.getInstance("logout").getInt("arrmote_language")==0
                        ||SPUtils.getInstance("logout").getInt("arrmote_language")==-1
                ) {
                    itemTitle.setText(bottomTabBean.getMenuName());
                }else{
                    if(SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                        if (TextUtils.isEmpty(bottomTabBean.getMenuNameTamil())) {
                            itemTitle.setText(bottomTabBean.getMenuName());
                        }else {
                            itemTitle.setText(bottomTabBean.getMenuNameTamil());
                        }
                    }else if(SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                        if (TextUtils.isEmpty(bottomTabBean.getMenuNameKanada())) {
                            itemTitle.setText(bottomTabBean.getMenuName());
                        }else {
                            itemTitle.setText(bottomTabBean.getMenuNameKanada());
                        }
                    }
                }
            }catch (Exception e){
                Log.e("TAG",e.getMessage());
            }
            // Marks the start tab as selected before any click.
            if (i == mIndexFragment) {
                ZipUtils.setPicture(getContext(), bottomTabBean.getCheckIconImg(), itemIcon);
                itemTitle.setTextColor(mClickedColor);
            }

            // When index 2 holds this class, its own icon is hidden and the centre button takes
            // its place, labelled by the same language rule; tapping the button logs the tab and
            // calls onClickMes.
            if (TextUtils.equals(bottomTabBean.getAndroidClass(),"com.zentaria.dallas_mo.main.mine.MineFragment") && i == 2){
                itemIcon.setVisibility(View.INVISIBLE);
                line.setVisibility(View.GONE);
                ly_bottom.setVisibility(View.VISIBLE);
                img_bottom_c.setVisibility(View.VISIBLE);
                if (SPUtils.getInstance("logout").getInt("arrmote_language")==0
                        ||SPUtils.getInstance("logout").getInt("arrmote_language")==-1
                ) {
                    tv_bottom_center.setText(bottomTabBean.getMenuName());
                }else{
                    if(SPUtils.getInstance("logout").getInt("arrmote_language")==1){
                        if (TextUtils.isEmpty(bottomTabBean.getMenuNameTamil())) {
                            tv_bottom_center.setText(bottomTabBean.getMenuName());
                        }else {
                            tv_bottom_center.setText(bottomTabBean.getMenuNameTamil());
                        }
                    }else if(SPUtils.getInstance("logout").getInt("arrmote_language")==2){
                        if (TextUtils.isEmpty(bottomTabBean.getMenuNameKanada())) {
                            tv_bottom_center.setText(bottomTabBean.getMenuName());
                        }else {
                            tv_bottom_center.setText(bottomTabBean.getMenuNameKanada());
                        }
                    }
                }
                ly_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        insertLog(bottomTabBean);
                        onClickMes();
                    }
                });
            }else if(!TextUtils.equals(bottomTabBean.getAndroidClass(),"com.zentaria.dallas_mo.main.mine.MineFragment") && i == 2){
                itemIcon.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                ly_bottom.setVisibility(View.GONE);
                img_bottom_c.setVisibility(View.GONE);
            }
        }
        // The array keeps ITEM_FRAGMENTS order, so the fragment at mIndexFragment is the one shown
        // at first.
        final ISupportFragment[] delegateArray = ITEM_FRAGMENTS.toArray(new ISupportFragment[size]);
        getSupportDelegate().loadMultipleRootFragment(R.id.bottom_bar_delegate_container, mIndexFragment, delegateArray);
        // After every build, including refush, the current tab goes back to the start index.
        mCurrentFragment = mIndexFragment;
    }

    @Override
    public void onClick(View v) {
        // Example: with tab 0 current, a tap on tag 2 logs tab 2, recolors item 2, shows fragment
        // 2 and hides fragment 0, and sets mCurrentFragment to 2; a second tap on tab 2 only logs.
        int position = (int) v.getTag();
        final BottomTabBean bottomTabBean = TAB_BEANS.get(position);
        insertLog(bottomTabBean);
        if (position != mCurrentFragment) {
            changeColor(position);
            getSupportDelegate().showHideFragment(ITEM_FRAGMENTS.get(position), ITEM_FRAGMENTS.get(mCurrentFragment));
            mCurrentFragment = position;
        }
    }

    /**
     * Empty hook that the centre button calls; subclasses override it.
     */
    public void onClickMes() {
    }

    /**
     * Child 1 of the item is the badge image, shown unless count is empty or exactly "0"; index
     * must be a tab position.
     */
    public void setNoticeCount(int index, String count) {
        RelativeLayout relativeLayout = (RelativeLayout) mBottomBar.getChildAt(index);
        ImageView imageView = (ImageView) relativeLayout.getChildAt(1);
        if (!TextUtils.isEmpty(count) && !count.equals("0")) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a comma-joined string to the default EventBus, e.g. menu id 5 named Home gives
     * "login_with_multiple_accounts,5,Home", for any subscriber that takes a String.
     */
    private void insertLog(MenuBean bean) {
        String msg = "login_with_multiple_accounts," + bean.getMenuId() + "," + bean.getMenuName();
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
