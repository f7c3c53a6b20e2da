/*
 * Runs the login screen: it fills the phone and password inputs from values saved by SPUtils and
 * offers phone login plus third-party login through ShareSDK (WeChat, Weibo) and the Tencent QQ
 * SDK. Each third-party path first gets the platform user id and profile, hands a provisional
 * profile to MyApp through ElseLogin, then posts that id to a server endpoint; phone login posts
 * phone and password instead. A reply taken as success builds a PersonalData, passes it to
 * MyApp.userLogin, sets MyApp.LoadType and replaces this fragment with PersonalFragment in
 * R.id.main_container. Results are also copied into public static fields such as uid, integral,
 * the game counts and the third-party ids, so other classes can read them through the class name.
 */
package com.example.administrator.dididaqiu.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.administrator.dididaqiu.activity.ForgetPassActivity;
import com.example.administrator.dididaqiu.activity.PhoneBindingActivity;
import com.example.administrator.dididaqiu.activity.RegisterActivity;
import com.example.administrator.dididaqiu.bean.ElsePersonalData;
import com.example.administrator.dididaqiu.bean.PersonalData;
import com.example.administrator.dididaqiu.utils.SPUtils;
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

/*
 * 登录界面
 * */
public class LoadFragment extends Fragment {
    /**
     * Nickname and head picture URL read from the QQ user-info reply; when a key is missing they
     * keep their earlier values, which start as null.
     */
    private String nicknameString = null;
    private ProgressDialog dialog1;
    private Tencent mTencent;
    private String headpicture = null;
    /**
     * Application object, cast to MyApp in onCreateView; every successful login path hands its
     * profile to it through userLogin, so it must be set before any click.
     */
    private MyApp mApplication;
    private ElsePersonalData mElsePersonalData;
    private PersonalData mPersonalData;

    /**
     * Only the phone-login reply writes these instance fields, which are then packed into one
     * PersonalData.
     */
    private String username;
    private String userpass;
    /**
     * Server user id, public and static; phone login and the WeChat/Weibo reply set it, the QQ
     * reply does not.
     */
    public static String uid;
    private String nike_name;
    private String sex;
    private String birthday;
    private String age;
    private String email;
    private String phone;
    private String prc_path;
    /**
     * Points balance kept as a string: it starts at "0", an empty value in the phone reply becomes
     * "0", and the QQ path passes on whatever value is held at that moment.
     */
    public static String integral = "0";

    /**
     * The all values are server totals and the rest values are remaining games; phone login
     * computes rest as total minus used, the third-party paths take rest straight from the parsed
     * record.
     */
    public static Integer mPTallgames;
    public static Integer mPTrestgames;
    public static Integer mGJallgames;
    public static Integer mGJrestgames;
    /**
     * Membership level: "0" for the provisional third-party profile, then replaced by the huiyuan
     * value from the server reply.
     */
    public static String mVIPClass;

    private EditText number;
    private EditText password;

    /**
     * WeChat user id here, Weibo user id and QQ openid below; each is posted to its own bind-check
     * endpoint.
     */
    public static String mWeixinid;

    public static String mSinaid;

    private ProgressDialog QQDialog;

    private ProgressDialog weiboDialog;
    /**
     * ShareSDK platform handles, looked up in onCreateView after the SDK is initialized.
     */
    public static Platform sina;

    private ProgressDialog weixinDialog;
    public static Platform weixin;

    public static String mOpenid;

    /**
     * Phone and password read from the inputs on phone login; after a successful third-party login
     * mNumber is replaced by the server username.
     */
    public static String mNumber;

    public static String mPassword;


