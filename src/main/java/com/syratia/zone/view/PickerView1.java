/*
 * Wheel picker of ZhiyeBean.DataBean items. Each item shows as its getName text, setData selects
 * the first item, and each release hands the item under the centre line to the listener if one is
 * set.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syratia.zone.bean.ZhiyeBean;

/**
 * 职业滚轮选择器（显示名称）：上下拖动换选中项，松手时停在最近的一项并回调 onSelect。
 * setData 后默认选中第一项。
 */
public class PickerView1 extends WheelView<ZhiyeBean.DataBean> {

    private onSelectListener mSelectListener;

    public PickerView1(Context context) {
        super(context);
    }

    public PickerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected String label(ZhiyeBean.DataBean item) {
        // The row text comes from getName alone; no other field of the item is shown.
        return item.getName();
    }

    @Override
    protected int firstSelected(int count) {
        return 0;
    }

    @Override
    protected void onPicked(ZhiyeBean.DataBean item) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(item);
        }
    }

    public interface onSelectListener {
        void onSelect(ZhiyeBean.DataBean text);
    }
}
