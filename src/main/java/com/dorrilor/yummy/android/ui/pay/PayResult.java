package com.dorrilor.yummy.android.ui.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果: parses the string PayTask.pay returns,
 * resultStatus={9000};result={...};memo={...}. A part that is missing stays null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three parts null, so every getter returns null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each key is searched from the start of the string, so the parts may come in any order.
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    /**
     * The value of key={value}. The value runs to the "}" that ends the part (followed by ";" or
     * the end of the string), so a value may itself hold braces or ";".
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start = -1;
        int from = 0;
        // Matches only a key at the start of a part, so "result" is not found inside
        // "resultStatus".
        while ((from = rawResult.indexOf(prefix, from)) >= 0) {
            // A hit that is neither at the start nor right after ';' lies inside another value and
            // is skipped.
            if (from == 0 || rawResult.charAt(from - 1) == ';') {
                start = from + prefix.length();
                break;
            }
            from += prefix.length();
        }
        if (start < 0) {
            return null;
        }
        int end = start;
        // In result={a}b};memo={}, the '}' after a is followed by b, so the value is a}b.
        while ((end = rawResult.indexOf('}', end)) >= 0) {
            if (end == rawResult.length() - 1 || rawResult.charAt(end + 1) == ';') {
                return rawResult.substring(start, end);
            }
            end++;
        }
        // If no '}' ends the part, the rest of the string is taken as the value.
        return rawResult.substring(start);
    }

    /**
     * "9000" 支付成功, "8000" 等待确认, "6001" 用户取消, others 支付失败.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
