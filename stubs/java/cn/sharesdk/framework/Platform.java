// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (third-party sign-in service).
// showUser answers onComplete on the main thread with the platform's local account
// (Wechat.account or SinaWeibo.account, read when asked, so a test may change them).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("id", getDb().getUserId());
                res.put("nickname", getDb().getUserName());
                res.put("icon", getDb().getUserIcon());
                listener.onComplete(this, ACTION_USER_INFOR, res);
            }
        });
    }

    // The local account stays on the device; only the stand-in's session would end here.
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return Wechat.NAME.equals(name) ? Wechat.account : SinaWeibo.account;
    }
}
