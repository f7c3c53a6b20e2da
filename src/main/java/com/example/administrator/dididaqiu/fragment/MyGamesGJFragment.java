/*
 * Lists the entries of MyGamesActivity.mGJVIPData in a ListView. Each VIPData is copied into a new
 * ClubData carrying only sname, sid, prc_log and fist_datetime, and the list is handed to a
 * MyGamesClubAdapter. When that static list is null, the ListView is left without an adapter.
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

public class MyGamesGJFragment extends Fragment {
    private MyGamesClubAdapter mAdapter;
    private ArrayList<ClubData> mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mygames, container, false);
        ListView listView = (ListView) view.findViewById(R.id.mygamesptfragment_gridview);
        // Rebuilt on every onCreateView, so a returning view reads the static list again.
        mData = new ArrayList<>();


        //循环添加数据
        if (MyGamesActivity.mGJVIPData != null) {
            for (int i = 0; i < MyGamesActivity.mGJVIPData.size(); i++) {
                VIPData data = MyGamesActivity.mGJVIPData.get(i);
                // Logs each entry under a fixed tag. VIPData has no toString of its own, so
                // Object's default text is printed.
                Log.i("qasasadsas", data.toString());
                String sname = data.getSname();
                String prc_log = data.getPrc_log();
                String sid = data.getSid();
                String fist_datetime = data.getFist_datetime();
                ClubData clubData = new ClubData();
                clubData.setSname(sname);
                clubData.setSid(sid);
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
