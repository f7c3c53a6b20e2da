// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of a platform.
// The fields are public so a test can change the stand-in's local account.
package cn.sharesdk.framework;

public class PlatformDb {
    public String userId;
    public String userName;
    public String userIcon;

    public PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
