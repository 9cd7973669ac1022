/*
 * A ScrollView that passes each scroll change, with the new and old x and y offsets, to one
 * optional listener after the superclass has handled it.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的 ScrollView。
 */
public class MyScrollView extends ScrollView {

    /**
     * Holds a single listener: setting another replaces it, and null turns the forwarding off.
     */
    private ScrollChangedListener mScrollChangedListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollChangedListener != null) {
            mScrollChangedListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    public interface ScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
