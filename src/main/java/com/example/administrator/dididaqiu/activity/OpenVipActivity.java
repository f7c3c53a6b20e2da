/*
 * Collects a phone number and an address and submits them with LoadFragment.uid to MyApp.OPEN_VIP.
 * Each tap on the confirm image checks the input and posts once. The reply's "key" then decides
 * between closing with a confirmation toast, showing a failure toast, or doing nothing.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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

public class OpenVipActivity extends Activity {
    private ImageView openvip_ok;
    private EditText openvip_phone;
    private EditText openvip_address;
    /**
     * Set on each tap so the response callback can log the values that were sent.
     */
    private String openvip_phonestr;
    private String openvip_addressstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        openvip_ok = (ImageView) findViewById(R.id.openvip_ok);
        openvip_phone = (EditText) findViewById(R.id.openvip_phone);
        openvip_address = (EditText) findViewById(R.id.openvip_address);
        openvip_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openvip_phonestr = openvip_phone.getText().toString();
                openvip_addressstr = openvip_address.getText().toString();
                // The phone must pass MyApp.isMobileNum and the address only needs to be
                // non-empty; isEmpty does not trim, so an address of spaces passes.
                if (MyApp.isMobileNum(openvip_phonestr) && !openvip_phonestr.isEmpty() && !openvip_addressstr.isEmpty()) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.addBodyParameter("uid", LoadFragment.uid);
                    requestParams.addBodyParameter("phone", openvip_phonestr);
                    requestParams.addBodyParameter("address", openvip_addressstr);
                    MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.OPEN_VIP, requestParams, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            String result = objectResponseInfo.result.toString();
                            Log.i("yujtrgjhytj", openvip_phonestr + openvip_addressstr + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String key = jsonObject.getString("key");
                                // Only "1000" closes the screen. "1014" shows a failure toast, and
                                // any other key gives no feedback and leaves the form open.
                                if (key.equals("1000")) {
                                    finish();
                                    // finish only schedules the close, so this toast still
                                    // appears.
                                    Toast.makeText(OpenVipActivity.this, "您的申请已提交，我们会尽快处理", Toast.LENGTH_SHORT).show();
                                } else if (key.equals("1014")) {
                                    Toast.makeText(OpenVipActivity.this, "信息提交失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // A reply that is not JSON or has no "key" ends here with the same
                                // failure toast.
                                e.printStackTrace();
                                Toast.makeText(OpenVipActivity.this, "信息提交失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A network failure keeps the form open with its text for another try.
                            Toast.makeText(OpenVipActivity.this, "！！！！！！！！！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(OpenVipActivity.this, "请输入正确的手机号和地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
