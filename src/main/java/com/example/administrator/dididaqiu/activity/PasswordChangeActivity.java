/*
 * Lets a logged-in user change the password. The submit listener fills the phone field with
 * LoadFragment.mNumber and checks that both new-password fields are non-empty and equal. It then
 * POSTs the account number, the old password and the new one to MyApp.PASSWORD_CHANGE. The reply's
 * "key" value selects which toast is shown.
 */
package com.example.administrator.dididaqiu.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class PasswordChangeActivity extends ActionBarActivity {
    /**
     * Copied from the text fields on each submit and read only within that click.
     */
    private String mPassword,mNewpassword,mNewpassagain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        final EditText phone=(EditText)findViewById(R.id.passwordchange_phone);
        final EditText password=(EditText)findViewById(R.id.passwordchange_password);
        final EditText newpassword=(EditText)findViewById(R.id.passwordchange_newpassword);
        final EditText newpasswordagain=(EditText)findViewById(R.id.passwordchange_again);
        Button submit=(Button)findViewById(R.id.passwordchange_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed phone is always replaced with the stored login number, and the
                // request sends LoadFragment.mNumber, not anything typed into this field.
                phone.setText(LoadFragment.mNumber);
                mPassword=password.getText().toString();
                mNewpassword=newpassword.getText().toString();
                mNewpassagain=newpasswordagain.getText().toString();
                // Only the new passwords are checked locally: for "abc" and "abd" the mismatch
                // toast shows and nothing is sent. The old password may be empty and is left to
                // the server to judge.
                if(mNewpassword.isEmpty()||mNewpassagain.isEmpty()||!mNewpassword.equals(mNewpassagain)){
                    Toast.makeText(PasswordChangeActivity.this, "两次新密码输入的不相同", Toast.LENGTH_SHORT).show();
                }else {
                    RequestParams paramas = new RequestParams();
                    paramas.addBodyParameter("username", LoadFragment.mNumber);
                    paramas.addBodyParameter("userpass", mPassword);
                    paramas.addBodyParameter("newpass", mNewpassword);
                    MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.PASSWORD_CHANGE,
                            paramas, new RequestCallBack<Object>() {
                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    Toast.makeText(PasswordChangeActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<Object> arg0) {
                                            String resultJson = arg0.result.toString();
                                            try {
                                                JSONObject jsonObject = new JSONObject(resultJson);
                                                String keys = jsonObject.getString("key");
                                                // Known codes are "1000" for success, "10" when the
                                                // number and password do not match, and "1014" when
                                                // the change failed; any other key shows no toast.
                                                if (keys.equals("1000")) {
                                                    Toast.makeText(PasswordChangeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                                }else if (keys.equals("10")) {
                                                    Toast.makeText(PasswordChangeActivity.this, "您输入的手机号码和密码不匹配", Toast.LENGTH_SHORT).show();
                                                }else if (keys.equals("1014")) {
                                                    Toast.makeText(PasswordChangeActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(PasswordChangeActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                            }

                                }
                            });
                }
            }
        });

    }

}
