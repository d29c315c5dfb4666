/*
 * Serves a fixed list of prebuilt views to a ViewPager. A page's view is added to the container
 * when the page is created and removed when it is destroyed.
 */
package com.zentaria.movinginspection.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager适配器
 **/
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * The list is held as passed, and page positions index straight into it.
     */
    private List<View> mViewList;

    public ViewPagerAdapter(List<View> views) {
        mViewList = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            container.removeView(mViewList.get(position));//删除页卡
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
