/*
 * Drives the court and practice-range booking flows against the local server set up by
 * AppTestBase. Each test logs in or builds an activity directly, walks the screens by clicking
 * views and following started intents, and checks toasts, texts and static values such as
 * LoadFragment.integral. The private helpers repeat the user's steps: openSearch reaches the
 * search form from the home tab, pickDate sets the date dialog, openCourt picks a result, tapOrder
 * and order press a row's 预订 button, and submit and fill complete the booking form. The tests rely
 * on @Before resetting the app's statics and starting a fresh server, so bookings and points do
 * not carry from one test into the next.
 */
package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.dididaqiu.activity.ClubOrderActivity;
import com.example.administrator.dididaqiu.activity.DredgeVIPActivity;
import com.example.administrator.dididaqiu.activity.HongBaoActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.OrderFormActivity;
import com.example.administrator.dididaqiu.activity.PraciceOrderActivity;
import com.example.administrator.dididaqiu.activity.PracticeSearchOfResultActivity;
import com.example.administrator.dididaqiu.activity.SearchActivity;
import com.example.administrator.dididaqiu.activity.SearchOfResultActivity;
import com.example.administrator.dididaqiu.activity.SearchOneActiviy;
import com.example.administrator.dididaqiu.activity.WriteInfoActivity;
import com.example.administrator.dididaqiu.adapter.DetailslistAdapter;
import com.example.administrator.dididaqiu.alipay.PayDemoActivity;
import com.example.administrator.dididaqiu.bean.ClubData;
import com.example.administrator.dididaqiu.fragment.LoadFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Court search and booking, the keyword search, and the red packet after a booking. */
public class CourtBookingTest extends AppTestBase {
    /**
     * The toast shown when the chosen booking day is too early; both the search form's search
     * button and the court page's order button give it.
     */
    private static final String TOO_EARLY = "当前时间不支持预定，请重新选择时间";

