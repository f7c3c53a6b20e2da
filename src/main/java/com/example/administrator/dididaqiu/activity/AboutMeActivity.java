/*
 * Shows a screen with three selectable rows (collection, dynamic and message) and marks the chosen
 * one by showing a single indicator view. Each row's click listener makes its own indicator
 * visible and sets the other two to gone, so after any click exactly one of view1, view2 and view3
 * is shown. Before the first click, their visibility is whatever the layout sets.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.dididaqiu.R;

/**
 * 关于我的
 * */
public class AboutMeActivity extends ActionBarActivity {
    private RelativeLayout my_collect;
    private RelativeLayout my_dynamic;
    private RelativeLayout my_message;
    /**
     * These indicator views pair in order with my_collect, my_dynamic and my_message; they are
     * only toggled, never given content here.
     */
    private View view1;
    private View view2;
    private View view3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        my_collect = (RelativeLayout) findViewById(R.id.aboutme_collect);
        my_dynamic = (RelativeLayout) findViewById(R.id.aboutme_dynamic);
        my_message = (RelativeLayout) findViewById(R.id.aboutme_message);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        my_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
            }
        });
        my_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
            }
        });
        my_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
            }
        });
    }
}
