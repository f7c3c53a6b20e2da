package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.PasswordChangeActivity;
import com.example.administrator.dididaqiu.activity.SearchActivity;
import com.example.administrator.dididaqiu.bean.PersonalData;
import com.example.administrator.dididaqiu.bean.ElsePersonalData;
import com.example.administrator.dididaqiu.fragment.LoadFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import backend.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: a fresh stand-in backend per test, reached through the JVM's
 * proxy setting, the app's static state as it is at a cold start, and waits for the server's
 * answers on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MEMBER = "13800000001";
    protected static final String NON_MEMBER = "13800000002";
    protected static final String PASSWORD = "123456";
    private static final PayTask.PayService UNPAID = PayTask.service;

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        MyApp.isLoad = false;
        MyApp.loadUser = new PersonalData();
        MyApp.elseLoadUser = new ElsePersonalData();
        MyApp.result = "";
        MyApp.LoadType = null;
        MyApp.PayClass = null;
        MyApp.CourtSearchType = null;
        MyApp.HongbaoType = null;
        MyApp.Courtsearchtime = true;
        MyApp.MyOrderClub = false;
        LoadFragment.uid = null;
        LoadFragment.mNumber = null;
        LoadFragment.mPassword = null;
        LoadFragment.mWeixinid = null;
        LoadFragment.integral = "0";
        LoadFragment.mVIPClass = null;
        SearchActivity.mFormat = "0000-00-00";
        SearchActivity.mHour = "00:00";
        PayTask.service = UNPAID;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the answers of the server arrive. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits for the next toast and checks its text. */
    protected static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the toast of a failed request; its loading dialog is gone. */
    protected static void waitForFailure() {
        waitForToast("发送请求失败，请重试");
        ShadowToast.reset();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits until the activity starts another one, and creates that one from the intent. */
    protected static <T extends Activity> T waitForStarted(final Activity from, Class<T> type) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of the list once the server's answer has filled it. */
    protected static View row(final ListView list, final int position) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > position;
            }
        });
        return list.getChildAt(position);
    }

    protected static View row(Activity activity, int listId, int position) {
        return row((ListView) activity.findViewById(listId), position);
    }

    /** The day after tomorrow, from the clock: the first day a booking may take. */
    protected static String dayAfterTomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Sends a form to the stand-in server (through the proxy setting) as the app's own requests do. */
    protected static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Opens the password change from the service tab and submits a new password. */
    protected static PasswordChangeActivity changePassword(MainActivity main, String password, String newPassword) {
        click(main, R.id.main_radiobutton2);
        click(main, R.id.service_password);
        PasswordChangeActivity change = waitForStarted(main, PasswordChangeActivity.class);
        type(change, R.id.passwordchange_password, password);
        type(change, R.id.passwordchange_newpassword, newPassword);
        type(change, R.id.passwordchange_again, newPassword);
        click(change, R.id.passwordchange_submit);
        return change;
    }

    /** Starts the app and logs in on the personal tab, as a user does. */
    protected static MainActivity logIn(String phone) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton4);
        type(main, R.id.loadfragment_telephonenumber, phone);
        type(main, R.id.loadfragment_password, PASSWORD);
        click(main, R.id.loadfragment_load);
        waitForPersonalTab(main);
        return main;
    }

    /** Waits until the personal tab of a logged-in user is shown. */
    protected static void waitForPersonalTab(final MainActivity main) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.personal_quit) != null;
            }
        });
    }

    /** Points the app at a server that answers every request with the reply once released. */
    protected static HttpServer answeringAfter(CountDownLatch release, byte[] reply) throws IOException {
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        late.start();
        System.setProperty("http.proxyPort", String.valueOf(late.getAddress().getPort()));
        return late;
    }
}
