/*
 * Robolectric tests that drive the login screens by typing and clicking, then check toasts, field
 * texts and started activities. They use helpers and fields from AppTestBase: start, click, type,
 * waitForToast, waitForStarted, and the server object, which also hands out the last SMS code it
 * sent. Phone login is checked on the personal tab and in LoadActivity. WeChat login is checked
 * with phone binding, and so is password change. logOut confirms the quit dialog and idles the
 * main looper so the form is back before the next step.
 */
package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;

import com.example.administrator.dididaqiu.activity.LoadActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.PasswordChangeActivity;
import com.example.administrator.dididaqiu.activity.PhoneBindingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by phone or WeChat, phone binding, change password. */
public class AccountLogInTest extends AppTestBase {

    @Test
    public void logsInOnPersonalTabThenInLoadActivityWithRememberedCredentials() {
        // After logIn, the personal tab fields hold the member's number and nickname.
        MainActivity main = logIn(MEMBER);
        assertEquals(MEMBER, text(main, R.id.personal_ID));
        assertEquals("老张", text(main, R.id.personal_nickname));
        // Logging out must refill the form with the remembered phone and password, not clear it.
        logOut(main);
        assertEquals(MEMBER, text(main, R.id.loadfragment_telephonenumber));
        assertEquals(PASSWORD, text(main, R.id.loadfragment_password));

        // Booking a court while logged out must be refused with a toast and must open
        // LoadActivity.
        click(main, R.id.main_radiobutton1);
        click(main, R.id.homepagefragment_courtbook);
        assertEquals("请您先登录您的账号", ShadowToast.getTextOfLatestToast());
        LoadActivity load = waitForStarted(main, LoadActivity.class);
        // LoadActivity starts filled in with the same remembered credentials.
        assertEquals(MEMBER, text(load, R.id.load_telephonenumber));
        assertEquals(PASSWORD, text(load, R.id.load_password));
        click(load, R.id.load_load);
        waitForToast("登录成功");
        // A successful login here finishes LoadActivity.
        assertTrue(load.isFinishing());
        // The saved user carries the member's game counts: remaining, then all (none used yet).
        try (Cursor saved = load.openOrCreateDatabase("xUtils.db", 0, null).rawQuery(
                "SELECT mPTrestgames, mGJrestgames, mPTallgames, mGJllgames FROM PersonalData WHERE username = ?", new String[]{MEMBER})) {
            // moveToFirst fails the test if no row was saved for the member.
            assertTrue(saved.moveToFirst());
            assertEquals("20 5 20 5", saved.getString(0) + " " + saved.getString(1) + " " + saved.getString(2) + " " + saved.getString(3));
        }
    }

