/*
 * Shows one practice range chosen on an earlier screen: its name, picture and a one-row price
 * list, plus date and time fields the user can change. On create it reads the range's name, id and
 * address from the intent, posts the id to the detail endpoint and fills the list and the
 * navigation target from the reply. It also starts the navigation engine and location updates. The
 * map button then offers either an external map search by address or in-app turn-by-turn
 * navigation. In-app navigation needs both a coordinate pair from the reply and a successful
 * engine start. The chosen date and time are stored in static fields of SearchActivity, which this
 * class shares with that one.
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
import com.example.administrator.dididaqiu.adapter.PracicedetailAdapter;
import com.example.administrator.dididaqiu.bean.PracticeData;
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

/**
 * 练习时间ListView
 */
public class PraciceOrderActivity extends ActionBarActivity {
    /**
     * Shows the first picture URL listed in the reply's prc_path.
     */
    private ImageView mImageView;
    private PracicedetailAdapter mAdapter;
    /**
     * Backing list for the single row built from the detail reply; it is created after the request
     * is sent and filled only in the request's success callback.
     */
    private ArrayList<PracticeData> mDData;
    private TextView mDate,mTime;
    private ImageView mDetail,mMap;

    private ProgressDialog dialog = null;
    /**
     * clubaddress starts as the intent's value and is replaced by the reply's address; the
     * external map search uses whichever value is current when tapped.
     */
    private String mName,mSid,clubaddress;

    /**
     * Seeds both pickers; the date picker writes the chosen day back into it, so reopening starts
     * on the last pick, while the time picker only reads its hour and minute.
     */
    private Calendar mNewCalendar;

