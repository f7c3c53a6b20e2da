/*
 * Checks the membership games screen. Bookings are posted straight to the server for the logged-in
 * member. MyGamesActivity then shows total and remaining games for ordinary and advanced courts,
 * as text and progress bars, and a fragment lists the booked clubs. One test holds back the
 * server's answer until the screen is stopped, to show that a late answer still fills the screen
 * once it returns.
 */
package com.example.administrator.dididaqiu;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.administrator.dididaqiu.activity.ClubOrderActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.MyGamesActivity;
import com.example.administrator.dididaqiu.fragment.LoadFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GamesTest extends AppTestBase {

    @Test
    public void myGamesCountsTheBookingsAndListsTheirClubs() throws Exception {
        MainActivity main = logIn(MEMBER);
        // Two days ahead is the first day a booking may take. The time of day is fixed so that it
        // can be compared with the row's text.
        String time = dayAfterTomorrow() + " 09:30:00";
        book("1", time);   // 普通会场
        book("2", time);   // 高级会场
        click(main, R.id.personal_mygames);
        MyGamesActivity games = waitForStarted(main, MyGamesActivity.class);
        ProgressBar pt = (ProgressBar) games.findViewById(R.id.mygames_putongprobar);
        ProgressBar gj = (ProgressBar) games.findViewById(R.id.mygames_gaojiprobar);
        // Each bar counts down from the total to what is left.
        waitUntil(() -> pt.getMax() == 20 && pt.getProgress() == 19 && gj.getMax() == 5 && gj.getProgress() == 4);
        // Of 20 ordinary and 5 advanced games, one of each was booked above, which leaves 19 and
        // 4.
        assertEquals("20", text(games, R.id.mygames_putongallgames));
        assertEquals("19", text(games, R.id.mygames_putongrestgames));
        assertEquals("5", text(games, R.id.mygames_gaojiallgames));
        assertEquals("4", text(games, R.id.mygames_gaojirestgames));

        // The ordinary list is shown first and holds only the one ordinary booking.
        View row = onlyRow(games);
        assertEquals("朝阳绿茵高尔夫俱乐部", text(row, R.id.mygamesadapter_name));
        assertEquals(time, text(row, R.id.mygamesadapter_time));
        // Switching to the advanced list brings in a new list, so onlyRow waits for its row again.
        click(games, R.id.mygames_gaojilist);
        row = onlyRow(games);
        assertEquals("顺义湖畔高尔夫俱乐部", text(row, R.id.mygamesadapter_name));

        row.performClick();
        ClubOrderActivity club = waitForStarted(games, ClubOrderActivity.class);
        // The club page loads its title from the server, so the wait covers that request too.
        waitUntil(() -> text(club, R.id.courtdetail_title).equals("顺义湖畔高尔夫俱乐部"));
    }

    @Test
    public void aNonMemberHasNoGamesAndEmptyLists() {
        MainActivity main = logIn(NON_MEMBER);
        click(main, R.id.personal_mygames);
        MyGamesActivity games = waitForStarted(main, MyGamesActivity.class);
        // The loading dialog closing shows that the server's answer has been handled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", text(games, R.id.mygames_putongallgames));
        assertEquals("0", text(games, R.id.mygames_gaojirestgames));
        // Before the lists are switched, the list view is not in the layout at all. After
        // switching to the advanced list, the view exists but has no adapter.
        assertNull(games.findViewById(R.id.mygamesptfragment_gridview));
        click(games, R.id.mygames_gaojilist);
        assertNull(((ListView) games.findViewById(R.id.mygamesptfragment_gridview)).getAdapter());
    }

    @Test
    public void countsArrivingAfterTheScreenWasLeftStillFillIt() throws Exception {
        logIn(MEMBER);
        book("1", dayAfterTomorrow() + " 09:30:00");
        // The server's answer, held back until the screen has been left.
        CountDownLatch left = new CountDownLatch(1);
        // The real answer is first fetched from the running server with the same request. It is
        // then served by a second server, which the proxy now points at and which waits for the
        // latch.
        HttpServer late = answeringAfter(left, post(MyApp.VIP_GAMES, "uid=" + LoadFragment.uid).getBytes("UTF-8"));
        try {
            // The screen is started and then stopped before the answer is released.
            ActivityController<MyGamesActivity> games = Robolectric.buildActivity(MyGamesActivity.class).setup().pause().stop();
            left.countDown();
            // The dialog still closes while the screen is stopped.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            games.start().resume();
            // onlyRow shows that the held-back answer filled the list once the screen came back.
            onlyRow(games.get());
        } finally {
            // Released again in case the test failed before the first release, so the server's
            // handler is not left waiting; stop(0) then stops the server at once.
            left.countDown();
            late.stop(0);
        }
    }

    /** Books a court as the booking form (WriteInfoActivity) posts it, for the logged-in member. */
    private static void book(String sid, String datetime) throws Exception {
        // The time holds a space and colons and the name is not ASCII, so both are URL-encoded.
        // The test expects key 1000 in a successful answer.
        assertTrue(post(MyApp.ORDER, "uid=" + LoadFragment.uid + "&sid=" + sid + "&datetime=" + URLEncoder.encode(datetime, "UTF-8")
                + "&name=" + URLEncoder.encode("老张", "UTF-8") + "&phone=" + MEMBER).contains("\"key\":\"1000\""));
    }

    /** The one row of the list the games screen shows, once its fragment is in place. */
    private static View onlyRow(MyGamesActivity games) {
        // The list's fragment is added after the answer arrives, so both the view and its adapter
        // are waited for.
        waitUntil(() -> {
            ListView list = (ListView) games.findViewById(R.id.mygamesptfragment_gridview);
            return list != null && list.getAdapter() != null;
        });
        ListView list = (ListView) games.findViewById(R.id.mygamesptfragment_gridview);
        assertEquals(1, list.getCount());
        return list.getAdapter().getView(0, null, list);
    }
}
