package com.syratia.zone.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 红包金额输入：只允许数字，最多两位小数，不超过 200 元
 */
public class RedEditInputFilter implements InputFilter {

    private static final double MAX_VALUE = 200;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || (result.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?") && Double.parseDouble(result) <= MAX_VALUE)) {
            return null;
        }
        // 拒绝这次输入，保留原内容
        return dest.subSequence(dstart, dend);
    }
}
