/*
 * Robolectric tests of MainActivity's home tab. They cover the back key leaving the login tab, the
 * ad carousel and its dots, and the entry buttons with and without a login. They also cover the
 * offline placeholder and ad replies that arrive late. Each test uses the server field from
 * AppTestBase; a test that stops it either starts a new one and points http.proxyPort at its port,
 * or answers through a separate HttpServer from answeringAfter that it stops in a finally block.
 * setConnected and waitForPages are the only helpers declared here.
 */
package com.example.administrator.dididaqiu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.example.administrator.dididaqiu.activity.ClubListActivity;
import com.example.administrator.dididaqiu.activity.LoadActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.SearchActivity;
import com.example.administrator.dididaqiu.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void backLeavesTheLoginTabThenFirstPressShowsTheExitHint() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton4);
        // Both ACTION_DOWN and ACTION_UP are dispatched and the main looper is idled before the
        // checks. After that, back from tab 4 must show no toast, leave no login view and make the
        // court-booking entry visible again.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(main.findViewById(R.id.loadfragment_load));
        assertTrue(main.findViewById(R.id.homepagefragment_courtbook).isShown());
        // Only the first press on home: the second one within 2 s ends the process.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Only ACTION_DOWN is sent this time, so the test can see the exit hint and check that the
        // activity is not finishing.
        waitForToast("再按一次退出");
        assertFalse(main.isFinishing());
    }

    @Test
    public void carouselShowsTheServersAdsWithDotsAndAdvancesEveryFourSeconds() {
        MainActivity main = start(MainActivity.class);
        // Dots are counted only after waitForPages returns, that is, after the adapter reports
        // three pages.
        ViewPager pager = waitForPages(main, 3);
        RadioGroup dots = (RadioGroup) main.findViewById(R.id.homepagefragment_radiogroup);
        assertEquals(3, dots.getChildCount());
        // 0 → 1 → 2 → back to 0, the checked dot following the page.
        for (int page : new int[]{0, 1, 2, 0}) {
            assertEquals(page, pager.getCurrentItem());
            // The checked id is compared with the page index, so the dot buttons are expected to
            // carry ids 0, 1 and 2.
            assertEquals(page, dots.getCheckedRadioButtonId());
            // Each pass moves the looper clock on by four seconds, which is one carousel step;
            // after page 2 the pager wraps to 0, giving the sequence 0, 1, 2, 0.
            shadowOf(getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        }
    }

    @Test
    public void entriesOpenClubListAndBookingAsksToLogInFirst() {
        MainActivity main = start(MainActivity.class);
        // Logged out, court booking toasts and opens LoadActivity, and so does practice booking;
        // the club entry needs no login and opens ClubListActivity.
        click(main, R.id.homepagefragment_courtbook);
        waitForToast("请您先登录您的账号");
        waitForStarted(main, LoadActivity.class);
        click(main, R.id.homepagefragment_practicebook);
        waitForStarted(main, LoadActivity.class);
        click(main, R.id.homepagefragment_club);
        waitForStarted(main, ClubListActivity.class);

        // logIn returns a fresh MainActivity, so tab 1 is selected again before the home entries
        // are used.
        main = logIn(MEMBER);
        click(main, R.id.main_radiobutton1);
        click(main, R.id.homepagefragment_courtbook);
        waitForStarted(main, SearchActivity.class);
        // MyApp.CourtSearchType is a static field that each entry sets: "1" after court booking,
        // "2" after practice booking.
        assertEquals("1", MyApp.CourtSearchType);
        click(main, R.id.homepagefragment_practicebook);
        waitForStarted(main, SearchActivity.class);
        assertEquals("2", MyApp.CourtSearchType);
    }

    @Test
    public void offlineShowsAPlaceholderPageUntilTheNetworkReturns() {
        // The server is stopped and the network is marked down before the activity starts, so the
        // pager ends up with a single page and no dots.
        server.stop();
        setConnected(false);
        MainActivity main = start(MainActivity.class);
        waitForPages(main, 1);
        assertEquals(0, ((RadioGroup) main.findViewById(R.id.homepagefragment_radiogroup)).getChildCount());
        click(main, R.id.homepagefragment_club);
        // Offline, the club entry shows the network toast instead of opening the list.
        waitForToast("请检查网络连接");

        // Back online: the connectivity broadcast reloads the ads.
        server = StandInServer.start(0);
        // start(0) takes a free port, and the proxy port property is pointed at it so the app's
        // requests reach the new server.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        setConnected(true);
        // After the shadow reports a connection, the change is delivered as an explicit broadcast
        // with HomePageFragment's action; the ads are then expected to reload to three pages.
        main.sendBroadcast(new Intent(HomePageFragment.CONNECTIVITY_CHANGE_ACTION));
        waitForPages(main, 3);
        assertEquals(3, ((RadioGroup) main.findViewById(R.id.homepagefragment_radiogroup)).getChildCount());
    }

    @Test
    public void networkReturningAfterTheHomeTabWasLeftOfflineReachesNoOldHomeTab() {
        server.stop();
        setConnected(false);
        MainActivity main = start(MainActivity.class);
        waitForPages(main, 1);
        // Tab 3 is selected while offline. After the network returns and the broadcast is handled,
        // no home viewpager may be found in the activity.
        click(main, R.id.main_radiobutton3);
        setConnected(true);
        main.sendBroadcast(new Intent(HomePageFragment.CONNECTIVITY_CHANGE_ACTION));
        shadowOf(getMainLooper()).idle();
        assertNull(main.findViewById(R.id.homepagefragment_viewpager));
    }

    @Test
    public void adsArrivingAfterTheScreenTurnedReachOnlyTheNewHomeTab() throws Exception {
        // The server's answer, held back until the screen has turned.
        CountDownLatch turned = new CountDownLatch(1);
        // The late server is given the body that the regular server returns for MyApp.AD, so its
        // held reply carries the same three ads; the latch of one keeps that reply back until
        // countDown.
        HttpServer late = answeringAfter(turned, post(MyApp.AD, "").getBytes("UTF-8"));
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // recreate builds a new activity while the first activity's ad request is still held.
            main.recreate();
            turned.countDown();
            waitForPages(main.get(), 3);
        } finally {
            // A second countDown in finally releases the reply if an assertion failed earlier; on
            // a latch already at zero it has no effect.
            turned.countDown();
            late.stop(0);
        }
    }

    /**
     * The shadow's active network is always WIFI; its detailed state, its state and its connected
     * flag all follow the argument.
     */
    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static ViewPager waitForPages(MainActivity main, final int count) {
        final ViewPager pager = (ViewPager) main.findViewById(R.id.homepagefragment_viewpager);
        // The pager is looked up once, before waiting, so the condition concerns the pager of the
        // activity passed in; it holds once an adapter is set with exactly count pages.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() == count;
            }
        });
        return pager;
    }
}
