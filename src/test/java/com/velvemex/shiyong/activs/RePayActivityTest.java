/*
 * Makes a booking on the backend, builds the intent the confirmation screen would pass from it,
 * and opens the deposit screen three times with that intent. With WeChat the request is stored in
 * orderbackdata, and the back dialog's negative button closes the screen. With Alipay before any
 * paid status is set, the screen finishes with the payment-failed toast. With a paid status and
 * the order marked paid, the success screen starts, and its two buttons lead to the booking's
 * details and back to the shop.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.Backend.book;
import static com.velvemex.shiyong.activs.Screen.started;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Paying a booking's deposit: WeChat and Alipay answer unpaid; a payment made paid leads on
@RunWith(RobolectricTestRunner.class)
public class RePayActivityTest {

    @After
    public void unpaid() {
        // The status is static, so the paid value set below must not reach other tests.
        PayTask.testResultStatus = "6001";
    }

    @Test
    public void payTheDeposit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject booking = book(Backend.login(app, "13900001203"), 201);
        String orderId = booking.get("orderId").getAsString();
        // as the confirmation screen opens it
        String number = booking.get("serviceNum").getAsString();
        Intent intent = new Intent(app, RePayActivity.class).putExtra("orderId", orderId)
                .putExtra("price", booking.get("price").getAsString()).putExtra("shopId", 1L).putExtra("serviceNum", number);

        final Activity wechat = Robolectric.buildActivity(RePayActivity.class, intent).setup().get();
        // The amount comes from the booking's price and the number from its serviceNum.
        assertEquals("¥20.0 " + number, text(wechat, R.id.re_zhifujine) + " " + text(wechat, R.id.re_dingdan_bianhao));
        wechat.findViewById(R.id.re_surepay_linearlay).performClick();
        // the WeChat request is made ready for the answer, which never comes
        Backend.waitFor(() -> app.getSharedPreferences("orderbackdata", 0).getString("jsonstr", "")
                .contains("\"orderId\":" + orderId));
        wechat.findViewById(R.id.sure_backas).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.waitFor(wechat::isFinishing);

        // Each attempt needs a new activity from the same intent, since the one before has
        // finished.
        final Activity alipay = Robolectric.buildActivity(RePayActivity.class, intent).setup().get();
        alipay.findViewById(R.id.re_pay_style_two).performClick();
        alipay.findViewById(R.id.re_surepay_linearlay).performClick();
        Backend.waitFor(alipay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        PayTask.testResultStatus = "9000";
        // The paid status answers Alipay, and marking the order paid lets the screen's own check
        // find it paid.
        Backend.server().markPaid(Long.parseLong(orderId));
        final Activity paid = Robolectric.buildActivity(RePayActivity.class, intent).setup().get();
        paid.findViewById(R.id.re_pay_style_two).performClick();
        paid.findViewById(R.id.re_surepay_linearlay).performClick();
        Intent success = started(paid, ReServiceSuccessfulActivity.class);
        // The order id comes back as a string extra and the shop as the long 1 from the intent.
        assertEquals(orderId + " 1", success.getStringExtra("orderId") + " " + success.getLongExtra("shopId", 0));
        Activity done = Backend.next(paid);
        done.findViewById(R.id.look_reservice_btn).performClick();
        // The details screen gets the booking's order id as serviceId.
        assertEquals(Long.parseLong(orderId), started(done, ReserveDetailsActivity.class).getLongExtra("serviceId", 0));
        done.findViewById(R.id.back_store_btn).performClick();
        assertEquals(1, started(done, StoreCareActivity.class).getIntExtra("shopId", 0));
    }
}
