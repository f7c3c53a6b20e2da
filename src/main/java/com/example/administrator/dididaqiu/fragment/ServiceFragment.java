/*
 * Builds the service tab. It inflates the layout and wires each listed row so that a tap starts
 * the matching screen. ROWS and SCREENS are parallel arrays paired by index, so they must keep the
 * same length and order. A new row means a new activity at the same position.
 */
package com.example.administrator.dididaqiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.AboutMeActivity;
import com.example.administrator.dididaqiu.activity.OpenVipActivity;
import com.example.administrator.dididaqiu.activity.PasswordChangeActivity;
import com.example.administrator.dididaqiu.activity.TopicDetailActivity;
import com.example.administrator.dididaqiu.publishtopic.PublishTopicActivity;

/**
 * 服务页：每一行打开一个服务界面（会员申请、发布话题、话题详情、关于我、修改密码）
 */
public class ServiceFragment extends Fragment {
    /**
     * Index i here pairs with index i of SCREENS. The loop runs to ROWS.length, so a shorter
     * SCREENS would throw on the extra row.
     */
    private static final int[] ROWS = {R.id.service_openvip, R.id.service_publishtopic,
            R.id.service_topicdetail, R.id.service_aboutme, R.id.service_password};
    private static final Class<?>[] SCREENS = {OpenVipActivity.class, PublishTopicActivity.class,
            TopicDetailActivity.class, AboutMeActivity.class, PasswordChangeActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        for (int i = 0; i < ROWS.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own class and does
            // not read the loop index later.
            final Class<?> screen = SCREENS[i];
            view.findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the paired screen from the hosting activity. The intent carries no
                    // extras.
                    startActivity(new Intent(getActivity(), screen));
                }
            });
        }
        return view;
    }
}
