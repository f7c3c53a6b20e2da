/*
 * Shows a red-packet amount and adds it to the points total, which is kept as a string in
 * LoadFragment.integral. MyApp.HongbaoType picks where the amount comes from. For "2" it is read
 * from the "hongbaoshu" intent extra. For "1" the activity posts LoadFragment.uid and an empty oid
 * to MyApp.JF_HONGBAO and reads "integr" from the reply. Tapping the full-screen layout opens
 * OrderFormActivity and closes this screen.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoActivity extends Activity {

    private FrameLayout HBALL;
    private TextView hongbaonum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hong_bao);
        hongbaonum=(TextView)findViewById(R.id.hongbaonum);
        HBALL = (FrameLayout)findViewById(R.id.HBALL);

        // Type "2" uses the amount passed by the caller. For example, an extra of 20 with integral
        // "100" leaves integral "120" and shows 20.
        if(MyApp.HongbaoType=="2")
        {
            hongbaonum.setText(getIntent().getExtras().get("hongbaoshu")
                    .toString());
            int   getpracticehongbao  = Integer.valueOf(getIntent().getExtras().get("hongbaoshu").toString());
            // Both numbers go through Integer.valueOf, so integral must hold digits or parsing
            // throws.
            int   personhongbao1 = Integer.valueOf(LoadFragment.integral);
            int   lasthongbao1   = getpracticehongbao+personhongbao1;
            LoadFragment.integral    = ""+lasthongbao1;
        }
        if(MyApp.HongbaoType=="1")
        {
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("uid", LoadFragment.uid);
            requestParams.addBodyParameter("oid", "");
            // The request is asynchronous, so the label and the total change only when the reply
            // arrives. On failure, or on a reply without "integr", both stay as they were.
            MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.JF_HONGBAO, requestParams, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            String result = objectResponseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                String integr = object.getString("integr");

                                hongbaonum.setText(integr);//红包几分
                                // The sum is written back as a string. With integr "15" and
                                // integral "100", the stored total becomes "115".
                                int   gethongbao  = Integer.valueOf(integr);
                                int   personhongbao = Integer.valueOf(LoadFragment.integral);
                                int   lasthongbao   = gethongbao+personhongbao;
                                LoadFragment.integral    = ""+lasthongbao;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    }
            );
        }

        // Calling finish right after the start means back from OrderFormActivity does not return
        // to this screen.
        HBALL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HongBaoActivity.this,OrderFormActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hong_bao, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
}
