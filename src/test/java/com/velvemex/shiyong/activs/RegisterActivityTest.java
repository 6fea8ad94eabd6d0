/*
 * Opens the membership screen directly and taps its register image in two states. Logged out, the
 * image opens the login popup. The popup refuses a ten-digit number, asks for a code while the
 * send request is still out, refuses a wrong code, and with the issued code closes itself and
 * stores the login. Logged in, the image opens a pay popup: the first style makes an unpaid 88.00
 * order for the user and starts no screen, and the second closes the popup and ends with the
 * cancel toast.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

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

/** The membership purchase, which no screen opens: it is opened here directly. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void asksALoggedOutUserToLogInThroughItsPopup() throws Exception {
        Backend.server();
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.image_register).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View login = popup.getContentView();
        EditText phone = login.findViewById(R.id.user_admain), code = login.findViewById(R.id.user_yanzhengma);
        phone.setText("1390011003");
        login.findViewById(R.id.user_send).performClick();
        assertEquals("请重新输入有效的手机号！", ShadowToast.getTextOfLatestToast());
        phone.setText("13900110031");
        login.findViewById(R.id.user_send).performClick();
        // Pressed before settle, so the send request has not come back and login asks for a code
        // first.
        login.findViewById(R.id.user_login).performClick();
        assertEquals("请先获取验证码！", ShadowToast.getTextOfLatestToast());
        // Once the code has come in, a wrong one gets its own toast, and lastCode can read the
        // issued one.
        Backend.settle();
        code.setText("x");
        login.findViewById(R.id.user_login).performClick();
        assertEquals("验证码不正确！！", ShadowToast.getTextOfLatestToast());
        code.setText(Backend.server().lastCode("13900110031"));
        login.findViewById(R.id.user_login).performClick();
        // A successful login dismisses the popup and writes the flags to the app-wide preferences.
        Backend.waitFor(() -> !popup.isShowing());
        assertTrue(SharedPrefsUtil.getValue(app, "isLogin", false));
        assertEquals("13900110031", SharedPrefsUtil.getValue(app, "userPhone", ""));
    }

    @Test
    public void asksALoggedInUserToPay88ThroughWeChatOrAlipayWhichAnswerUnpaid() throws Exception {
        long userId = Backend.login(app, "13900110032");
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.image_register).performClick();
        Screen.popup().findViewById(R.id.pay_style_one).performClick();
        // Lets the order request finish before its id is read back.
        Backend.settle();
        // the WeChat request keeps its order for the result screen
        JsonObject order = Backend.order(Screen.weChatOrderId(register));
        assertEquals("88.00", order.get("totalPrice").getAsString());
        assertEquals(userId, order.get("buyerUserId").getAsLong());
        assertEquals("待付款", order.get("statusMeaning").getAsString());
        // WeChat gives no answer here, so nothing starts and the order stays 待付款.
        assertNull(shadowOf(register).getNextStartedActivity());

        register.findViewById(R.id.image_register).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.pay_style_two).performClick();
        // Choosing the second style closes the popup at once, before any payment answer.
        assertFalse(pay.isShowing());
        // The Alipay answer comes asynchronously, so its toast is waited for instead of read at
        // once.
        waitForToast("支付取消");
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
