// Stand-in for Baidu Navigation's com.baidu.navisdk.BaiduNaviManager (in-app turn-by-turn
// navigation): initEngine reports start and success at once; launchNavigator hands a Bundle
// describing the route to OnStartNavigationListener.onJumpToNavigator. The Bundle's keys, all Strings:
//   KEY_START ("start"): the start point, "address (latitude, longitude)", or "latitude, longitude"
//                        when the start has no address
//   KEY_END   ("end"):   the end point, "latitude, longitude"
//   KEY_NAME  ("name"):  the name of the place navigated to
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
    public static final String KEY_START = "start";
    public static final String KEY_END = "end";
    public static final String KEY_NAME = "name";
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    public interface OnStartNavigationListener {

        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void initEngine(Activity activity, String sdcardDir, BNaviEngineManager.NaviEngineInitListener listener,
                           LBSAuthManagerListener authListener) {
        listener.engineInitStart();
        listener.engineInitSuccess();
    }

    public void launchNavigator(Activity activity, double startLatitude, double startLongitude, String startName,
                                double endLatitude, double endLongitude, String endName, int calcMode,
                                boolean isGPS, int strategy, OnStartNavigationListener listener) {
        String start = startLatitude + ", " + startLongitude;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_START, startName == null ? start : startName + " (" + start + ")");
        bundle.putString(KEY_END, endLatitude + ", " + endLongitude);
        bundle.putString(KEY_NAME, endName);
        listener.onJumpToNavigator(bundle);
    }
}
