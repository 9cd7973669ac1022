// Stand-in for the Alipay SDK's PayTask: every payment ends unpaid (cancelled); only a test may set the answer hook.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * payV2 answers as Alipay does when the user leaves the cashier without paying:
 * resultStatus "6001", empty result, memo "用户取消". No start, setting or app code changes that.
 * {@link #answer} is null; only code among the tests may set it, to run the app's branch for
 * another answer (it gets the order string and returns the result map).
 */
public class PayTask {

    public static Function<String, Map<String, String>> answer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Function<String, Map<String, String>> hook = answer;
        if (hook != null) {
            return hook.apply(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