    //定位相关
    private LocationClient mLocationClient;
    private LocationClientOption mOption;
    /**
     * Current position from the location listener, used as the navigation start point; latitude
     * and longitude stay 0.0 and addrStr null until the first fix arrives.
     */
    private String addrStr;
    private double latitude,longitude;
    /**
     * Destination coordinates parsed from the reply; Navigator becomes true only once both have
     * been parsed.
     */
    private double mWeidu,mJingdu;
    private Boolean Navigator = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_pracice_order);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must put both "pracname" and "pracid" in the extras. A missing key throws
        // here. "pracaddress" gives the address until the detail response replaces it.
        mName = bundle.get("pracname").toString();
        mSid = bundle.get("pracid").toString();
        clubaddress = bundle.getString("pracaddress");
        Log.i("msid", mSid);

        mDate = (TextView) findViewById(R.id.practicecourtdetail_date);
        mTime = (TextView) findViewById(R.id.practicecourtdetail_time);
        ListView listview = (ListView) findViewById(R.id.practicecourtdetail_list);
        mDetail = (ImageView) findViewById(R.id.practicecourtdetail_detail);
        mMap = (ImageView) findViewById(R.id.practicecourtdetail_map);
        mImageView = (ImageView)findViewById(R.id.practicecourtdetail_imageview);

        TextView title = (TextView) findViewById(R.id.practicecourtdetail_title);
        title.setText(mName);

        //显示日期，时间
        mDate.setText(SearchActivity.mFormat + SearchActivity.mWeek);
        mTime.setText(SearchActivity.mHour);

        mNewCalendar = Calendar.getInstance();
        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PraciceOrderActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        TextView textView_data = (TextView)findViewById(R.id.practicecourtdetail_date);
                        // The month arrives zero-based from the picker, the same base Calendar
                        // uses, so it is stored unchanged.
                        mNewCalendar.set(year, monthOfYear, dayOfMonth);
                        SearchActivity.mFormat = (String) DateFormat.format("yyy-MM-dd", mNewCalendar);
                        int weekday = mNewCalendar.get(Calendar.DAY_OF_WEEK);
                        // The weekday number goes through MyApp.getWeek, and the result is stored
                        // with the formatted date in SearchActivity's static fields before both
                        // are joined for display.
                        SearchActivity.mWeek = MyApp.getWeek(weekday);
                        textView_data.setText(SearchActivity.mFormat + SearchActivity.mWeek);

                    }
                }, mNewCalendar.get(Calendar.YEAR), mNewCalendar.get(Calendar.MONTH), mNewCalendar.get(Calendar.DATE)).show();
            }
        });

        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(PraciceOrderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // format pads each part to two digits, so 9 hours and 5 minutes become
                        // "09:05".
                        String minutes = format(minute);
                        String hourofDays = format(hourOfDay);
                        SearchActivity.mHour = hourofDays + ":" + minutes;
                        mTime.setText(SearchActivity.mHour);
                    }
                }, mNewCalendar.get(Calendar.HOUR_OF_DAY), mNewCalendar.get(Calendar.MINUTE), true).show();
            }
        });

        RequestParams params = new RequestParams();
        params.addBodyParameter("id", mSid);
        // The reply body is parsed as a JSON array of PracticeData and only its first element is
        // used; on failure only a retry toast appears, leaving the list empty and navigation off.
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.PRACTICE_SEARCH_DETAIL, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result = objectResponseInfo.result.toString();
                Log.i("result1", result);
                List<PracticeData> practiceDatas = JSON.parseArray(result, PracticeData.class);
                PracticeData data = practiceDatas.get(0);
                String prc_path = data.getPrc_path();
                try {
                    // prc_path holds a JSON array of image URLs as text and the first one is
                    // displayed; invalid JSON is printed and the picture stays unset, while the
                    // rest of the reply is still used.
                    JSONArray jsonArray=new JSONArray(prc_path);
                    MyApp.bitmapUtils.configDefaultLoadingImage(R.drawable.ad2);
                    MyApp.bitmapUtils.display(mImageView, jsonArray.get(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                String specifications = data.getSpecifications();
                clubaddress = data.getAddress();
                String jingdu = data.getLongitude();
                String weidu = data.getLatitude();
                // A fresh object carries just the name from the intent, the price and the prefixed
                // bay count, so the adapter gets exactly one row.
                PracticeData practiceData = new PracticeData();
                practiceData.setName(mName);
                practiceData.setMoney(data.getMoney());
                practiceData.setSpecifications("打位个数：" + specifications);
                // Only parsed coordinates turn on in-app navigation; without them AppNavigator
                // shows a toast instead. Non-empty values must parse as doubles.
                if (jingdu.isEmpty() || weidu.isEmpty()){
                    Navigator = false;
                }else{
                    mJingdu = Double.parseDouble(jingdu);
                    mWeidu = Double.parseDouble(weidu);
                    Navigator = true;
                }
                mDData.add(practiceData);
                // A new adapter is built from the reply, and the range id is passed to it along
                // with the row.
                mAdapter = new PracicedetailAdapter(mDData, PraciceOrderActivity.this, mSid);
                listview.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(PraciceOrderActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

        mDData = new ArrayList<>();

        /**
         * 初始化导航引擎
         */
        initNavi();

        //定位
        DingWei();

        /**
         * 地图导航
         */
        mMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 opens an external map app searching the address; index 1 tries in-app
                // navigation.
                CharSequence[] items = new CharSequence[]{"本地导航", "软件导航"};
                new AlertDialog.Builder(PraciceOrderActivity.this).setTitle("请选择导航类型").setItems(items, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            try {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // A geo URI with 0,0 and a q parameter asks a map app to search
                                // the encoded address; if no app handles it, the exception is
                                // swallowed and nothing happens.
                                Uri uri = Uri.parse("geo:0,0?q="+ Uri.encode(clubaddress));
                                intent.setData(uri);
                                startActivity(intent);

                            } catch (Exception e) {

                            }

                        } else {
                            AppNavigator();
                        }

                    }

                }).create().show();
            }
        });

        /**
         * 进入详情
         */
        mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PraciceOrderActivity.this, ClubDetailActivity.class);
                intent.putExtra("sids", mSid);
                startActivity(intent);
            }
        });
    }

    /**
     * 进行导航
     */
    private void AppNavigator() {
        // Both flags are set asynchronously, Navigator by the detail reply and
        // mIsEngineInitSuccess by the engine listener, so a tap before both are true shows the
        // toast.
        if(Navigator && mIsEngineInitSuccess){
            // Starts from the last location fix and its address and ends at the range's
            // coordinates, labelled with the range's name.
            BaiduNaviManager.getInstance().launchNavigator(this, latitude, longitude, addrStr, mWeidu, mJingdu, mName, 2, true, 1, new BaiduNaviManager.OnStartNavigationListener() {

                @Override
                public void onJumpToNavigator(Bundle configParams) {
                    // The SDK's configuration bundle is passed unchanged to NavigatorActivity.
                    Intent intent = new Intent(PraciceOrderActivity.this, NavigatorActivity.class);
                    intent.putExtras(configParams);
                    startActivity(intent);
                }

                @Override
                public void onJumpToDownloader() {
                }

            });
        }else{
            Toast.makeText(this, "暂时没有该球场的导航数据", Toast.LENGTH_SHORT).show();
        }


    }

    //离开界面时停止定位
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in DingWei, so fixes stop arriving after the screen
        // closes.
        mLocationClient.stop();
    }

    /**
     * Pads a 0–99 value to two digits by writing tens then ones: 7 gives "0" then "7", making
     * "07"; 45 gives "45".
     */
    private String format(long s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s/10)
                .append(s%10);
        return sb.toString();
    }

    /**
     * 定位功能
     */
    private void DingWei() {
        mLocationClient = new LocationClient(getApplicationContext());
        mOption = new LocationClientOption();
        // Address lookup is on, so each fix carries a street address, used as the navigation start
        // label.
        mOption.setIsNeedAddress(true);
        mOption.setAddrType("all");
        mLocationClient.setLocOption(mOption);
        mLocationClient.requestLocation();
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null fix is ignored, keeping the previous position.
                if (null != bdLocation) {
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();
                    addrStr = bdLocation.getAddrStr();
                }
            }
        });
    }
    /**
     * 导航
     */
    private boolean mIsEngineInitSuccess = false;

    /**
     * Starts the navigation engine with the external storage root as its data directory; only the
     * success callback sets mIsEngineInitSuccess, so a failed or unfinished start keeps in-app
     * navigation off.
     */
    private void initNavi() {
        BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(), mNaviEngineInitListener, new LBSAuthManagerListener() {

            @Override
            public void onAuthResult(int i, String s) {
            }

        });
    }

    /**
     * Returns the external storage root when it is mounted, otherwise null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Start and failure are only logged; failure leaves mIsEngineInitSuccess false.
     */
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {

        @Override
        public void engineInitSuccess() {
            mIsEngineInitSuccess = true;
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

}
