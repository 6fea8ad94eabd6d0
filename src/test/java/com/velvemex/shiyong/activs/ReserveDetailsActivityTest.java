/*
 * Books service 201 for a fresh login and follows that one order on its detail screen through
 * deposit, acceptance, balance and cancellation. At each stage it checks the status text,
 * countdown, button label and amount. Control alternates between taps through pay, changes made
 * directly on the server, and waits on the status text. The result of each pay tap depends on the
 * static PayTask.testResultStatus, which every test in the run shares. Server-side status changes
 * reach the open screen through the controller's pause and resume.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.Backend.book;
import static com.velvemex.shiyong.activs.Screen.text;
import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

// One booking's detail: its countdown while unpaid and the pay button each status allows
@RunWith(RobolectricTestRunner.class)
public class ReserveDetailsActivityTest {

    @After
    public void unpaid() {
        // PayTask.testResultStatus is static and outlives this test, so it goes back to 6001, the
        // value this test expects at its first pay tap (which ends in the 支付失败 toast), rather than
        // leaving 9000 for the next test.
        PayTask.testResultStatus = "6001";
    }

    @Test
    public void payButtonFollowsTheStatus() throws Exception {
        final long id = book(Backend.login(RuntimeEnvironment.getApplication(), "13900001204"), 201).get("orderId").getAsLong();
        ActivityController<ReserveDetailsActivity> controller = Robolectric.buildActivity(ReserveDetailsActivity.class,
                new Intent().putExtra("serviceId", id)).setup();
        final Activity detail = controller.get();
        Backend.waitFor(() -> "待付定金".equals(text(detail, R.id.reservice_orderstatus)));
        // A second of main-looper time lets the countdown tick; the pattern accepts either 14 or
        // 15 before the colon, so the check holds on either side of that tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(detail, R.id.service_closetime).matches("1[45]:\\d\\d"));
        assertEquals("预约订单支付将在 继续支付定金 ¥20.00", text(detail, R.id.service_do_text) + " "
                + text(detail, R.id.text_status_btn) + " " + text(detail, R.id.text_pay_money));

        pay(detail);
        waitForToast("支付失败");
        // The failed tap above had neither the 9000 result nor the server's paid mark; only with
        // both does the next tap lead to 待商家接单.
        PayTask.testResultStatus = "9000";
        Backend.server().markPaid(id);
        pay(detail);
        Backend.waitFor(() -> "待商家接单".equals(text(detail, R.id.reservice_orderstatus)));
        assertEquals("等待商家接单剩余时间 已支付定金 ¥20.00", text(detail, R.id.service_do_text) + " "
                + text(detail, R.id.text_status_btn) + " " + text(detail, R.id.text_pay_money));
        // While the shop has yet to accept, the deposit button stays on screen but is not
        // clickable.
        assertFalse(detail.findViewById(R.id.linear_serv_order_btn).isClickable());

        // the shop takes it and asks for the balance, which is paid from here
        Backend.server().setStatus(id, 6);
        // The wait below relies on this pause and resume to bring status 6 from the server onto
        // the screen, where it shows as 待付尾款 with the countdown hidden.
        controller.pause().resume();
        Backend.waitFor(() -> "待付尾款".equals(text(detail, R.id.reservice_orderstatus)));
        assertEquals(View.GONE, detail.findViewById(R.id.linear_daojishi).getVisibility());
        assertEquals("前往支付尾款 ¥78.00", text(detail, R.id.text_status_btn) + " " + text(detail, R.id.text_pay_money));
        Backend.server().markPaid(id);
        pay(detail);
        Backend.waitFor(() -> "已完成".equals(text(detail, R.id.reservice_orderstatus)));
        assertEquals("已支付尾款 ¥78.00", text(detail, R.id.text_status_btn) + " " + text(detail, R.id.text_pay_money));

        // Status 4 is what the screen then shows as 已取消, after which the pay button is hidden
        // altogether.
        Backend.server().setStatus(id, 4);
        controller.pause().resume();
        Backend.waitFor(() -> "已取消".equals(text(detail, R.id.reservice_orderstatus)));
        assertEquals(View.GONE, detail.findViewById(R.id.linear_serv_order_btn).getVisibility());
    }

    /** Taps the pay button and Alipay in the dialog it opens. */
    private static void pay(Activity detail) {
        detail.findViewById(R.id.linear_serv_order_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_style_two).performClick();
    }
}
