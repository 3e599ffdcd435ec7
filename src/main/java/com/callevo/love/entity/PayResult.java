/*
 * Copies two entries of the result map into fields at construction.
 */
package com.callevo.love.entity;

import java.util.Map;

/** Result map of the Alipay PayTask.payV2 call; resultStatus "9000" is success. */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        // A missing key also yields null for that field.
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
