package com.velvemex.shiyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static Dialog offer(Activity main, int versionNum, boolean force) throws Exception {
        Backend.server().setVersion(versionNum, force);
        // The new dialog is detected by comparing against the one shown before. If the same dialog
        // instance were returned, the wait would time out.
        final Dialog before = ShadowDialog.getLatestDialog();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateCheckSaysLatestOffersOrForcesAnUpdateAndDownloadsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.server();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At the server's starting version the check only toasts and opens no dialog.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Backend.waitFor(() -> ShadowToast.showedToast("已是最新版本！"));

        Dialog optional = offer(main, 2, false);
        // The optional offer keeps its "not now" button visible; the forced offer below hides it
        // with GONE.
        assertEquals(View.VISIBLE, optional.findViewById(R.id.dialog_btn_noupload).getVisibility());
        optional.findViewById(R.id.dialog_btn_upload).performClick();
        // External storage is not mounted yet at this point, so the download stops at this toast
        // and writes no file.
        assertEquals("SD卡不可用，请插入SD卡", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog forced = offer(main, 2, true);
        assertEquals(View.GONE, forced.findViewById(R.id.dialog_btn_noupload).getVisibility());
        forced.findViewById(R.id.dialog_btn_upload).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "下载完成".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        File apk = new File(Environment.getExternalStorageDirectory(), "asd.apk");
        assertEquals("shiyong update package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The server is shared within the process, so later tests need the starting version back.
        Backend.server().setVersion(1, false);
    }
}
