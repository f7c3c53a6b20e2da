/*
 * Loads the detail entries of one forum post and lists them. onCreate reads the "nid" extra from
 * the launching intent and posts it to MyApp.BBS_DETAIL while a progress dialog covers the screen.
 * It parses the JSON array reply into BBSListData items, and only then builds the adapter and
 * attaches it to the list view. A failed request dismisses the dialog and shows a toast instead.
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
import com.example.administrator.dididaqiu.adapter.BBSDetailAdapter;
import com.example.administrator.dididaqiu.bean.BBSListData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛的每个列表的详细页面
 * */
public class BBSDetailActivity extends ActionBarActivity {
    /**
     * Filled only in the success callback; each entry is a fresh BBSListData carrying just the
     * font and prc values of the parsed item.
     */
    private ArrayList<BBSListData> mData;
    private BBSDetailAdapter mAdapter;
    private ProgressDialog dialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbsdetail);
       final ListView listview = (ListView) findViewById(R.id.bbsdetail_listview);
        mData=new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        final String  nid = extras.getString("nid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid",nid);
        dialog = ProgressDialog.show(this, null, "正在加载，请稍后...");
        // Returning true consumes every key while the dialog is up, so the back key only closes
        // the dialog and does not leave the activity, and the request keeps running.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.BBS_DETAIL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result = objectResponseInfo.result.toString();
                dialog.dismiss();
                // The reply is parsed as a JSON array; for an empty array the loop adds nothing
                // and the list view gets an adapter over an empty list.
                List<BBSListData> list=JSON.parseArray(result,BBSListData.class);
                for(int i=0;i<list.size();i++){
                    BBSListData temp = list.get(i);
                    BBSListData bbsListData = new BBSListData();
                    bbsListData.setFont(temp.getFont());
                    bbsListData.setPrc(temp.getPrc());
                    mData.add(bbsListData);
                }
                mAdapter = new BBSDetailAdapter(BBSDetailActivity.this, mData);
                listview.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Toast.makeText(BBSDetailActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
