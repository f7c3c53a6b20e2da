// Stand-in for WeChat's com.tencent.mm.sdk.openapi.IWXAPI: registering the app with WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
