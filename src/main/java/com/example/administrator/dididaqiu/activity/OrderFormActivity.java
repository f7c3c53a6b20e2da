/*
 * Shows the logged-in user's orders in one list with two tabs, court bookings and practice
 * bookings. onCreate checks the network first; with no connection it only shows a toast and binds
 * no views. Otherwise it shows a blocking progress dialog and calls getData, which POSTs the uid
 * from LoadFragment, splits the JSON reply into two OrderAll lists and fills the court list first.
 * The two tab listeners then swap the ListView adapter between those lists, and orderform_img is
 * made visible whenever the selected list is empty.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.adapter.OrderAllAdapter;
import com.example.administrator.dididaqiu.adapter.OrderAllCourtAdapter;
import com.example.administrator.dididaqiu.bean.OrderAll;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFormActivity extends ActionBarActivity {
    private TextView court_order, practice_order;//球场预定  教练预定
    /**
     * Filled only by getData's success callback; getData creates both as empty lists before
     * sending, so a tab clicked before the reply shows an empty list and the empty-state image.
     */
    private ArrayList<OrderAll> mCourtData, mpracticeData;
    private ListView listView;
    private OrderAllAdapter mAdapter;
    private OrderAllCourtAdapter myAdapter;
    private ProgressDialog dialog2;
    private ImageView orderform_img;
    /**
     * Raw JSON array text taken from the reply's "qiuchang" value (parsed into court orders) and
     * "lx" value (parsed into practice orders).
     */
    private String qiuchang, lx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form);
        if (!MyApp.isNetworkAvailable(getApplication())) {
            Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            listView = (ListView) findViewById(R.id.orderform_listview);
            court_order = (TextView) findViewById(R.id.court_order);
            practice_order = (TextView) findViewById(R.id.practice_order);
            orderform_img = (ImageView) findViewById(R.id.orderform_img);
            // Shown before the request so the user waits for it; both callbacks in getData dismiss
            // it.
            dialog2 = ProgressDialog.show(this, null, "正在加载，请稍后...");
            dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                // 监听按键时，怎么处理

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 把“返回”按键单独拿出来，然后关闭对话框
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dialog.dismiss();
                    }
                    // Returning true consumes every key, so only a Back press closes the dialog
                    // early; the request keeps running and its callback still fills the lists.
                    return true;
                }
            });
            // Called before the tab listeners are set; it assigns both lists synchronously at its
            // start, so the listeners never read a null list.
            getData();
            practice_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights this tab and resets the court tab to a white background and black
                    // text; the court listener below mirrors this.
                    practice_order.setBackgroundDrawable(getResources().getDrawable(R.color.theme_color));
                    court_order.setBackgroundColor(Color.WHITE);
                    practice_order.setTextColor(Color.WHITE);
                    court_order.setTextColor(Color.BLACK);
                    // A fresh adapter is built on each click rather than reused.
                    mAdapter = new OrderAllAdapter(OrderFormActivity.this, mpracticeData);
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // Exactly one of the two checks applies: for example, 3 practice orders hide
                    // the image and 0 orders show it.
                    if (mpracticeData.size() != 0){
                        orderform_img.setVisibility(View.GONE);
                    }
                    if (mpracticeData.size() == 0){
                        orderform_img.setVisibility(View.VISIBLE);
                    }

                }
            });
            court_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    court_order.setBackgroundDrawable(getResources().getDrawable(R.color.theme_color));
                    practice_order.setBackgroundColor(Color.WHITE);
                    court_order.setTextColor(Color.WHITE);
                    practice_order.setTextColor(Color.BLACK);
                    myAdapter = new OrderAllCourtAdapter(OrderFormActivity.this, mCourtData);
                    listView.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                    if (mCourtData.size() == 0){
                        orderform_img.setVisibility(View.VISIBLE);
                    }
                    if (mCourtData.size() != 0){
                        orderform_img.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Fills mCourtData and mpracticeData from one POST to MyApp.ORDER_ALL with body parameter uid,
     * then shows the court list.
     */
    private void getData() {
        mpracticeData = new ArrayList<OrderAll>();
        mCourtData = new ArrayList<OrderAll>();
        RequestParams paramas = new RequestParams();
        paramas.addBodyParameter("uid", LoadFragment.uid);
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.ORDER_ALL,
                paramas, new RequestCallBack<Object>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dialog2.dismiss();
                        Toast.makeText(getApplicationContext(), "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> arg0) {
                        String resultJson = arg0.result.toString();
                        Log.i("=====a", resultJson);
                        dialog2.dismiss();
                        try {
                            // The reply must be an object whose "qiuchang" and "lx" values are
                            // strings holding JSON arrays; if either key is missing, the catch
                            // shows an error toast and returns, leaving both lists empty.
                            JSONObject jsonObject = new JSONObject(resultJson);
                            qiuchang = jsonObject.getString("qiuchang");
                            lx = jsonObject.getString("lx");


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<OrderAll> courtOrders = JSON.parseArray(qiuchang, OrderAll.class);
                        List<OrderAll> practiceOrders = JSON.parseArray(lx, OrderAll.class);
                        // Hides the empty-state image as soon as there are court orders; its
                        // visibility before the reply comes from the layout.
                        if (courtOrders.size() != 0){
                            orderform_img.setVisibility(View.GONE);
                        }

                        // Copies each parsed court order into a new OrderAll with S_address and
                        // Sid; the practice loop below copies Address and Id instead. As a result,
                        // court entries and practice entries carry different location and id
                        // fields.
                        for (int i = 0; i < courtOrders.size(); i++) {
                            OrderAll order = new OrderAll();
                            OrderAll orderAll = courtOrders.get(i);
                            order.setFist_datetime(orderAll.getFist_datetime());
                            order.setMoney(orderAll.getMoney());
                            order.setOid(orderAll.getOid());
                            order.setPrc_log(orderAll.getPrc_log());
                            order.setOrderid(orderAll.getOrderid());
                            order.setS_address(orderAll.getS_address());
                            order.setSid(orderAll.getSid());
                            order.setSname(orderAll.getSname());
                            order.setDatetime(orderAll.getDatetime());
                            order.setStatus(orderAll.getStatus());
                            mCourtData.add(order);
                        }
                        for (int i = 0; i < practiceOrders.size(); i++) {
                            OrderAll order = new OrderAll();
                            OrderAll orderAll = practiceOrders.get(i);
                            order.setFist_datetime(orderAll.getFist_datetime());
                            order.setMoney(orderAll.getMoney());
                            order.setOid(orderAll.getOid());
                            order.setPrc_log(orderAll.getPrc_log());
                            order.setOrderid(orderAll.getOrderid());
                            order.setAddress(orderAll.getAddress());
                            order.setId(orderAll.getId());
                            order.setSname(orderAll.getSname());
                            order.setDatetime(orderAll.getDatetime());
                            order.setStatus(orderAll.getStatus());
                            mpracticeData.add(order);
                        }

                        // The court list is the one shown after loading; the tab colours are not
                        // changed here.
                        myAdapter = new OrderAllCourtAdapter(OrderFormActivity.this, mCourtData);
                        listView.setAdapter(myAdapter);
                        myAdapter.notifyDataSetChanged();
                        // With 0 court orders the image is shown; a non-empty list has already
                        // hidden it above.
                        if (mCourtData.size() == 0){
                            orderform_img.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }
}
