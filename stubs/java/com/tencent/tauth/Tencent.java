// Stand-in for Tencent QQ's com.tencent.tauth.Tencent (QQ sign-in service): there is no QQ here,
// so no session is ever valid and a log-in is answered as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    public boolean isSessionValid() {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void logout(Context context) {
    }
}
