/*
 * Tests of the personal tab for a logged-in member and of profile editing in ChangeInforActivity.
 * They check the profile and badge shown, logging out through a confirm dialog, and saving edits,
 * including a head picture taken with the camera and cropped. The camera flow is driven by hand:
 * the test reads the ACTION_IMAGE_CAPTURE intent, writes a JPEG into its EXTRA_OUTPUT file and
 * returns RESULT_OK, then answers the crop intent with a bitmap in the "data" extra. headPicture
 * returns the bitmap an ImageView shows, or null when its drawable is not a BitmapDrawable.
 */
package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.administrator.dididaqiu.activity.ChangeInforActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.UseHelpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab, and changing the profile from it. */
public class MemberProfileTest extends AppTestBase {

    @Test
    public void personalTabShowsProfileBadgeHelpAndLogsOut() {
        MainActivity main = logIn(MEMBER);
        assertEquals("老张", text(main, R.id.personal_nickname));
        assertEquals(MEMBER, text(main, R.id.personal_ID));
        assertEquals("120", text(main, R.id.personal_redpacket));
        // The badge is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.dredgevip_gaoji2, shadowOf(((ImageView) main.findViewById(R.id.personal_vip)).getDrawable()).getCreatedFromResId());
        click(main, R.id.usehelp);
        waitForStarted(main, UseHelpActivity.class);

        click(main, R.id.personal_quit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出？", shadowOf(dialog).getMessage());
        // Confirming with the positive button and idling the looper must bring back the login view
        // and clear MyApp.isLoad.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.loadfragment_load));
        assertFalse(MyApp.isLoad);
    }

    @Test
    public void changedProfileWithCameraPictureIsPostedAndShownOnPersonalTab() throws Exception {
        MainActivity main = logIn(MEMBER);
        click(main, R.id.personal_change);
        ChangeInforActivity info = waitForStarted(main, ChangeInforActivity.class);
        assertEquals("老张", text(info, R.id.changeinformation_nickname));
        type(info, R.id.changeinformation_nickname, "张教练");
        type(info, R.id.changeinformation_email, "zhang@mail.com");

        click(info, R.id.changeinformation_change);
        // Item 1 of the picture dialog is the choice that leads to the ACTION_IMAGE_CAPTURE intent
        // checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The camera writes its shot into the file it was handed, then the crop returns a bitmap.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot is 40x30, which differs from the 150x150 crop, so the final check can tell
        // which picture came back from the server.
        try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop must be started on the same URI the camera wrote to.
        assertEquals(shot, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The cropped bitmap must be shown as the very same object (assertSame), not as a copy.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertSame(cropped, headPicture(info, R.id.changeinformation_headpicture));

        click(info, R.id.changeinformation_submit);
        waitForToast("信息修改成功");
        // Back on the main screen, which Android paused while the form was in front.
        info.onBackPressed();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The new nickname is checked only after this pause and resume pair and a looper idle.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(getMainLooper()).idle();
        assertEquals("张教练", text(main, R.id.personal_nickname));
        // The head picture is now the server's copy of the shot.
        waitUntil(() -> {
            Bitmap head = headPicture(main, R.id.personal_headpicture);
            return head != null && head.getWidth() == 40 && head.getHeight() == 30;
        });
    }

    @Test
    public void changeProfileRefusesAnEmailWithoutAtButTakesOneWithoutComTwiceWithTheSameSex() throws Exception {
        MainActivity main = logIn(MEMBER);
        click(main, R.id.personal_change);
        ChangeInforActivity info = waitForStarted(main, ChangeInforActivity.class);
        type(info, R.id.changeinformation_email, "zhang.mail.com");
        click(info, R.id.changeinformation_submit);
        // The address without '@' is refused at once, so the latest toast is read without waiting.
        assertEquals("邮箱不正确", ShadowToast.getTextOfLatestToast());
        type(info, R.id.changeinformation_email, "zhang@mail.example");
        // Toasts are reset before each pass so that the second success toast is a new one and not
        // the first one seen again.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            click(info, R.id.changeinformation_submit);
            waitForToast("信息修改成功");
        }
        // Logging in again by a direct post returns the stored user, which must still have sex "1"
        // and the new email.
        String user = post(MyApp.LOAD, "phone=" + MEMBER + "&userpass=" + PASSWORD);
        assertTrue(user.contains("\"sex\":\"1\"") && user.contains("\"email\":\"zhang@mail.example\""));
    }

    @Test
    public void cancelledCameraShotSendsNoPictureAndAFailedSubmitSaysSo() {
        MainActivity main = logIn(MEMBER);
        click(main, R.id.personal_change);
        ChangeInforActivity info = waitForStarted(main, ChangeInforActivity.class);
        click(info, R.id.changeinformation_change);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // After the cancelled shot the submit still succeeds, and the loaded user's prc_path stays
        // "0".
        shadowOf(info).receiveResult(camera, Activity.RESULT_CANCELED, null);
        click(info, R.id.changeinformation_submit);
        waitForToast("信息修改成功");
        assertEquals("0", MyApp.loadUser.getPrc_path());

        // With the server stopped, the same submit must end in the failure that waitForFailure
        // expects.
        server.stop();
        click(info, R.id.changeinformation_submit);
        waitForFailure();
    }

    private static Bitmap headPicture(Activity activity, int id) {
        Object drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
