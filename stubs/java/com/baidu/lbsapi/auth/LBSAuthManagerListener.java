// Stand-in for Baidu's com.baidu.lbsapi.auth.LBSAuthManagerListener: the key check's answer
// (the stand-in navigation engine never calls it).
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {

    void onAuthResult(int status, String msg);
}
