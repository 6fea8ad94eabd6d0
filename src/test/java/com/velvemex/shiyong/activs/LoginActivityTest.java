/*
 * Drives login from the main screen's mine tab against the test backend. A seven-digit number is
 * refused with a toast before any request. A wrong code is refused once a code has been sent. The
 * code the backend issued for the phone then finishes the screen, stores isLogin and userPhone in
 * shared preferences and returns to main with the mine tab checked. Logging out from settings
 * clears those values and starts the login screen again with a DATA extra of 0.
 */
package com.velvemex.shiyong.activs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginFromMineLandsOnMineAndLogoutReturnsToLogin() throws Exception {
        final String phone = "13900090101";
        Backend.server();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_mine).performClick();
        final LoginActivity login = Backend.next(main);
        EditText number = (EditText) login.findViewById(R.id.user_admain);
        EditText code = (EditText) login.findViewById(R.id.user_yanzhengma);

        // Too short for a phone number, so send is refused on the spot with the invalid-number
        // toast.
        number.setText("1390009");
        login.findViewById(R.id.user_send).performClick();
        assertEquals("请重新输入有效的手机号！", ShadowToast.getTextOfLatestToast());
        number.setText(phone);
        login.findViewById(R.id.user_send).performClick();
        code.setText("x");
        // Until the code has come in the login asks for one; then the wrong code is refused.
        Backend.waitFor(() -> {
            login.findViewById(R.id.user_login).performClick();
            return "验证码不正确！！".equals(ShadowToast.getTextOfLatestToast());
        });
        // The refused code must leave the login screen open.
        assertFalse(login.isFinishing());
        // lastCode reads the code the backend issued for this phone, so this is the attempt
        // expected to succeed and finish the screen.
        code.setText(Backend.server().lastCode(phone));
        login.findViewById(R.id.user_login).performClick();
        Backend.waitFor(() -> login.isFinishing());
        assertTrue(SharedPrefsUtil.getValue(login, "isLogin", false));
        assertEquals(phone, SharedPrefsUtil.getValue(login, "userPhone", ""));
        main = Backend.next(login);
        assertTrue(((RadioButton) main.findViewById(R.id.main_mine)).isChecked());

        main.findViewById(R.id.imgview_seting).performClick();
        SettingActivity setting = Backend.next(main);
        Screen.confirm(setting.findViewById(R.id.exit_userlogin));
        // Running the main looper lets the confirmed logout do its queued work and start the next
        // activity before either is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(0, again.getIntExtra("DATA", -1));
        assertFalse(SharedPrefsUtil.getValue(setting, "isLogin", false));
        // The default passed is 0, so reading -1 proves logout wrote the value rather than just
        // leaving the key absent.
        assertEquals(-1, SharedPrefsUtil.getValue(setting, "userId", 0));
    }
}
