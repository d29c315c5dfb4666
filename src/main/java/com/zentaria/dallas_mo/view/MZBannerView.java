/*
 * Hosts a ViewPager whose pages come from setPages: the adapter asks the creator for a new holder
 * per page, binds it to the entry at that position and passes taps to the click listener. start
 * posts a Runnable on a main-thread handler that moves to the next page after each DELAY, wrapping
 * from the last page to the first, and re-posts itself; detaching from the window removes it.
 */
package com.zentaria.dallas_mo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.dallas_mo.holder.MZHolderCreator;
import com.zentaria.dallas_mo.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of the home page: one page per entry, each made by a holder from the creator, turned
 * every few seconds once started; a tap on a page is handed to the click listener with its
 * position.
 */
public class MZBannerView extends FrameLayout {
    /**
     * Milliseconds between page turns, and also the wait before the first turn after start.
     */
    private static final long DELAY = 3000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never null after setPages, which swaps null for an empty list, so size() never meets null.
     */
    private List<?> datas = new ArrayList<>();
    private MZHolderCreator creator;
    private BannerPageClickListener bannerPageClickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing moves, yet the Runnable still re-posts itself. With 3
            // pages at index 2, (2 + 1) % 3 = 0 goes back to the first page.
            if (datas.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<?> datas, MZHolderCreator creator) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.creator = creator;
        // A new adapter on each call, so the pager rebuilds its pages from the new list; creator
        // must be non-null, since instantiateItem calls it for every page.
        viewPager.setAdapter(new BannerAdapter());
    }

    public void start() {
        // Removing first means that calling start twice leaves one pending turn, not two loops.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, DELAY);
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        this.bannerPageClickListener = bannerPageClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop when the view leaves the window; start has to be called again after
        // reattaching.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is returned as its own key from instantiateItem, so comparing
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh holder and view are made for every instantiation; nothing is reused across
            // pages.
            MZViewHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, datas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerPageClickListener != null) {
                        // position is the index captured when this page was made, matching its
                        // entry in datas.
                        bannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
