/*
 * Draws a circular countdown. setDuration stores the total and remaining milliseconds, then starts
 * a CountDownTimer that ticks every 50 ms; each tick writes mRemaining and asks for a redraw.
 * onDraw turns mRemaining / mDuration into the sweep of an arc over a faint full circle and prints
 * the whole seconds left, rounded up. On finish the timer zeroes the remaining time, drops itself
 * and calls the listener, and detaching from the window cancels any running timer so no callback
 * comes afterwards.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形倒计时：setDuration 后开始倒数，圆环随剩余时间缩短，中间显示剩余秒数，到时回调 onFinish。
 */
public class CountDownProgressBar extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mStrokeWidth;
    private int mDuration;
    /**
     * Milliseconds left, from mDuration down to 0; onDraw reads it for both the arc and the
     * seconds label.
     */
    private long mRemaining;
    private CountDownTimer mTimer;

    public CountDownProgressBar(Context context) {
        super(context);
        init();
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mStrokeWidth);
        mCirclePaint.setColor(0x66ffffff);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(0xffff4081);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * 开始倒计时
     *
     * @param duration 毫秒
     * @param listener 倒计时结束回调
     */
    public void setDuration(int duration, final OnFinishListener listener) {
        // Cancelling first makes a second call restart the countdown instead of leaving two timers
        // that both write mRemaining and both call back.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mDuration = duration;
        mRemaining = duration;
        // Redraws at once, so the full ring shows before the first tick arrives.
        invalidate();
        mTimer = new CountDownTimer(duration, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRemaining = millisUntilFinished;
                invalidate();
            }

            @Override
            public void onFinish() {
                mRemaining = 0;
                // Clearing the reference leaves onDetachedFromWindow nothing to cancel once the
                // countdown is over.
                mTimer = null;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulling the radius in by the stroke width keeps the whole stroke inside the view, since
        // a stroke is centred on the circle's edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mStrokeWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        // Fraction of time left times 360: 1500 ms left of 3000 gives a 180 degree arc. A zero
        // duration draws no arc instead of dividing by zero.
        float sweep = mDuration > 0 ? 360f * mRemaining / mDuration : 0;
        // A start angle of -90 degrees puts the arc's start at 12 o'clock, and the sweep runs
        // clockwise from there.
        canvas.drawArc(mRect, -90, sweep, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Adding 999 before the integer division rounds up, so 1 ms left still shows 1s, 3000 ms
        // shows 3s, and only 0 shows 0s.
        String text = (mRemaining + 999) / 1000 + "s";
        // Subtracting half of ascent plus descent centres the glyphs vertically on cy instead of
        // sitting their baseline on it.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
