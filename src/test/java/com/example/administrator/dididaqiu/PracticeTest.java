/*
 * Tests of practice-range booking from the home tab: date search, result list, range page, contact
 * form and payment. They also cover club list and club detail pages, navigation choices and the
 * logos in list rows. practiceSearch logs in and opens SearchActivity; searchRanges picks the day
 * two days ahead, confirms it and searches, expecting three results; openRange then opens one
 * result. The names, prices and coordinates asserted are the data the test server returns.
 * loadedLogo waits until a row's ImageView holds a drawable not created from a resource, then
 * returns its bitmap.
 */
package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.dididaqiu.activity.ClubDetailActivity;
import com.example.administrator.dididaqiu.activity.ClubListActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.NavigatorActivity;
import com.example.administrator.dididaqiu.activity.PraciceOrderActivity;
import com.example.administrator.dididaqiu.activity.PracticeSearchOfResultActivity;
import com.example.administrator.dididaqiu.activity.SearchActivity;
import com.example.administrator.dididaqiu.activity.WriteInfoActivity;
import com.example.administrator.dididaqiu.adapter.ClubListAdapter;
import com.example.administrator.dididaqiu.adapter.ClubListAdapter1;
import com.example.administrator.dididaqiu.alipay.PayDemoActivity;
import com.example.administrator.dididaqiu.bean.ClubData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends AppTestBase {

    @Test
    public void practiceOrderGoesToPaymentWhichStaysUnpaid() {
        // Result row 0 is the range whose single offer is priced at 80.
        PraciceOrderActivity range = openRange(practiceSearch(), 0);
        assertEquals("望京挥杆练习场", text(range, R.id.practicecourtdetail_title));
        View row = row(range, R.id.practicecourtdetail_list, 0);
        assertEquals("¥ 80", text(row, R.id.searchlist_price));
        row.findViewById(R.id.searchlist_order).performClick();
        WriteInfoActivity info = waitForStarted(range, WriteInfoActivity.class);
        assertEquals("¥ 80", text(info, R.id.writeinfo_price));
        type(info, R.id.writeinfo_contact, "老张");
        type(info, R.id.writeinfo_phone, MEMBER);
        click(info, R.id.writeinfo_submit);
        PayDemoActivity pay = waitForStarted(info, PayDemoActivity.class);
        assertEquals("商家：望京挥杆练习场", text(pay, R.id.paydemo_shop));
        // The payment click must end with the failure toast, and nothing may be started after it.
        click(pay, R.id.paydemo_pay);
        waitForToast("支付失败");
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void searchBeforeTomorrowAndBadContactAreRefused() {
        SearchActivity search = practiceSearch();
        // With no date picked, the search is refused with the time toast and starts nothing.
        click(search, R.id.CourtSearch_search);
        assertEquals("当前时间不支持预定，请重新选择时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        PraciceOrderActivity range = openRange(search, 1);
        // openRange picks the date on the same SearchActivity, so this second search is accepted.
        row(range, R.id.practicecourtdetail_list, 0).findViewById(R.id.searchlist_order).performClick();
        WriteInfoActivity info = waitForStarted(range, WriteInfoActivity.class);
        // An empty contact is refused first. Then a name with the 5-digit phone "12345" is refused
        // for the phone, and no activity starts.
        click(info, R.id.writeinfo_submit);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.writeinfo_contact, "老张");
        type(info, R.id.writeinfo_phone, "12345");
        click(info, R.id.writeinfo_submit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void clubListOpensClubDetail() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.homepagefragment_club);
        ClubListActivity clubs = waitForStarted(main, ClubListActivity.class);
        // Row 1 of the club list is the club that has a practice range.
        View row = row(clubs, R.id.clublist_listview, 1);
        assertEquals("顺义湖畔高尔夫俱乐部", text(row, R.id.clublist1_sname));
        assertEquals("有练习场", text(row, R.id.clublist1_ispractice));
        row.performClick();
        final ClubDetailActivity detail = waitForStarted(clubs, ClubDetailActivity.class);
        // The area field is filled only when the detail reply has arrived, so the test waits on it
        // before reading the other fields.
        waitUntil(() -> text(detail, R.id.clubdetail_area).equals("2000亩"));
        assertEquals("湖景球场", text(detail, R.id.clubdetail_type));
        assertEquals("本特草", text(detail, R.id.clubdetail_greensgrass));
        assertEquals("7400码", text(detail, R.id.clubdetail_fairwaylong));
    }

    @Test
    public void rangePageOpensPracticeDetail() {
        PraciceOrderActivity range = openRange(practiceSearch(), 0);
        click(range, R.id.practicecourtdetail_detail);
        final ClubDetailActivity detail = waitForStarted(range, ClubDetailActivity.class);
        waitUntil(() -> text(detail, R.id.clubdetail_type).equals("室外练习场"));
        // The expected intro starts with two full-width spaces.
        assertEquals("　　双层打位，夜间灯光开放至22点。", text(detail, R.id.clubdetail_intro));
        assertEquals("60", text(detail, R.id.clubdetail_specifications));
        assertEquals("300码", text(detail, R.id.clubdetail_fairwaylong));
    }

    @Test
    public void navigationByMapAppOrInAppFromTheLastLocation() {
        // A last known GPS fix is set before the range opens; the in-app navigator shows it as its
        // start point, 39.9, 116.4.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        PraciceOrderActivity range = openRange(practiceSearch(), 0);
        row(range, R.id.practicecourtdetail_list, 0); // the address and coordinates have arrived

        // Navigation item 0 hands the address to a map app as a geo URI, with the address encoded
        // by Uri.encode.
        chooseNavigation(range, 0);
        Intent map = shadowOf(range).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=" + Uri.encode("北京市朝阳区望京街10号"), map.getData().toString());

        // Navigation item 1 opens NavigatorActivity. Its end point is the range's coordinates from
        // the server, and its start point is the fix set above.
        chooseNavigation(range, 1);
        NavigatorActivity navigator = waitForStarted(range, NavigatorActivity.class);
        assertEquals("起点：39.9, 116.4", text(navigator, R.id.navigator_start));
        assertEquals("终点：39.9968, 116.4807", text(navigator, R.id.navigator_end));
        assertEquals("目的地：望京挥杆练习场", text(navigator, R.id.navigator_name));
    }

    @Test
    public void rangeWithoutCoordinatesHasNoInAppNavigation() {
        // Result row 2 is a range without coordinates, so item 1 only toasts and starts nothing.
        PraciceOrderActivity range = openRange(practiceSearch(), 2);
        row(range, R.id.practicecourtdetail_list, 0);
        chooseNavigation(range, 1);
        assertEquals("暂时没有该球场的导航数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(range).getNextStartedActivity());
    }

    @Test
    public void listRowsShowTheirOwnLogoAndDropTheOneBefore() {
        // The first result row's loaded logo must match, pixel by pixel (sameAs), the image file
        // the server serves for it.
        View rangeRow = row(searchRanges(practiceSearch()), R.id.practicesearchofresult_listview, 0);
        assertTrue(BitmapFactory.decodeFile("stubs/server/data/hcyr/Uploads/lx/logo1.png")
                .sameAs(loadedLogo(rangeRow, R.id.practiceclublist_logo)));

        // A bare Activity and ListView give the adapters a context and a parent outside the app's
        // own screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        String logo = "http://www.service.example/hcyr/Uploads/lx/logo2.png";

        // A recycled row of a club without a logo (and without ratings) shows the default icon.
        ClubData withLogo = new ClubData();
        withLogo.setPrc_log(logo);
        withLogo.setRatings("1");
        ClubData without = new ClubData();
        without.setPrc_log("");
        ArrayList<ClubData> clubs = new ArrayList<>(Arrays.asList(withLogo, without));
        // Both adapter classes are checked against the same two clubs.
        BaseAdapter[] adapters = {new ClubListAdapter(activity, clubs), new ClubListAdapter1(activity, clubs)};
        int[] logos = {R.id.clublist_logo, R.id.clublist1_logo};
        for (int i = 0; i < adapters.length; i++) {
            // Row 0 (with a logo) is built and its logo waited for; then the same view is reused
            // as convertView for row 1, whose logo is empty. The reused view must show defaulticon
            // and not the logo loaded before.
            View row = adapters[i].getView(0, null, list);
            loadedLogo(row, logos[i]);
            adapters[i].getView(1, row, list);
            Drawable shown = ((ImageView) row.findViewById(logos[i])).getDrawable();
            assertEquals(R.drawable.defaulticon, shadowOf(shown).getCreatedFromResId());
        }
    }

    /** The picture of the row's logo once it has loaded in place of the loading image (a resource). */
    private static Bitmap loadedLogo(View row, int id) {
        final ImageView logo = (ImageView) row.findViewById(id);
        // A created-from resource id of -1 means the drawable was not made from a resource, so the
        // loading image has been replaced.
        waitUntil(() -> shadowOf(logo.getDrawable()).getCreatedFromResId() == -1);
        return ((BitmapDrawable) logo.getDrawable()).getBitmap();
    }

    /** Logs in and taps 练习场预订 on the home tab. */
    private static SearchActivity practiceSearch() {
        // Tab 1 is selected explicitly because logIn returns a MainActivity on another tab.
        MainActivity main = logIn(MEMBER);
        click(main, R.id.main_radiobutton1);
        click(main, R.id.homepagefragment_practicebook);
        return waitForStarted(main, SearchActivity.class);
    }

    /** Picks the day after tomorrow, searches and opens the row-th range found. */
    private static PraciceOrderActivity openRange(SearchActivity search, int row) {
        PracticeSearchOfResultActivity result = searchRanges(search);
        row(result, R.id.practicesearchofresult_listview, row).performClick();
        return waitForStarted(result, PraciceOrderActivity.class);
    }

    /** Picks the day after tomorrow and searches: the three ranges found. */
    private static PracticeSearchOfResultActivity searchRanges(SearchActivity search) {
        click(search, R.id.dateLin);
        // The date dialog is taken as the latest dialog that the date row opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        // Calendar.MONTH is zero-based, and updateDate takes it in that form, so it is passed
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        click(search, R.id.CourtSearch_search);
        PracticeSearchOfResultActivity result = waitForStarted(search, PracticeSearchOfResultActivity.class);
        // Every caller relies on exactly three ranges; openRange uses rows 0 to 2.
        assertEquals(3, ((ListView) result.findViewById(R.id.practicesearchofresult_listview)).getCount());
        return result;
    }

    private static void chooseNavigation(Activity range, int item) {
        // The map button opens a choice dialog; item 0 is the map app and item 1 is the in-app
        // navigator.
        click(range, R.id.practicecourtdetail_map);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }
}
