/*
 * Shows a product, a shop and a price from the intent and runs an Alipay payment with them on a
 * worker thread. The SDK's answer comes back to the UI thread through mHandler. onPayResult pulls
 * the resultStatus out of that answer and, on success, picks a follow-up request by MyApp.PayClass
 * and sends it through post. post calls the given Answer only when the server replies with key
 * 1000. Each Answer closes the activity after the server confirms.
 */
package com.example.administrator.dididaqiu.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.DredgeVIPActivity;
import com.example.administrator.dididaqiu.activity.HongBaoActivity;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付。MyApp.PayClass "2" pays a membership (from ReliefActivity), "1" a practice order
 * (from WriteInfoActivity, extra "oid"). Only a paid answer (resultStatus 9000) tells the server.
 */
public class PayDemoActivity extends ActionBarActivity {
    private String shopname, shopid, shopmoney;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and any runnable posted to it runs on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_demo);
        Bundle extras = getIntent().getExtras();
        shopname = extras.getString("shopname");
        shopid = extras.getString("shopid");
        // ReliefActivity puts an int, WriteInfoActivity a string.
        shopmoney = String.valueOf(extras.get("shopmoney"));
        ((TextView) findViewById(R.id.paydemo_product)).setText("商品：" + shopid);
        ((TextView) findViewById(R.id.paydemo_shop)).setText("商家：" + shopname);
        ((TextView) findViewById(R.id.paydemo_price)).setText("¥ " + shopmoney);
        Button pay = (Button) findViewById(R.id.paydemo_pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is wrapped in double quotes and the parts are joined with &. With
                // shopmoney "100", the last part reads total_fee="100".
                final String orderInfo = "subject=\"" + shopid + "\"&body=\"" + shopname
                        + "\"&total_fee=\"" + shopmoney + "\"";
                // 支付请求不能在主线程中调用
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks this worker thread until the payment flow returns its
                        // result string.
                        final String result = new PayTask(PayDemoActivity.this).pay(orderInfo, true);
                        // The result is posted to mHandler so that the toasts, requests and
                        // startActivity in onPayResult all run on the UI thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onPayResult(result);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    // The answer reads like "resultStatus={9000};memo={...};result={...}".
    private void onPayResult(String result) {
        // Worked example: for "resultStatus={9000};memo={}" indexOf finds the tag at 0 and start
        // moves past its 14 characters to 14. The next "}" is at 18, so substring(14, 18) gives
        // "9000". A null result, or one without the tag, leaves status empty, and that counts as a
        // failure.
        String status = "";
        int start = result == null ? -1 : result.indexOf("resultStatus={");
        if (start >= 0) {
            start += "resultStatus={".length();
            status = result.substring(start, result.indexOf("}", start));
        }
        if (!status.equals("9000")) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", LoadFragment.uid);
        if ("2".equals(MyApp.PayClass)) {
            // level is read once and captured, so the value posted as huiyuan is the same value
            // stored locally on success.
            final String level = DredgeVIPActivity.mVIPClasss;
            params.addBodyParameter("huiyuan", level);
            post(MyApp.DREDGEVIP, params, new Answer() {
                @Override
                public void on1000(JSONObject object) {
                    // Both the static LoadFragment.mVIPClass and the cached MyApp.loadUser are
                    // updated, which keeps the two in step without reloading the user.
                    LoadFragment.mVIPClass = level;
                    MyApp.loadUser.setHuiyuan(level);
                    Toast.makeText(PayDemoActivity.this, "会员开通成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            // This branch runs for any PayClass other than "2" and posts the "oid" extra.
            params.addBodyParameter("oid", getIntent().getStringExtra("oid"));
            post(MyApp.CHANGE_ORD_STATUS, params, new Answer() {
                @Override
                public void on1000(JSONObject object) throws JSONException {
                    // HongBaoActivity compares HongbaoType with ==, so it gets the literal.
                    MyApp.HongbaoType = "2";
                    Intent intent = new Intent(PayDemoActivity.this, HongBaoActivity.class);
                    // The reply's integr is passed on as hongbaoshu. If integr is missing,
                    // getString throws, post's catch only logs it, and no red-packet screen opens.
                    intent.putExtra("hongbaoshu", object.getString("integr"));
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Callback for a confirmed follow-up. It may throw JSONException while reading the reply, and
     * post catches that.
     */
    private interface Answer {
        void on1000(JSONObject object) throws JSONException;
    }

    /**
     * Shared tail of both follow-ups. It parses the reply, runs answer.on1000 only for key 1000
     * and shows a toast otherwise. A JSONException from parsing or from on1000 is caught here and
     * only printed.
     */
    private void post(String url, RequestParams params, final Answer answer) {
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    JSONObject object = new JSONObject(objectResponseInfo.result.toString());
                    if (object.getString("key").equals("1000")) {
                        answer.on1000(object);
                    } else {
                        Toast.makeText(PayDemoActivity.this, "支付结果提交失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(PayDemoActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
