/*
 * Shows a navigation route handed over in the launching intent's extras: the start point, end
 * point and destination name are read from the bundle under the navigation SDK's BaiduNaviManager
 * keys and written, each after a Chinese label, into three text views of the layout.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.baidu.navisdk.BaiduNaviManager;
import com.example.administrator.dididaqiu.R;

/**
 * 导航界面：显示导航引擎交给的路线（起点、终点、目的地名称）
 */
public class NavigatorActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigator);
        // ClubOrderActivity / PraciceOrderActivity pass the bundle of onJumpToNavigator unchanged.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.navigator_start)).setText("起点：" + bundle.getString(BaiduNaviManager.KEY_START));
        ((TextView) findViewById(R.id.navigator_end)).setText("终点：" + bundle.getString(BaiduNaviManager.KEY_END));
        ((TextView) findViewById(R.id.navigator_name)).setText("目的地：" + bundle.getString(BaiduNaviManager.KEY_NAME));
    }
}
