package com.syratia.zone.bean;

import java.util.Map;

/**
 * The result of an Alipay payment, read from the map the pay task returns: {@code resultStatus}
 * ("9000" = paid) and {@code result}.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
