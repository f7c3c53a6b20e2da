/*
 * Collects a contact name and a mobile number for one booking and sends them to the server. The
 * intent picks the path: a non-null "mSid" makes a court booking posted to MyApp.ORDER, otherwise
 * "mSids" and "mPrice" make a practice order posted to MyApp.PRACTICE_ORDER_FORM. The date and
 * hour are read at creation from SearchActivity's static mFormat and mHour and shared by both
 * requests. On success a court booking opens HongBaoActivity and a practice order opens
 * PayDemoActivity with the server's order id, and either way this form closes.
 */
package com.example.administrator.dididaqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.alipay.PayDemoActivity;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写预订信息。球场（extra "mSid"）直接预订并领取积分红包；练习场（extra "mSids"）下单后去支付。
 */
public class WriteInfoActivity extends ActionBarActivity {
    /**
     * mSid and mSids come straight from the intent. Only mSid is tested, so a court booking wins
     * if both are present. mDatetime is built once in onCreate and sent unchanged by either
     * request.
     */
    private String sName, mPrice, mSid, mSids, mDatetime;
    private EditText contact, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_info);
        sName = getIntent().getStringExtra("sName");
        mPrice = getIntent().getStringExtra("mPrice");
        mSid = getIntent().getStringExtra("mSid");
        mSids = getIntent().getStringExtra("mSids");
        // Same form as DetailslistAdapter's DateCompare check, e.g. "2025-06-01 14:00:00".
        mDatetime = SearchActivity.mFormat + " " + SearchActivity.mHour + ":00";
        ((TextView) findViewById(R.id.writeinfo_name)).setText(sName);
        ((TextView) findViewById(R.id.writeinfo_time)).setText(SearchActivity.mFormat + "  " + SearchActivity.mHour);
        TextView price = (TextView) findViewById(R.id.writeinfo_price);
        TextView specifications = (TextView) findViewById(R.id.writeinfo_specifications);
        // Courts show the 会员价 label and the "specifications" extra, while practice orders show
        // mPrice after a yuan sign and hide the specifications row.
        if (mSid != null) {
            price.setText("会员价");
            specifications.setText(getIntent().getStringExtra("specifications"));
        } else {
            price.setText("¥ " + mPrice);
            specifications.setVisibility(View.GONE);
        }
        contact = (EditText) findViewById(R.id.writeinfo_contact);
        phone = (EditText) findViewById(R.id.writeinfo_phone);
        Button submit = (Button) findViewById(R.id.writeinfo_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed first, so a name made only of spaces counts as empty.
                // The checks run in order and stop at the first failure: the name, then the number
                // via MyApp.isMobileNum. A request is sent only after both pass.
                String name = contact.getText().toString().trim();
                String number = phone.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(WriteInfoActivity.this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                } else if (!MyApp.isMobileNum(number)) {
                    Toast.makeText(WriteInfoActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (mSid != null) {
                    orderCourt(name, number);
                } else {
                    orderPractice(name, number);
                }
            }
        });
    }

    //球场预订：成功后领取积分红包
    private void orderCourt(String name, String number) {
        // Posts uid, the court sid, datetime, the contact name and the phone. uid is whatever
        // LoadFragment.uid holds at the moment of the tap. The form stays open on any answer other
        // than 1000, so the user can submit again.
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", LoadFragment.uid);
        params.addBodyParameter("sid", mSid);
        params.addBodyParameter("datetime", mDatetime);
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", number);
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.ORDER, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String key = new JSONObject(objectResponseInfo.result.toString()).getString("key");
                    // Key 1000 is success and 1014 means too few member games. Every other key,
                    // unknown ones included, gets the generic retry message. A reply that is not
                    // JSON or has no "key" throws JSONException, which is only printed, so the
                    // user sees nothing.
                    if (key.equals("1000")) {
                        Toast.makeText(WriteInfoActivity.this, "预订成功", Toast.LENGTH_SHORT).show();
                        // HongBaoActivity compares HongbaoType with ==, so it gets the literal.
                        MyApp.HongbaoType = "1";
                        startActivity(new Intent(WriteInfoActivity.this, HongBaoActivity.class));
                        // finish() after startActivity takes the form off the back stack, so Back
                        // from the red-packet screen does not return to a booking that was already
                        // submitted.
                        finish();
                    } else if (key.equals("1014")) {
                        Toast.makeText(WriteInfoActivity.this, "您的会员场次不足，无法预订", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WriteInfoActivity.this, "预订失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures only show a toast; nothing is retried automatically.
                Toast.makeText(WriteInfoActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //练习场下单：成功后去支付
    private void orderPractice(String name, String number) {
        // Same fields as the court request, but the practice range is keyed "id", and "money"
        // carries the displayed mPrice.
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", LoadFragment.uid);
        params.addBodyParameter("id", mSids);
        params.addBodyParameter("datetime", mDatetime);
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", number);
        params.addBodyParameter("money", mPrice);
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.PRACTICE_ORDER_FORM, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    JSONObject object = new JSONObject(objectResponseInfo.result.toString());
                    // On 1000 the server's order id "oid" is passed on. PayDemoActivity posts it
                    // back after payment to change the order status.
                    if (object.getString("key").equals("1000")) {
                        // PayClass "1" sends PayDemoActivity down its practice-order branch, which
                        // handles any value other than "2".
                        MyApp.PayClass = "1";
                        Intent intent = new Intent(WriteInfoActivity.this, PayDemoActivity.class);
                        intent.putExtra("shopname", sName);
                        // shopid carries the product label, which PayDemoActivity shows after 商品
                        // and sends as the payment subject.
                        intent.putExtra("shopid", "练习场预订");
                        intent.putExtra("shopmoney", mPrice);
                        intent.putExtra("oid", object.getString("oid"));
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(WriteInfoActivity.this, "下单失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(WriteInfoActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
