package com.example.administrator.dididaqiu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.OrderFormActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTestBase {

    @Test
    public void courtOrderIsDeletedAndPracticeOrderCancelledButNotACompletedOne() throws Exception {
        // The member (uid 1) has booked a court, and two practice ranges of which one is paid.
        // A booking time after tomorrow 00:00, form-encoded: ten o'clock the day after tomorrow.
        String when = dayAfterTomorrow() + "+10:00:00";
        // The "+" is the form-encoded space between date and time. The court order is posted
        // straight to the server before the app logs in.
        post(MyApp.ORDER, "uid=1&sid=1&datetime=" + when);
        // The oid read from the reply names the practice order that the next post moves on, which
        // turns it into the completed row.
        String paid = JSON.parseObject(post(MyApp.PRACTICE_ORDER_FORM, "uid=1&id=1&money=80&datetime=" + when)).getString("oid");
        post(MyApp.CHANGE_ORD_STATUS, "uid=1&oid=" + paid);
        post(MyApp.PRACTICE_ORDER_FORM, "uid=1&id=2&money=100&datetime=" + when);

        MainActivity main = logIn(MEMBER);
        click(main, R.id.personal_bookformdetail);
        OrderFormActivity orders = waitForStarted(main, OrderFormActivity.class);
        final ListView list = (ListView) orders.findViewById(R.id.orderform_listview);
        View court = row(list, 0);
        assertEquals("朝阳绿茵高尔夫俱乐部", text(court, R.id.adapter_orderallcourt_sname));
        assertEquals("订单处理中", text(court, R.id.courtorder_text));
        court.findViewById(R.id.quxiao_shanchu_courtorder).performClick();
        answerYes("是否删除此条记录？");
        waitForToast("删除订单成功");
        // Deleting is confirmed only when the list view holds no rows.
        waitUntil(() -> list.getChildCount() == 0);

        click(orders, R.id.practice_order);
        // In the practice list the completed order is at position 1 and the open one at position
        // 0.
        assertEquals(2, list.getCount());
        View done = row(list, 1);
        assertEquals("望京挥杆练习场", text(done, R.id.orderall_sname));
        assertEquals("订单完成", text(done, R.id.orderall_status));
        done.findViewById(R.id.orderall_cancel).performClick();
        answerYes("是否取消此订单？");
        // The completed order cannot be cancelled, and the list keeps both rows.
        waitForToast("该订单无法取消");
        assertEquals(2, list.getCount());

        View open = row(list, 0);
        assertEquals("亦庄果岭练习场", text(open, R.id.orderall_sname));
        open.findViewById(R.id.orderall_cancel).performClick();
        answerYes("是否取消此订单？");
        waitForToast("取消订单成功");
        // After the open order is cancelled, one row remains, and it is the completed order.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("订单完成", text(list.getChildAt(0), R.id.orderall_status));
    }

    @Test
    public void failedDeleteOrLoadAndAReplyWithoutOrdersSaySo() throws Exception {
        post(MyApp.ORDER, "uid=1&sid=1&datetime=" + dayAfterTomorrow() + "+10:00:00");
        MainActivity main = logIn(MEMBER);
        click(main, R.id.personal_bookformdetail);
        OrderFormActivity orders = waitForStarted(main, OrderFormActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.orderform_listview);
        View court = row(list, 0);
        // The server is stopped only after the list has loaded, so the delete fails and the row
        // stays.
        server.stop();
        court.findViewById(R.id.quxiao_shanchu_courtorder).performClick();
        answerYes("是否删除此条记录？");
        waitForFailure();
        assertEquals(1, list.getCount());

        ShadowToast.reset();
        // A new OrderFormActivity opened while the server is down must also fail.
        start(OrderFormActivity.class);
        waitForFailure();

        // A server that answers every request with an empty object.
        HttpServer empty = answeringAfter(new CountDownLatch(0), "{}".getBytes());
        // The latch is already at zero, so the server answers at once; "{}" holds no orders, which
        // must produce the request-failure toast.
        ShadowToast.reset();
        try {
            start(OrderFormActivity.class);
            waitForToast("发送请求失败，请重试");
        } finally {
            empty.stop(0);
        }
    }

    private static void answerYes(String title) {
        // The latest dialog is expected to be an AlertDialog, and its title is compared as a
        // string before the positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

}
