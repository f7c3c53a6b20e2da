/*
 * Robolectric tests of registration, the terms page and password reset. Each fetches SMS codes
 * through the screens and reads the issued code from the server object. getCode clicks a code
 * button, waits for the sent toast, then waits for the progress dialog to close, so typing the
 * code afterwards cannot race the request. One test posts straight to the server URLs and checks
 * what the replies contain.
 */
package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.example.administrator.dididaqiu.activity.ForgetPassActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.RegisterActivity;
import com.example.administrator.dididaqiu.activity.ServiceWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code and the terms page; forgotten password. */
public class AccountRegisterTest extends AppTestBase {
    /**
     * Neither MEMBER nor NON_MEMBER. The login test types this same number and expects it to be
     * unknown.
     */
    private static final String NEW_PHONE = "13800000009";

    @Test
    public void registersWithCodeAndOpensTerms() {
        RegisterActivity register = openRegister();
        // The terms link opens a web view on a bundled asset page, checked through the shadow's
        // last loaded URL.
        click(register, R.id.register_clause);
        ServiceWebViewActivity terms = waitForStarted(register, ServiceWebViewActivity.class);
        WebView page = (WebView) terms.findViewById(R.id.service_webview);
        assertEquals("file:///android_asset/terms.html", shadowOf(page).getLastLoadedUrl());

        type(register, R.id.register_telephonenumber, NEW_PHONE);
        getCode(register, R.id.register_code);
        type(register, R.id.register_inputcode, server.lastCode(NEW_PHONE));
        type(register, R.id.register_password, "abc123");
        type(register, R.id.register_passwordagain, "abc123");
        click(register, R.id.register_sure);
        waitForToast("注册成功");
        // Registration ends by opening MainActivity with the new number on the personal tab.
        MainActivity main = waitForStarted(register, MainActivity.class);
        assertEquals(NEW_PHONE, text(main, R.id.personal_ID));

        // The new user is logged in as such: the password can be changed at once.
        changePassword(main, "abc123", "abc456");
        waitForToast("修改成功");
    }

    @Test
    public void registerCountsDownOnlyForValidNumberAndRefusesMismatchAndWrongCode() {
        RegisterActivity register = openRegister();
        // Eleven digits and still refused for its format, so the check is more than a length test.
        type(register, R.id.register_telephonenumber, "12345678901");
        click(register, R.id.register_code);
        assertEquals("您输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(register, R.id.register_code));
        assertTrue(register.findViewById(R.id.register_code).isEnabled());

        type(register, R.id.register_telephonenumber, NEW_PHONE);
        getCode(register, R.id.register_code);
        // After a successful request the button shows the 60 second countdown and is disabled.
        assertEquals("60秒后重新获取", text(register, R.id.register_code));
        assertFalse(register.findViewById(R.id.register_code).isEnabled());
        type(register, R.id.register_inputcode, server.lastCode(NEW_PHONE));
        type(register, R.id.register_password, "abc123");
        // The passwords differ by one character. The mismatch toast is read right after the click,
        // with no wait for the server.
        type(register, R.id.register_passwordagain, "abc124");
        click(register, R.id.register_sure);
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_passwordagain, "abc123");
        // With matching passwords, a wrong code is refused by toast and no screen opens.
        type(register, R.id.register_inputcode, "12345");
        click(register, R.id.register_sure);
        waitForToast("输入的验证码有误");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void codeIsNotHandedBackAndTheServerRefusesAWrongOne() throws Exception {
        // The reply to a code request must not contain the code, so the client cannot read the
        // code from it.
        String reply = post(MyApp.REGIST_CODE, "phone=" + MEMBER);
        assertFalse(reply.contains(server.lastCode(MEMBER)));
        // A password change with a wrong code must get exactly this JSON reply.
        reply = post(MyApp.PASSWORD_CHANGE, "username=" + MEMBER + "&newpass=654321&code=12345");
        assertEquals("{\"key\":\"1015\"}", reply);
    }

    @Test
    public void failedCodeRequestClosesTheDialogAndSaysSo() {
        RegisterActivity register = openRegister();
        type(register, R.id.register_telephonenumber, NEW_PHONE);
        // Stopping the server makes the code request fail.
        server.stop();
        click(register, R.id.register_code);
        waitForFailure();
    }

    @Test
    public void forgottenPasswordIsResetWithCodeAndNewOneLogsIn() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton4);
        click(main, R.id.loadfragment_forgetpassword);
        ForgetPassActivity forget = waitForStarted(main, ForgetPassActivity.class);
        type(forget, R.id.forgetpass_telephonenumber, MEMBER);
        getCode(forget, R.id.forgetpass_code);
        // A wrong code is refused first; then the issued code succeeds on the same form.
        type(forget, R.id.forgetpass_inputcode, "12345");
        type(forget, R.id.forgetpass_password, "654321");
        type(forget, R.id.forgetpass_passwordagain, "654321");
        click(forget, R.id.forgetpass_sure);
        waitForToast("验证码错误");
        type(forget, R.id.forgetpass_inputcode, server.lastCode(MEMBER));
        click(forget, R.id.forgetpass_sure);
        waitForToast("密码修改成功！");
        // A successful reset finishes ForgetPassActivity and leaves the tab's login form.
        assertTrue(forget.isFinishing());

        // The new password then logs in on the tab.
        type(main, R.id.loadfragment_telephonenumber, MEMBER);
        type(main, R.id.loadfragment_password, "654321");
        click(main, R.id.loadfragment_load);
        waitForPersonalTab(main);
        assertEquals(MEMBER, text(main, R.id.personal_ID));
    }

    /**
     * Opens the registration screen from the personal tab's login form.
     */
    private static RegisterActivity openRegister() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton4);
        click(main, R.id.loadfragment_register);
        return waitForStarted(main, RegisterActivity.class);
    }

    /** Asks for a code and waits until the screen has read it and closed its progress dialog. */
    private static void getCode(Activity screen, int button) {
        click(screen, button);
        waitForToast("短信已发送，请注意查收");
        // Read right after the toast, so this is the progress dialog the code request showed.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits until that dialog is gone, which means the screen is done with the reply.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }
}
