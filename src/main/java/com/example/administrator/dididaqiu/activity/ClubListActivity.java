/*
 * Shows the list of clubs. On creation it posts one request with no parameters to MyApp.CLUB_LIST,
 * parses the response as a JSON array of ClubData, copies chosen fields of each item into new
 * objects and binds that list to the ListView through ClubListAdapter1. A progress dialog covers
 * the request, and the back key or either callback closes it. All of this runs once from onCreate,
 * and the list is never refreshed.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.adapter.ClubListAdapter1;
import com.example.administrator.dididaqiu.bean.ClubData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 球场查询显示
 */
public class ClubListActivity extends ActionBarActivity {

    private ClubListAdapter1 mAdapter;
    /**
     * Reassigned on each pass of the loop in onSuccess, so after loading it refers to the copy of
     * the last club.
     */
    private ClubData mClubData;
    /**
     * Created empty before the request is sent, so onSuccess can append to it; the adapter is
     * given this same list.
     */
    private ArrayList<ClubData> mData;
    private ProgressDialog dialog=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);
        // The dialog is shown before the request starts and closes when the answer or the failure
        // arrives. A failure also shows a toast.
        dialog = ProgressDialog.show(ClubListActivity.this, null, "正在加载，请稍后...");
        //按返回键取消dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
                    dialog.dismiss();
                }
                // Returning true consumes every key event while the dialog is up, so other keys do
                // nothing. Back only closes the dialog; the request keeps running and its callback
                // still fills the list.
                return true;
            }
        });
        mData = new ArrayList<>();
        // Declared final so the anonymous callback can set the adapter on it.
        final ListView listview = (ListView) findViewById(R.id.clublist_listview);
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.CLUB_LIST, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                dialog.dismiss();
                String result = objectResponseInfo.result.toString();
                // The body must be a JSON array; an empty array gives an empty list and an empty
                // ListView.
                List<ClubData> clubDatas = JSON.parseArray(result, ClubData.class);
                // Copies only sid, lx, s_address, sname, prc_log and ratings into new objects; any
                // other field parsed from the response is not carried into the displayed list.
                for (int i = 0; i <clubDatas.size(); i++) {
                    mClubData = new ClubData();
                    ClubData data1=clubDatas.get(i);
                    mClubData.setSid(data1.getSid());
                    mClubData.setLx(data1.getLx());
                    mClubData.setS_address(data1.getS_address());
                    mClubData.setSname(data1.getSname());
                    mClubData.setPrc_log(data1.getPrc_log());
                    mClubData.setRatings(data1.getRatings());
                    mData.add(mClubData);
                }
                mAdapter = new ClubListAdapter1(ClubListActivity.this,mData);
                listview.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Toast.makeText(ClubListActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
