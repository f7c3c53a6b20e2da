/*
 * Checks screens reached from the service tab without logging in. Each row starts its own
 * activity, the about-me rows move a single visible mark, the topic detail page shows one
 * empty-content text, and the manifest routes WeChat's refresh broadcast to AppRegister.
 */
package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.administrator.dididaqiu.activity.AboutMeActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.OpenVipActivity;
import com.example.administrator.dididaqiu.activity.PasswordChangeActivity;
import com.example.administrator.dididaqiu.activity.TopicDetailActivity;
import com.example.administrator.dididaqiu.net.sourceforge.simcpux.AppRegister;
import com.example.administrator.dididaqiu.publishtopic.PublishTopicActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeServiceTest extends AppTestBase {

    @Test
    public void eachServiceRowOpensItsScreen() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton2);
        click(main, R.id.service_openvip);
        // waitForStarted takes the started intent off the queue, so each later check sees only the
        // next row's activity.
        waitForStarted(main, OpenVipActivity.class);
        click(main, R.id.service_publishtopic);
        waitForStarted(main, PublishTopicActivity.class);
        click(main, R.id.service_topicdetail);
        waitForStarted(main, TopicDetailActivity.class);
        click(main, R.id.service_aboutme);
        waitForStarted(main, AboutMeActivity.class);
        click(main, R.id.service_password);
        waitForStarted(main, PasswordChangeActivity.class);
    }

    @Test
    public void aboutMeRowsSwitchTheMarkAndTopicDetailShowsItsPage() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton2);
        click(main, R.id.service_aboutme);
        AboutMeActivity about = waitForStarted(main, AboutMeActivity.class);
        // The first mark is shown when the page opens.
        assertMarked(about, R.id.view1);
        click(about, R.id.aboutme_message);
        // Rows and marks are not in the same order: message marks view3, dynamic marks view2, and
        // collect marks view1.
        assertMarked(about, R.id.view3);
        click(about, R.id.aboutme_dynamic);
        assertMarked(about, R.id.view2);
        click(about, R.id.aboutme_collect);
        assertMarked(about, R.id.view1);

        // The service tab is still selected on main, so its topic row can be clicked directly.
        click(main, R.id.service_topicdetail);
        TopicDetailActivity topic = waitForStarted(main, TopicDetailActivity.class);
        ArrayList<View> found = new ArrayList<>();
        topic.getWindow().getDecorView().findViewsWithText(found, "暂无内容", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view with that text means the page shows its empty state once.
        assertEquals(1, found.size());
    }

    @Test
    public void weChatRefreshBroadcastReachesAppRegister() {
        // Sent as WeChat does; the manifest's receiver takes it and registers the app (the
        // WeChat stand-in keeps no record of the registration, so only the delivery is seen).
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        boolean found = false;
        // Looks up the manifest-registered receivers that match the action, without sending
        // anything.
        for (Object receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh)) {
            found |= receiver instanceof AppRegister;
        }
        assertTrue(found);
        // Sending the broadcast and idling the looper runs the receiver; the step passes if that
        // completes without an exception.
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        shadowOf(getMainLooper()).idle();
    }

    private static void assertMarked(Activity about, int mark) {
        for (int id : new int[]{R.id.view1, R.id.view2, R.id.view3}) {
            // Only the given mark is visible; the other two are GONE, not merely INVISIBLE.
            assertEquals(id == mark ? View.VISIBLE : View.GONE, about.findViewById(id).getVisibility());
        }
    }
}
