// Stand-in for the Xiaomi app store's update check (com.xiaomi.market.sdk.XiaomiUpdateAgent):
// it finds no update and shows nothing.
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {

    public static void update(Context context) {
    }
}
