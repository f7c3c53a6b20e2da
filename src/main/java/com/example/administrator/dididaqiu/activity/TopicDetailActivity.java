/*
 * Shows the activity_topic_detail layout, with no data loading or listeners.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.example.administrator.dididaqiu.R;

public class TopicDetailActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
	}
}
