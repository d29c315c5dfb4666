/*
 * Builds a text-only tab strip from a subclass map of titles to BottomItemFragment, using the
 * split-and-pair scheme of the bottom bar. onCreate splits the map into titles and fragments in
 * insertion order; onBindView inflates one text item per title, colors the start tab's text and
 * loads all fragments into the container. A click recolors item backgrounds and text and shows the
 * chosen fragment while hiding the current one.
 */
package com.zentaria.dallas_core.fragments.bottom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.DallasFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseTopFragment extends DallasFragment implements  View.OnClickListener{

    /**
     * Tab titles, index-aligned with ITEM_FRAGMENTS and with the item views in mBottomBar.
     */
    private final ArrayList<String> TAB_BEANS = new ArrayList<>();
    private final ArrayList<BottomItemFragment> ITEM_FRAGMENTS = new ArrayList<>();
    private final LinkedHashMap<String, BottomItemFragment> ITEMS = new LinkedHashMap<>();
    private int mCurrentFragment = 0;
    private int mIndexFragment = 0;
    private int mClickedColor = Color.RED;
    /**
     * Background of the selected item; stays red unless setClickColorBg returns a non-zero color.
     */
    private int mClickedColorBg = Color.RED;

    public BaseTopFragment() {
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_top;
    }

    public abstract LinkedHashMap<String, BottomItemFragment> setItems(BottomItemBuilder builder);
    public abstract int setIndexFragment();
    public abstract int setClickColor();
    public abstract int setClickColorBg();

    //TabBean和Fragment是一一对应的
    public ArrayList<BottomItemFragment> getItemFragments() {
        return ITEM_FRAGMENTS;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndexFragment = setIndexFragment();
        // Setting the current tab here means the first click compares against the start tab.
        mCurrentFragment = mIndexFragment;
        if (setClickColor() != 0) mClickedColor = setClickColor();
        if (setClickColorBg() != 0) mClickedColorBg = setClickColorBg();
        //绑定Fragment
        final LinkedHashMap<String,BottomItemFragment>  ITEMS = setItems(BottomItemBuilder.builder());
        // Keys are titles, so two tabs with the same title merge into one entry.
        this.ITEMS.putAll(ITEMS);
        //进行拆分
        Set<String> keys = this.ITEMS.keySet();
        for (String key : keys) {
            final BottomItemFragment value = this.ITEMS.get(key);
            TAB_BEANS.add(key);
            ITEM_FRAGMENTS.add(value);
        }
    }

    private LinearLayoutCompat mBottomBar = null;
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        mBottomBar = (LinearLayoutCompat) $(R.id.bottom_bar);
        int size = ITEMS.size();
        for (int i = 0; i < size; i++) {
            // Inflating into the bar returns the bar, so the new item is read back at child i.
            LayoutInflater.from(getContext()).inflate(R.layout.top_item_text_layout, mBottomBar);
            final LinearLayout item = (LinearLayout) mBottomBar.getChildAt(i);
            final AppCompatTextView itemTitle = item.findViewById(R.id.tv_bottom_item);
            final String tabTitle = TAB_BEANS.get(i);
            item.setTag(i);
            item.setOnClickListener(this);
            itemTitle.setText(tabTitle);
            // Only the text color marks the start tab; backgrounds change only once changeColor
            // runs.
            if (i == mIndexFragment) {
                itemTitle.setTextColor(mClickedColor);
            }
        }
        final ISupportFragment[] delegateArray = ITEM_FRAGMENTS.toArray(new ISupportFragment[size]);
        getSupportDelegate().loadMultipleRootFragment(R.id.bottom_bar_delegate_container, mIndexFragment, delegateArray);
    }

    /**
     * Gives every item the theme background and white text; the title must be child 0 of each
     * item.
     */
    private void resetColor() {
        final int count = mBottomBar.getChildCount();
        for (int i = 0; i < count; i++) {
            final LinearLayout item = (LinearLayout) mBottomBar.getChildAt(i);
            item.setBackgroundColor(getResources().getColor(R.color.theme));
            final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(0);
            itemTitle.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Resets all items, then gives the chosen one the selected background and text color.
     */
    private void changeColor(int currentTabPosition) {
        resetColor();
        final LinearLayout item = (LinearLayout) mBottomBar.getChildAt(currentTabPosition);
        item.setBackgroundColor(mClickedColorBg);
        final AppCompatTextView itemTitle = (AppCompatTextView) item.getChildAt(0);
        itemTitle.setTextColor(mClickedColor);
    }


    @Override
    public void onClick(View v) {
        // The tag set in onBindView is the tab position; a tap on the current tab does nothing.
        int position = (int) v.getTag();
        if (position != mCurrentFragment) {
            changeColor(position);
            getSupportDelegate().showHideFragment(ITEM_FRAGMENTS.get(position), ITEM_FRAGMENTS.get(mCurrentFragment));
            mCurrentFragment = position;
        }
    }

    /**
     * Changes only the stored index, not colors or visible fragments, so the next onClick hides
     * the fragment at this index.
     */
    public void setCurrentFragment(int currentFragment){
        this.mCurrentFragment = currentFragment;
    }

    public int getmCurrentFragment(){
        return mCurrentFragment;
    }
}