    @Test
    public void memberSearchesBooksCourtAndGetsRedPacket() {
        SearchActivity search = openSearch(logIn(MEMBER), R.id.homepagefragment_courtbook);
        // Two days ahead is the first day a booking may take, so this search is accepted.
        pickDate(search, R.id.dateLin, 2);
        click(search, R.id.CourtSearch_search);
        SearchOfResultActivity results = waitForStarted(search, SearchOfResultActivity.class);
        // For that day the member's search is expected to return four courts; getCount reads the
        // adapter, so rows not yet laid out still count.
        assertEquals(4, ((ListView) results.findViewById(R.id.searchofresult_listview)).getCount());
        ClubOrderActivity court = openCourt(results, 0);
        assertEquals("朝阳绿茵高尔夫俱乐部", text(court, R.id.courtdetail_title));
        // The court page shows the date chosen on the search form, which the form keeps in the
        // static SearchActivity.mFormat.
        assertTrue(text(court, R.id.courtdetail_date).startsWith(SearchActivity.mFormat));
        WriteInfoActivity form = order(court);
        assertEquals("会员价", text(form, R.id.writeinfo_price));
        assertEquals("18洞 72杆", text(form, R.id.writeinfo_specifications));
        submit(form, "预订成功");
        final HongBaoActivity hongBao = waitForStarted(form, HongBaoActivity.class);
        // The red packet amount comes from the server, so the test polls until it reads 68, a
        // tenth of the 680 price the first court carries, by the rule noted in the practice-range
        // test.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(hongBao, R.id.hongbaonum).equals("68");
            }
        });
        // The points total rises by the same 68. Together with the practice-range test (120 + 8 =
        // 128), this shows the member has 120 points after login.
        assertEquals("188", LoadFragment.integral);
    }

    @Test
    public void paymentGivesRedPacketThatOpensTheOrders() {
        SearchActivity search = openSearch(logIn(MEMBER), R.id.homepagefragment_practicebook);
        pickDate(search, R.id.dateLin, 2);
        click(search, R.id.CourtSearch_search);
        PracticeSearchOfResultActivity results = waitForStarted(search, PracticeSearchOfResultActivity.class);
        row(results, R.id.practicesearchofresult_listview, 0).performClick();
        PraciceOrderActivity range = waitForStarted(results, PraciceOrderActivity.class);
        row(range, R.id.practicecourtdetail_list, 0).findViewById(R.id.searchlist_order).performClick();
        WriteInfoActivity form = waitForStarted(range, WriteInfoActivity.class);
        fill(form);
        PayDemoActivity pay = waitForStarted(form, PayDemoActivity.class);
        // Replaces the Alipay call so that paying returns status 9000, Alipay's success code,
        // without leaving the app; @Before puts the unpaid service back for the next test.
        PayTask.service = orderInfo -> "resultStatus={9000};memo={};result={}";
        click(pay, R.id.paydemo_pay);
        waitForToast("支付成功");
        // 80 元的练习场订单，十分之一记为积分。
        HongBaoActivity hongBao = waitForStarted(pay, HongBaoActivity.class);
        assertEquals("8", text(hongBao, R.id.hongbaonum));
        // 120 points after login plus the 8 from this order gives 128.
        assertEquals("128", LoadFragment.integral);
        // The red packet page's HBALL button leads on to the order list.
        click(hongBao, R.id.HBALL);
        waitForStarted(hongBao, OrderFormActivity.class);
    }

    @Test
    public void keywordSearchFillsTheNameIntoTheSearchForm() {
        SearchActivity search = openSearch(logIn(MEMBER), R.id.homepagefragment_courtbook);
        pickDate(search, R.id.dateLin, 3);
        String date = text(search, R.id.CourtSearch_date);
        click(search, R.id.guanjianLin);
        SearchOneActiviy keyword = waitForStarted(search, SearchOneActiviy.class);
        // An empty keyword is refused at once, so the toast can be read without waiting for the
        // server.
        click(keyword, R.id.searchbut);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        type(keyword, R.id.searchfirst, "顺义");
        click(keyword, R.id.searchbut);
        // Picking a keyword result opens a new search form rather than returning to the old one,
        // so the new form is taken from the started intents. It must carry the picked club's name
        // and the date chosen earlier.
        row(keyword, R.id.onelistView, 0).findViewById(R.id.Linearsearch).performClick();
        search = waitForStarted(keyword, SearchActivity.class);
        assertEquals("顺义湖畔高尔夫俱乐部", text(search, R.id.CourtSearch_name));
        assertEquals(date, text(search, R.id.CourtSearch_date));
        click(search, R.id.CourtSearch_search);
        SearchOfResultActivity results = waitForStarted(search, SearchOfResultActivity.class);
        // Searching with a club name narrows the results to that one court.
        assertEquals(1, ((ListView) results.findViewById(R.id.searchofresult_listview)).getCount());
    }

    @Test
    public void bookingTimeBeforeTomorrowIsRefused() {
        SearchActivity search = openSearch(logIn(MEMBER), R.id.homepagefragment_courtbook);
        // With the date left as the form opened, the search is refused and no result screen
        // starts.
        click(search, R.id.CourtSearch_search);
        waitForToast(TOO_EARLY);
        assertNull(shadowOf(search).peekNextStartedActivity());
        pickDate(search, R.id.dateLin, 2);
        click(search, R.id.CourtSearch_search);
        ClubOrderActivity court = openCourt(waitForStarted(search, SearchOfResultActivity.class), 0);
        // Setting the court page's own date to today makes its order button refuse the booking,
        // even though the search date was valid.
        pickDate(court, R.id.courtdetail_date, 0);
        tapOrder(court);
        waitForToast(TOO_EARLY);
        assertNull(shadowOf(court).peekNextStartedActivity());
    }

    @Test
    public void nonMemberIsSentToMembership() {
        SearchActivity search = openSearch(logIn(NON_MEMBER), R.id.homepagefragment_courtbook);
        pickDate(search, R.id.dateLin, 2);
        click(search, R.id.CourtSearch_search);
        ClubOrderActivity court = openCourt(waitForStarted(search, SearchOfResultActivity.class), 0);
        tapOrder(court);
        // A non-member's tap is refused with a toast, and the app then sends the user to the
        // membership page.
        waitForToast("您暂时不是会员，无法进行预订");
        waitForStarted(court, DredgeVIPActivity.class);
    }

    @Test
    public void advancedCourtRefusedWhenTheMembersGamesAreUsedUp() {
        SearchActivity search = openSearch(logIn(MEMBER), R.id.homepagefragment_courtbook);
        pickDate(search, R.id.dateLin, 2);
        click(search, R.id.CourtSearch_search);
        // 顺义湖畔 is an advanced court; the member's level allows 5 advanced games.
        ClubOrderActivity court = openCourt(waitForStarted(search, SearchOfResultActivity.class), 1);
        // Five bookings use up the member's advanced games. Submit resets toasts first, so the
        // same success text is matched anew for each booking.
        for (int i = 0; i < 5; i++) {
            submit(order(court), "预订成功");
        }
        WriteInfoActivity form = order(court);
        // The sixth booking is refused and the form stays open for the user.
        submit(form, "您的会员场次不足，无法预订");
        assertFalse(form.isFinishing());
    }

    @Test
    public void failedSearchesCloseTheirDialogAndTellTheUser() {
        MainActivity main = logIn(MEMBER);
        // Stopping the server after login makes every later request fail, which each wait for the
        // failure toast relies on.
        server.stop();
        // Both home entries open the same search form, so each entry is checked for both the
        // search button and the keyword search.
        for (int entry : new int[]{R.id.homepagefragment_courtbook, R.id.homepagefragment_practicebook}) {
            SearchActivity search = openSearch(main, entry);
            pickDate(search, R.id.dateLin, 2);
            click(search, R.id.CourtSearch_search);
            // waitForFailure clears the toast, so the keyword search's failure cannot be matched
            // by this earlier toast.
            waitForFailure();
            click(search, R.id.guanjianLin);
            SearchOneActiviy keyword = waitForStarted(search, SearchOneActiviy.class);
            type(keyword, R.id.searchfirst, "顺义");
            click(keyword, R.id.searchbut);
            waitForFailure();
        }
    }

    @Test
    public void leavingSearchesWhileTheyRunClosesTheirDialogs() {
        // The form is built directly instead of from the home tab, so the static search type is
        // given a value first; @Before resets it to null.
        MyApp.CourtSearchType = "1";
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        pickDate(search.get(), R.id.dateLin, 2);
        ActivityController<SearchOneActiviy> keyword = Robolectric.buildActivity(SearchOneActiviy.class).setup();
        type(keyword.get(), R.id.searchfirst, "顺义");
        // 服务器在两个页面都离开之后才回答
        synchronized (server) {
            // Both requests go out inside the block, and both activities are destroyed before it
            // ends, so each page is left while its request is still open.
            search.get().findViewById(R.id.CourtSearch_search).performClick();
            keyword.get().findViewById(R.id.searchbut).performClick();
            search.pause().stop().destroy();
            keyword.pause().stop().destroy();
        }
        // No looper run follows the destroy calls, so every dialog the searches showed must
        // already be closed by leaving the pages.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void inAppNavigationWaitsForTheCourtsCoordinates() {
        // With no server, the court's coordinates can never load.
        server.stop();
        // 搜索结果的一行打开球场页时带的内容
        Intent club = new Intent().putExtra("sid", "1").putExtra("sname", "朝阳绿茵高尔夫俱乐部")
                .putExtra("sprice", "680").putExtra("clubaddress", "北京市朝阳区东坝路88号");
        ClubOrderActivity court = Robolectric.buildActivity(ClubOrderActivity.class, club).setup().get();
        click(court, R.id.courtdetail_map);
        // The second item of the map choice dialog asks for navigation inside the app. Without
        // coordinates, it only shows a toast and starts nothing.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(ShadowToast.showedToast("暂时没有该球场的导航数据"));
        assertNull(shadowOf(court).peekNextStartedActivity());
    }

    @Test
    public void orderButtonSendsThePriceAndRatingsOfItsOwnRow() {
        MainActivity main = logIn(MEMBER);
        // The order button checks the booking day, so the static date is set to the first day a
        // booking may take.
        SearchActivity.mFormat = dayAfterTomorrow();
        ArrayList<ClubData> items = new ArrayList<>();
        // Two rows with different values: ratings 1 gets money 100, and ratings 2 gets 200.
        for (String ratings : new String[]{"1", "2"}) {
            ClubData item = new ClubData();
            item.setMoney(ratings + "00");
            item.setRatings(ratings);
            items.add(item);
        }
        DetailslistAdapter adapter = new DetailslistAdapter(items, main, "1");
        ListView list = new ListView(main);
        View first = adapter.getView(0, null, list);
        // The second row is built after the first. This checks that the first row's button still
        // sends its own price and ratings, not those of the row built last.
        adapter.getView(1, null, list);
        first.findViewById(R.id.searchlist_order).performClick();
        // The click starts the booking form straight away with no server answer to wait for, so
        // the intent is taken directly.
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals("100", order.getStringExtra("mPrice"));
        assertEquals("1", order.getStringExtra("mRatings"));
    }

    /** From an entry of the home tab (球场预订 or 练习场预订) to the search form. */
    private static SearchActivity openSearch(MainActivity main, int entry) {
        // The home tab is selected first, because the entries are on it.
        click(main, R.id.main_radiobutton1);
        click(main, entry);
        return waitForStarted(main, SearchActivity.class);
    }

    /** Opens the date dialog of the view and sets a date this many days from today. */
    private static void pickDate(Activity activity, int id, int days) {
        // The click must show a DatePickerDialog, which is then read back as the latest dialog.
        click(activity, id);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls over month and year ends, and Calendar.MONTH is zero-based as
        // updateDate expects, so no conversion is needed.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's listener, so the view holds the new date before the caller
        // reads or submits it.
        shadowOf(getMainLooper()).idle();
    }

    private static ClubOrderActivity openCourt(SearchOfResultActivity results, int position) {
        // In this server's results for the member, position 0 is 朝阳绿茵 and position 1 is 顺义湖畔.
        row(results, R.id.searchofresult_listview, position).performClick();
        return waitForStarted(results, ClubOrderActivity.class);
    }

    /** Taps 预订 in the court page's list and follows it to the booking form. */
    private static WriteInfoActivity order(ClubOrderActivity court) {
        tapOrder(court);
        return waitForStarted(court, WriteInfoActivity.class);
    }

    private static void tapOrder(ClubOrderActivity court) {
        // Only the first price row of the court page is used. This helper does not follow the
        // click, so tests can also use it where the booking is refused and nothing starts.
        row(court, R.id.courtdetail_list, 0).findViewById(R.id.searchlist_order).performClick();
    }

    private static void submit(WriteInfoActivity form, String toast) {
        // Clearing earlier toasts stops an identical earlier text, as with repeated bookings, from
        // satisfying the wait.
        ShadowToast.reset();
        fill(form);
        waitForToast(toast);
    }

    /** Fills in the contact on the booking form and submits it. */
    private static void fill(WriteInfoActivity form) {
        type(form, R.id.writeinfo_contact, "王先生");
        type(form, R.id.writeinfo_phone, "13900000009");
        // The click idles the looper only once; the caller waits for the server's answer.
        click(form, R.id.writeinfo_submit);
    }
}
