/*
 * Shows the details of a club or of a practice ground, depending on which extra the launching
 * intent carries. With "sid", it posts that value to MyApp.CLUB_DETAIL and fills all eight text
 * views from the first ClubData in the reply. Otherwise, with "sids", it posts the value as "id"
 * to MyApp.PRACTICE_SEARCH_DETAIL and fills only the intro, specifications, type and
 * fairway-length views from the first PracticeData. A progress dialog covers the screen until
 * either callback dismisses it.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.ClubData;
import com.example.administrator.dididaqiu.bean.PracticeData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部详情页面
 * */
public class ClubDetailActivity extends ActionBarActivity {
    private ArrayList<String> mData;
    private ProgressDialog dialog = null;
    private  String mSid;
    private String mSids;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        // The dialog is shown before the extras are checked; if neither "sid" nor "sids" is
        // present, no request is sent and only the back key, handled below, closes it.
        dialog = ProgressDialog.show(this, null, "正在加载，请稍后...");
        // Returning true consumes every key, so back closes the dialog but not the activity.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        final TextView  intro = (TextView) findViewById(R.id.clubdetail_intro);
        final TextView  area = (TextView) findViewById(R.id.clubdetail_area);
        final TextView  greensgrass = (TextView) findViewById(R.id.clubdetail_greensgrass);
        final TextView  specifications = (TextView) findViewById(R.id.clubdetail_specifications);
        final TextView  type = (TextView) findViewById(R.id.clubdetail_type);
        final TextView  fairwaygrass = (TextView) findViewById(R.id.clubdetail_fairwaygrass);
        final TextView  fairwaylong = (TextView) findViewById(R.id.clubdetail_fairwaylong);
        final TextView  lx = (TextView) findViewById(R.id.clubdetail_lx);
        mData=new ArrayList<>();
        Bundle extras = getIntent().getExtras();
         // The launching intent must carry extras; each read returns null when its key is absent,
         // which selects the branch below.
         mSid = extras.getString("sid");
         mSids = extras.getString("sids");

        RequestParams params = new RequestParams();

        // sid takes precedence: when both extras are present, only the club request is made.
        if(mSid!=null){
            params.addBodyParameter("sid",mSid);
            MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.CLUB_DETAIL, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    dialog.dismiss();
                    String result = objectResponseInfo.result.toString();
                    Log.i("asd", result);
                    // The reply is parsed as an array and only element 0 is used; further entries
                    // are ignored.
                    List<ClubData> list = JSON.parseArray(result, ClubData.class);
                        ClubData clubData = list.get(0);
                        // Two wide space characters prefix the intro to indent its first line.
                        intro.setText("　　"+clubData.getJj());
                        area.setText(clubData.getArea());
                        greensgrass.setText(clubData.getGreens_grass());
                        specifications.setText(clubData.getSpecifications());
                        type.setText(clubData.getType());
                        fairwaygrass.setText(clubData.getFairway_grass());
                        fairwaylong.setText(clubData.getFairway_long());
                        lx.setText(clubData.getLx());

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure, the views keep their layout text and a toast asks the user to
                    // retry.
                    dialog.dismiss();
                    Toast.makeText(ClubDetailActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }else if (mSids!=null){
            // The practice endpoint takes the value under the key "id", not "sids".
            params.addBodyParameter("id",mSids);
            MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.PRACTICE_SEARCH_DETAIL, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                dialog.dismiss();

                    String result = objectResponseInfo.result.toString();
                    Log.i("asd", result);

                    List<PracticeData> list = JSON.parseArray(result, PracticeData.class);
                    PracticeData practiceData = list.get(0);
                    intro.setText("　　"+practiceData.getJj());
                    // Area, greens grass, fairway grass and lx are not set on this path, so they
                    // keep the layout's text.
                    specifications.setText(practiceData.getSpecifications());
                    type.setText(practiceData.getType());
                    fairwaylong.setText(practiceData.getFairway_long());
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    Toast.makeText(ClubDetailActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });

        }


    }
}
