/*
 * Builds the home screen: an ad carousel in a ViewPager with one radio-button dot per ad, plus
 * three image shortcuts. Ad data comes from MyApp.result when that is not empty, or otherwise from
 * a POST to MyApp.AD; getADData turns the JSON array into dots and pager pages. mHandler moves the
 * carousel forward with message 0x01, started in onResume and removed in onStop. If the first
 * request fails, MyReceiver listens for connectivity broadcasts and repeats the request, and
 * onDestroyView unregisters it.
 */
package com.example.administrator.dididaqiu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.ClubListActivity;
import com.example.administrator.dididaqiu.activity.LoadActivity;
import com.example.administrator.dididaqiu.activity.SearchActivity;
import com.example.administrator.dididaqiu.adapter.ViewPagerAdapter;
import com.example.administrator.dididaqiu.bean.AdvertisementData;
import com.example.administrator.dididaqiu.utils.MProgressDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment {
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    /**
     * Screen width in pixels, read in onCreateView and used by getADData to size each dot.
     */
    private int width;
    private ViewPagerAdapter mAdapter;
    /**
     * Backing list for ViewPagerAdapter; each entry carries only prc_path.
     */
    private ArrayList<AdvertisementData> mPath;
    /**
     * Null unless a request has failed; registerDateTransReceiver sets it and onDestroyView clears
     * it.
     */
    private MyReceiver mReceiver;
    /**
     * Action of the system connectivity-change broadcast, used both in the intent filter and to
     * check incoming intents in MyReceiver.
     */
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homepage, container, false);
        //获取屏幕的宽度，以便以后给小红点设置大小
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        radioGroup = (RadioGroup) view.findViewById(R.id.homepagefragment_radiogroup);
        viewPager = (ViewPager) view.findViewById(R.id.homepagefragment_viewpager);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.homepagefragment_courtbook);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.homepagefragment_club);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.homepagefragment_practicebook);


        mPath = new ArrayList<>();
        //没有缓存的广告数据时从网络请求
        if (MyApp.result.isEmpty()) {
                 // The progress dialog is shown only on the network path; the MyApp.result path
                 // parses at once without it.
                 MProgressDialog.showProgressDialog(getActivity(), null, false);

                 MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.AD, new RequestCallBack<Object>() {

                     @Override
                     public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                         // 回复到达前碎片已脱离界面（如旋转屏幕）时不再处理
                         if (getActivity() == null) {
                             return;
                         }
                         getADData(objectResponseInfo.result.toString());
                        }

                     @Override
                     public void onFailure(HttpException e, String s) {
                         // The dialog is closed before the detach check, so it goes away even when
                         // the fragment has left its activity.
                         MProgressDialog.dismissProgressDialog();
                         if (getActivity() == null) {
                             return;
                         }
                         // An adapter built from null replaces any earlier one; the receiver
                         // registered next is what later repeats the request.
                         mAdapter = new ViewPagerAdapter(getActivity(), null);
                         viewPager.setAdapter(mAdapter);
                         //注册网络重新连接的广播
                         registerDateTransReceiver();
                     }
                 });
        } else {
            getADData(MyApp.result);
        }

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyApp.isLoad gates both booking shortcuts; without it the user gets a toast and
                // is sent to LoadActivity.
                if (MyApp.isLoad) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                    // Marks the search as type "1"; the third shortcut opens the same
                    // SearchActivity but sets "2".
                    MyApp.CourtSearchType = "1";
                } else {
                    Toast.makeText(getActivity(), "请您先登录您的账号", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoadActivity.class));
                }
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The club shortcut needs only a network, not a signed-in account.
                if (MyApp.isNetworkAvailable(getActivity()))

                {
                    Intent intent = new Intent(getActivity(), ClubListActivity.class);
                    startActivity(intent);
                } else

                {
                    Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApp.isLoad) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                    MyApp.CourtSearchType = "2";
                } else {
                    Toast.makeText(getActivity(), "请您先登录您的账号", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoadActivity.class));
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // This works because getADData gives dot i the id i, so selecting page 2 checks
                // the dot whose id is 2.
                radioGroup.check(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断网络是否连接
        if (MyApp.isNetworkAvailable(getActivity())) {
            // Posts the first auto-advance 4000 ms out; handleMessage re-posts after each step.
            // 先去掉未执行的轮播消息，只留一个循环
            mHandler.removeMessages(0x01);
            mHandler.sendEmptyMessageDelayed(0x01, 4000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReceiver != null) {
            // The receiver was registered on the activity, so it is removed there. Nulling it lets
            // a later view register a new one.
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 离线时也去掉轮播消息，停止后不再翻页
        mHandler.removeMessages(0x01);
    }

    //每4秒自动翻到下一页轮播图
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x01:
                    // The count comes from the adapter's static mViews, not from mPath. With 3
                    // views and current item 2, 2 + 1 equals 3, so the pager wraps to 0; from item
                    // 0 it moves to 1.
                    int totalcount = ViewPagerAdapter.mViews.size();
                    int currentItem = viewPager.getCurrentItem();
                    int nextItem = currentItem + 1 == totalcount ? 0 : currentItem + 1;
                    viewPager.setCurrentItem(nextItem, true);
                    // Re-posting here keeps the loop running until onStop removes the pending
                    // message or onResume replaces it.
                    mHandler.sendEmptyMessageDelayed(0x01, 4000);
                    break;
            }
        }
    };

    /**
     * 注册网络状态变化的广播接收器
     */
    private void registerDateTransReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(1000);
        // One MyReceiver is kept until the view goes away; onDestroyView unregisters it.
        if (mReceiver == null) {
            mReceiver = new MyReceiver();
            getActivity().registerReceiver(mReceiver, filter);
        }
    }

    //解析轮播图的数据
    private void getADData(String result) {
        // Parses the whole reply as an array of AdvertisementData; each element yields one dot and
        // one page.
        List<AdvertisementData> list = JSON.parseArray(result, AdvertisementData.class);
        // 重新请求时替换小红点和广告，不再追加
        radioGroup.removeAllViews();
        mPath.clear();

        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.homepage_radiobutton, null);
            // This is integer arithmetic: on a 1080-pixel screen, 1080 * 1 / 50 gives 21, so each
            // dot is 21 by 21 pixels.
            radioButton.setWidth(width * 1 / 50);
            radioButton.setHeight(width * 1 / 50);
            // The id equals the position, starting at 0, which is what onPageSelected relies on.
            radioButton.setId(i);
            radioGroup.addView(radioButton);
            // Only prc_path is copied into a fresh object; the address from the reply is not kept.
            AdvertisementData advertisementData = new AdvertisementData();
            AdvertisementData data = list.get(i);
            advertisementData.setPrc_path(data.getPrc_path());
            mPath.add(advertisementData);
        }
        mAdapter = new ViewPagerAdapter(getActivity(), mPath);
        viewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Checks the first dot to match page 0 of the newly set adapter.
        radioGroup.check(0);
    }

    /**
     * 广播接收器
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 如果相等的话就说明网络状态发生了变化
            if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
                // Only a change that leaves the network available starts a new request; other
                // connectivity changes are ignored.
                if (MyApp.isNetworkAvailable(getActivity())) {
                    MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.AD, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            // The reply can arrive after the fragment has left its activity;
                            // getADData needs the activity for inflating and for the adapter, so
                            // it is skipped then.
                            if (getActivity() == null) {
                                return;
                            }
                            //从网络中请求到数据之后就设置viewPager的适配器
                            getADData(objectResponseInfo.result.toString());
                            // Calling onResume restarts the carousel: it removes any pending 0x01
                            // message and posts a new one 4000 ms out when the network is up.
                            onResume();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            if (getActivity() == null) {
                                return;
                            }
                            // On failure the pager gets an adapter with no data, and the receiver
                            // waits for the next change.
                            mAdapter = new ViewPagerAdapter(getActivity(), null);
                            // mReceiver is still set at this point, so the
                            // registerDateTransReceiver call below adds no second receiver.
                            viewPager.setAdapter(mAdapter);
                         //注册网络重新连接的广播
                            registerDateTransReceiver();
                        }
                    });
                }
            }
        }
    }
}
