/*
 * Resets an account password by phone number. The code button posts the number to
 * MyApp.REGIST_CODE to request an SMS code. The sure button posts the number, the new password and
 * that code to MyApp.PASSWORD_CHANGE. Both paths first check MyApp.isNetworkAvailable and show a
 * progress dialog that the callbacks close. The text fields are read again on every click, and the
 * reply's "key" value chooses the toast. Only the "1000" reply closes the screen.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.utils.TimeButton;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassActivity extends ActionBarActivity{
    private String TAG = "button4";
    /**
     * Copies of the text boxes, refreshed on each click; mTelephoneNumber is written by both
     * sendCode and forgetPass.
     */
    private String mTelephoneNumber, mInputCode, mPassWord, mPassWordAgain;
    private RequestParams mRequestParams_forget;
    private EditText telephonenumber,inputcode,password,passwordagain;
    /**
     * Countdown button that sendCode sets up with a label and a length in milliseconds before each
     * code request.
     */
    private TimeButton code;
    private MyApp mApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        mApplication = (MyApp) getApplication();
        telephonenumber = (EditText) findViewById(R.id.forgetpass_telephonenumber);
        code            = (TimeButton) findViewById(R.id.forgetpass_code);
        inputcode       = (EditText) findViewById(R.id.forgetpass_inputcode);
        password        = (EditText) findViewById(R.id.forgetpass_password);
        passwordagain   = (EditText) findViewById(R.id.forgetpass_passwordagain);
        Button sure = (Button) findViewById(R.id.forgetpass_sure);
        code.setTextBefore("获取验证码");
        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPass();
            }
        });
    }

    /**
     * Sends the reset request only when all four boxes are filled and the two passwords match. If
     * any box is empty, nothing happens and no message is shown.
     */
    private void forgetPass() {
        if (!MyApp.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            mPassWord 		 	= password.getText().toString();
            mPassWordAgain      = passwordagain.getText().toString();
            mInputCode          = inputcode.getText().toString();
            mTelephoneNumber 	= telephonenumber.getText().toString();

            if (!mPassWord.isEmpty()&&!mPassWordAgain.isEmpty()&&!mTelephoneNumber.isEmpty()&&!mInputCode.isEmpty()) {
                // The parameters are built before the passwords are compared, so a mismatch simply
                // drops them.
                mRequestParams_forget = new RequestParams();
                mRequestParams_forget.addBodyParameter("username", mTelephoneNumber);
                mRequestParams_forget.addBodyParameter("newpass", mPassWord);
                mRequestParams_forget.addBodyParameter("code", mInputCode);
                if(mPassWord.equals(mPassWordAgain)){
                    // ProgressDialog.show with these arguments gives a dialog that cannot be
                    // cancelled, so the key listener below is the only way to close it by hand.
                    // The back key closes it on key-down.
                    final ProgressDialog dialog = ProgressDialog.show(ForgetPassActivity.this, null, "正在提交，请稍后...");
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                                dialog.dismiss();
                            }
                            // Returning true for every key means the dialog consumes all key
                            // events, including the back key's key-up.
                            return true;
                        }
                    });
                    MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.PASSWORD_CHANGE, mRequestParams_forget, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            // The body must be JSON holding a "key" string. A body that cannot be
                            // parsed, or has no "key", lands in the catch and shows the same retry
                            // toast as a network failure.
                            String result = objectResponseInfo.result.toString();
                            dialog.dismiss();
                            try {
                                String key = new JSONObject(result).getString("key");

                                // A key other than "1014", "1015" or "1000" shows no toast and
                                // leaves the screen open.
                                if (key.equals("1014")) {
                                    Toast.makeText(ForgetPassActivity.this, "密码修改失败",Toast.LENGTH_SHORT).show();
                                } else if (key.equals("1015")) {
                                    Toast.makeText(ForgetPassActivity.this, "验证码错误",Toast.LENGTH_SHORT).show();
                                } else if (key.equals("1000")) {
                                    Toast.makeText(ForgetPassActivity.this, "密码修改成功！",Toast.LENGTH_SHORT).show();
                                    // Only the "1000" reply finishes the activity, returning to
                                    // the previous screen.
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ForgetPassActivity.this, "发送请求失败，请重试",Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            dialog.dismiss();
                            Toast.makeText(ForgetPassActivity.this, "发送请求失败，请重试",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    // A password mismatch is reported only after the empty check has passed, so
                    // empty boxes never reach this toast.
                    Toast.makeText(this,"您两次输入的密码不一致",Toast.LENGTH_SHORT).show();
               }
            }
        }
    }

    /**
     * Each click first sets the countdown length to 0. Only a number that passes MyApp.isMobileNum
     * raises it to 60 * 1000 ms, that is 60 seconds, before the request goes out.
     */
    private void sendCode() {
        code.setTextAfter("获取验证码").setLenght(0);
        if (!MyApp.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            mTelephoneNumber = telephonenumber.getText().toString();
            if (MyApp.isMobileNum(mTelephoneNumber)){
                //手机号正则测试通过
                code.setTextAfter("秒后重新获取").setLenght(60 * 1000);
                // Same back-key handling as the reset dialog: it closes on back key-down and
                // consumes every key.
                final ProgressDialog dialog = ProgressDialog.show(ForgetPassActivity.this, null, "正在获取验证码，请稍后...");
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss();
                        }
                        return true;
                    }
                });
                //获取手机验证码
                RequestParams requestParams_code = new RequestParams();   //发送的单个参数
                requestParams_code.addBodyParameter("phone", mTelephoneNumber);
                MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.REGIST_CODE, requestParams_code,
                        new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                                Toast.makeText(ForgetPassActivity.this, "短信已发送，请注意查收", Toast.LENGTH_SHORT).show();
                                // A new thread sleeps 2000 ms and then dismisses the dialog, so it
                                // stays up about two seconds after the sent toast. If the sleep is
                                // interrupted, the dismiss is skipped.
                                new Thread(){
                                    @Override
                                    public void run() {
                                        super.run();
                                        try{
                                            Thread.sleep(2000);
                                            dialog.dismiss();
                                        }catch (InterruptedException e){
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                            }
                            @Override
                            public void onFailure(HttpException e, String s) {
                                // On failure the dialog closes at once. The countdown length has
                                // already been set to 60 seconds at this point.
                                dialog.dismiss();
                                Toast.makeText(ForgetPassActivity.this, "发送请求失败，请重试",Toast.LENGTH_SHORT).show();
                            }

                        }
                );



            } else if (mTelephoneNumber.isEmpty()) {
                // Reached only when isMobileNum rejects the text. An empty box gets its own prompt
                // and the button label is reset, while any other text gets the format toast.
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                code.setTextBefore("获取验证码");
            }
            else {
                Toast.makeText(this, "您输入的手机号码格式不正确", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
