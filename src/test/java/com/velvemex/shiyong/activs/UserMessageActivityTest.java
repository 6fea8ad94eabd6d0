/*
 * Edits the logged-in user's profile from the mine tab, then checks that the changes reach both
 * the mine tab and the stored preferences. The flow is main screen, profile, dialogs and a gallery
 * image, save, then a new main screen. Each step needs the one before: the profile is opened from
 * main, and main is reopened only after the profile saves and finishes.
 */
package com.velvemex.shiyong.activs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

    @Test
    public void savesNicknameSexAndAvatarAndShowsThemInMine() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900110003");
        // Logging in first lets the main screen load this user's name, 用户0003, which shares its
        // last four digits with the login number.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 3)).setup().get();
        TextView name = main.findViewById(R.id.mine_username);
        Backend.waitFor(() -> "用户0003".equals(name.getText().toString()));
        main.findViewById(R.id.mine_touxiang_linearlayout).performClick();
        Activity profile = Backend.next(main);
        TextView nick = profile.findViewById(R.id.user_nicheng), sex = profile.findViewById(R.id.user_sex);
        assertEquals("用户0003", nick.getText().toString());
        assertEquals("保密", sex.getText().toString());

        // an empty nickname is refused
        nick.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nick_input_edit)).setText("");
        dialog.findViewById(R.id.dialog_btn_sure).performClick();
        // The refused empty name leaves the field unchanged; the dialog is fetched again for the
        // second try.
        assertEquals("用户0003", nick.getText().toString());
        nick.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nick_input_edit)).setText("小红");
        dialog.findViewById(R.id.dialog_btn_sure).performClick();
        sex.performClick();
        // Choosing weman_btn shows 女, which is later stored as sex 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.weman_btn).performClick();
        assertEquals("女", sex.getText().toString());

        // the avatar: the gallery answers with a small image file
        profile.findViewById(R.id.userphoto).performClick();
        // The photo choices sit in a popup window, and its pick button starts an ACTION_PICK for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is answered with the launcher icon file as an absolute file URI, so
        // the profile gets a real image to upload.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/res/mipmap/ic_launcher.png").getAbsoluteFile())));
        profile.findViewById(R.id.save_user_message).performClick();
        // The profile finishes once saved, and the next activity it started is a new main screen.
        Backend.waitFor(profile::isFinishing);

        main = Backend.next(profile);
        TextView shown = main.findViewById(R.id.mine_username);
        Backend.waitFor(() -> "小红".equals(shown.getText().toString()));
        assertEquals(2, SharedPrefsUtil.getValue(app, "sex", -1));
        String avatar = SharedPrefsUtil.getValue(app, "imagePath", "");
        assertTrue(avatar, avatar.startsWith(Backend.server().baseUrl() + "/web/file/"));
        ImageView image = main.findViewById(R.id.cirle_usertouxiang);
        // Glide shows the uploaded file, which the server serves at that address
        Backend.waitFor(() -> image.getDrawable() instanceof GlideDrawable);
    }
}
