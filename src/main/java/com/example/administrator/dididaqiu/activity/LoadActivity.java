/*
 * Runs the login screen: it prefills the phone and password fields from SPUtils, validates them in
 * phoneLoad, and posts them through getPhoneLoadData, which parses the server reply into a
 * PersonalData, saves it, registers it with MyApp and closes the screen. Third-party login goes
 * through a ShareSDK or Tencent callback that stores the platform user id in a static field of
 * LoadFragment, registers an ElsePersonalData, and then asks the server whether that id is bound
 * to an account (getLoadData or getQQLoadData). Login state is shared through static fields on
 * LoadFragment and MyApp, above all MyApp.LoadType, which records which path last succeeded.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.ElsePersonalData;
import com.example.administrator.dididaqiu.bean.PersonalData;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.example.administrator.dididaqiu.fragment.PersonalFragment;
import com.example.administrator.dididaqiu.utils.SPUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadActivity extends ActionBarActivity {

    private EditText number;
    private EditText password;
    private MyApp mApplication;
    /**
     * Profile values from the phone-login reply, filled in getPhoneLoadData before being packed
     * into mPersonalData.
     */
    private String username;
    private String userpass;
    private String nike_name;
    private String sex;
    private String age;
    private String email;
    private String phone;
    private String prc_path;
    private String birthday;
    /**
     * Game counts written by the QQ and third-party reply handlers; the phone path writes the same
     * counts to LoadFragment's fields instead.
     */
    public static Integer mPTallgames;
    public static Integer mPTrestgames;
    public static Integer mGJallgames;
    public static Integer mGJrestgames;
    private PersonalData mPersonalData;
    private ElsePersonalData mElsePersonalData;
    /**
     * Platform handles obtained in onCreate after ShareSDK.initSDK; the login methods use them, so
     * those methods depend on onCreate having run.
     */
    private Platform weixin;
    /**
     * Filled by the QQ user-info callback; if a JSON read fails, the value from an earlier attempt
     * or null is kept.
     */
    private String nicknameString = null;
    private String headpicture = null;
    private Tencent mTencent;
    private Platform sina;
    /**
     * Created in the WeChat button handler before WeiXinLoadThird_Party runs, then dismissed by
     * whichever WeChat callback fires first.
     */
    private ProgressDialog weixinDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        mApplication= (MyApp) getApplication();

        number= (EditText) findViewById(R.id.load_telephonenumber);
        password= (EditText) findViewById(R.id.load_password);
        Button load= (Button) findViewById(R.id.load_load);
        Button register= (Button) findViewById(R.id.load_register);
        ImageView weixin_load= (ImageView) findViewById(R.id.load_weixin);
        TextView forgetpassword= (TextView) findViewById(R.id.load_forgetpassword);

        // Restores the saved credentials so a returning user can tap login without retyping.
        String usernames=SPUtils.getUsername(LoadActivity.this);
        String passwords=SPUtils.getPassword(LoadActivity.this);
        number.setText(usernames);
        password.setText(passwords);
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneLoad();
            }
        });
        forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoadActivity.this,ForgetPassActivity.class));
            }
        });

        //注册
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoadActivity.this,RegisterActivity.class);
                startActivity(intent);
            }
        });

        // ShareSDK must be initialised before getPlatform can return the WeChat and Weibo
        // platforms used by the login methods.
        ShareSDK.initSDK(this);
        weixin = ShareSDK.getPlatform(Wechat.NAME);
        sina=ShareSDK.getPlatform(SinaWeibo.NAME);

        weixin_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinDialog=android.app.ProgressDialog.show(LoadActivity.this, null, "正在加载...");

                // Returning true consumes every key while the dialog shows; Back only dismisses
                // the dialog and does not leave the activity, and the authorization request keeps
                // running.
                weixinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss();
                        }
                        return true;
                    }
                });

                WeiXinLoadThird_Party();
            }
        });

    }


    /**微博登录*/
    private void WeiBoLoadThird_Party() {

        //增加回调函数
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Marks the app as logged in within the "appsets" preferences before the server
                // has confirmed any binding.
                SharedPreferences shared=getSharedPreferences("appsets", MODE_PRIVATE);
                shared.edit().putBoolean("isLoad", true).apply();
                String user_icon=platform.getDb().getUserIcon();
                // The Weibo user id is kept in a static field of LoadFragment, so the request
                // below and other screens read the same value.
                LoadFragment.mSinaid=platform.getDb().getUserId();
                String nickname=platform.getDb().getUserName();

                // VIP class starts at "0" and is replaced only if the binding check returns an
                // account.
                LoadFragment.mVIPClass="0";
                ElsePersonalData elsePersonalData = new ElsePersonalData(nickname,user_icon,LoadFragment.mVIPClass,"");
                mApplication.ElseLogin(elsePersonalData);

                // LoadType "3" tags this session as Weibo; getLoadData changes it to "1" if the id
                // is bound.
                MyApp.LoadType="3";

                RequestParams requestParams = new RequestParams();
                requestParams.addBodyParameter("weibo",LoadFragment.mSinaid);

                getLoadData(requestParams, MyApp.IS_WeiXin_BIND);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(LoadActivity.this,"未获得授权",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sina.SSOSetting(false);
        // showUser starts authorization and a profile fetch; the result arrives later in the
        // listener above, not on return from this call.
        sina.showUser(null);
        sina.removeAccount(true);
        // The activity finishes straight after starting authorization, so the listener and
        // getLoadData run after this screen has already been closed.
        finish();
    }

    private void QQLoadThird_Party() {
        // Works only when no Tencent session is valid; with an existing session the call does
        // nothing and no login takes place.
        if(!mTencent.isSessionValid()) {
            mTencent.login(this, "get_user_info", new IUiListener() {
                @Override
                public void onError(UiError uiError) {

                }

                //第三方QQ登录
                @Override
                public void onComplete(Object o) {
                    try {
                        // The openid from the login result identifies the QQ user; if it cannot be
                        // read, mOpenid keeps its previous value.
                        LoadFragment.mOpenid=((JSONObject) o).getString("openid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The token from the login just completed authorizes the follow-up profile
                    // request.
                    QQToken qqToken = mTencent.getQQToken();
                    UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
                    userInfo.getUserInfo(new IUiListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onComplete(Object o) {
                            JSONObject json= (JSONObject) o;
                            try {
                                headpicture=json.getString("figureurl_qq_2");
                                nicknameString=json.getString("nickname");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LoadFragment.mVIPClass="0";
                            mElsePersonalData = new ElsePersonalData(nicknameString,headpicture,LoadFragment.mVIPClass,"");
                            mApplication.ElseLogin(mElsePersonalData);
                            // LoadType "2" tags this session as QQ, set before the binding check
                            // answers.
                            MyApp.LoadType="2";

                            RequestParams requestParams = new RequestParams();
                            requestParams.addBodyParameter("qq",LoadFragment.mOpenid);

                            // getQQLoadData sends its request asynchronously, so finish() runs
                            // before its reply is handled.
                            getQQLoadData(requestParams);

                            finish();
                        }

                        @Override
                        public void onError(UiError uiError) {

                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    /**
     * 本地登录
     */
    private void phoneLoad(){
        // Both fields are passed because the keyboard may be attached to either one.
        MyApp.hideSoftKeyboard(this,number);
        MyApp.hideSoftKeyboard(this,password);

        // Without a network nothing is read or sent and only a toast is shown.
        if (MyApp.isNetworkAvailable(this)) {
            // The typed values go into LoadFragment's static fields, which later feed the stored
            // PersonalData, including the password.
            LoadFragment.mNumber=number.getText().toString();
            LoadFragment.mPassword=password.getText().toString();

            // Only emptiness is checked, with no format check. Example: number "" with password
            // "abc" asks for the number, "138…" with "" asks for the password, and both empty asks
            // for both; any two non-empty values reach the request.
            if (LoadFragment.mNumber.isEmpty() && LoadFragment.mPassword.length()>0) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else if(LoadFragment.mNumber.length()>0 && LoadFragment.mPassword.isEmpty()){
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            }else if (LoadFragment.mNumber.isEmpty() && LoadFragment.mPassword.isEmpty()){
                Toast.makeText(this, "请输入手机号码和密码", Toast.LENGTH_SHORT).show();
            }else {
                RequestParams requestParams_load = new RequestParams();
                requestParams_load.addBodyParameter("phone", LoadFragment.mNumber);
                requestParams_load.addBodyParameter("userpass", LoadFragment.mPassword);

                getPhoneLoadData(requestParams_load);
            }
        } else {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPhoneLoadData(final RequestParams requestParams_load){

        // The modal progress dialog covers the request; each branch of the reply handler dismisses
        // it itself.
        final ProgressDialog dialog=android.app.ProgressDialog.show(this, null, "正在登录...");
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses only the dialog; the request still finishes, and its handler may
                // still show a toast and finish the activity.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST,MyApp.LOAD,requestParams_load,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result=objectResponseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Keys "1002" (bad username), "1001" (bad password) and "1017" (server busy)
                    // become toasts; any other key is treated as success and must carry a "user"
                    // object.
                    String key=jsonObject.getString("key");
                    if (key.equals("1002")) {
                        Toast.makeText(LoadActivity.this,"用户名不正确",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (key.equals("1001")) {
                        dialog.dismiss();
                        Toast.makeText(LoadActivity.this,"密码错误",Toast.LENGTH_SHORT).show();
                    } else if (key.equals("1017")){
                        dialog.dismiss();
                        Toast.makeText(LoadActivity.this,"服务器繁忙",Toast.LENGTH_SHORT).show();
                    }else {
                        // A missing "user" object or field throws JSONException, which lands in
                        // the catch below and shows the generic failure toast.
                        JSONObject user = jsonObject.getJSONObject("user");
                        // The loop runs once per key in the user object, and each pass reads the
                        // same fields again, so the values stored are the same as after a single
                        // pass.
                        for (int i=0;i<user.length();i++) {
                            username = user.getString("username");
                            userpass = user.getString("userpass");
                            LoadFragment.uid = user.getString("uid");
                            nike_name = user.getString("nike_name");
                            sex = user.getString("sex");
                            birthday = user.getString("Birthday");
                            // Sex codes "1" and "2" become the display labels "男" and "女"; any
                            // other value is kept unchanged.
                            if (sex.equals("1")) {
                                sex = "男";
                            } else if (sex.equals("2")) {
                                sex = "女";
                            }
                            age = user.getString("age");
                            email = user.getString("email");
                            phone = user.getString("phone");
                            prc_path=user.getString("prc_path");
                            //如果头像为空,赋值为0
                            if (prc_path.equals("")) {
                                prc_path = "0";
                            }
                            LoadFragment.integral=user.getString("integral");
                            //如果积分为空,赋值为0
                            if (LoadFragment.integral.equals("")) {
                                LoadFragment.integral = "0";
                            }
                            LoadFragment.mPTallgames=user.getInt("ptc");
                            LoadFragment.mGJallgames=user.getInt("gjc");
                            int restpy=user.getInt("pysy");
                            int restgy=user.getInt("gysy");
                            // Remaining count is the total minus the pysy/gysy value. Example: ptc
                            // 10 and pysy 3 give mPTrestgames 7.
                            LoadFragment.mPTrestgames=LoadFragment.mPTallgames-restpy;
                            LoadFragment.mGJrestgames=LoadFragment.mGJallgames-restgy;
                            LoadFragment.mVIPClass=user.getString("huiyuan");
                        }

                        // The password stored is the one typed by the user
                        // (LoadFragment.mPassword), not the userpass returned by the server.
                        mPersonalData = new PersonalData(username, LoadFragment.mPassword,
                                LoadFragment.uid, nike_name, sex,
                                age, email, phone, prc_path,
                                LoadFragment.integral,birthday,LoadFragment.mVIPClass,LoadFragment.mPTrestgames,LoadFragment.mGJrestgames,
                                LoadFragment.mPTallgames,LoadFragment.mGJallgames);

                        // A database failure is only logged; login still goes on and the user is
                        // registered with MyApp below.
                        try {
                            MyApp.dbUtils.saveOrUpdate(mPersonalData);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        mApplication.userLogin(mPersonalData);
                        // LoadType "1" marks a phone-number login for the rest of the app.
                        MyApp.LoadType="1";

                        Toast.makeText(LoadActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                        dialog.dismiss();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(LoadActivity.this,"发送请求失败，请重试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Toast.makeText(LoadActivity.this,"发送请求失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * QQ登录
     */
    private void getQQLoadData(RequestParams requestParams){

        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST,MyApp.IS_QQ_BIND, requestParams,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result=objectResponseInfo.result.toString();
                Log.i("=====",LoadFragment.mOpenid);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String key = jsonObject.getString("key");
                    // "1000" means the QQ id is bound. The "message" string holds a JSON array
                    // that fastjson turns into PersonalData, and only the first element is used;
                    // an empty array throws IndexOutOfBoundsException, which this catch does not
                    // handle.
                    if (key.equals("1000")) {
                        String message = jsonObject.getString("message");
                        List<PersonalData> list = JSON.parseArray(message, PersonalData.class);
                        PersonalData data = list.get(0);
                        String username = data.getUsername();
                        String nickname=data.getNike_name();
                        String sex=data.getSex();
                        String age=data.getAge();
                        String email=data.getEmail();
                        String prc_path=data.getPrc_path();
                        String birthday=data.getBirthday();
                        // These counts go into this class's static fields rather than
                        // LoadFragment's, unlike the phone path.
                        mPTallgames=data.getmPTallgames();
                        mPTrestgames=data.getmPTrestgames();
                        mGJallgames=data.getmGJllgames();
                        mGJrestgames=data.getmGJrestgames();
                        LoadFragment.mVIPClass=data.getHuiyuan();

                        // Password, uid and phone are left null, and integral is whatever
                        // LoadFragment.integral already held, because this reply's integral is not
                        // read.
                        PersonalData personalData = new PersonalData(username,null, null, nickname,
                                sex, age, email, null,
                                prc_path, LoadFragment.integral,birthday, LoadFragment.mVIPClass,mPTrestgames,mGJrestgames,
                                mPTallgames,mGJallgames);
                        mApplication.userLogin(personalData);

                        LoadFragment.mNumber=username;

                        // The personal page replaces the content of R.id.main_container through
                        // this activity's fragment manager.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        PersonalFragment mFragment = new PersonalFragment();
                        ft.replace(R.id.main_container, mFragment);
                        ft.commit();
                        mTencent.logout(LoadActivity.this);
                    } else if (key.equals("1014")) {
                        Intent intent = new Intent(LoadActivity.this,PhoneBindingActivity.class);
                        startActivity(intent);
                        mTencent.logout(LoadActivity.this);
                        MyApp.isLoad=false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(LoadActivity.this,"发送请求失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**微信登录*/
    private void WeiXinLoadThird_Party() {
        //增加回调函数
        weixin.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                weixinDialog.dismiss();
                Toast.makeText(LoadActivity.this,"未获得授权",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                weixinDialog.dismiss();
                Toast.makeText(LoadActivity.this,"取消授权",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                // The dialog is dismissed first so it closes even if reading the profile below
                // throws.
                weixinDialog.dismiss();
                SharedPreferences shared=getSharedPreferences("appsets", MODE_PRIVATE);
                shared.edit().putBoolean("isLoad", true).apply();
                String user_icon=platform.getDb().getUserIcon();
                LoadFragment.mWeixinid=platform.getDb().getUserId();
                String nickname=platform.getDb().getUserName();

                Log.i("weixin",user_icon+"+"+nickname);

                LoadFragment.mVIPClass="0";
                ElsePersonalData elsePersonalData = new ElsePersonalData(nickname,user_icon, LoadFragment.mVIPClass,"");
                mApplication.ElseLogin(elsePersonalData);
                // A placeholder profile holding only the icon and empty strings is registered at
                // once; getLoadData replaces it with the server profile when the id is bound.
                PersonalData personalData = new PersonalData();
                personalData.setNike_name("");
                personalData.setSex("");
                personalData.setEmail("");
                personalData.setBirthday("");
                personalData.setPrc_path(user_icon);
                mApplication.userLogin(personalData);

                // LoadType "4" tags WeChat; a "1000" reply in getLoadData changes it to "1".
                MyApp.LoadType="4";

                RequestParams requestParams = new RequestParams();
                requestParams.addBodyParameter("weixin",LoadFragment.mWeixinid);
                getLoadData(requestParams,MyApp.IS_WeiXin_BIND);

            }
        });
        weixin.SSOSetting(false);
        // Authorization and the profile fetch run in the background; one of the listener callbacks
        // above reports the result.
        weixin.showUser(null);
        weixin.removeAccount(true);

    }


    /**
     * 第三方登录
     */
    private void getLoadData(RequestParams requestParams,String path){
        // The endpoint comes from the caller, so WeChat and Weibo share this handler and differ
        // only in the id parameter they send.
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST,path, requestParams,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result=objectResponseInfo.result.toString();
                Log.i("=====",LoadFragment.mWeixinid);
                Log.i("weibo",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String key = jsonObject.getString("key");
                    if (key.equals("1000")) {
                        String message = jsonObject.getString("message");
                        List<PersonalData> list = JSON.parseArray(message, PersonalData.class);
                        PersonalData data = list.get(0);
                        // Unlike getQQLoadData, this path sets the uid and integral from the
                        // server's profile.
                        LoadFragment.uid=data.getUid();
                        String username = data.getUsername();
                        String nickname=data.getNike_name();
                        String sex=data.getSex();
                        // Applies the same sex-code mapping as the phone path: "1" becomes "男",
                        // "2" becomes "女", and other values are kept.
                        if (sex.equals("1")) {
                            sex = "男";
                        } else if (sex.equals("2")) {
                            sex = "女";
                        }
                        String age=data.getAge();
                        String email=data.getEmail();
                        String prc_path=data.getPrc_path();
                        String birthday=data.getBirthday();
                        LoadFragment.mVIPClass=data.getHuiyuan();
                        LoadFragment.integral=data.getIntegral();
                        mPTallgames=data.getmPTallgames();
                        mPTrestgames=data.getmPTrestgames();
                        mGJallgames=data.getmGJllgames();
                        mGJrestgames=data.getmGJrestgames();
                        // Overwrites the platform tag set by the caller. Example: WeChat sets "4",
                        // and a bound reply turns it into "1".
                        MyApp.LoadType="1";

                        // Password and phone stay null because third-party logins do not supply
                        // them.
                        PersonalData personalData = new PersonalData(username, null, null, nickname,
                                sex, age, email, null,
                                prc_path, LoadFragment.integral,birthday, LoadFragment.mVIPClass,mPTrestgames,mGJrestgames,
                                mPTallgames,mGJallgames);
                        mApplication.userLogin(personalData);

                        LoadFragment.mNumber=username;

                        // Opens the main screen without finishing this one, so LoadActivity stays
                        // on the back stack.
                        Intent intent = new Intent(LoadActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else if (key.equals("1014")) {
                        Intent intent = new Intent(LoadActivity.this,PhoneBindingActivity.class);
                        startActivity(intent);
                        MyApp.isLoad=false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(LoadActivity.this,"发送请求失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
