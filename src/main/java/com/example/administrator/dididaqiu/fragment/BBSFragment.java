/*
 * Shows a list of BBS posts, fetched once when the view is created. With a network, it opens a
 * progress dialog and sends a GET to MyApp.BBS_LIST. On success it parses the reply as a JSON
 * array, copies each entry into a new BBSListData and hands the list to a BBSListAdapter on the
 * ListView. Without a network it shows a toast and returns the layout with no adapter set.
 */
package com.example.administrator.dididaqiu.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.adapter.BBSListAdapter;
import com.example.administrator.dididaqiu.bean.BBSListData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class BBSFragment extends Fragment {
    /**
     * A fresh list is made on each onCreateView and filled only inside onSuccess, so a recreated
     * view starts empty until its own request returns.
     */
    private ArrayList<BBSListData> mData;
    private BBSListAdapter mAdapter;
    /**
     * Reused as a scratch reference while copying; after the loop it points at the last entry
     * added.
     */
    private BBSListData mBBSListData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bbs, container, false);
        if (MyApp.isNetworkAvailable(getActivity())){
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, "正在加载...");
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode== KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
                        //按下回退键时关闭加载对话框
                        dialogInterface.dismiss();
                    }
                    // Returning true for every key means the dialog never handles keys itself.
                    // Only a back press on key down closes it; all other keys are swallowed.
                    return  true;
                }
            });
            ListView listView = (ListView) view.findViewById(R.id.bbs_listview);
            mData = new ArrayList<>();
            MyApp.httpUtils.send(HttpRequest.HttpMethod.GET, MyApp.BBS_LIST, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    dialog.dismiss();
                    List<BBSListData> list = JSON.parseArray(result, BBSListData.class);
                    // Only these six setters run on each copy, so the adapter sees just title,
                    // nid, content, datetime, prc_path and prc_title from each parsed entry.
                    for (int i = 0; i < list.size(); i++) {
                        BBSListData listData = list.get(i);

                        mBBSListData = new BBSListData();
                        mBBSListData.setTitle(listData.getTitle());
                        mBBSListData.setNid(listData.getNid());
                        mBBSListData.setContent(listData.getContent());
                        mBBSListData.setDatetime(listData.getDatetime());
                        mBBSListData.setPrc_path(listData.getPrc_path());
                        mBBSListData.setPrc_title(listData.getPrc_title());
                        mData.add(mBBSListData);
                    }
                    // A new adapter is built on each success rather than updating an old one; it
                    // already holds the full list when notifyDataSetChanged is called.
                    mAdapter = new BBSListAdapter(getActivity(), mData);
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }

                // On failure the loading dialog closes and a toast is shown.
                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    Toast.makeText(MyApp.getContext(), "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        return view;

    }
}
