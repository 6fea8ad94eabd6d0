/*
 * Walks from the logged-in user's main screen to settings and checks the version line and the
 * screen it opens, the call dialog's cancel and dial buttons, and the nickname on the profile
 * screen.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsTheVersionDialsTheServiceAndOpensTheProfile() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900110002");
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 3)).setup().get();
        TextView name = main.findViewById(R.id.mine_username);
        // Waiting for the username makes sure the user's data has loaded before the settings
        // button is tapped.
        Backend.waitFor(() -> "用户0002".equals(name.getText().toString()));
        main.findViewById(R.id.imgview_seting).performClick();
        Activity setting = Backend.next(main);
        TextView version = setting.findViewById(R.id.text_formine);
        assertEquals("Shiyong v1.0", version.getText().toString());
        // Tapping the version opens the next screen, which shows the same version string after the
        // 版本号: prefix.
        version.performClick();
        assertEquals("版本号:Shiyong v1.0", text(Backend.next(setting), R.id.banbenhao_text));

        setting.findViewById(R.id.text_callmine).performClick();
        // The cancel button closes the call dialog without starting anything; only the call button
        // starts an ACTION_DIAL intent for the service number.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_quxiao).performClick();
        assertNull(shadowOf(setting).getNextStartedActivity());
        setting.findViewById(R.id.text_callmine).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_call).performClick();
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());

        // The profile screen shows the same nickname the main screen showed.
        setting.findViewById(R.id.edite_gerenmessage).performClick();
        Activity profile = Backend.next(setting);
        assertEquals(UserMessageActivity.class, profile.getClass());
        assertEquals("用户0002", text(profile, R.id.user_nicheng));
    }
}
