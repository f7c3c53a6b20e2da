/*
 * Tests of buying a membership level through DredgeVIPActivity, ReliefActivity and
 * PayDemoActivity, of MyVipActivity showing the level held, and of the OpenVipActivity application
 * form. The payment result is controlled by assigning PayTask.service a lambda that returns the
 * result string. LoadFragment.mVIPClass is a static field read to see which level was granted.
 * clickForToast resets recorded toasts before clicking, so waitForToast can only match a toast
 * raised by that click. badge returns the resource id of the personal tab's VIP image.
 */
package com.example.administrator.dididaqiu;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.dididaqiu.activity.DredgeVIPActivity;
import com.example.administrator.dididaqiu.activity.MainActivity;
import com.example.administrator.dididaqiu.activity.MyVipActivity;
import com.example.administrator.dididaqiu.activity.OpenVipActivity;
import com.example.administrator.dididaqiu.activity.ReliefActivity;
import com.example.administrator.dididaqiu.alipay.PayDemoActivity;
import com.example.administrator.dididaqiu.fragment.LoadFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership levels and payment, and the membership application form. */
public class MemberVipTest extends AppTestBase {

    @Test
    public void nonMemberChoosesLevelAgreesPaysAndBecomesMember() {
        MainActivity main = logIn(NON_MEMBER);
        assertEquals(R.drawable.vipimg, badge(main));
        click(main, R.id.personal_myvip);
        DredgeVIPActivity dredge = waitForStarted(main, DredgeVIPActivity.class);
        // The ordinary level is preselected on the level screen, priced in units of 万; the pay
        // screen shows the same amount in full, as 100000.
        assertTrue(((RadioButton) dredge.findViewById(R.id.dredgeVIP_rbtputong)).isChecked());
        assertEquals("¥ 10万", text(dredge, R.id.dredgeVIP_price));
        click(dredge, R.id.dredgeVIP_dredge);
        ReliefActivity relief = waitForStarted(dredge, ReliefActivity.class);
        click(relief, R.id.relief_agree);
        PayDemoActivity pay = waitForStarted(relief, PayDemoActivity.class);
        assertEquals("商品：普通会员", text(pay, R.id.paydemo_product));
        assertEquals("¥ 100000", text(pay, R.id.paydemo_price));

        // The billing stand-in answers unpaid: nothing is given.
        clickForToast(pay, R.id.paydemo_pay, "支付失败");
        assertFalse(pay.isFinishing());
        assertEquals("0", LoadFragment.mVIPClass);

        // resultStatus 9000 is the status the Alipay SDK uses for a successful payment, so this
        // click must grant the level.
        PayTask.service = orderInfo -> "resultStatus={9000};memo={};result={}";
        clickForToast(pay, R.id.paydemo_pay, "会员开通成功");
        assertTrue(pay.isFinishing());
        assertEquals("1", LoadFragment.mVIPClass);
        // The personal tab, built again, shows the new badge; its VIP row now opens the level the
        // server keeps, started today.
        click(main, R.id.main_radiobutton1);
        // Switching to tab 1 and back to tab 4 rebuilds the personal tab, so the badge reflects
        // the new level.
        click(main, R.id.main_radiobutton4);
        assertEquals(R.drawable.dredgevip_putong2, badge(main));
        click(main, R.id.personal_myvip);
        MyVipActivity vip = waitForStarted(main, MyVipActivity.class);
        waitUntil(() -> text(vip, R.id.myvip_vipclass).equals("普通会员"));
        // The start date expected is today, formatted as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "开通", text(vip, R.id.myvip_time));
    }

    @Test
    public void memberSeesLevelAndMayOnlyChooseAHigherOneBelowDiamond() {
        MainActivity main = logIn(MEMBER);
        click(main, R.id.personal_myvip);
        MyVipActivity vip = waitForStarted(main, MyVipActivity.class);
        // The level name and its start date are filled in only when the server's data arrives,
        // hence the wait before reading them.
        waitUntil(() -> text(vip, R.id.myvip_vipclass).equals("高级会员"));
        assertEquals("2024-03-01开通", text(vip, R.id.myvip_time));
        click(vip, R.id.vip_up);
        DredgeVIPActivity dredge = waitForStarted(vip, DredgeVIPActivity.class);
        assertEquals("¥ 30万", text(dredge, R.id.dredgeVIP_price));
        // Each of the three refused levels is tried in turn, and each must toast and start no
        // activity.
        for (int level : new int[]{R.id.dredgeVIP_rbtputong, R.id.dredgeVIP_rbtgaoji, R.id.dredgeVIP_rbtzuanshi}) {
            click(dredge, level);
            clickForToast(dredge, R.id.dredgeVIP_dredge, "暂时不支持开通本等级");
            assertNull(shadowOf(dredge).getNextStartedActivity());
        }
        // This is the one level the member may buy here, priced at 100万.
        click(dredge, R.id.dredgeVIP_rbthuangjin);
        assertEquals("¥ 100万", text(dredge, R.id.dredgeVIP_price));
        click(dredge, R.id.dredgeVIP_dredge);
        ReliefActivity relief = waitForStarted(dredge, ReliefActivity.class);
        // Declining the terms finishes ReliefActivity.
        click(relief, R.id.relief_disagree);
        assertTrue(relief.isFinishing());
    }

    @Test
    public void applicationFormFromServiceTabIsSubmitted() {
        MainActivity main = logIn(MEMBER);
        click(main, R.id.main_radiobutton2);
        click(main, R.id.service_openvip);
        OpenVipActivity form = waitForStarted(main, OpenVipActivity.class);
        type(form, R.id.openvip_phone, "13900000009");
        type(form, R.id.openvip_address, "北京市朝阳区望京街10号");
        clickForToast(form, R.id.openvip_ok, "您的申请已提交，我们会尽快处理");
        assertTrue(form.isFinishing());
    }

    @Test
    public void applicationFormNeedsPhoneAddressAndAUser() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_radiobutton2);
        click(main, R.id.service_openvip);
        OpenVipActivity form = waitForStarted(main, OpenVipActivity.class);
        // The first pair has a 10-digit phone; the second has an 11-digit phone and an empty
        // address. Both are refused on the form itself.
        String[][] refused = {{"1390000000", "北京市朝阳区"}, {"13900000009", ""}};
        for (String[] fields : refused) {
            type(form, R.id.openvip_phone, fields[0]);
            type(form, R.id.openvip_address, fields[1]);
            clickForToast(form, R.id.openvip_ok, "请输入正确的手机号和地址");
        }
        // Nobody logged in: the server takes no application without a user.
        type(form, R.id.openvip_address, "北京市朝阳区");
        // The phone from the last pair stays in place. With the address now filled, the refusal
        // comes from the server, since nobody is logged in.
        clickForToast(form, R.id.openvip_ok, "信息提交失败，请重试");
        assertFalse(form.isFinishing());
    }

    private static void clickForToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        waitForToast(toast);
    }

    private static int badge(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.personal_vip)).getDrawable()).getCreatedFromResId();
    }
}
