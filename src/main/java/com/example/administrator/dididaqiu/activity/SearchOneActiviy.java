/*
 * Searches courts or practice ranges by a keyword the user types. The search button needs a
 * network connection and a non-empty keyword. MyApp.CourtSearchType then decides whether the full
 * court list or the full practice list is fetched; the entries whose name contains the keyword are
 * kept and shown through ClubListFirstAdapter or ClubListSecondAdapter. The date and time that
 * SearchActivity sends as data1 and time1 are stored in data2 and time2 and handed to whichever
 * adapter is built. Each search keeps its progress dialog in dialog1 or dialog2 so the callbacks
 * and onDestroy can close it.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.adapter.ClubListFirstAdapter;
import com.example.administrator.dididaqiu.adapter.ClubListSecondAdapter;
import com.example.administrator.dididaqiu.bean.SearchFirstData;
import com.example.administrator.dididaqiu.bean.SearchSecondData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchOneActiviy extends ActionBarActivity{
    private EditText searchfirst;
    private Button searchbut;
    /**
     * Keyword of the latest click. The response callbacks read this field when they run, so a
     * newer click changes the filter used for a reply that is still pending.
     */
    private String searchimport;
    private ListView onelistView;
    private SearchFirstData mSearchFirstData;
    private SearchSecondData mSearchSecondData;
    private ArrayList<SearchFirstData> mData;
    private ArrayList<SearchSecondData> mData1;
    private ClubListFirstAdapter clubListFirstAdapter;
    private ClubListSecondAdapter clubListSecondAdapter;
    /**
     * Date and time from SearchActivity. They are null when the extras are absent and are passed
     * to the adapters unchanged.
     */
    private String data2,time2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_one_activiy);
        searchfirst=(EditText)findViewById(R.id.searchfirst);
        searchbut=(Button)findViewById(R.id.searchbut);
        onelistView=(ListView)findViewById(R.id.onelistView);
        Intent intent=getIntent();
        data2=intent.getStringExtra("data1");
        time2=intent.getStringExtra("time1");
        searchbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.isNetworkAvailable(getApplicationContext())) {
                    searchimport = searchfirst.getText().toString();
                     // Only the exact empty string is refused. A keyword made of spaces goes
                     // through and is matched literally.
                     if(searchimport.equals("")){
                        Toast.makeText(getApplicationContext(), "关键字不能为空", Toast.LENGTH_SHORT).show();
                    }else {
                        // A fresh list on each click, so matches from an earlier court search are
                        // not kept.
                        mData = new ArrayList<SearchFirstData>();
                         // Type 1 searches courts and type 2 practice ranges. When neither branch
                         // matches, the click does nothing.
                         if (MyApp.CourtSearchType  == "1"){

                             dialog1 = ProgressDialog.show(SearchOneActiviy.this,null, "正在搜索...");
                             // Consumes every key. Back on key-down only closes the dialog, and
                             // the request still completes and fills the list.
                             dialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                 @Override
                                 public boolean onKey(DialogInterface dialog, int keyCode,
                                                      KeyEvent event) {
                                     if (keyCode == KeyEvent.KEYCODE_BACK
                                             && event.getAction() == KeyEvent.ACTION_DOWN) {
                                         dialog.dismiss();
                                     }
                                     return true;
                                 }
                             });
                            // The request sends no parameters. The keyword is applied only after
                            // the full list arrives. On failure the dialog closes with a toast.
                            MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.COURT_SEARCH_LIST, new RequestCallBack<Object>() {
                                @Override
                                public void onFailure(HttpException e, String s) {
                                    dialog1.dismiss();
                                    Toast.makeText(SearchOneActiviy.this,"发送请求失败，请重试",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                                    String result = objectResponseInfo.result.toString();
                                    Log.i("made1",result);
                                    dialog1.dismiss();
                                    // Parses the reply as a JSON array of SearchFirstData.
                                    List<SearchFirstData> sfd = JSON.parseArray(result, SearchFirstData.class);
                                    for (int i=0;i<sfd.size();i++){
                                        SearchFirstData data = sfd.get(i);
                                        // String.contains is a case-sensitive substring test. For
                                        // example, the keyword "Hill" keeps "Green Hill" but not
                                        // "green hill".
                                        if (data.getSname().contains(searchimport)){
                                            // Only sname is copied into the new object, so each
                                            // list item carries just the name.
                                            mSearchFirstData=new SearchFirstData();
                                            mSearchFirstData.setSname(data.getSname());
                                            mData.add(mSearchFirstData);

                                        }

                                    }
                                    // When nothing matches, a toast is shown, but the empty list
                                    // is still set on the view, which clears earlier results.
                                    if(mData.size()==0){
                                        Toast.makeText(SearchOneActiviy.this,"抱歉，没有找到符合您要求的球场",Toast.LENGTH_SHORT).show();
                                    }
                                    // data2 and time2 travel with the list so the adapter can use
                                    // them for the chosen entry.
                                    clubListFirstAdapter=new ClubListFirstAdapter(SearchOneActiviy.this,mData,data2,time2);
                                    onelistView.setAdapter(clubListFirstAdapter);

                                    // Closes the keyboard opened for searchfirst once the results
                                    // are in place.
                                    MyApp.hideSoftKeyboard(SearchOneActiviy.this,searchfirst);
                                    clubListFirstAdapter.notifyDataSetChanged();
                                }
                            });

                        } else if( MyApp.CourtSearchType == "2"){
                             // Same flow as the court branch, using PRACTICE_SEAECH_LIST, matching
                             // on getName and copying only the name; the list is created fresh on
                             // each click.
                             mData1=new ArrayList<SearchSecondData>();
                             dialog2 = ProgressDialog.show(SearchOneActiviy.this,null, "正在搜索...");
                             dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                 @Override
                                 public boolean onKey(DialogInterface dialog, int keyCode,
                                                      KeyEvent event) {
                                     if (keyCode == KeyEvent.KEYCODE_BACK
                                             && event.getAction() == KeyEvent.ACTION_DOWN) {
                                         dialog.dismiss();
                                     }
                                     return true;
                                 }
                             });
                             // Sent without parameters as well; the keyword filter is applied on
                             // the device after the full list arrives.
                             MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.PRACTICE_SEAECH_LIST, new RequestCallBack<Object>() {
                                 @Override
                                 public void onFailure(HttpException e, String s) {
                                     dialog2.dismiss();
                                     Toast.makeText(SearchOneActiviy.this,"发送请求失败，请重试",Toast.LENGTH_SHORT).show();
                                 }

                                 @Override
                                 public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                                     String result = objectResponseInfo.result.toString();
                                     Log.i("madefffghfg",result);
                                     List<SearchSecondData> sfd = JSON.parseArray(result, SearchSecondData.class);
                                     dialog2.dismiss();
                                     for (int i=0;i<sfd.size();i++){
                                         SearchSecondData data = sfd.get(i);
                                         // The same case-sensitive substring test as the court
                                         // branch, applied to the name field.
                                         if (data.getName().contains(searchimport)){
                                             mSearchSecondData=new SearchSecondData();
                                             mSearchSecondData.setName(data.getName());
                                             mData1.add(mSearchSecondData);

                                         }

                                     }
                                     if(mData1.size()==0){

                                         Toast.makeText(SearchOneActiviy.this,"抱歉，没有找到符合您要求的球场",Toast.LENGTH_SHORT).show();
                                     }
                                     // ClubListSecondAdapter gets the matches together with the
                                     // date and time from SearchActivity.
                                     clubListSecondAdapter=new ClubListSecondAdapter(SearchOneActiviy.this,mData1,data2,time2);
                                     onelistView.setAdapter(clubListSecondAdapter);

                                     MyApp.hideSoftKeyboard(SearchOneActiviy.this,searchfirst);
                                     clubListSecondAdapter.notifyDataSetChanged();
                                 }
                             });
                        }


                }

                } else {
                    Toast.makeText(getApplicationContext(),"请检查网络连接",Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Dialogs are kept in fields so that the callbacks and onDestroy can reach the one currently
     * shown.
     */
    private ProgressDialog dialog1 = null;
    private ProgressDialog dialog2 = null;
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause means a later launch starts over and needs data1 and time1
        // passed in again.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开时关掉还在显示的搜索对话框
        if (dialog1 != null) {
            dialog1.dismiss();
        }
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }
}
