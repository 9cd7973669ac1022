// Stand-in for the MZBanner library's MZBannerView: a page carousel over a ViewPager that turns by itself and reports taps.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page's view comes from its own holder (createViewHolder, createView, onBind). While
 * started, the pages turn every 3 s, from the last back to the first. A tap on a page reports
 * the page's view and position.
 */
public class MZBannerView<T> extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean turning;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            handler.postDelayed(this, TURN_DELAY_MS);
        }
    };

    /**
     * The attributes go only to FrameLayout here, so banner attributes set in a layout (such as
     * open_mz_mode or canLoop) have no effect in this stub, while MZBannerView reads them for its
     * page style and looping.
     */
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setPages(List<T> datas, MZHolderCreator creator) {
        pages.clear();
        pages.addAll(datas);
        holderCreator = creator;
        viewPager.setAdapter(new Adapter());
    }

    /** Starts turning the pages. */
    public void start() {
        turning = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, TURN_DELAY_MS);
    }

    /** Stops turning the pages. */
    public void pause() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is the real page count, so a swipe stops at the first and last pages and
            // only the timer wraps around, unlike MZBannerView, which by default also lets a swipe
            // go on past the last page.
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            final View view = holder.createView(getContext());
            holder.onBind(getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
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
