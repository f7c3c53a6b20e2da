// Stand-in for WeChat's com.tencent.mm.sdk.openapi.WXAPIFactory: there is no WeChat here, so the
// handed-out API accepts the registration and does nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return id -> true;
    }
}
