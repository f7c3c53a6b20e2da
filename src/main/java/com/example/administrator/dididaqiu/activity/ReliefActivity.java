/*
 * Shows a terms screen before payment. Disagree closes it, and agree opens PayDemoActivity with
 * the order's name, item and price. The item name comes from the tier code in
 * DredgeVIPActivity.mVIPClasss, and the price comes from DredgeVIPActivity.mPrice. Both are static
 * fields, so they must be set before the user taps agree.
 */
package com.example.administrator.dididaqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.alipay.PayDemoActivity;

public class ReliefActivity extends ActionBarActivity {


    /**
     * Kept as a field, so a tier code other than "1"–"5" leaves the value from an earlier tap, or
     * null on the first.
     */
    private String shopid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relief);

        Button disagree = (Button) findViewById(R.id.relief_disagree);//不同意按钮
        Button agree = (Button) findViewById(R.id.relief_agree);//同意按钮


        //不同意按钮监听
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //同意按钮监听
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReliefData();
            }
        });

    }

    //设置支付数据并跳转到支付界面
    private void getReliefData(){
        Intent intent = new Intent(ReliefActivity.this, PayDemoActivity.class);
        // Set to "2" on every agree, whatever the tier, before the payment screen starts.
        MyApp.PayClass = "2";
        //"1"为普通会员 "2"为高级会员 "3"为VIP会员 "4"为黄金会员 "5"为钻石会员
        if (DredgeVIPActivity.mVIPClasss.equals("1")){
            shopid = "普通会员";
        }else if (DredgeVIPActivity.mVIPClasss.equals("2")){
            shopid ="高级会员";
        }else if (DredgeVIPActivity.mVIPClasss.equals("3")){
            shopid ="VIP会员";
        }else if (DredgeVIPActivity.mVIPClasss.equals("4")){
            shopid ="黄金会员";
        }else if (DredgeVIPActivity.mVIPClasss.equals("5")){
            shopid ="钻石会员";
        }
        intent.putExtra("shopname", "滴滴打球管家");
        //shopid支付宝支付商品名
        intent.putExtra("shopid",shopid);
        //shopmoney支付宝支付总价
        intent.putExtra("shopmoney",DredgeVIPActivity.mPrice);
        startActivity(intent);
    }

}
