/*
 * A ListView with a pull-down header and a load-more footer, both built in code. Dragging down
 * while the first row shows grows the header's inner height by the finger distance divided by 1.8.
 * Letting go above 60 dp starts a refresh, which holds the header open until stopRefresh; a
 * smaller pull collapses the header. The footer starts loading more when it is clicked, or when
 * scrolling stops with the last row showing, and stays busy until stopLoadMore. mPullRefreshing
 * and mPullLoading keep each operation from starting twice, and keep loading from starting during
 * a refresh.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头部是第 0 行（addHeaderView，不可点），所以 onItemClick 的 position 要用 getItemAtPosition 取数据；
 * 尾部是最后一行，点它或者滑到底停下时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final float PULL_RATIO = 1.8f; // 手指移动距离与头部拉开高度之比

    /**
     * -1 means no finger position is known yet; onTouchEvent fills it in from the first event it
     * sees.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    // 头部
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Pull height in pixels past which a release starts a refresh; the header is also held at this
     * height while refreshing.
     */
    private int mHeaderHeight; // 松开即刷新的高度
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 尾部
    private TextView mFooterHint;
    private boolean mEnablePullLoad = true;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registers the list as its own scroll listener, which onScrollStateChanged needs for the
        // load-more check.
        super.setOnScrollListener(this);
        mHeaderHeight = dp(context, 60);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the hint at the header's lower edge, next to the list rows, while
        // the header grows.
        mHeaderContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderHint.setTextColor(0xff666666);
        mHeaderHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(0xff999999);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTime.setVisibility(View.GONE);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        mHeaderContent.setPadding(0, 0, 0, dp(context, 10));
        // The inner content starts at zero height, so the header takes no room until it is pulled;
        // setHeaderHeight changes only this height.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so the header row cannot be clicked; as row 0 it shifts every
        // data position by one.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterHint = new TextView(context);
        mFooterHint.setText("查看更多");
        mFooterHint.setTextColor(0xff666666);
        mFooterHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterHint.setGravity(Gravity.CENTER);
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        // Also not selectable: only the hint's own click listener reacts to taps on the footer.
        addFooterView(footer, null, false);
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 60 dp at density 2.75 is 165 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 是否允许下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses any pull in progress; a refresh that is already running keeps its flag
            // until stopRefresh.
            setHeaderHeight(0);
        }
    }

    /** 是否允许加载更多，关掉时尾部不显示 */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** 刷新结束，收起头部 */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHint.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    /** 加载结束，尾部恢复 */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText("查看更多");
        }
    }

    /** 头部显示最近刷新时间（当前时间） */
    public void setText() {
        mHeaderTime.setText("最近更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        mHeaderTime.setVisibility(View.VISIBLE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private int getHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Negative heights from an upward drag are clamped to 0.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText("正在刷新");
        setHeaderHeight(mHeaderHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading or refreshing, so a click and a scroll stop
        // together start only one load.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText("正在加载");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // mLastY returns to -1 after each gesture, so a move that arrives without a down before it
        // still gets a starting point.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header follows the finger only while the top row shows and either the header
                // is already open or the finger moves down; otherwise the list scrolls as usual.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example: a 90 px downward move adds 90 / 1.8 = 50 px to the header.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新" : "下拉刷新");
                    // Selecting row 0 holds the list at its top while the header grows.
                    setSelection(0);
                }
                break;
            default:
                // Up, cancel and any other action end the gesture: the finger position is
                // forgotten, and the header either refreshes or collapses.
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing) {
                    if (getHeaderHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list still gets every event, so taps and normal scrolling keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底（尾部露出）并停下时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the header and footer, so the first test asks for at least one
            // data row; the second asks that the last row, the footer, is on screen.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
