/*
 * Turns the JSON array passed in the "clubdata" extra into practice range rows and shows them in a
 * list through PracticeSearchAdapter.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.adapter.PracticeSearchAdapter;
import com.example.administrator.dididaqiu.bean.PracticeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习场
 */
public class PracticeSearchOfResultActivity extends ActionBarActivity {
    private ArrayList<PracticeData> mData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_search_of_result);
        ListView listview = (ListView)findViewById(R.id.practicesearchofresult_listview);

        mData = new ArrayList<>();
        // The extra must be present and hold a JSON array of PracticeData; a missing key gives
        // null, and calling toString on it throws.
        String result = getIntent().getExtras().get("clubdata").toString();
        Log.i("=====", result);
        List<PracticeData> practiceData = JSON.parseArray(result, PracticeData.class);
        // Only name, address, id, money, specifications and the logo are copied, so other fields stay unset.
        // An empty array gives an empty list.
        for (int i = 0; i < practiceData.size();i++){
            PracticeData data = practiceData.get(i);
            PracticeData clubData = new PracticeData();
            clubData.setName(data.getName());
            clubData.setAddress(data.getAddress());
            clubData.setId(data.getId());
            clubData.setMoney(data.getMoney());
            clubData.setSpecifications(data.getSpecifications());
            clubData.setPrc_log(data.getPrc_log());
            mData.add(clubData);
        }
        listview.setAdapter(new PracticeSearchAdapter(this,mData));
    }
}
