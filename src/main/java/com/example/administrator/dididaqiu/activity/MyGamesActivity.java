/*
 * Shows the logged-in member's counts of putong and gaoji sessions and the lists behind them.
 * onCreate prints the current time, opens a blocking progress dialog and posts LoadFragment.uid to
 * MyApp.VIP_GAMES. getData reads the reply's "screen", "ptc" and "gjc" fields. Totals and
 * remaining counts go into LoadFragment's static fields, the text views and two animated progress
 * bars. The lists go into this class's static fields, and MyGamesPTFragment is placed in
 * mygames_container. The two list labels swap between MyGamesPTFragment and MyGamesGJFragment.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.VIPData;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.example.administrator.dididaqiu.fragment.MyGamesGJFragment;
import com.example.administrator.dididaqiu.fragment.MyGamesPTFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGamesActivity extends ActionBarActivity {
    private ProgressBar mPTProgressBar;
    private ProgressBar mGJProgressBar;
    private Calendar mCalendar;
    /**
     * Filled by getData from "ptc" and "gjc". Each is set to null when its field is an empty
     * string and keeps its old value when the reply fails to parse.
     */
    public static List<VIPData> mPTVIPData;
    public static List<VIPData> mGJVIPData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_games);
        mPTProgressBar = (ProgressBar) findViewById(R.id.mygames_putongprobar);
        mGJProgressBar = (ProgressBar) findViewById(R.id.mygames_gaojiprobar);
        final TextView time = (TextView) findViewById(R.id.mygames_time);
        final TextView putonglist = (TextView) findViewById(R.id.mygames_putonglist);
        final TextView gaojilist = (TextView) findViewById(R.id.mygames_gaojilist);
        final TextView putongrestgames = (TextView) findViewById(R.id.mygames_putongrestgames);
        final TextView gaojirestgames = (TextView) findViewById(R.id.mygames_gaojirestgames);
        final TextView putongallgames = (TextView) findViewById(R.id.mygames_putongallgames);
        final TextView gaojiallgames = (TextView) findViewById(R.id.mygames_gaojiallgames);
        final ProgressDialog dialog = ProgressDialog.show(this, null, "正在获取数据，请稍后...");
        // Returning true consumes every key while the dialog is up. Back only dismisses it; the
        // request keeps running and still fills the views when the reply arrives.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        mCalendar = Calendar.getInstance();
        int years = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        String month = MyApp.format(mCalendar.get(Calendar.MONTH) + 1);
        String day = MyApp.format(mCalendar.get(Calendar.DAY_OF_MONTH));
        String hour = MyApp.format(mCalendar.get(Calendar.HOUR_OF_DAY));
        String minute = MyApp.format(mCalendar.get(Calendar.MINUTE));
        // Joined as year年month月day日hour:minute from the MyApp.format results; seconds are not
        // shown.
        String data = years + "年" + month + "月" + day + "日" + hour + ":" + minute;
        time.setText(data);
        //获取会员的普通会场和高级会场总场数及剩余场数，并更新进度条
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("uid", LoadFragment.uid);
        // A failure closes the dialog and shows a toast.
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.VIP_GAMES, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                Log.i("object", objectResponseInfo.result.toString());
                dialog.dismiss();
                // The views are locals of onCreate, so they are passed along for getData to fill.
                getData(objectResponseInfo, putongallgames, putongrestgames, gaojiallgames, gaojirestgames, putonglist, gaojilist);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Toast.makeText(MyGamesActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
        //点击普通会场列表，筛选普通会场
        putonglist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped label becomes white text on theme_color and the other label the
                // reverse; the gaoji handler below mirrors this.
                putonglist.setTextColor(Color.WHITE);
                putonglist.setBackgroundDrawable(getResources().getDrawable(R.color.theme_color));
                gaojilist.setTextColor(getResources().getColor(R.color.theme_color));
                gaojilist.setBackgroundColor(Color.WHITE);
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                MyGamesPTFragment myGamesPTFragment = new MyGamesPTFragment();
                // Each tap creates a new fragment instance, even when the same list is already
                // shown.
                ft.replace(R.id.mygames_container, myGamesPTFragment);
                ft.commit();
            }
        });
        //点击高级会场列表，筛选高级会场
        gaojilist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putonglist.setTextColor(getResources().getColor(R.color.theme_color));
                putonglist.setBackgroundColor(Color.WHITE);
                gaojilist.setTextColor(Color.WHITE);
                gaojilist.setBackgroundDrawable(getResources().getDrawable(R.color.theme_color));
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                MyGamesGJFragment myGamesGJFragment = new MyGamesGJFragment();
                ft.replace(R.id.mygames_container, myGamesGJFragment);
                ft.commit();
            }
        });
    }

    /**
     * The reply must be a JSON object holding all three keys. getString throws JSONException for
     * any missing key, and the catch then leaves the views, counters and lists untouched.
     */
    private void getData(ResponseInfo<Object> objectResponseInfo, TextView putongallgames, TextView putongrestgames, TextView gaojiallgames, TextView gaojirestgames, TextView putonglist, TextView gaojilist) {
        String result = objectResponseInfo.result.toString();
        Log.i("result", result);
        try {
            JSONObject object = new JSONObject(result);
            String screen = object.getString("screen");
            String ptc = object.getString("ptc");
            String gjc = object.getString("gjc");
            if (!screen.equals("")) {
                // "screen" holds an array; only its first element is read.
                List<VIPData> vipDatas = JSON.parseArray(screen, VIPData.class);
                VIPData screenvipData = vipDatas.get(0);
                LoadFragment.mPTallgames = Integer.parseInt(screenvipData.getPtc());
                LoadFragment.mGJallgames = Integer.parseInt(screenvipData.getGjc());
                // Remaining = total minus pysy (or gysy below). Example: ptc "10" and pysy "3"
                // give mPTallgames 10 and mPTrestgames 7.
                LoadFragment.mPTrestgames = LoadFragment.mPTallgames - Integer.parseInt(screenvipData.getPysy());
                LoadFragment.mGJrestgames = LoadFragment.mGJallgames - Integer.parseInt(screenvipData.getGysy());
                putongallgames.setText(LoadFragment.mPTallgames + "");
                putongrestgames.setText(LoadFragment.mPTrestgames + "");
                gaojiallgames.setText(LoadFragment.mGJallgames + "");
                gaojirestgames.setText(LoadFragment.mGJrestgames + "");
                setProgressBar(LoadFragment.mPTallgames, LoadFragment.mPTrestgames, LoadFragment.mGJallgames, LoadFragment.mGJrestgames);
                // The labels get their text only when "screen" was non-empty.
                putonglist.setText("普通会场");
                gaojilist.setText("高级会场");
            }
            if (!ptc.equals("")) {
                // Only a non-empty putong list brings up a fragment here; the gaoji list is stored
                // and waits for a tap on its label.
                mPTVIPData = JSON.parseArray(ptc, VIPData.class);
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                MyGamesPTFragment myGamesPTFragment = new MyGamesPTFragment();
                ft.replace(R.id.mygames_container, myGamesPTFragment);
                // 回复可能在界面保存状态之后才到
                ft.commitAllowingStateLoss();
            } else {
                mPTVIPData = null;
            }
            if (!gjc.equals("")) {
                mGJVIPData = JSON.parseArray(gjc, VIPData.class);
            } else {
                mGJVIPData = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each bar's max is its total. A separate thread then steps it down from the total to the
     * remaining count, sleeping 100 ms before each step, and both bars animate at once.
     */
    private void setProgressBar(final int putongallgames, final int putongrestgames, final int gaojiallgames, final int gaojirestgames) {
        mPTProgressBar.setMax(putongallgames);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Example: total 10 and remaining 7 set 10, 9, 8 and 7 over about 400 ms. If
                    // remaining exceeds total, the loop never runs and the bar stays at its
                    // previous progress.
                    for (int i = putongallgames; i >= putongrestgames; i--) {
                        Thread.sleep(100);
                        mPTProgressBar.setProgress(i);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        mGJProgressBar.setMax(gaojiallgames);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    for (int i = gaojiallgames; i >= gaojirestgames; i--) {
                        Thread.sleep(100);
                        mGJProgressBar.setProgress(i);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
