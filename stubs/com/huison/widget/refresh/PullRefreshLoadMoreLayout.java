// Stand-in for the huison PullRefreshLoadMoreLayout: pull its content down to refresh, up at the end to load more.
package com.huison.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps one content view (from XML). Dragging down while the content is at its top shows the
 * header; let go past the header's height and onRefresh runs until endRefreshing(). Dragging up
 * while the content is at its end (load more allowed, or auto load more) shows the footer; let go
 * past its height and onLoadMore runs until endLoadMore(). With auto load more, scrolling the
 * content to its end starts loading by itself. The content follows the finger at half speed.
 */
public class PullRefreshLoadMoreLayout extends FrameLayout {

    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private boolean allowLoadMore;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private boolean dragging;
    /** How far the content is moved: positive pulls down, negative pulls up. */
    private int offset;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (autoLoadMore && content != null && !refreshing && !loadingMore
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public PullRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        header = makeIndicator(context, "下拉刷新", defaultHeight, Gravity.TOP);
        footer = makeIndicator(context, "上拉加载更多", defaultHeight, Gravity.BOTTOM);
    }

    private TextView makeIndicator(Context context, String text, int height, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
        view.setVisibility(INVISIBLE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header);
        addView(footer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    /** Height in pixels of the "pull to refresh" header. */
    public void setDefaultHeader(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    /** Height in pixels of the "load more" footer. */
    public void setDefaultFooter(int height) {
        footer.getLayoutParams().height = height;
        footer.requestLayout();
    }

    public void setAllowLoadMore(boolean allow) {
        allowLoadMore = allow;
    }

    public void setIsAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void endRefreshing() {
        refreshing = false;
        header.setText("下拉刷新");
        moveTo(0);
    }

    public void endLoadMore() {
        loadingMore = false;
        footer.setText("上拉加载更多");
        moveTo(0);
    }

    private boolean loadMoreEnabled() {
        return allowLoadMore || autoLoadMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && loadMoreEnabled() && !content.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) ((ev.getY() - downY) / 2);
                if (pulled > 0 && content.canScrollVertically(-1)
                        || pulled < 0 && (!loadMoreEnabled() || content.canScrollVertically(1))) {
                    pulled = 0;
                }
                moveTo(pulled);
                header.setText(offset >= header.getLayoutParams().height ? "释放立即刷新" : "下拉刷新");
                footer.setText(-offset >= footer.getLayoutParams().height ? "释放加载更多" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > 0
                        && offset >= header.getLayoutParams().height) {
                    startRefresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset < 0
                        && -offset >= footer.getLayoutParams().height) {
                    startLoadMore();
                } else {
                    moveTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        moveTo(header.getLayoutParams().height);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        footer.setText("正在加载...");
        moveTo(-footer.getLayoutParams().height);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /** Moves the content and shows the header above it or the footer below it. */
    private void moveTo(int newOffset) {
        offset = newOffset;
        content.setTranslationY(offset);
        int headerHeight = header.getLayoutParams().height;
        int footerHeight = footer.getLayoutParams().height;
        header.setTranslationY(offset - headerHeight);
        footer.setTranslationY(footerHeight + offset);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
