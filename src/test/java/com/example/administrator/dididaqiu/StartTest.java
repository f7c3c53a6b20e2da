/*
 * Starts the main screen, waits for its home pager to hold three pages, then taps each bottom
 * button in turn and checks that a view of that tab's screen appears, ending back on the first
 * tab.
 */
package com.example.administrator.dididaqiu;

import android.support.v4.view.ViewPager;

import com.example.administrator.dididaqiu.activity.MainActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void opensOnHomeAndEachTabShowsItsScreen() {
        final MainActivity main = start(MainActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) main.findViewById(R.id.homepagefragment_viewpager);
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 3;
            }
        });
        click(main, R.id.main_radiobutton2);
        assertNotNull(main.findViewById(R.id.service_openvip));
        click(main, R.id.main_radiobutton3);
        assertNotNull(main.findViewById(R.id.bbs_listview));
        click(main, R.id.main_radiobutton4);
        assertNotNull(main.findViewById(R.id.loadfragment_load));
        click(main, R.id.main_radiobutton1);
        // That view has existed since start, so finding it proves nothing here; isShown checks
        // that it and its parents are visible again.
        assertTrue(main.findViewById(R.id.homepagefragment_courtbook).isShown());
    }
}
