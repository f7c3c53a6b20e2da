/*
 * Shows five membership tiers as radio buttons and preselects the tier that matches
 * LoadFragment.mVIPClass. The chosen tier code and its price are kept in the static fields
 * mVIPClasss and mPrice. onCreate sets the starting selection, and a checked-change listener then
 * updates the price label, the description and both fields each time another button is checked.
 * The dredge button compares the chosen tier with the current one. Only a strictly higher tier
 * that is not "5" opens ReliefActivity; any other choice shows a toast.
 */
package com.example.administrator.dididaqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.fragment.LoadFragment;

public class DredgeVIPActivity extends ActionBarActivity {

    /**
     * Tier code "1" to "5" of the checked button, read by the dredge click through
     * Integer.parseInt; it stays null until a starting branch below matches or a button is
     * checked.
     */
    public static String mVIPClasss = null;
    /**
     * Price of the checked tier as a plain number matching the label, where 万 is ten thousand:
     * tier "2" shows ¥ 30万 and stores 300000.
     */
    public static int mPrice ;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dredge_vip);

        TextView price = (TextView) findViewById(R.id.dredgeVIP_price);
        TextView introduce = (TextView) findViewById(R.id.dredgeVIP_introduce);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.dredgeVIP_radiogroup);
        RadioButton rbtputong = (RadioButton) findViewById(R.id.dredgeVIP_rbtputong);
        RadioButton rbtgaoji = (RadioButton) findViewById(R.id.dredgeVIP_rbtgaoji);
        RadioButton rbtvip = (RadioButton) findViewById(R.id.dredgeVIP_rbtvip);
        RadioButton rbthuangjin = (RadioButton) findViewById(R.id.dredgeVIP_rbthuangjin);
        RadioButton rbtzuanshi = (RadioButton) findViewById(R.id.dredgeVIP_rbtzuanshi);
        Button dredge = (Button) findViewById(R.id.dredgeVIP_dredge);


        // Current tiers "0" and "1" both preselect the first button with code "1", so a user with
        // no tier starts on tier 1; a value outside "0" to "5" leaves nothing checked and both
        // static fields unset.
        if (LoadFragment.mVIPClass.equals("0")){
            radioGroup.getChildAt(R.id.dredgeVIP_rbtputong);
            rbtputong.setChecked(true);
            introduce.setText(R.string.rbtputong);
            mVIPClasss="1";
            price.setText("¥ 10万");
            mPrice= 100000;
        }else if (LoadFragment.mVIPClass.equals("1")){
            radioGroup.getChildAt(R.id.dredgeVIP_rbtputong);
            rbtputong.setChecked(true);
            introduce.setText(R.string.rbtputong);
            mVIPClasss="1";
            price.setText("¥ 10万");
            mPrice= 100000;
        }else if (LoadFragment.mVIPClass.equals("2")){
            radioGroup.getChildAt(R.id.dredgeVIP_rbtgaoji);
            rbtgaoji.setChecked(true);
            introduce.setText(R.string.rbtgaoji);
            mVIPClasss="2";
            price.setText("¥ 30万");
            mPrice= 300000;
        }else if (LoadFragment.mVIPClass.equals("3")){
            radioGroup.getChildAt(R.id.dredgeVIP_rbtvip);
            rbtvip.setChecked(true);
            introduce.setText(R.string.rbtvip);
            mVIPClasss="3";
            price.setText("¥ 50万");
            mPrice= 500000;
        } else if (LoadFragment.mVIPClass.equals("4")){
            radioGroup.getChildAt(R.id.dredgeVIP_rbthuangjin);
            rbthuangjin.setChecked(true);
            introduce.setText(R.string.rbthuangjin);
            mVIPClasss="4";
            price.setText("¥ 100万");
            mPrice= 1000000;
        } else if (LoadFragment.mVIPClass.equals("5")){
            radioGroup.getChildAt(R.id.dredgeVIP_rbtzuanshi);
            rbtzuanshi.setChecked(true);
            introduce.setText(R.string.rbtzuanshi);
            mVIPClasss="5";
            // Tier 5 shows a text label instead of a price, yet mPrice is still set, to 2000000.
            price.setText("未开通");
            mPrice= 2000000;
        }

        // Repeats the starting branches so the labels and static fields follow whichever button
        // the user checks; i is the id of the newly checked button.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.dredgeVIP_rbtputong:
                        price.setText("¥ 10万");
                        introduce.setText(R.string.rbtputong);
                        mVIPClasss="1";
                        mPrice= 100000;

                        break;
                    case R.id.dredgeVIP_rbtgaoji:
                        price.setText("¥ 30万");
                        introduce.setText(R.string.rbtgaoji);
                        mVIPClasss="2";
                        mPrice= 300000;

                        break;
                    case R.id.dredgeVIP_rbtvip:
                        price.setText("¥ 50万");
                        introduce.setText(R.string.rbtvip);
                        mVIPClasss="3";
                        mPrice= 500000;

                        break;
                    case R.id.dredgeVIP_rbthuangjin:
                        price.setText("¥ 100万");
                        introduce.setText(R.string.rbthuangjin);
                        mVIPClasss="4";
                        mPrice= 1000000;
                        break;
                    case R.id.dredgeVIP_rbtzuanshi:
                        price.setText("未开通");
                        introduce.setText(R.string.rbtzuanshi);
                        mVIPClasss="5";
                        mPrice= 2000000;
                        break;

                }
            }
        });
        dredge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both codes are parsed to ints so the check is numeric. With current "1" and
                // chosen "3", 1 < 3 and 3 != 5, so ReliefActivity opens. Choosing "5" or a tier at
                // or below the current one shows the toast instead.
                int vipclasss = Integer.parseInt(mVIPClasss);
                int mVipClasss = Integer.parseInt(LoadFragment.mVIPClass);
                if (mVipClasss<vipclasss&&vipclasss!=5)
                {
                    startActivity(new Intent(DredgeVIPActivity.this,ReliefActivity.class));
                }else {
                    Toast.makeText(DredgeVIPActivity.this, "暂时不支持开通本等级", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
