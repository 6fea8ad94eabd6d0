/*
 * Checks that WeChat's payment answer opens the success screen of whichever flow was paid last.
 * payByWeChat() presses a screen's pay button and reads back the order it kept for the answer.
 * answer() builds WXPayEntryActivity and calls onResp directly with an errCode. Goods checkout, a
 * shop discount payment and an order detail are paid in turn, each marked paid on the server
 * before its answer. A second test checks the success screen grants one card across recreation.
 */
package com.velvemex.shiyong.wxapi;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.FirmOrderActivity;
import com.velvemex.shiyong.activs.MakeSureFirmOrderActivity;
import com.velvemex.shiyong.activs.PaySuccessfulActivity;
import com.velvemex.shiyong.activs.Screen;
import com.velvemex.shiyong.activs.SureYouHuiPayActivity;
import com.velvemex.shiyong.classss.ShoppingCartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** After a payment: WeChat's answer opens the success screen of the flow paid, which for goods closes itself. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Taps the screen's pay button (WeChat, the default) and returns the order whose prepay it kept for WeChat's answer. */
    private static long payByWeChat(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        Backend.settle();
        // The order id is read from what the screen kept for WeChat's answer, so the tests can
        // compare it to the order they expect.
        return Screen.weChatOrderId(screen);
    }

    /** WeChat's answer, as WeChat starts the entry screen with it. */
    private static WXPayEntryActivity answer(int errCode) throws Exception {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // onResp is called directly with a bare PayResp, standing in for the WeChat app; errCode 0
        // is paid and -2 cancelled in the checks below.
        entry.onResp(resp);
        Backend.settle();
        return entry;
    }

    @Test
    public void paidAnswersOpenTheirFlowsSuccessScreen() throws Exception {
        long user = Backend.login(app, "13900013041");
        // Checkout needs a default address before it can place the goods order.
        Backend.get("/address/edit.do?userId=" + user + "&realname=张三&mobile=13900013041&address=稠城街道1号&isDefault=1");
        // goods, as the cart opens checkout (FragmentShopCarTest)
        ShoppingCartBean line = new ShoppingCartBean();
        line.setItemId(102);
        line.setSkuId(10211);
        line.setNumber(1);
        line.setSalesPrice("99.00");
        MakeSureFirmOrderActivity checkout = Robolectric.buildActivity(MakeSureFirmOrderActivity.class, new Intent().putExtra("ISCLEAN", 2)
                .putExtra("totalPrice", 99.0).putExtra("lists", new ArrayList<>(Collections.singletonList(line)))).setup().get();
        Backend.settle();
        long goods = payByWeChat(checkout, R.id.btn_commit_firmorder);
        // Marking the order paid before the answer lets the success screen find it paid.
        Backend.server().markPaid(goods);
        Activity success = Backend.next(answer(0));
        assertOpens("PaySuccessfulActivity", success.getIntent());
        assertEquals(String.valueOf(goods), success.getIntent().getStringExtra("orderId"));
        TextView count = success.findViewById(R.id.pay_success);
        // The success screen counts down from 3 and then finishes itself.
        Backend.waitFor(() -> count.getText().toString().equals("支付成功！(3)"));
        Backend.waitFor(success::isFinishing);

        // discount pay at a shop, as YouHuiPayActivity opens its payment (YouHuiPayActivityTest)
        long shopOrder = Backend.getJson("/buy/create?orderType=3&sellerUserId=1&totalPrice=50&actualPay=50&buyerUserId=" + user)
                .getAsJsonObject("data").getAsJsonObject("result").get("orderId").getAsLong();
        SureYouHuiPayActivity sure = Robolectric.buildActivity(SureYouHuiPayActivity.class, new Intent().putExtra("price", 50.0)
                .putExtra("orderId", shopOrder).putExtra("imgurl", "").putExtra("name", "丝域美发沙龙")).setup().get();
        assertEquals(shopOrder, payByWeChat(sure, R.id.surepay_linearlay));
        // A -2 answer closes the entry screen with the 支付取消 toast and opens nothing.
        assertTrue(answer(-2).isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        Backend.server().markPaid(shopOrder);
        Activity store = Backend.next(answer(0));
        assertOpens("StorePaySuccessActivity", store.getIntent());
        // The shop's success screen shows the name and the amount 50.0 passed to the confirm
        // screen.
        assertEquals("丝域美发沙龙 50.0", Screen.text(store, R.id.stor_name) + " " + Screen.text(store, R.id.text_money));

        // then a pending goods order paid from its detail, as My orders opens it: the goods' success screen, not the last flow's
        long pending = Backend.goodsOrder(user);
        Activity detail = Robolectric.buildActivity(FirmOrderActivity.class, new Intent().putExtra("orderId", pending)).setup().get();
        Backend.settle();
        // The detail screen pays the existing order, not a new one, so its prepay id equals
        // pending.
        assertEquals(pending, payByWeChat(detail, R.id.btn_commit_firmorder));
        Backend.server().markPaid(pending);
        assertOpens("PaySuccessfulActivity", Backend.next(answer(0)).getIntent());
    }

    @Test
    public void theSuccessScreenGrantsOneCardThoughTurned() throws Exception {
        long user = Backend.login(app, "13900013042");
        // recreate() rebuilds the screen as a rotation would, running its start-up a second time.
        Robolectric.buildActivity(PaySuccessfulActivity.class, new Intent().putExtra("orderId", "1")).setup().recreate();
        Backend.settle();
        // Still one entry for the user after the rebuild, so the card is granted once.
        assertEquals(1, Backend.getJson("/user/querySubsite?userId=" + user + "&status=99").getAsJsonArray("data").size());
    }
}
