/*
 * Shows one club for booking. It loads the club's name, price, address, ratings, picture,
 * coordinates and specifications, lets the user pick a date and time kept in static fields of
 * SearchActivity, and offers two kinds of navigation to the club. Depending on MyApp.MyOrderClub,
 * the basic data comes either from a CLUB_DETAIL request followed by getdaohang, or from intent
 * extras followed directly by getdaohang; getdaohang then fills the one-row list and the
 * coordinates. onCreate also starts the navigation engine and DingWei, whose callbacks set
 * mIsEngineInitSuccess and the current position. AppNavigator needs both the coordinates and the
 * engine, and onDestroy stops the location client that DingWei created.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.adapter.DetailslistAdapter;
import com.example.administrator.dididaqiu.bean.ClubData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubOrderActivity extends ActionBarActivity  {
    private TextView title;
    private ImageView mMap,mDetail;
    private Calendar mNewCalendar;
    private TextView mDate,mTime;
    private ImageView mImageView;
    private DetailslistAdapter mAdapter;
    private ArrayList<ClubData> mDData;
    /**
     * Club coordinates parsed from getdaohang's jingwei array; they stay 0.0 until both values
     * arrive non-empty.
     */
    private double mJingdu,mWeidu;
    /**
     * mName, mPrice, clubaddress and Ratings come from CLUB_DETAIL or from intent extras, and must
     * be set before getdaohang's response builds the list row; Ratings stays null when the ratings
     * extra is absent.
     */
    private String mSid,mWeek,mName,mPrice,clubaddress,Ratings;
    private LocationClient mLocationClient;
    private LocationClientOption mOption;
    /**
     * Last position reported by the listener in DingWei. Until the first fix these are 0.0, 0.0
     * and null, and these are what AppNavigator passes as the start.
     */
    private double latitude;
    private double longitude;
    private String addrStr;
    /**
     * Set to true only by engineInitSuccess in mNaviEngineInitListener.
     */
    private boolean mIsEngineInitSuccess =false;
    /**
     * Set by getdaohang: true only after both coordinate strings were non-empty and parsed.
     */
    private Boolean Navigator=false;
    /**
     * Shared by onCreate and all request callbacks; it is dismissed on success, on failure and by
     * the back key.
     */
    private ProgressDialog dialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_cluborder);
        mNewCalendar=Calendar.getInstance();
        title= (TextView) findViewById(R.id.courtdetail_title);
        mMap= (ImageView) findViewById(R.id.courtdetail_map);
        mDetail= (ImageView) findViewById(R.id.courtdetail_detail);
        mDate= (TextView) findViewById(R.id.courtdetail_date);
        mTime= (TextView) findViewById(R.id.courtdetail_time);
        mImageView= (ImageView) findViewById(R.id.courtdetail_imageview);
        final ListView listView= (ListView) findViewById(R.id.courtdetail_list);
        dialog = ProgressDialog.show(ClubOrderActivity.this, null, "正在加载，请稍后...");
        //按返回键取消dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
                    dialog.dismiss();
                }
                // Consumes every key while the dialog shows. Back dismisses only the dialog, and
                // the pending request still completes and updates the screen.
                return true;
            }
        });
        mDData=new ArrayList<>();
        // When MyOrderClub is true, only sid comes in the intent, so name, address, price and
        // ratings are fetched first, and getdaohang runs inside onSuccess after those fields are
        // set.
        if (MyApp.MyOrderClub){//从intent获得sid,发送post请求获得球场信息
            // Both branches require a sid extra; get(...).toString() throws if the extras or the
            // key are missing.
            mSid=getIntent().getExtras().get("sid").toString();
            RequestParams params=new RequestParams();
            params.addBodyParameter("sid",mSid);
            MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.CLUB_DETAIL, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    dialog.dismiss();
                    String result=objectResponseInfo.result.toString();
                    Log.i("asd",result);
                    List<ClubData> clubDatas= JSON.parseArray(result,ClubData.class);
                    // Only the first element is used; an empty array makes get(0) throw.
                    ClubData clubData=clubDatas.get(0);
                    mName=clubData.getSname();
                    clubaddress = clubData.getS_address();
                    mPrice=clubData.getMoney();
                    Ratings=clubData.getRatings();
                    Log.i("sdfrsfsfsdfsdfer",String.valueOf(Ratings));
                    title.setText(mName);
                    // Called here rather than right after send, so the row built from getdaohang's
                    // response sees mName, mPrice and Ratings already filled.
                    getdaohang(listView);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    Toast.makeText(ClubOrderActivity.this,"发送请求失败，请重试",Toast.LENGTH_SHORT).show();
                }
            });
            // This branch resets the shared date and time to now, and shows the date without the
            // week suffix that the other branch appends.
            int years=mNewCalendar.get(Calendar.YEAR);
            int month=mNewCalendar.get(Calendar.MONTH);
            int day=mNewCalendar.get(Calendar.DAY_OF_MONTH);
            int hour=mNewCalendar.get(Calendar.HOUR_OF_DAY);
            int minute=mNewCalendar.get(Calendar.MINUTE);
            int mTemp=mNewCalendar.get(Calendar.DAY_OF_WEEK);
            mWeek= MyApp.getWeek(mTemp);
            // set(year, month, day) leaves the hour and minute untouched, so the time picker opens
            // at the current time.
            mNewCalendar.set(years,month,day);
            SearchActivity.mFormat=(String) DateFormat.format("yyy-MM-dd",mNewCalendar);
            SearchActivity.mHour= MyApp.format(hour)+":"+ MyApp.format(minute);
            mDate.setText(SearchActivity.mFormat);
            mTime.setText(SearchActivity.mHour);
        }
        // When MyOrderClub is false, sid, sname, sprice and clubaddress must all be present as
        // extras; the date and time shown are whatever SearchActivity's static fields already
        // hold.
        if (!MyApp.MyOrderClub){
            mSid=getIntent().getExtras().get("sid").toString();
            mName=getIntent().getExtras().get("sname").toString();
            mPrice=getIntent().getExtras().get("sprice").toString();
            clubaddress = getIntent().getExtras().get("clubaddress").toString();
            // Ratings is optional and stays null without this extra.
            if(getIntent().getExtras().get("ratings") != null){
                Ratings=getIntent().getExtras().get("ratings").toString();
            }
            mDate.setText(SearchActivity.mFormat+SearchActivity.mWeek);
            mTime.setText(SearchActivity.mHour);
            title.setText(mName);
            getdaohang(listView);
        }
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(ClubOrderActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        TextView textView_data = (TextView) ClubOrderActivity.this.findViewById(R.id.courtdetail_date);
                        // Updating mNewCalendar makes the next date picker open on the chosen day;
                        // the chosen date and its weekday are also written into SearchActivity's
                        // static fields.
                        mNewCalendar.set(year, monthOfYear, dayOfMonth);
                        SearchActivity.mFormat=(String) DateFormat.format("yyy-MM-dd",mNewCalendar);
                        int mTemp=mNewCalendar.get(Calendar.DAY_OF_WEEK);
                        SearchActivity.mWeek=MyApp.getWeek(mTemp);
                        textView_data.setText(SearchActivity.mFormat+SearchActivity.mWeek);
                    }
                },mNewCalendar.get(Calendar.YEAR),mNewCalendar.get(Calendar.MONTH),mNewCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at mNewCalendar's hour and minute in 24-hour mode. The chosen time is not
                // written back to mNewCalendar, so reopening starts from the calendar's time
                // again.
                new TimePickerDialog(ClubOrderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The local format pads to two digits, so 9 and 5 give "09:05".
                        String mInMunute=ClubOrderActivity.this.format(minute);
                        String mHourOfDay=ClubOrderActivity.this.format(hourOfDay);
                        SearchActivity.mHour=mHourOfDay+":"+mInMunute;
                        mTime.setText(SearchActivity.mHour);
                    }
                }, mNewCalendar.get(Calendar.HOUR_OF_DAY), mNewCalendar.get(Calendar.MINUTE), true).show();
            }
        });

        mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sid is passed on to ClubDetailActivity.
                Intent intent=new Intent(ClubOrderActivity.this, ClubDetailActivity.class);
                intent.putExtra("sid",mSid);
                startActivity(intent);
            }
        });
        //初始化导航引擎
        BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener,
                new LBSAuthManagerListener() {
                    // The authorization result is ignored; only engine init success gates in-app
                    // navigation.
                    @Override
                    public void onAuthResult(int i, String s) {

                    }
                });
        // Starts location updates that fill latitude, longitude and addrStr for AppNavigator;
        // onDestroy stops the client created here.
        DingWei();
        mMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 hands the address to an external map app, and index 1 uses the in-app
                // engine through AppNavigator.
                final CharSequence[] items={"本地导航","软件导航"};
                AlertDialog alertDialog=new AlertDialog.Builder(ClubOrderActivity.this).setTitle("请选择导航类型").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0){
                            try {
                                //通过geo URI调用地图应用显示球场地址
                                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                // A geo:0,0 URI with q= asks a map app to search for the encoded
                                // address text; clubaddress must already be set from the extras or
                                // from CLUB_DETAIL.
                                Uri uri = Uri.parse("geo:0,0?q="+ Uri.encode(clubaddress));
                                intent1.setData(uri);
                                // startActivity throws if no app handles the geo intent; the empty
                                // catch below absorbs that, so the choice then does nothing.
                                startActivity(intent1);
                            } catch (Exception e) {
                            }
                        }else{
                            AppNavigator();
                        }
                    }
                }).create();
                alertDialog.show();
            }
        });

    }

    /**
     * Posts sid to SEARCH_DETIAL and expects an object with prc_path (an array whose first entry
     * is a picture URL), jingwei (two strings) and specifications. It builds one ClubData from
     * that response plus mName, mPrice and Ratings, appends it to mDData and rebinds the list, and
     * sets the coordinates and the Navigator flag used by AppNavigator.
     */
    private  void getdaohang(final ListView listView){
        RequestParams params=new RequestParams();
        // Reads sid from the intent again as a String, rather than using mSid.
        params.addBodyParameter("sid",getIntent().getExtras().getString("sid"));
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.SEARCH_DETIAL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result=objectResponseInfo.result.toString();
                Log.i("result1ff", result);
                // In the MyOrderClub path the first request has already dismissed the dialog; in
                // the extras path this is the only request, so this is where the dialog closes.
                dialog.dismiss();
                try {
                    JSONObject object=new JSONObject(result);
                    JSONArray jsonArray_url = object.getJSONArray("prc_path");
                    // Elements are cast to String, so prc_path and jingwei must hold strings. A
                    // missing key or index throws JSONException, which is only logged, and the
                    // list stays empty.
                    String url= (String) jsonArray_url.get(0);
                    MyApp.bitmapUtils.display(mImageView, url);
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    JSONArray jsonArray_weizhi=object.getJSONArray("jingwei");
                    String s_num=object.getString("specifications");
                    // Index 0 goes to mJingdu and index 1 to mWeidu; AppNavigator passes them in
                    // the order mWeidu, mJingdu.
                    String jingdu= (String) jsonArray_weizhi.get(0);
                    String weidu= (String) jsonArray_weizhi.get(1);
                    ClubData clubData=new ClubData();
                    clubData.setSname(mName);
                    clubData.setMoney(mPrice);
                    clubData.setRatings(Ratings);
                    clubData.setSpecifications(s_num);
                    // If either coordinate string is empty, in-app navigation stays disabled and
                    // the coordinates stay at their defaults. Both are parsed only when both are
                    // present, and only then is in-app navigation enabled.
                    if (jingdu.isEmpty() || weidu.isEmpty()){
                        Navigator = false;
                    }else{
                        mJingdu =Double.parseDouble(jingdu);
                        mWeidu =Double.parseDouble(weidu);
                        Navigator = true;
                    }
                    // Each successful call appends one row, and getdaohang runs once per onCreate,
                    // so the list shows one club.
                    mDData.add(clubData);
                    mAdapter=new DetailslistAdapter(mDData, ClubOrderActivity.this,mSid);
                    listView.setAdapter(mAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Toast.makeText(ClubOrderActivity.this,"发送请求失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });

    }

    //app导航
    private void AppNavigator(){
        // Navigator is true only once the detail response has given the coordinates, and the
        // engine must have started.
        if (Navigator && mIsEngineInitSuccess){
            // The start is the last location fix (0.0, 0.0 and null before any fix), and the end
            // is mWeidu, mJingdu labelled mName. The Bundle the engine hands back is forwarded to
            // NavigatorActivity.
            BaiduNaviManager.getInstance().launchNavigator(this,
                    latitude,
                    longitude,
                    addrStr,
                    mWeidu, mJingdu,
                    mName,
                    2,
                    true,
                    1,
                    new BaiduNaviManager.OnStartNavigationListener() {
                        @Override
                        public void onJumpToNavigator(Bundle bundle) {
                            Intent intent = new Intent(ClubOrderActivity.this, NavigatorActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        @Override
                        public void onJumpToDownloader() {

                        }

                    });
        }else {
            Toast.makeText(ClubOrderActivity.this,"暂时没有该球场的导航数据",Toast.LENGTH_SHORT).show();
        }

    }
    //离开界面时停止定位
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocationClient is created by DingWei during onCreate, so it exists here.
        mLocationClient.stop();
    }
    //将数值格式化为两位数字
    private String format(long s){
        StringBuilder stringBuilder=new StringBuilder();
        // Writes the tens digit, then the units digit: 7 gives "07" and 42 gives "42"; 123 gives
        // "12" followed by "3", so "123".
        stringBuilder.append(s/10).append(s%10);
        return stringBuilder.toString();
    }
    //定位
    private void DingWei() {
        mLocationClient = new LocationClient(this.getApplicationContext());
        mOption = new LocationClientOption();
        // Address output is requested so that getAddrStr can supply addrStr.
        mOption.setIsNeedAddress(true);
        mOption.setAddrType("all");
        mLocationClient.setLocOption(mOption);
        mLocationClient.requestLocation();
        mLocationClient.start();
        // Each non-null fix overwrites all three fields, so AppNavigator uses the most recent one.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                    addrStr = bdLocation.getAddrStr();

                }

            }
        });
    }
    //引擎初始化回调
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener =new BNaviEngineManager.NaviEngineInitListener() {
        // This listener is a field created with the instance, so it already exists when onCreate
        // passes it to initEngine. Success is the only outcome that enables AppNavigator; start
        // and failure only log.
        @Override
        public void engineInitSuccess() {
            mIsEngineInitSuccess =true;
        }

        @Override
        public void engineInitStart() {
            Log.i("======","开始");
        }

        @Override
        public void engineInitFail() {
            Log.i("======","失败");
        }
    };

    private String getSdcardDir(){
        // Returns the external storage root only when it is mounted, and null otherwise;
        // initEngine receives this value as its directory.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;

    }
}
