/*
 * Shows a static help page: onCreate only inflates the layout, which holds all the text, and the
 * activity has no other logic.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.example.administrator.dididaqiu.R;

/**
 * 使用帮助：一页说明文字
 */
public class UseHelpActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_help);
    }
}
