// Stand-in for Tencent QQ's com.tencent.connect.auth.QQToken: an empty session token.
package com.tencent.connect.auth;

public class QQToken {
}
