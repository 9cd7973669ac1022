/*
 * Shared core of the wheel pickers. It keeps a copy of the data, the index of the selected item
 * and mMoveLen, how far the current drag has shifted the rows. Drawing places the items one row
 * height apart around the centre line, shrinking and fading each with its distance from it. A drag
 * adds to mMoveLen and steps the selection each time the offset passes half a row; a release snaps
 * the offset back to zero and hands the selected item to onPicked.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器的共同部分：上下拖动换选中项，松手时停在最近的一项并交给 onPicked。
 * 子类决定每项显示的文字和 setData 后默认选中的一项。
 */
public abstract class WheelView<T> extends View {

    /**
     * The preferred height is five rows, so two rows show above and two below the selected one.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<T> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint;
    private float mMaxTextSize;
    private float mMinTextSize;
    private int mItemHeight;
    private float mLastDownY;
    /** 选中项离中线的偏移 */
    private float mMoveLen = 0;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xff333333);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    protected abstract String label(T item);

    protected abstract int firstSelected(int count);

    protected abstract void onPicked(T item);

    public void setData(List<T> datas) {
        // Copying the list keeps later changes to the caller's list from altering what is drawn or
        // picked.
        mDataList = new ArrayList<>(datas);
        mCurrentSelected = firstSelected(mDataList.size());
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // Kept at least 1, so the scale below never divides by zero in a view with no height.
        float half = Math.max(centerY, 1);
        for (int i = 0; i < mDataList.size(); i++) {
            // Example: with 40 px rows, the item two after the selected one with mMoveLen -10 sits
            // at centre + 80 - 10 = centre + 70.
            float y = centerY + (i - mCurrentSelected) * mItemHeight + mMoveLen;
            // Rows more than one row height beyond either edge cannot be seen and are skipped.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            // Scale is 1 on the centre line and 0 at the top or bottom edge. It sets the text size
            // between 14 sp and 20 sp and the alpha between 80 and 255.
            float scale = Math.max(0, 1 - Math.abs(y - centerY) / half);
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(label(mDataList.get(i)), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data there is nothing to select, and handing the event on keeps the release from
        // calling get on an empty list.
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // A downward drag of more than half a row selects the previous item: with 40 px
                // rows, an offset of 25 becomes -15 and the index drops by one. The loops let one
                // large move cross several rows, and they stop at either end of the list.
                while (mMoveLen > mItemHeight / 2f && mCurrentSelected > 0) {
                    mMoveLen -= mItemHeight;
                    mCurrentSelected--;
                }
                while (mMoveLen < -mItemHeight / 2f && mCurrentSelected < mDataList.size() - 1) {
                    mMoveLen += mItemHeight;
                    mCurrentSelected++;
                }
                // 到头后最多再拖半格
                mMoveLen = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the selected row back onto the centre line.
                mMoveLen = 0;
                invalidate();
                // Runs on every release, and on cancel, even when the selection did not change.
                onPicked(mDataList.get(mCurrentSelected));
                break;
        }
        return true;
    }
}
