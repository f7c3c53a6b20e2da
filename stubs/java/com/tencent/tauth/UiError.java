// Stand-in for Tencent QQ's com.tencent.tauth.UiError: the stand-in never reports one.
package com.tencent.tauth;

public class UiError {
}