    /**
     * Inflates the layout, prefills the inputs and wires the buttons; phone and WeChat login rely
     * on the MyApp cast and the platform lookups done here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_load, container, false);
        mApplication = (MyApp) getActivity().getApplication();

        number = (EditText) view.findViewById(R.id.loadfragment_telephonenumber);

        password = (EditText) view.findViewById(R.id.loadfragment_password);
        Button load = (Button) view.findViewById(R.id.loadfragment_load);
        Button register = (Button) view.findViewById(R.id.loadfragment_register);
        ImageView weixin_load = (ImageView) view.findViewById(R.id.loadfragment_weixin);

        TextView forgetpassword = (TextView) view.findViewById(R.id.loadfragment_forgetpassword);

        // Prefills from the values saved after the last successful phone login, where SPUtils gets
        // the server username and the typed password.
        String usernames = SPUtils.getUsername(getActivity());
        String passwords = SPUtils.getPassword(getActivity());
        number.setText(usernames);
        password.setText(passwords);
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneLoad();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
            }
        });
        // ShareSDK is initialized with the activity before platforms are fetched from it.
        ShareSDK.initSDK(getActivity());

        sina = ShareSDK.getPlatform(SinaWeibo.NAME);

        forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                startActivity(new Intent(getActivity(), ForgetPassActivity.class));
            }
        });

        ShareSDK.initSDK(getActivity());
        weixin = ShareSDK.getPlatform(Wechat.NAME);
        sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        weixin_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProgressDialog.show with these arguments builds a dialog that is not cancelable,
                // so the key listener below is what lets the back key close it.
                weixinDialog = ProgressDialog.show(getActivity(), null, "正在加载...");
                //返回键可以收起
                weixinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss();
                        }
                        // Returning true consumes every key, so keys other than back do nothing
                        // while the dialog is shown.
                        return true;
                    }
                });
                WeiXinLoadThird_Party();
            }
        });
        return view;
    }

    /**
     * Registers the result listener before asking WeChat for the user, so the outcome arrives at
     * onComplete, onError or onCancel; each of the three closes weixinDialog opened by the click
     * handler.
     */
    private void WeiXinLoadThird_Party() {
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                weixinDialog.dismiss();
                // Marks the app as logged in within the appsets preferences as soon as WeChat
                // authorizes, before the server check below.
                SharedPreferences shared = getActivity().getSharedPreferences("appsets", Context.MODE_PRIVATE);
                shared.edit().putBoolean("isLoad", true).apply();
                String userIcon = platform.getDb().getUserIcon();//头像
                mWeixinid = platform.getDb().getUserId();//id
                String userName = platform.getDb().getUserName();//昵称
                Log.i("weixin", userIcon + "+" + userName);
                // Builds a provisional profile from the WeChat name and icon with membership "0";
                // a PersonalData with empty text fields and the WeChat icon also goes to
                // userLogin, so MyApp holds a profile before the server answers.
                mVIPClass = "0";
                ElsePersonalData elsePersonalData = new ElsePersonalData(userName, userIcon, mVIPClass, "");
                mApplication.ElseLogin(elsePersonalData);

                PersonalData data = new PersonalData();
                data.setNike_name("");
                data.setSex("");
                data.setEmail("");
                data.setBirthday("");
                data.setPrc_path(userIcon);
                mApplication.userLogin(data);
                // LoadType is set to "4" here; a server success in getLoadData overwrites it with
                // "1".
                MyApp.LoadType = "4";

                // The WeChat id goes to IS_WeiXin_BIND under the key weixin, and getLoadData
                // handles the reply.
                RequestParams params = new RequestParams();
                params.addBodyParameter("weixin", mWeixinid);
                getLoadData(params, MyApp.IS_WeiXin_BIND);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                weixinDialog.dismiss();
                Toast.makeText(getActivity(), "未获得授权", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                weixinDialog.dismiss();
                Toast.makeText(getActivity(), "取消授权", Toast.LENGTH_SHORT).show();
            }
        });
        // SSO is set to false, then showUser(null) asks ShareSDK for the current WeChat user,
        // which leads to one of the callbacks; removeAccount(true) is called right after the
        // request is made.
        weixin.SSOSetting(false);
        weixin.showUser(null);
        weixin.removeAccount(true);
    }

    /**
     * Checks the network, validates both inputs and, only when both are non-empty, posts them
     * through getPhoneLoadData with a progress dialog shown; without a network only a toast
     * appears.
     */
    private void phoneLoad() {

        //关闭软键盘
        MyApp.hideSoftKeyboard(getActivity(), number);
        MyApp.hideSoftKeyboard(getActivity(), password);
        if (MyApp.isNetworkAvailable(getActivity())) {
            mNumber = number.getText().toString();
            mPassword = password.getText().toString();
            // The first three branches cover the empty cases: phone "" with password "abc" asks
            // for the phone, a phone with empty password asks for the password, both empty asks
            // for both; only two non-empty values reach the request.
            if (mNumber.isEmpty() && mPassword.length() > 0) {
                Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else if (mNumber.length() > 0 && mPassword.isEmpty()) {
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (mNumber.isEmpty() && mPassword.isEmpty()) {
                Toast.makeText(getActivity(), "请输入手机号码和密码", Toast.LENGTH_SHORT).show();
            } else {
                RequestParams requestParams_load = new RequestParams();
                requestParams_load.addBodyParameter("phone", mNumber);
                requestParams_load.addBodyParameter("userpass", mPassword);
                // dialog1 is kept in a field because getPhoneLoadData dismisses it from both its
                // success and failure callbacks.
                dialog1 = ProgressDialog.show(getActivity(), null, "正在登陆...");
                //返回键可以收起
                dialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss();
                        }
                        return true;
                    }
                });
                getPhoneLoadData(requestParams_load);
            }
        } else {
            Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same flow as WeChat login, for Weibo: on authorization it saves the isLoad preference, hands
     * a provisional profile to ElseLogin, sets LoadType to "3" and posts the Weibo id under the
     * key weibo to IS_WEIBO_BIND; it shows no progress dialog and does nothing on cancel.
     */
    private void WeiBoLoadThird_Party() {
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SharedPreferences shared = getActivity().getSharedPreferences("appsets", Context.MODE_PRIVATE);
                shared.edit().putBoolean("isLoad", true).apply();
                //记录图片
                String userIcon = platform.getDb().getUserIcon();
                mSinaid = platform.getDb().getUserId();
                String userName = platform.getDb().getUserName();
                mVIPClass = "0";
                ElsePersonalData elsePersonalData = new ElsePersonalData(userName, userIcon, mVIPClass, "");
                mApplication.ElseLogin(elsePersonalData);
                MyApp.LoadType = "3";
                RequestParams params = new RequestParams();
                params.addBodyParameter("weibo", mSinaid);
                getLoadData(params, MyApp.IS_WEIBO_BIND);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getActivity(), "未获得授权", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sina.SSOSetting(false);
        sina.showUser(null);
        sina.removeAccount(true);
    }

    /**
     * Logs in through the Tencent SDK only when no valid session exists; both handled replies in
     * getQQLoadData call logout, so the next call starts a fresh login. The chain is login, then a
     * UserInfo fetch with the session token, then the server bind check.
     */
    private void QQLoadThird_Party() {
        if (!mTencent.isSessionValid()) {
            mTencent.login(getActivity(), "get_user_info", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        // The openid from the login response is the id sent to the server; if the
                        // key is missing the exception is only printed and mOpenid keeps its
                        // earlier value.
                        mOpenid = ((JSONObject) response).getString("openid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    QQToken qqToken = mTencent.getQQToken();
                    UserInfo userInfo = new UserInfo(getActivity().getApplicationContext(), qqToken);
                    userInfo.getUserInfo(new IUiListener() {

                        @Override
                        public void onError(UiError arg0) {
                        }

                        @Override
                        public void onComplete(Object arg0) {
                            JSONObject json = (JSONObject) arg0;
                            try {
                                // figureurl_qq_2 and nickname feed the provisional profile; a
                                // missing key leaves the earlier value of these fields in place.
                                headpicture = json.getString("figureurl_qq_2");
                                nicknameString = json.getString("nickname");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mVIPClass = "0";
                            mElsePersonalData
                                    = new ElsePersonalData(nicknameString, headpicture, mVIPClass, "");
                            mApplication.ElseLogin(mElsePersonalData);
                            MyApp.LoadType = "2";
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("qq", mOpenid);
                            // The dialog opens only after the profile is read, and getQQLoadData
                            // closes it on key 1000, key 1014 or a network failure.
                            QQDialog = ProgressDialog.show(getActivity(), null, "正在登录...");
                            getQQLoadData(params);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }


                @Override
                public void onCancel() {

                }

                @Override
                public void onError(UiError uiError) {

                }
            });
        }
    }

    /**
     * Posts phone and password to MyApp.LOAD. Keys 1002, 1001 and 1017 show their messages (wrong
     * username, wrong password, server busy); every other key is handled as success and read from
     * the user object.
     */
    private void getPhoneLoadData(RequestParams requestParams_load) {
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.LOAD, requestParams_load, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result = objectResponseInfo.result.toString();
                // The dialog closes before parsing, so it is gone even when the reply cannot be
                // parsed.
                dialog1.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String key = jsonObject.getString("key");
                    if (key.equals("1002")) {
                        Toast.makeText(getActivity(), "用户名不正确",
                                Toast.LENGTH_SHORT).show();
                    } else if (key.equals("1001")) {
                        Toast.makeText(getActivity(), "密码错误",
                                Toast.LENGTH_SHORT).show();
                    } else if (key.equals("1017")) {
                        Toast.makeText(getActivity(), "服务器繁忙",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject user = jsonObject.getJSONObject("user");
                        // Each field is read by a fixed key; a missing key throws JSONException,
                        // which lands in the catch below and shows the retry message instead of
                        // logging in.
                        for (int i = 0; i < user.length(); i++) {
                            //做数据适配
                            username = user.getString("username");
                            userpass = user.getString("userpass");
                            uid = user.getString("uid");
                            nike_name = user.getString("nike_name");
                            sex = user.getString("sex");
                            birthday = user.getString("Birthday");

                            // Sex codes turn into display text: "1" becomes 男, "2" becomes 女, any
                            // other value is kept as sent.
                            if (sex.equals("1")) {

                                sex = "男";
                            } else if (sex.equals("2")) {

                                sex = "女";
                            }
                            age = user.getString("age");
                            email = user.getString("email");
                            phone = user.getString("phone");

                            prc_path = user.getString("prc_path");
                            //头像传入
                            if (prc_path.equals("")) {
                                prc_path = "0";
                            }
                            //积分
                            integral = user.getString("integral");
                            if (integral.equals("")) {
                                integral = "0";
                            }
                            // Remaining games are total minus used, so ptc 10 and pysy 3 give
                            // mPTrestgames 7, and gjc with gysy give the other pair the same way;
                            // getInt also throws JSONException on a missing or non-numeric value.
                            mPTallgames = user.getInt("ptc");
                            int ptys = user.getInt("pysy");
                            mPTrestgames = mPTallgames - ptys;

                            mGJallgames = user.getInt("gjc");
                            int gjys = user.getInt("gysy");
                            mGJrestgames = mGJallgames - gjys;

                            mVIPClass = user.getString("huiyuan");
                        }
                        // The typed password, not the server userpass, goes into PersonalData and
                        // into SPUtils, so the saved value matches what onCreateView prefills next
                        // time.
                        mPersonalData = new PersonalData(username, mPassword, uid, nike_name, sex, age, email, phone, prc_path, integral, birthday, mVIPClass,mPTrestgames,mGJrestgames,mPTallgames,mGJallgames);
                        SPUtils.setUsername(getActivity(), username);
                        SPUtils.setPassword(getActivity(), mPassword);
                        mApplication.userLogin(mPersonalData);
                        // LoadType becomes "1" after userLogin, then PersonalFragment replaces
                        // this fragment with the slide-in and slide-out animations.
                        MyApp.LoadType = "1";
                        PersonalFragment personalFragment = new PersonalFragment();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.sliding_in, R.anim.sliding_out);
                        ft.replace(R.id.main_container, personalFragment);
                        ft.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            // Only the dialog is closed and the retry message shown; the inputs keep their text,
            // so the user can press login again.
            @Override
            public void onFailure(HttpException e, String s) {
                dialog1.dismiss();
                Toast.makeText(getActivity(), "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the QQ openid to IS_QQ_BIND. On key 1000 the message field holds a JSON array that
     * fastjson maps to PersonalData; key 1014 opens PhoneBindingActivity instead.
     */
    private void getQQLoadData(RequestParams params) {
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.IS_QQ_BIND, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {

                String result = objectResponseInfo.result.toString();
                Log.i("=====", result);
                Log.i("openid", mOpenid);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String key = jsonObject.getString("key");
                    if (key.equals("1000")) {
                        QQDialog.dismiss();
                        String message = jsonObject.getString("message");
                        // Needs at least one record in the array; only the first is used.
                        List<PersonalData> personalDatas = JSON.parseArray(message, PersonalData.class);
                        PersonalData data = personalDatas.get(0);
                        String username = data.getUsername();
                        String nike_name = data.getNike_name();
                        String sex = data.getSex();
                        String age = data.getAge();
                        String email = data.getEmail();
                        String prc_path = data.getPrc_path();
                        String birth_day = data.getBirthday();
                        mPTallgames = data.getmPTallgames();
                        mPTrestgames = data.getmPTrestgames();
                        mGJallgames = data.getmGJllgames();
                        mGJrestgames = data.getmGJrestgames();
                        //vipclass
                        mVIPClass = data.getHuiyuan();
                        // Password, uid and phone are passed as null, and integral is the static
                        // value already held, not one from this reply.
                        PersonalData personalData = new PersonalData(
                                username, null, null, nike_name,
                                sex, age, email, null, prc_path, integral, birth_day, mVIPClass, mPTrestgames, mGJrestgames, mPTallgames, mGJallgames);
                        mApplication.userLogin(personalData);

                        // The public static mNumber now names the account that logged in through
                        // QQ.
                        mNumber = username;

                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        PersonalFragment personalFragment = new PersonalFragment();
                        ft.replace(R.id.main_container, personalFragment);
                        ft.commit();
                        mTencent.logout(getActivity());
                    } else if (key.equals("1014")) {
                        QQDialog.dismiss();
                        Intent intent = new Intent(getActivity(), PhoneBindingActivity.class);
                        startActivity(intent);
                        mTencent.logout(getActivity());
                        // Besides opening PhoneBindingActivity, the QQ session is ended and
                        // MyApp.isLoad is set to false.
                        MyApp.isLoad = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                QQDialog.dismiss();
                Toast.makeText(getActivity(), "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared reply handler for the WeChat and Weibo bind checks: path picks the endpoint and
     * params carry the id under that platform's key. Success handling matches getQQLoadData but
     * also sets uid and integral from the record, maps the sex code and sets LoadType to "1".
     */
    private void getLoadData(RequestParams params, String path) {
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String result = objectResponseInfo.result.toString();
                Log.i("=====", mWeixinid);
                Log.i("weibo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String key = jsonObject.getString("key");
                    if (key.equals("1000")) {
                        String message = jsonObject.getString("message");
                        List<PersonalData> personalDatas = JSON.parseArray(message, PersonalData.class);
                        PersonalData data = personalDatas.get(0);
                        uid = data.getUid();
                        String username = data.getUsername();
                        String nike_name = data.getNike_name();
                        String sex = data.getSex();
                        // Same sex-code mapping as phone login: "1" to 男, "2" to 女, others
                        // unchanged.
                        if (sex.equals("1")) {
                            sex = "男";
                        } else if (sex.equals("2")) {
                            sex = "女";
                        }
                        String age = data.getAge();
                        String email = data.getEmail();
                        String prc_path = data.getPrc_path();
                        String birth_day = data.getBirthday();
                        // Unlike the QQ path, integral here comes from the server record and
                        // replaces the static value whatever the record holds.
                        integral = data.getIntegral();
                        mVIPClass = data.getHuiyuan();
                        mPTallgames = data.getmPTallgames();
                        mPTrestgames = data.getmPTrestgames();
                        mGJallgames = data.getmGJllgames();
                        mGJrestgames = data.getmGJrestgames();
                        MyApp.LoadType = "1";
                        PersonalData personalData = new PersonalData(
                                username, null, null, nike_name,
                                sex, age, email, null, prc_path, integral, birth_day, mVIPClass, mPTrestgames, mGJrestgames, mPTallgames, mGJallgames);
                        mApplication.userLogin(personalData);

                        mNumber = username;

                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        PersonalFragment personalFragment = new PersonalFragment();
                        ft.replace(R.id.main_container, personalFragment);
                        ft.commit();
                    } else if (key.equals("1014")) {
                        // The user goes to PhoneBindingActivity and MyApp.isLoad is set to false,
                        // while the appsets isLoad preference written in the platform callback
                        // stays true.
                        Intent intent = new Intent(getActivity(), PhoneBindingActivity.class);
                        startActivity(intent);
                        MyApp.isLoad = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the retry message is shown; no dialog is open here, since the WeChat dialog was
            // already dismissed in onComplete and the Weibo path opens none.
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
