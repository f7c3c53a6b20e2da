// Stand-in for Tencent QQ's com.tencent.tauth.IUiListener: the answer of a QQ sign-in call.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
