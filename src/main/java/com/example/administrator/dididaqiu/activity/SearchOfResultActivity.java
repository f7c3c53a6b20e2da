/*
 * Shows the reply from the court search as a list. The JSON text in the clubdata extra is parsed
 * into ClubData objects, and each one is copied field by field into mData. A ClubListAdapter then
 * shows mData on the list view.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.adapter.ClubListAdapter;
import com.example.administrator.dididaqiu.bean.ClubData;

import java.util.ArrayList;
import java.util.List;

public class SearchOfResultActivity extends ActionBarActivity{

    private ArrayList<ClubData> mData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_of_result);
        ListView listview=(ListView)findViewById(R.id.searchofresult_listview);
        mData = new ArrayList<ClubData>();
        // The clubdata extra must be present; it holds the raw reply text from SearchActivity's
        // court request.
        String result=getIntent().getExtras().get("clubdata").toString();
        Log.i("=====",result);
        // Parses the reply as a JSON array of ClubData.
        List<ClubData> clubDatas = JSON.parseArray(result,ClubData.class);
            for (int i=0;i<clubDatas.size();i++){
                ClubData data = clubDatas.get(i);
                // Only the seventeen properties set below are carried into the fresh object that
                // the adapter shows.
                ClubData clubData=new ClubData();
                clubData.setSid(data.getSid());
                clubData.setSname(data.getSname());
                clubData.setS_address(data.getS_address());
                clubData.setType(data.getType());
                clubData.setArea(data.getArea());
                clubData.setFairway_grass(data.getFairway_grass());
                clubData.setFairway_long(data.getFairway_long());
                clubData.setGreens_grass(data.getGreens_grass());
                clubData.setSpecifications(data.getSpecifications());
                clubData.setMoney(data.getMoney());
                clubData.setPrc_path(data.getPrc_path());
                clubData.setNotice(data.getNotice());
                clubData.setPhone(data.getPhone());
                clubData.setLx(data.getLx());
                clubData.setDatetime(data.getDatetime());
                clubData.setPrc_log(data.getPrc_log());
                clubData.setRatings(data.getRatings());
                mData.add(clubData);
            }
        // The adapter is built only after every parsed item has been added to mData.
        ClubListAdapter adapter= new ClubListAdapter(SearchOfResultActivity.this,mData);
         listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
