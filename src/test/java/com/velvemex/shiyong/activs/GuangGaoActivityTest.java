/*
 * Exercises the 88.00 offer page on a fresh test server. The page's buy alert is simulated through
 * the WebView's chrome client. The first alert brings up a login popup where the user logs in by
 * SMS code. Later alerts bring up the pay popup. Each of the two pay options creates a server
 * order at 88.00 that keeps an empty payTime, and the offer screen starts no further activity.
 * Both helpers act on whichever popup Screen.popup returns at the time.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 88.00 offer page: its alert logs in, then orders through WeChat and Alipay, which answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GuangGaoActivityTest {

    /**
     * Both fields are set early in the test and are read by alert, so alert must not run before
     * the page is found.
     */
    private GuangGaoActivity offer;
    private WebView page;

    /** A tap on the page's buy button calls alert(), as a WebView running it reports. */
    private void alert() {
        // Robolectric's WebView runs no script, so the test calls the page's chrome client itself
        // with the message the page would pass; the receiver ignores completion.
        shadowOf(page).getWebChromeClient().onJsAlert(page, shadowOf(page).getLastLoadedUrl(), "购买会员卡",
                new JsResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult result) {
                    }
                }));
    }

    private void login(String code) {
        ((EditText) Screen.popup().findViewById(R.id.user_yanzhengma)).setText(code);
        Screen.popup().findViewById(R.id.user_login).performClick();
    }

    @Test
    public void offerOrdersBehindTheLoginAndStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900010004";
        Backend.server();
        // as the home banner or ad slot with the "activity88" link opens it
        offer = Robolectric.buildActivity(GuangGaoActivity.class, new Intent().putExtra("str", 0L)).setup().get();
        page = offer.findViewById(R.id.h5_webview);
        assertEquals("http://www.mall.example/web/mall/activity-88.html", shadowOf(page).getLastLoadedUrl());
        // Confirms the served page really calls alert(), which is what makes the simulated call
        // above stand for a tap on its button.
        assertTrue(Backend.get("/mall/activity-88.html").contains("alert("));

        alert();
        ((EditText) Screen.popup().findViewById(R.id.user_admain)).setText(phone);
        Screen.popup().findViewById(R.id.user_send).performClick();
        Backend.waitFor(() -> Backend.server().lastCode(phone) != null);
        String code = Backend.server().lastCode(phone);
        // Picks a code certain to differ from the real one: if the server sent 000000 the wrong
        // code is 111111, otherwise 000000.
        login(code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码不正确！！", ShadowToast.getTextOfLatestToast());
        login(code);
        // Login completes asynchronously; the next alert is made only once the isLogin flag is
        // set, so it reaches the pay options.
        Backend.waitFor(() -> SharedPrefsUtil.getValue(app, "isLogin", false));

        alert();
        Screen.popup().findViewById(R.id.pay_style_one).performClick();
        // The WeChat path writes its order answer under jsonstr in the orderbackdata preferences,
        // so that key appearing marks the order as created.
        Backend.waitFor(() -> offer.getSharedPreferences("orderbackdata", 0).contains("jsonstr"));
        long orderId = Screen.weChatOrderId(offer);
        JsonObject order = Backend.order(orderId);
        assertEquals("88.00", order.get("totalPrice").getAsString());
        assertEquals(SharedPrefsUtil.getValue(app, "userId", 0), order.get("buyerUserId").getAsInt());
        // An empty payTime is how an unpaid order reads; WeChat cannot complete here, so nothing
        // was paid.
        assertEquals("", order.get("payTime").getAsString());
        assertNull(shadowOf(offer).getNextStartedActivity());

        alert();
        Screen.popup().findViewById(R.id.pay_style_two).performClick();
        waitForToast("支付取消");
        // Relies on the server numbering orders in sequence, so the Alipay order is the one right
        // after the WeChat order.
        JsonObject next = Backend.order(orderId + 1); // the next order made
        assertEquals("支付宝", next.get("payTypeName").getAsString());
        assertEquals("88.00", next.get("totalPrice").getAsString());
        assertEquals("", next.get("payTime").getAsString());
        assertNull(shadowOf(offer).getNextStartedActivity());
    }
}
