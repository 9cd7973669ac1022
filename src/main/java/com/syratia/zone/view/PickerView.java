/*
 * Wheel picker of plain strings. Each item shows as itself, and setData selects the middle item at
 * index count / 2, so index 2 for both 5 and 4 items. Each time a drag is released, the selected
 * string goes to the listener if one is set.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择器：上下拖动换选中项，松手时停在最近的一项并回调 onSelect。
 * setData 后默认选中中间一项。
 */
public class PickerView extends WheelView<String> {

    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected String label(String item) {
        return item;
    }

    @Override
    protected int firstSelected(int count) {
        return count / 2;
    }

    @Override
    protected void onPicked(String item) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(item);
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
