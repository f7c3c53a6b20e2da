// Stand-in for Alipay's payment client com.alipay.sdk.app.PayTask (billing service). pay() asks
// PayTask.service, whose default always answers unpaid: resultStatus={6001} (cancelled by the user).
// Only tests replace the service (a paid answer carries resultStatus={9000}); nothing else sets it.
// Answers have the usual form resultStatus={...};memo={...};result={...}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public interface PayService {

        String pay(String orderInfo);
    }

    public static PayService service = orderInfo -> "resultStatus={6001};memo={操作已经取消。};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return service.pay(orderInfo);
    }
}