    @Test
    public void failedLogInRequestClosesTheDialogAndSaysSoOnTabAndInLoadActivity() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton4);
        LoadActivity load = start(LoadActivity.class);
        // Stopping the server before the clicks makes each login request fail.
        server.stop();
        Activity[] screens = {main, load};
        int[][] ids = {{R.id.loadfragment_telephonenumber, R.id.loadfragment_password, R.id.loadfragment_load},
                {R.id.load_telephonenumber, R.id.load_password, R.id.load_load}};
        // The same steps run on the tab form and in LoadActivity, each with its own row of ids.
        for (int i = 0; i < 2; i++) {
            // Reset so a toast checked for one screen cannot be left over from the other.
            ShadowToast.reset();
            type(screens[i], ids[i][0], MEMBER);
            type(screens[i], ids[i][1], PASSWORD);
            click(screens[i], ids[i][2]);
            waitForFailure();
        }
    }

    @Test
    public void logInRefusesEmptyFieldsWrongPasswordAndUnknownUser() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton4);
        // Each row gives phone, password and the toast expected for that input.
        String[][] cases = {{"", "", "请输入手机号码和密码"}, {MEMBER, "", "请输入密码"}, {"", PASSWORD, "请输入手机号码"},
                {MEMBER, "654321", "密码错误"}, {"13800000009", PASSWORD, "用户名不正确"}};
        for (String[] c : cases) {
            type(main, R.id.loadfragment_telephonenumber, c[0]);
            type(main, R.id.loadfragment_password, c[1]);
            click(main, R.id.loadfragment_load);
            waitForToast(c[2]);
        }
        // After all five refusals the form is still shown and MyApp.isLoad is still false.
        assertNotNull(main.findViewById(R.id.loadfragment_load));
        assertFalse(MyApp.isLoad);
    }

    @Test
    public void unboundWechatBindsPhoneThenWechatLogInOpensPersonalTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton4);
        // WeChat login for a number that is not bound yet opens PhoneBindingActivity first.
        click(main, R.id.loadfragment_weixin);
        PhoneBindingActivity bind = waitForStarted(main, PhoneBindingActivity.class);
        type(bind, R.id.phonebinding_phone, NON_MEMBER);
        click(bind, R.id.phonebinding_getcode);
        // The code button switches to the countdown and disables itself in the same click, before
        // the SMS toast is awaited.
        assertEquals("60秒后重新获取", text(bind, R.id.phonebinding_getcode));
        assertFalse(bind.findViewById(R.id.phonebinding_getcode).isEnabled());
        waitForToast("短信已发送，请注意查收");
        // Types the code the server last issued to that number.
        type(bind, R.id.phonebinding_code, server.lastCode(NON_MEMBER));
        click(bind, R.id.phonebinding_binding);
        waitForToast("绑定成功");
        // Binding opens a new MainActivity whose personal tab shows the WeChat name.
        MainActivity bound = waitForStarted(bind, MainActivity.class);
        assertEquals("微信用户", text(bound, R.id.personal_ID));

        // Once the number is bound, WeChat login from the tab goes straight to the personal tab,
        // shows the bound number and nickname, and starts no other activity.
        logOut(bound);
        click(bound, R.id.loadfragment_weixin);
        waitForPersonalTab(bound);
        assertEquals(NON_MEMBER, text(bound, R.id.personal_ID));
        assertEquals("小李", text(bound, R.id.personal_nickname));
        assertNull(shadowOf(bound).getNextStartedActivity());
    }

    @Test
    public void wechatFromLoadActivityBindsSoTheNextWechatLogInNeedsNoBinding() {
        MainActivity main = start(MainActivity.class);
        // Booking a court without login leads to LoadActivity, which has its own WeChat button.
        click(main, R.id.homepagefragment_courtbook);
        LoadActivity load = waitForStarted(main, LoadActivity.class);
        click(load, R.id.load_weixin);
        PhoneBindingActivity bind = waitForStarted(load, PhoneBindingActivity.class);
        type(bind, R.id.phonebinding_phone, NON_MEMBER);
        click(bind, R.id.phonebinding_getcode);
        waitForToast("短信已发送，请注意查收");
        type(bind, R.id.phonebinding_code, server.lastCode(NON_MEMBER));
        click(bind, R.id.phonebinding_binding);
        waitForToast("绑定成功");
        waitForStarted(bind, MainActivity.class);

        // In a fresh LoadActivity, WeChat login now opens MainActivity directly, with no binding
        // step.
        LoadActivity again = start(LoadActivity.class);
        click(again, R.id.load_weixin);
        waitForStarted(again, MainActivity.class);
    }

    @Test
    public void phoneBindingRefusesInvalidNumberAndWrongCode() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton4);
        click(main, R.id.loadfragment_weixin);
        PhoneBindingActivity bind = waitForStarted(main, PhoneBindingActivity.class);
        // A seven-digit number is refused at once. The toast shows, the button keeps its text and
        // stays enabled, so no countdown starts.
        type(bind, R.id.phonebinding_phone, "1380000");
        click(bind, R.id.phonebinding_getcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(bind, R.id.phonebinding_getcode));
        assertTrue(bind.findViewById(R.id.phonebinding_getcode).isEnabled());

        type(bind, R.id.phonebinding_phone, NON_MEMBER);
        click(bind, R.id.phonebinding_getcode);
        waitForToast("短信已发送，请注意查收");
        // A code other than the issued one is refused, and no activity is started.
        type(bind, R.id.phonebinding_code, "12345");
        click(bind, R.id.phonebinding_binding);
        waitForToast("验证码输入有误");
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void changesPasswordFromServiceTab() {
        MainActivity main = logIn(MEMBER);
        // changePassword returns the PasswordChangeActivity it opened, and that screen shows the
        // logged-in number.
        PasswordChangeActivity change = changePassword(main, PASSWORD, "654321");
        assertEquals(MEMBER, text(change, R.id.passwordchange_phone));
        waitForToast("修改成功");
    }

    /** Logs out on the personal tab and confirms, which brings back the login form. */
    private static void logOut(MainActivity main) {
        click(main, R.id.personal_quit);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirm click posted, so callers can read the form straight
        // after.
        shadowOf(getMainLooper()).idle();
    }
}
