/*
 * Binds a phone number to an account after a QQ, Weibo or WeChat login. The code button checks the
 * number with MyApp.isMobileNum and POSTs it to MyApp.REGIST_CODE to request an SMS code, showing
 * a progress dialog meanwhile. The bind button POSTs the code and phone to MyApp.PHONE_BIND, plus
 * the social id chosen by MyApp.LoadType. On key "1000" it copies the returned user into
 * LoadFragment's static fields and into a PersonalData passed to MyApp.userLogin. It then marks
 * the app as logged in and opens MainActivity.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.PersonalData;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.example.administrator.dididaqiu.utils.TimeButton;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindingActivity extends ActionBarActivity {
    private TimeButton getcode;
    /**
     * Set from the bind reply's "user" object and used only to build mPersonalData.
     */
    private String mPhone, mCode, username, userpass, nike_name, age, sex, email, phone1,
            prc_path, birthday;
    /**
     * Sent to MainActivity as the "button" extra after a successful bind.
     */
    private String TAG = "button4";
    private PersonalData mPersonalData;
    private MyApp mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);
        mApplication = (MyApp) getApplication();
        final EditText phone = (EditText) findViewById(R.id.phonebinding_phone);
        final EditText code = (EditText) findViewById(R.id.phonebinding_code);
        getcode = (TimeButton) findViewById(R.id.phonebinding_getcode);
        Button binding = (Button) findViewById(R.id.phonebinding_binding);
        getcode.setTextBefore("获取验证码");
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the countdown length to 0 first, so a click with no network or an invalid
                // number leaves the button without a countdown; only a valid number sets one
                // below.
                getcode.setTextAfter("获取验证码").setLenght(0);
                if (!MyApp.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    mPhone = phone.getText().toString();
                    // An empty field, or one that isMobileNum rejects, shows the toast and sends
                    // no request.
                    if (mPhone.isEmpty() || !MyApp.isMobileNum(mPhone)) {
                        Toast.makeText(PhoneBindingActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Sets the length to 60 * 1000 = 60000 and the suffix to "秒后重新获取". This
                        // happens before the request, so it applies even if the request then
                        // fails.
                        getcode.setTextAfter("秒后重新获取").setLenght(60 * 1000);
                        final ProgressDialog dialog = ProgressDialog.show(PhoneBindingActivity.this, null, "正在获取验证码，请稍后...");
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            // 监听按键时，怎么处理

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                 KeyEvent event) {
                                // 把“返回”按键单独拿出来，然后关闭对话框
                                if (keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                                    dialog.dismiss();
                                }
                                // Consumes every key, so only Back can close the dialog; the
                                // request still completes.
                                return true;
                            }
                        });
                        RequestParams paramas = new RequestParams();
                        paramas.addBodyParameter("phone", mPhone);
                        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.REGIST_CODE,
                                paramas, new RequestCallBack<Object>() {
                                    @Override
                                    public void onFailure(HttpException arg0, String arg1) {
                                        dialog.dismiss();
                                        Toast.makeText(PhoneBindingActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<Object> arg0) {
                                        dialog.dismiss();
                                        String resultJson = arg0.result.toString();
                                        try {
                                            // The reply is parsed only to confirm it is JSON; its
                                            // content is not read, and a non-JSON reply shows no
                                            // toast.
                                            JSONObject jsonObject = new JSONObject(resultJson);
                                            Toast.makeText(PhoneBindingActivity.this, "短信已发送，请注意查收", Toast.LENGTH_SHORT).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }
                }


            }

        });
        binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhone = phone.getText().toString();
                mCode = code.getText().toString();

                // Only emptiness is checked locally. The phone is sent as typed, without the
                // isMobileNum check used for the code request, and the server judges the code.
                if (mCode.isEmpty()) {
                    Toast.makeText(PhoneBindingActivity.this, "您输入的验证码不正确", Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams paramas = new RequestParams();
                    paramas.addBodyParameter("code", mCode);
                    paramas.addBodyParameter("phone", mPhone);
                    // Attaches the social id for the login type: "2" sends qq, "3" sends weibo and
                    // "4" sends weixin. Any other LoadType sends only code and phone.
                    if (MyApp.LoadType == "2") {
                        paramas.addBodyParameter("qq", LoadFragment.mOpenid);
                    } else if (MyApp.LoadType == "3") {
                        paramas.addBodyParameter("weibo", LoadFragment.mSinaid);
                    } else if (MyApp.LoadType == "4") {
                        Log.i("weixinid", LoadFragment.mWeixinid);
                        paramas.addBodyParameter("weixin", LoadFragment.mWeixinid);
                    }
                    MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.PHONE_BIND,
                            paramas, new RequestCallBack<Object>() {
                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    Toast.makeText(PhoneBindingActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<Object> arg0) {
                                    String resultJson = arg0.result.toString();
                                    try {
                                        JSONObject jsonObject = new JSONObject(resultJson);
                                        String keys = jsonObject.getString("key");
                                        if (keys.equals("1000")) {
                                            Toast.makeText(PhoneBindingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                            // Every profile field comes from this object. A
                                            // missing key throws JSONException, which is caught
                                            // below and ends the handler without navigating, after
                                            // the success toast has already shown.
                                            JSONObject user = jsonObject.getJSONObject("user");
                                            // Each pass reads the same fixed keys, so the fields
                                            // end with the same values a single pass gives; the
                                            // number of passes is the number of keys in user.
                                            for (int j = 0; j < user.length(); j++) {
                                                username = user.getString("username");
                                                userpass = user.getString("userpass");
                                                LoadFragment.uid = user.getString("uid");
                                                nike_name = user.getString("nike_name");
                                                sex = user.getString("sex");
                                                birthday = user.getString("Birthday");
                                                // Sex codes "1" and "2" become 男 and 女; any other
                                                // value is kept as sent.
                                                if (sex.equals("1")) {
                                                    sex = "男";
                                                } else if (sex.equals("2")) {
                                                    sex = "女";
                                                }
                                                age = user.getString("age");
                                                email = user.getString("email");
                                                phone1 = user.getString("phone");
                                                prc_path = user.getString("prc_path");
                                                // An empty picture path, like an empty integral
                                                // below, is stored as "0".
                                                if (prc_path.equals("")) {
                                                    prc_path = "0";
                                                }
                                                LoadFragment.integral = user.getString("integral");
                                                if (LoadFragment.integral.equals("")) {
                                                    LoadFragment.integral = "0";
                                                }
                                                LoadFragment.mPTallgames = user.getInt("ptc");
                                                // Remaining games are the total minus the used
                                                // count: ptc 10 and pysy 3 leave 7. The gjc/gysy
                                                // pair works the same way.
                                                LoadFragment.mPTrestgames = LoadFragment.mPTallgames - user.getInt("pysy");
                                                LoadFragment.mGJallgames = user.getInt("gjc");
                                                LoadFragment.mGJrestgames = LoadFragment.mGJallgames - user.getInt("gysy");
                                                LoadFragment.mVIPClass = user.getString("huiyuan");
                                            }
                                            MyApp.LoadType = "1";
                                            // Bundles the parsed profile and the derived game
                                            // counts for MyApp.userLogin.
                                            mPersonalData = new PersonalData(username, userpass, LoadFragment.uid, nike_name, sex, age, email, phone1, prc_path, LoadFragment.integral, birthday, LoadFragment.mVIPClass, LoadFragment.mPTrestgames, LoadFragment.mGJrestgames, LoadFragment.mPTallgames, LoadFragment.mGJallgames);
                                            mApplication.userLogin(mPersonalData);
                                            // The login number becomes the bound account's
                                            // username, which PasswordChangeActivity later sends
                                            // as "username".
                                            LoadFragment.mNumber = username;
                                            Intent intent = new Intent(PhoneBindingActivity.this, MainActivity.class);
                                            // isLoad is set and LoadType ends as "4", replacing
                                            // the "1" set above, before MainActivity starts.
                                            MyApp.isLoad = true;
                                            MyApp.LoadType = "4";
                                            intent.putExtra("button", TAG);
                                            startActivity(intent);
                                        } else if (keys.equals("1015")) {
                                            Toast.makeText(PhoneBindingActivity.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            });

                }

            }
        });

    }

}
