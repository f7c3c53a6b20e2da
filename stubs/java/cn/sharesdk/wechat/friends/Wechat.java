// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat): its name and the
// stand-in's local WeChat account, which a test may change or replace.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.PlatformDb;

public class Wechat {
    public static final String NAME = "Wechat";
    public static PlatformDb account = new PlatformDb("wx_local_user", "微信用户", "");
}
