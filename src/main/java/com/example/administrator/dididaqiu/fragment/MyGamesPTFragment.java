/*
 * Fills a ListView from MyGamesActivity.mPTVIPData, mirroring MyGamesGJFragment with the same
 * layout and list id. Every VIPData becomes a ClubData holding sid, sname, prc_log and
 * fist_datetime, and the resulting list feeds a MyGamesClubAdapter. A null static list leaves the
 * ListView with no adapter.
 */
package com.example.administrator.dididaqiu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.MyGamesActivity;
import com.example.administrator.dididaqiu.adapter.MyGamesClubAdapter;
import com.example.administrator.dididaqiu.bean.ClubData;
import com.example.administrator.dididaqiu.bean.VIPData;

import java.util.ArrayList;

public class MyGamesPTFragment extends Fragment {
    private MyGamesClubAdapter mAdapter;
    private ArrayList<ClubData> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mygames, container, false);
        ListView listView = (ListView) view.findViewById(R.id.mygamesptfragment_gridview);
        // A new list per view creation keeps rows from an earlier view out of this one.
        mData = new ArrayList<>();

        // Reads a static field that another class owns, so the rows reflect whatever it holds at
        // the moment the view is built.
        if (MyGamesActivity.mPTVIPData != null) {
            //循环添加数据
            for (int i = 0; i < MyGamesActivity.mPTVIPData.size(); i++) {
                VIPData data = MyGamesActivity.mPTVIPData.get(i);
                // VIPData does not override toString, so this prints the default class name and
                // hash.
                Log.i("qasasadsas", data.toString());
                String sname = data.getSname();
                String prc_log = data.getPrc_log();
                String sid = data.getSid();
                String fist_datetime = data.getFist_datetime();
                ClubData clubData = new ClubData();
                clubData.setSid(sid);
                clubData.setSname(sname);
                clubData.setPrc_log(prc_log);
                clubData.setFist_datetime(fist_datetime);
                mData.add(clubData);
            }
            //把数据添加到adapter中
            mAdapter = new MyGamesClubAdapter(getActivity(), mData);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        return view;
    }

}
