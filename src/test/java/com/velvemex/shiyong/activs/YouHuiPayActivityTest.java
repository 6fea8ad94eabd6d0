/*
 * Pays a typed amount at shop 1. An empty amount is refused, and a typed one creates an order that
 * the server lists as pending. Paying that order opens the shop's success screen.
 * PayTask.testResultStatus picks the pay result the test sees, so it is set to 9000 before the
 * success tap and put back to 6001 after every test.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** Discount pay at a shop: the amount, the order (type 3), its payment and the shop's success screen. */
@RunWith(RobolectricTestRunner.class)
public class YouHuiPayActivityTest {

    /**
     * Runs even when the test fails, so no later test starts with the 9000 result.
     */
    @After
    public void unpaid() {
        PayTask.testResultStatus = "6001";
    }

    @Test
    public void anAmountIsOrderedAtTheShopAndPaid() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900013031");
        // as the shop page's discount-pay button opens it (StoreCareActivityTest)
        YouHuiPayActivity a = Robolectric.buildActivity(YouHuiPayActivity.class, new Intent().putExtra("shopId", 1)
                .putExtra("url", "").putExtra("name", "丝域美发沙龙")).setup().get();
        assertEquals("丝域美发沙龙", text(a, R.id.storepay_name));
        a.findViewById(R.id.youhui_sure_pay).performClick();
        assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.youhui_price)).setText("88.5");
        // The actual-pay field mirrors the amount as typed, 88.5, while the server stores it as
        // 88.50.
        assertEquals("88.5", text(a, R.id.shijipay_price));
        a.findViewById(R.id.youhui_sure_pay).performClick();
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        SureYouHuiPayActivity sure = Backend.next(a);
        long orderId = sure.getIntent().getLongExtra("orderId", -1);
        // Amount and order number are checked in one string, so a failure shows both.
        assertEquals("¥88.5 " + orderId, text(sure, R.id.zhifujine) + " " + text(sure, R.id.dingdan_bianhao));
        JsonObject order = Backend.order(orderId);
        assertEquals("优惠买单 待付款 88.50 丝域美发沙龙", order.get("orderTypeName").getAsString() + " " + order.get("statusMeaning").getAsString()
                + " " + order.get("actualPay").getAsString() + " " + order.get("shopName").getAsString());

        sure.findViewById(R.id.pay_style_two).performClick();
        PayTask.testResultStatus = "9000";
        // The server marks the order paid before the confirm tap, alongside the 9000 result
        // PayTask will give.
        Backend.server().markPaid(orderId);
        sure.findViewById(R.id.surepay_linearlay).performClick();
        Backend.waitFor(() -> shadowOf(sure).peekNextStartedActivity() != null);
        Activity done = Backend.next(sure);
        assertOpens("StorePaySuccessActivity", done.getIntent());
        assertEquals("丝域美发沙龙 88.5", text(done, R.id.stor_name) + " " + text(done, R.id.text_money));
    }
}
