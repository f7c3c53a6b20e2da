/*
 * Displays the terms-of-service page bundled in the app's assets folder inside a WebView, loading
 * it once in onCreate.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

import com.example.administrator.dididaqiu.R;

/**
 * 服务条款：用WebView显示assets中的条款页面
 */
public class ServiceWebViewActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_web_view);
        WebView webView = (WebView) findViewById(R.id.service_webview);
        // UTF-8 is the fallback encoding, used when the page itself names no charset.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl("file:///android_asset/terms.html");
    }
}
