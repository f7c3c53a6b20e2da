// Stand-in for ShareSDK's Weibo platform (cn.sharesdk.sina.weibo.SinaWeibo): its name and the
// stand-in's local Weibo account, which a test may change or replace.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.PlatformDb;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
    public static PlatformDb account = new PlatformDb("weibo_local_user", "微博用户", "");
}
