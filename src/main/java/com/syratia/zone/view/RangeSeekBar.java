/*
 * Horizontal two-thumb range picker over the values 0 to 100. Values map linearly onto the padded
 * width minus one thumb radius at each end, so a thumb at 0 or 100 still fits inside the view.
 * Touching down picks the nearer thumb. Moves then set that thumb's value, clamped so the min
 * thumb never passes the max one, and each real change redraws the bar and reports the new pair to
 * the listener.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择条，取值 0~100；拖动任一滑块时回调 onRangeChanged(min, max)。
 */
public class RangeSeekBar extends View {

    private static final float MIN_VALUE = 0;
    private static final float MAX_VALUE = 100;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mThumbRadius;
    /**
     * mMin <= mMax holds throughout, because each drag clamps the moving thumb against the other
     * one.
     */
    private float mMin = MIN_VALUE;
    private float mMax = MAX_VALUE;
    /** 正在拖的滑块：0 没有，1 左，2 右，3 重叠还没定 */
    private int mDragging;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        super(context);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mLinePaint.setColor(0xffdddddd);
        mLinePaint.setStrokeWidth(3 * density);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mRangePaint.setColor(0xffff4081);
        mRangePaint.setStrokeWidth(3 * density);
        mRangePaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(0xffff4081);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb's diameter plus 16 dp of room; width asks for no more than the
        // suggested minimum.
        int height = (int) (mThumbRadius * 2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float lineWidth() {
        // Kept at least 1, so xToValue never divides by zero before the view has a width.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - mThumbRadius * 2);
    }

    private float valueToX(float value) {
        return left() + (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * lineWidth();
    }

    private float xToValue(float x) {
        float v = MIN_VALUE + (x - left()) / lineWidth() * (MAX_VALUE - MIN_VALUE);
        // Touches past either end are clamped, so dragging beyond the line pins the thumb at 0 or
        // 100.
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(left(), cy, left() + lineWidth(), cy, mLinePaint);
        float minX = valueToX(mMin);
        float maxX = valueToX(mMax);
        canvas.drawLine(minX, cy, maxX, cy, mRangePaint);
        canvas.drawCircle(minX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(maxX, cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture over while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // 按下时取离手指近的滑块；两个滑块重叠时看往哪边拖
                float dMin = Math.abs(x - valueToX(mMin));
                float dMax = Math.abs(x - valueToX(mMax));
                // Equal distances, as when both thumbs sit on the same value, leave the choice
                // open as 3 until the first move shows a direction.
                mDragging = dMin < dMax ? 1 : dMin > dMax ? 2 : 3;
                break;
            case MotionEvent.ACTION_MOVE:
                float value = xToValue(x);
                // A move to the left of the overlapping thumbs takes the min thumb, a move to the
                // right takes the max; a move that lands on the same value keeps waiting.
                if (mDragging == 3 && value != mMin) {
                    mDragging = value < mMin ? 1 : 2;
                }
                if (mDragging == 1) {
                    // The min thumb stops at mMax instead of crossing it.
                    value = Math.min(value, mMax);
                    // Only a real change redraws and notifies, so a move clamped to the current
                    // value sends nothing.
                    if (value != mMin) {
                        mMin = value;
                        changed();
                    }
                } else if (mDragging == 2) {
                    value = Math.max(value, mMin);
                    if (value != mMax) {
                        mMax = value;
                        changed();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                break;
        }
        // Consuming every event, including the down, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    private void changed() {
        // Reached only after mMin or mMax has changed, so the listener always gets a new pair.
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(mMin, mMax);
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(float min, float max);
    }
}
