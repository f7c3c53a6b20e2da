package com.example.administrator.dididaqiu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.dididaqiu.activity.MainActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * The start: runs the app's launcher activity under Robolectric against the stand-in backend and
 * prints what its first screen shows. Not one of the tests: run it with
 * mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    @Test
    public void showFirstScreen() {
        final MainActivity main = start(MainActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) main.findViewById(R.id.homepagefragment_viewpager);
                return pager.getAdapter() != null;
            }
        });
        ViewPager pager = (ViewPager) main.findViewById(R.id.homepagefragment_viewpager);
        System.out.println("== " + main.getTitle() + ": " + pager.getAdapter().getCount() + " ads in the carousel");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
