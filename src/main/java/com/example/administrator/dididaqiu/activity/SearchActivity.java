/*
 * Lets the user set a city, date, time and name, then posts a search and opens a result screen
 * with the server's reply. onCreate fills the date and time from the current clock, or from the
 * launching intent's extras when MyApp.Courtsearchtime is false, and then wires the click
 * listeners. The chosen date and time live in the static mFormat and mHour. The keyword row hands
 * them to SearchOneActiviy, and the search button checks them with DateCompare before it sends
 * anything. MyApp.CourtSearchType picks either the court request or the practice request, and each
 * keeps its progress dialog in dialog1 or dialog2 so that onDestroy can close it.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.utils.ActivityManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchActivity extends ActionBarActivity {
    /**
     * Chosen date text. It is static, so the last value set outlives the activity and is what the
     * keyword row and the search button read.
     */
    public static String mFormat = "0000-00-00";
    /**
     * Hour and minute joined by a colon; DateCompare gets this with ":00" added as seconds.
     */
    public static String mHour = "00:00"; // 时间
    /**
     * Weekday label from MyApp.getWeek, recomputed when the date is set at start and whenever one
     * is picked in the dialog.
     */
    public static String mWeek;
    private ActivityManager mActivityManager;
    /**
     * Holds the picked date, and both picker dialogs open at its fields. Only the date dialog
     * writes back to it, so the time dialog opens at the hour and minute captured when the screen
     * was created.
     */
    private Calendar mCalendar;
    private boolean canGo;
    private String mDate;
    private String mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mActivityManager = ActivityManager.getInstance();
        mActivityManager.addActivityToMap(this);
        mCalendar = Calendar.getInstance();
        LinearLayout cityLin = (LinearLayout) findViewById(R.id.CourtSearch_cityLin);
        final TextView city = (TextView) findViewById(R.id.CourtSearch_city);
        TextView date = (TextView) findViewById(R.id.CourtSearch_date);
        TextView time = (TextView) findViewById(R.id.CourtSearch_time);
        LinearLayout dateLin = (LinearLayout) findViewById(R.id.dateLin);
        LinearLayout timeLin = (LinearLayout) findViewById(R.id.timeLin);
        LinearLayout key = (LinearLayout) findViewById(R.id.guanjianLin);
        ImageView view1 = (ImageView) findViewById(R.id.CourtSearch_img2);
        ImageView view2 = (ImageView) findViewById(R.id.CourtSearch_img3);
        final TextView name = (TextView) findViewById(R.id.CourtSearch_name);
        // The city is fixed here. The city row only shows a toast, so nothing on this screen
        // changes what is sent as city.
        city.setText("北京");
        // True starts the fields at the current date and time. False takes them from the extras
        // data3, time3 and imp, and then sets the flag back to true so the next launch starts from
        // the clock again.
        if (MyApp.Courtsearchtime){
            int year = mCalendar.get(Calendar.YEAR); // 获得年份
            int month = mCalendar.get(Calendar.MONTH); // 获得月份
            int day = mCalendar.get(Calendar.DATE); // 获得日
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY); // 获得小时
            int minute = mCalendar.get(Calendar.MINUTE); // 获得分钟
            int weekDay = mCalendar.get(Calendar.DAY_OF_WEEK); // 获得星期
            mWeek = MyApp.getWeek(weekDay);
            // Calendar.set(year, month, day) leaves the hour and minute in place, and these are
            // the values the time picker later opens at.
            mCalendar.set(year, month, day);
            mFormat = (String) DateFormat.format("yyy-MM-dd", mCalendar); // 设置
            date.setText(mFormat);
            mHour = MyApp.format(hour) + ":" + MyApp.format(minute); // 设置
            time.setText(mHour);
        }else {
            // In this branch mCalendar still holds the current date, so the date picker opens at
            // today rather than at the date shown from the extras.
            date.setText(getIntent().getStringExtra("data3"));
            mFormat = getIntent().getStringExtra("data3");
            time.setText(getIntent().getStringExtra("time3"));
            mHour = getIntent().getStringExtra("time3");
            name.setText(getIntent().getStringExtra("imp"));
            MyApp.Courtsearchtime = true;

        }

        cityLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SearchActivity.this, "暂时还没有其他城市的数据哦.", Toast.LENGTH_SHORT).show();
            }
        });

        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current date and time to the keyword screen as data1 and time1; that
                // screen hands them on to its list adapters.
                Intent intent = new Intent(SearchActivity.this, SearchOneActiviy.class);
                intent.putExtra("data1", mFormat);
                intent.putExtra("time1", mHour);
                startActivity(intent);
            }
        });


        dateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(SearchActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        TextView textView_data = (TextView) findViewById(R.id.CourtSearch_date);
                        // Updating mCalendar makes the next opening of the picker start at the
                        // chosen day and lets the weekday be recomputed for it.
                        mCalendar.set(year, monthOfYear, dayOfMonth); // 设置
                        int weekDay = mCalendar.get(Calendar.DAY_OF_WEEK);
                        mWeek = MyApp.getWeek(weekDay);
                        mFormat = (String) DateFormat.format("yyy-MM-dd", mCalendar); // 设置
                        textView_data.setText(mFormat);
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE)).show();
            }
        });
        timeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(SearchActivity.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        TextView textView_time = (TextView) findViewById(R.id.CourtSearch_time);
                        String minutes = MyApp.format(minute);
                        String hourofDays = MyApp.format(hourOfDay);

                        // Only mHour and the label change; mCalendar is left as it was.
                        mHour = hourofDays + ":" + minutes;
                        textView_time.setText(mHour);
                    }
                }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true).show();
            }
        });
		
        Button search = (Button) findViewById(R.id.CourtSearch_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first, then whether the chosen moment lies after
                // tomorrow's midnight. If either check fails, a toast is shown and no request is
                // sent.
                if (MyApp.isNetworkAvailable(getApplication())) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.addBodyParameter("city", city.getText().toString());
                    requestParams.addBodyParameter("sname",name.getText().toString());
                    // Builds "date time:00" so that the text matches the yyyy-MM-dd HH:mm:ss
                    // pattern that DateCompare parses.
                    if (DateCompare(mFormat + " " + mHour + ":00")) {
                        // Type 1 posts to COURT_SEARCH and opens SearchOfResultActivity. Type 2
                        // posts to PRACTICE_SEAECH and opens PracticeSearchOfResultActivity. When
                        // neither branch matches, nothing is sent and no message appears.
                        if (MyApp.CourtSearchType == "1") {
                        dialog1 = ProgressDialog.show(SearchActivity.this,null, "正在加载，请稍后...");
                        // The listener consumes every key. Back on key-down only dismisses the
                        // dialog, so the request keeps running and its callback still opens the
                        // result screen.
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
                        // On failure the progress dialog closes with a toast.
                        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.COURT_SEARCH, requestParams, new RequestCallBack<Object>() {
                            @Override
                            public void onFailure(HttpException e, String s) {
                                dialog1.dismiss();
                                Toast.makeText(SearchActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                                // The raw reply text is passed on unparsed as clubdata;
                                // SearchOfResultActivity parses it as a JSON array.
                                String result = objectResponseInfo.result.toString();
                                dialog1.dismiss();
                                Log.i("=====6", result);
                                Intent intent = new Intent(SearchActivity.this, SearchOfResultActivity.class);
                                intent.putExtra("clubdata", result);
                                startActivity(intent);
                            }
                        });
                    } else if (MyApp.CourtSearchType == "2"){

                        dialog2 = ProgressDialog.show(SearchActivity.this,null, "正在加载，请稍后...");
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
                        // On top of the city and sname added above, this request also carries the
                        // chosen name under the key name.
                        requestParams.addBodyParameter("city", city.getText().toString());
                        requestParams.addBodyParameter("name",
                                name.getText().toString());
                        if (DateCompare(mFormat + " " + mHour + ":00")) {
                            MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.PRACTICE_SEAECH, requestParams, new RequestCallBack<Object>() {
                                @Override
                                public void onFailure(HttpException e, String s) {
                                    dialog2.dismiss();
                                    Toast.makeText(SearchActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                                    dialog2.dismiss();
                                    String result = objectResponseInfo.result.toString();
                                    Log.i("=====1", result);
                                    Intent intent = new Intent(SearchActivity.this, PracticeSearchOfResultActivity.class);
                                    intent.putExtra("clubdata", result);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Toast.makeText(SearchActivity.this, "当前时间不支持预定，请重新选择时间", Toast.LENGTH_SHORT).show();
                        }

                    }}
                    else {
                        Toast.makeText(SearchActivity.this, "当前时间不支持预定，请重新选择时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    /**
     * Kept in fields rather than locals so that the callbacks and onDestroy can dismiss the dialog
     * shown for the latest request.
     */
    private ProgressDialog dialog1 = null;

    private ProgressDialog dialog2 = null;

    // 所选时间晚于明天零点时返回 true
    public static Boolean DateCompare(String startTime) {
        Calendar calendar = Calendar.getInstance(); //得到日历
        int year = calendar.get(Calendar.YEAR); // 获得年份
        int month = calendar.get(Calendar.MONTH); // 获得月份
        // Adding one to the day relies on Calendar normalising an out-of-range day, so the last
        // day of a month rolls over to the first day of the next month.
        int day = calendar.get(Calendar.DATE)+1; // 获得天份
        calendar.set(year, month, day); // 设置
        String endTime = (String) DateFormat.format("yyy-MM-dd", calendar);
        // endTime is tomorrow at 00:00:00, in the same pattern as startTime.
        endTime = endTime + " 00:00:00";


        Date d1 = null;
        Date d2 = null;
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {  //将其解析
            d1 = df.parse(startTime);
            d2 = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // diff is in milliseconds and is positive when the start is later than tomorrow's
        // midnight.
        long diff = d1.getTime() - d2.getTime();// 得到2个时间间差

        // Java evaluates this left to right, dividing by 24 and then multiplying, so days is
        // positive exactly when diff is at least 24. For example, a start at 00:00:01 tomorrow
        // gives diff 1000, then 1000 / 24 = 41, which is positive, so the method returns true. A
        // start at exactly midnight gives 0 and returns false.
        long days = diff / 24 * 3600 * 1000;

        if (days > 0) {
            return true;
        } else
            return false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause means that opening another screen ends this one, so Back does
        // not return here. Only the static date and time survive.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开时关掉还在显示的加载对话框
        if (dialog1 != null) {
            dialog1.dismiss();
        }
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }
}
