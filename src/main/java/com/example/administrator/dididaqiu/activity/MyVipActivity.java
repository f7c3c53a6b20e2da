/*
 * Shows the logged-in member's level and opening time, with a button that starts
 * DredgeVIPActivity. When the network is up, onCreate posts LoadFragment.uid to MyApp.VIP_CLASS.
 * The reply is parsed as an array of VIPData, and only its first entry is used. VIPClass turns
 * that entry's huiyuan code into a label and, as a side effect, colours the matching level text
 * and swaps the icon. The label it returns then decides whether the opening time is shown.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.VIPData;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MyVipActivity extends ActionBarActivity {
    /**
     * Besides mTime and mVIPClass, the five level views are only recoloured by VIPClass.
     */
    private TextView mTime;
    private TextView mVIPClass;
    private TextView mPuTong;
    private TextView mGaoJi;
    private TextView mVIP;
    private TextView mHuangJin;
    private TextView mZuanShi;
    private ImageView myvipimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        mTime = (TextView) findViewById(R.id.myvip_time);
        mVIPClass = (TextView) findViewById(R.id.myvip_vipclass);
        mPuTong = (TextView) findViewById(R.id.myvip_putong);
        mGaoJi = (TextView) findViewById(R.id.myvip_gaoji);
        mVIP = (TextView) findViewById(R.id.myvip_vip);
        mHuangJin = (TextView) findViewById(R.id.myvip_huangjin);
        mZuanShi = (TextView) findViewById(R.id.myvip_zuanshi);
        Button vip_up = (Button) findViewById(R.id.vip_up);
        myvipimg = (ImageView) findViewById(R.id.myvipimg);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("uid", LoadFragment.uid);
        // The dialog closes on a reply, on a failure, when offline or on the back key.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "正在加载...");
        // Every key is consumed; back only closes the dialog and does not cancel the request.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        //获取用户身份
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.VIP_CLASS, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    dialog.dismiss();
                    // This endpoint's reply is taken as a bare JSON array.
                    List<VIPData> vipDatas = JSON.parseArray(result, VIPData.class);
                    VIPData vipData = vipDatas.get(0);
                    String datetime = vipData.getDatetime();
                    String huiyuan = vipData.getHuiyuan();
                    // Must run before the comparison below, which checks the exact text VIPClass
                    // returns for code "0".
                    String s = VIPClass(huiyuan);
                    mVIPClass.setText(s);
                    if (s.equals("您暂时还不是会员")) {
                        mTime.setText("");
                    } else {
                        // Codes outside "0" to "5" also reach this branch, showing the raw code as
                        // the level along with the time.
                        mTime.setText(datetime + "开通");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    Toast.makeText(MyVipActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, no request is sent and the views keep their layout defaults.
            dialog.dismiss();
            Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
        }
        //跳转会员开通
        vip_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyVipActivity.this, DredgeVIPActivity.class);
                startActivity(intent);
            }
        });
    }
    //判断身份
    private String VIPClass(String huiyuan) {
        // huiyuan must be non-null. Codes "0" to "5" each map to a label and an icon, and "1" to
        // "5" also colour one level view with theme_color. Any other code comes back unchanged
        // with no view touched.
        if (huiyuan.equals("0")) {
            huiyuan = "您暂时还不是会员";
            myvipimg.setImageDrawable(getResources().getDrawable(R.drawable.vipimg));
        } else if (huiyuan.equals("1")) {
            huiyuan = "普通会员";
            mPuTong.setTextColor(getResources().getColor(R.color.theme_color));
            myvipimg.setImageDrawable(getResources().getDrawable(R.drawable.dredgevip_putong2));
        } else if (huiyuan.equals("2")) {
            huiyuan = "高级会员";
            mGaoJi.setTextColor(getResources().getColor(R.color.theme_color));
            myvipimg.setImageDrawable(getResources().getDrawable(R.drawable.dredgevip_gaoji2));
        } else if (huiyuan.equals("3")) {
            huiyuan = "VIP会员";
            mVIP.setTextColor(getResources().getColor(R.color.theme_color));
            myvipimg.setImageDrawable(getResources().getDrawable(R.drawable.dredgevip_vip2));
        } else if (huiyuan.equals("4")) {
            huiyuan = "黄金会员";
            mHuangJin.setTextColor(getResources().getColor(R.color.theme_color));
            myvipimg.setImageDrawable(getResources().getDrawable(R.drawable.dredgevip_huangjin2));
        } else if (huiyuan.equals("5")) {
            huiyuan = "钻石会员";
            mZuanShi.setTextColor(getResources().getColor(R.color.theme_color));
            myvipimg.setImageDrawable(getResources().getDrawable(R.drawable.dredgevip_zuanshi2));
        }
        return huiyuan;
    }
}
