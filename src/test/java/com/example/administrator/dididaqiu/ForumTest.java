/*
 * Checks the forum tab and a post's detail screen against the test server. The tab's list is
 * filled from the server's answer, and a row opens BBSDetailActivity, whose paragraphs come from a
 * second request. Both screens are also checked offline and when the request fails.
 */
package com.example.administrator.dididaqiu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.dididaqiu.activity.BBSDetailActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ForumTest extends AppTestBase {

    @Test
    public void forumTabListsThePostsAndARowOpensItsParagraphs() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton3);
        ListView list = (ListView) main.findViewById(R.id.bbs_listview);
        // The list fills only after the server answers, so the test waits for its three posts.
        waitUntil(() -> list.getCount() == 3);
        View row = anyRow(list, 1);
        assertEquals("夏季打球防暑指南", text(row, R.id.bbslist_title));
        assertEquals("清晨的球道", text(row, R.id.bbslist_prctitle));
        assertEquals("2024-06-18 14:00:00", text(row, R.id.bbslist_datetime));

        row.performClick();
        BBSDetailActivity detail = waitForStarted(main, BBSDetailActivity.class);
        ListView paragraphs = (ListView) detail.findViewById(R.id.bbsdetail_listview);
        // The opened post's paragraphs are fetched separately, so the test waits again for their
        // two rows.
        waitUntil(() -> paragraphs.getCount() == 2);
        assertEquals("尽量预约清晨或傍晚的开球时间，避开正午。", text(anyRow(paragraphs, 0), R.id.bbsdetail_font));
        // Only the first paragraph of this post has a picture.
        assertEquals(View.VISIBLE, anyRow(paragraphs, 0).findViewById(R.id.bbsdetail_prc).getVisibility());
        assertEquals(View.GONE, anyRow(paragraphs, 1).findViewById(R.id.bbsdetail_prc).getVisibility());
    }

    @Test
    public void offlineTheForumSaysSoAndAsksNothing() {
        MainActivity main = start(MainActivity.class);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline, so it sends no request
        // and sets no adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main, R.id.main_radiobutton3);
        assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) main.findViewById(R.id.bbs_listview)).getAdapter());
    }

    @Test
    public void aPostThatCannotBeLoadedSaysSoAndClosesTheDialog() {
        server.stop();
        // nid names the post to load; with the server stopped, the request fails.
        Robolectric.buildActivity(BBSDetailActivity.class, new Intent().putExtra("nid", "1")).setup();
        waitForFailure();
    }

    /** The row the list shows at that position (rows below the screen's edge included). */
    private static View anyRow(ListView list, int position) {
        // Asks the adapter for a fresh row with no recycled view, because rows below the edge are
        // not children of the list.
        return list.getAdapter().getView(position, null, list);
    }
}
