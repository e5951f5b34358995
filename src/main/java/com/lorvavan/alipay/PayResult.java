/*
 * Parses a payment result string into three fields, each left empty unless its key is found.
 * Fields are separated by semicolons and written as key={value}.
 */
package com.lorvavan.alipay;

/**
 * 描述:支付结果串“resultStatus={..};memo={..};result={..}”的解析
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        // Example: resultStatus={1};memo={};result={ok} sets the status to 1, leaves memo empty
        // and sets the result to ok.
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            // Takes the text between ={ and the final }. Unknown keys are ignored, and a repeated
            // key keeps its last value.
            String value = part.substring(open + 2, part.length() - 1);
            switch (part.substring(0, open)) {
                case "resultStatus":
                    resultStatus = value;
                    break;
                case "result":
                    result = value;
                    break;
                case "memo":
                    memo = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
