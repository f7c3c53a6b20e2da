/*
 * Runs the app's main screen: a radio group of four tabs swaps a fresh fragment into
 * main_container on each change, starting with HomePageFragment. The fourth tab depends on
 * MyApp.isLoad: when it is false, LoadFragment is shown and pushed on the back stack; otherwise
 * PersonalFragment is shown. Any launch extras select the fourth tab through the same listener.
 * The back key needs a second press within two seconds to close every activity tracked by
 * ActivityManager and end the process, except while LoadFragment sits on the back stack.
 */
package com.example.administrator.dididaqiu.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.fragment.BBSFragment;
import com.example.administrator.dididaqiu.fragment.HomePageFragment;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.example.administrator.dididaqiu.fragment.PersonalFragment;
import com.example.administrator.dididaqiu.fragment.ServiceFragment;
import com.example.administrator.dididaqiu.utils.ActivityManager;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

public class MainActivity extends ActionBarActivity {

    /**
     * Static, so each onCreate overwrites it with the group of the newest MainActivity instance.
     */
    public static RadioGroup mRadioGroup;
    private RadioButton mRadioButton4;
    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    public static ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XiaomiUpdateAgent.update(this);
        setContentView(R.layout.activity_main);
        mRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        mRadioButton4 = (RadioButton) findViewById(R.id.main_radiobutton4);
        // The first fragment goes in without the slide animations used for tab changes.
        final FragmentTransaction ft0 = getSupportFragmentManager().beginTransaction();
        HomePageFragment homePageFragment = new HomePageFragment();
        ft0.replace(R.id.main_container, homePageFragment);
        ft0.commit();
        // RadioGroup calls this only when the checked id changes, so tapping the tab that is
        // already checked replaces nothing.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_radiobutton1:
                        final FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                        HomePageFragment homePageFragment = new HomePageFragment();
                        ft1.setCustomAnimations(R.anim.sliding_in, R.anim.sliding_out);
                        ft1.replace(R.id.main_container, homePageFragment);
                        ft1.commit();
                        break;
                    case R.id.main_radiobutton2:
                        final FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                        ServiceFragment serviceFragment = new ServiceFragment();
                        ft2.setCustomAnimations(R.anim.sliding_in, R.anim.sliding_out);
                        ft2.replace(R.id.main_container, serviceFragment);
                        ft2.commit();
                        break;
                    case R.id.main_radiobutton3:
                        final FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
                        BBSFragment bbsFragment = new BBSFragment();
                        ft3.setCustomAnimations(R.anim.sliding_in, R.anim.sliding_out);
                        ft3.replace(R.id.main_container, bbsFragment);
                        ft3.commit();
                        break;
                    case R.id.main_radiobutton4:
                        // Only this branch uses addToBackStack, so back pops LoadFragment and
                        // restores the previous fragment; the other tabs replace without a
                        // back-stack entry.
                        if (!MyApp.isLoad) {
                            final FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                            LoadFragment loadFragment = new LoadFragment();
                            ft4.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            ft4.replace(R.id.main_container, loadFragment);
                            ft4.addToBackStack(null);
                            ft4.commit();
                        } else {
                            final FragmentTransaction personalft = getSupportFragmentManager().beginTransaction();
                            PersonalFragment personalFragment = new PersonalFragment();
                            personalft.setCustomAnimations(R.anim.sliding_in, R.anim.sliding_out);
                            personalft.replace(R.id.main_container, personalFragment);
                            personalft.commit();
                        }
                        break;
                }
            }
        });

        // Any extras at all select the fourth tab; the "button" value is not compared. The
        // listener is registered above, so setChecked fires it and loads the fourth tab's
        // fragment.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("button");
            mRadioGroup.getChildAt(R.id.main_radiobutton4);
            mRadioButton4.setChecked(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回栈上的登录页显示时，返回键回到上一个标签页
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && !(getSupportFragmentManager().getBackStackEntryCount() > 0 && getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof LoadFragment)) {
            // Example: a first press at t shows the toast and sets exitTime to t; a press at
            // t+1500 gives 1500, not over 2000, and exits; a press at t+2500 shows the toast again
            // and resets exitTime.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Tracked activities are finished before System.exit ends the process.
                ActivityManager.getInstance().finishActivitys();
                System.exit(0);
            }
            // This back key-down is consumed here, so the default back handling never runs for it.
            return true;
        } else {
            // Reached for other keys, for key-up events and while LoadFragment is on the back
            // stack, so the default handling pops it.
            return super.onKeyDown(keyCode, event);
        }
    }
}
