/*
 * A ViewPager whose swiping can be switched off and whose setCurrentItem(int) animates or not
 * according to a flag. Both setters return the pager, so calls can be chained. MyViewPagerAdapter
 * serves a fixed list of fragments.
 */
package com.zentaria.movinginspection.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MyViewPager extends ViewPager {
    private boolean mIsCanSwitch = true;
    /**
     * 是否需要滑动动画
     */
    private boolean mIsHaveSwitchAnim = true;


    public static class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;
        public MyViewPagerAdapter(List<Fragment> mFragments,FragmentManager fm) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null fragment list gives an empty pager rather than an exception.
            return mFragments == null ? 0 : mFragments.size();
        }

    }

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPager setIsCanSwitch(boolean mIsCanSwitch) {
        this.mIsCanSwitch = mIsCanSwitch;
        return this;
    }

    public MyViewPager setIsShowSwitchAnim(boolean mIsHaveSwitchAnim) {
        this.mIsHaveSwitchAnim = mIsHaveSwitchAnim;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With switching off, neither touch handling nor interception claims events, so swipes do
        // nothing while touches still reach the pages, and setCurrentItem keeps working.
        if(mIsCanSwitch){
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mIsCanSwitch){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Every one-argument call goes through the animation flag, so setIsShowSwitchAnim(false)
        // makes page changes instant.
        super.setCurrentItem(item, mIsHaveSwitchAnim);
    }
}
