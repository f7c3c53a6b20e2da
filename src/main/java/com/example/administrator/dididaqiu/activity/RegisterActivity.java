/*
 * Signs up a new user by phone number, SMS code and password, using two POST requests through the
 * shared MyApp.httpUtils client. The code button checks the network and phone format, shows a
 * progress dialog, then posts the phone to MyApp.REGIST_CODE. The confirm button checks that all
 * four inputs are filled and that the passwords match, then posts phone, code and password to
 * MyApp.REGIST. It reads the JSON "key" of the reply. On "1000" it writes the new user into static
 * fields, logs in through MyApp and opens MainActivity.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class RegisterActivity extends ActionBarActivity {


    /**
     * Cast once in onCreate; it is used only after a successful registration, to call userLogin.
     */
    private MyApp mApplication;
    /**
     * Each click reads these again from the inputs, so they hold the latest values; both listeners
     * write mTelephoneNumber.
     */
    private String mPassWord, mPassWordAgain, mTelephoneNumber, mInputCode;
    /**
     * A new instance is built on every confirm click that passes the empty check, even if the
     * passwords then differ.
     */
    private RequestParams mRequestParams_regist;
    private Button mSure;
    /**
     * Sent to MainActivity as the "button" extra after registration succeeds.
     */
    private  String TAG = "button4";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The cast throws ClassCastException unless the app's Application class is MyApp.
        mApplication = (MyApp) getApplication();
        final EditText password = (EditText) findViewById(R.id.register_password);
        final EditText passwordagain = (EditText) findViewById(R.id.register_passwordagain);
        final TimeButton code = (TimeButton) findViewById(R.id.register_code);//获取验证码Button
        final EditText telephonenumber = (EditText) findViewById(R.id.register_telephonenumber);
        final EditText inputcode = (EditText) findViewById(R.id.register_inputcode);
        mSure = (Button) findViewById(R.id.register_sure);//确定Button
        TextView clause = (TextView) findViewById(R.id.register_clause);

        //设置获取验证码按键初始值
        code.setTextBefore("获取验证码");

        //获取验证码按键监听
        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先将初始值变回
                code.setTextAfter("获取验证码").setLenght(0);
                // When offline nothing is read and no request is sent.
                if (!MyApp.isNetworkAvailable(getApplicationContext())) {//判断是否连接的互联网
                    Toast.makeText(getApplicationContext(),"请检查网络连接",Toast.LENGTH_SHORT).show();
                }else {
                    //获取手机号码
                    mTelephoneNumber = telephonenumber.getText().toString();
                    //检测格式
                    if (MyApp.isMobileNum(mTelephoneNumber)){
                        //避免重复点击改变获取验证码按键value值
                        code.setTextAfter("秒后重新获取").setLenght(60*1000);
                        //显示正在获取验证码notice
                        final ProgressDialog dialog= ProgressDialog.show(RegisterActivity.this, null,"正在获取验证码，请稍后...");
                        //按返回键关闭dialog，其他按键不处理
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                                 KeyEvent event) {
                                // Only back on ACTION_DOWN dismisses. Returning true consumes
                                // every key, so all other keys do nothing while the dialog is up.
                                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                                    dialogInterface.dismiss();
                                }
                                return true;
                            }
                        });
                        //设置获取验证码服务器连接所需Post参数
                        final RequestParams requestParams_code = new RequestParams();
                        // The phone is the only body parameter of the code request.
                        requestParams_code.addBodyParameter("phone",mTelephoneNumber);
                        //向服务器发送获取验证码请求
                        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST,
                                MyApp.REGIST_CODE,
                                requestParams_code,
                                new RequestCallBack<Object>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                                        // The toast appears at once; the dialog stays up for
                                        // another 2000 ms.
                                        Toast.makeText(RegisterActivity.this,"短信已发送，请注意查收",Toast.LENGTH_SHORT).show();

                                        //2s后关闭Dialog
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                try {
                                                    // The dismiss waits on a separate thread so the
                                                    // thread that delivers the callback is not held for
                                                    // two seconds.
                                                    sleep(2000);
                                                    //关闭Dialog
                                                    dialog.dismiss();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();




                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        // Unlike success, failure closes the dialog at once and
                                        // does not reset the button's 60000 length.
                                        dialog.dismiss();
                                        Toast.makeText(RegisterActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }else if (mTelephoneNumber.isEmpty()){
                        Toast.makeText(RegisterActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                        //恢复初始值
                        code.setTextBefore("获取验证码");
                    }else {
                        Toast.makeText(RegisterActivity.this,"您输入的手机号码格式不正确",Toast.LENGTH_SHORT).show();
                    }
                }



            }
        });

        //点击"确定"Button监听
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same network gate as the code button; when offline no input is read.
                if (!MyApp.isNetworkAvailable(getApplicationContext())) {//判断是否连接的互联网
                    Toast.makeText(getApplicationContext(),"请检查网络连接",Toast.LENGTH_SHORT).show();
                }else {
                    //获取密码
                    mPassWord = password.getText().toString();
                    //获取重复输入密码
                    mPassWordAgain = passwordagain.getText().toString();
                    //获取输入验证码
                    mInputCode = inputcode.getText().toString();
                    //获取手机号码
                    mTelephoneNumber = telephonenumber.getText().toString();
                    //检测是否有内容没有填写
                    if (!mPassWord.isEmpty()&&!mPassWordAgain.isEmpty()&&!mTelephoneNumber.isEmpty()&&!mInputCode.isEmpty()) {
                        //设置Post参数
                        mRequestParams_regist = new RequestParams();
                        mRequestParams_regist.addBodyParameter("phone",mTelephoneNumber);
                        mRequestParams_regist.addBodyParameter("code",mInputCode);
                        // The repeated password is never sent; it is only compared on this device.
                        mRequestParams_regist.addBodyParameter("userpass", mPassWord);

                        //检测两次输入的密码是否一致
                        if (mPassWord.equals(mPassWordAgain)){
                            final ProgressDialog dialog= ProgressDialog.show(RegisterActivity.this, null,"正在提交，请稍后...");
                            MyApp.httpUtils.send(HttpRequest.HttpMethod.POST,
                                    MyApp.REGIST,
                                    mRequestParams_regist,
                                    new RequestCallBack<Object>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                                            // The dialog closes before parsing, so a reply that is
                                            // not JSON, or that has no "key", only prints a stack
                                            // trace and shows no message.
                                            String result = objectResponseInfo.result.toString();
                                            dialog.dismiss();
                                            try {
                                                JSONObject object = new JSONObject(result);
                                                String key = object.getString("key");
                                                // Each known key maps to one toast. A key outside
                                                // 1000 and 1011–1016 shows nothing and stays on this
                                                // screen.
                                                if (key.equals("1011")){
                                                    Toast.makeText(RegisterActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                                                }else if (key.equals("1012")){
                                                    Toast.makeText(RegisterActivity.this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
                                                    //输入的密码为空
                                                }else if (key.equals("1013")){
                                                    Toast.makeText(RegisterActivity.this,"密码不能为空",Toast.LENGTH_SHORT).show();
                                                }else if (key.equals("1014")){
                                                    Toast.makeText(RegisterActivity.this,"注册失败",Toast.LENGTH_SHORT).show();
                                                }else if (key.equals("1015")){
                                                    Toast.makeText(RegisterActivity.this,"输入的验证码有误",Toast.LENGTH_SHORT).show();
                                                }else if (key.equals("1016")){
                                                    Toast.makeText(RegisterActivity.this,"该手机号码已被注册，请直接登录",Toast.LENGTH_SHORT).show();
                                                }else if (key.equals("1000")){
                                                    // A successful reply must also carry "uid"; if it is
                                                    // missing, getString throws before any of the state
                                                    // below is written.
                                                    LoadFragment.uid = object.getString("uid");
                                                    LoadFragment.mNumber = mTelephoneNumber;
                                                    LoadFragment.mPassword = mPassWord;
                                                    LoadFragment.integral = "0";
                                                    Toast.makeText(RegisterActivity.this,"注册成功",Toast.LENGTH_SHORT).show();
                                                    // Only phone and password are real values; the other
                                                    // strings are empty and the numbers are "0" or 0.
                                                    PersonalData personalData = new PersonalData(mTelephoneNumber,mPassWord, "","", "", "","", "", "","", "", "0",0, 0, 0,0);
                                                    mApplication.userLogin(personalData);
                                                    // Both flags are set before MainActivity starts, so
                                                    // they are in place when it is created.
                                                    MyApp.LoadType = "0";
                                                    MyApp.isLoad = true;
                                                    Intent intent = new Intent(RegisterActivity.this,
                                                            MainActivity.class);
                                                    intent.putExtra("button", TAG);
                                                    // finish() is not called, so this activity stays on
                                                    // the back stack under MainActivity.
                                                    startActivity(intent);
                                                }


                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                        }

                                        @Override
                                        public void onFailure(HttpException e, String s) {
                                            dialog.dismiss();
                                            Toast.makeText(RegisterActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }else {Toast.makeText(RegisterActivity.this,"您两次输入的密码不一致",
                                Toast.LENGTH_SHORT).show();}
                    }else {Toast.makeText(RegisterActivity.this,"内容不能为空",
                            Toast.LENGTH_SHORT).show();}
                }



            }
        });

        //服务条款监听
        clause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往条款界面

                startActivity(new Intent(RegisterActivity.this,ServiceWebViewActivity.class));
            }
        });

    }



}
