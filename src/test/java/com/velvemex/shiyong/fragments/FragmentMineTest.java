/*
 * Logs a user in through Backend, opens MainActivity on the tab chosen by extra T=3, and waits
 * until that user's name has loaded. It then clicks each entry in turn and records the short class
 * name and extras of the screen it started, one line per entry. The whole list is compared as one
 * string, so the target, the extras and the order are all checked together.
 */
package com.velvemex.shiyong.fragments;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class FragmentMineTest {

    @Test
    public void showsTheUserAndOpensEachEntry() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900110001");
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 3)).setup().get();
        TextView name = main.findViewById(R.id.mine_username);
        // User data arrives asynchronously, so the test polls until the name shows before clicking
        // anything.
        Backend.waitFor(() -> "用户0001".equals(name.getText().toString()));

        // The four order-status entries open the same order screen, distinguished only by FRIM
        // values 1 to 4.
        int[] entries = {R.id.mine_dingdan, R.id.text_waittingpay, R.id.text_waittingsend, R.id.text_waittingget,
                R.id.text_waittingcomment, R.id.mine_yuyue, R.id.mine_pinglun, R.id.mine_dizhi, R.id.mine_shuju,
                R.id.mine_cardpackage, R.id.mine_photos, R.id.mine_fuwuorder, R.id.mine_touxiang_linearlayout, R.id.imgview_seting};
        StringBuilder opened = new StringBuilder();
        for (int id : entries) {
            main.findViewById(id).performClick();
            // Each call removes the intent it returns, so every pass reads only its own click; an
            // entry that starts nothing yields null and fails on the next line.
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The ".activs." package prefix is stripped, and getExtras() prints "null" when the
            // intent carries no extras.
            opened.append(intent.getComponent().getShortClassName().replace(".activs.", "")).append(intent.getExtras()).append('\n');
        }
        assertEquals("OrderFormActivitynull\nOrderFormActivityBundle[{FRIM=1}]\nOrderFormActivityBundle[{FRIM=2}]\n"
                + "OrderFormActivityBundle[{FRIM=3}]\nOrderFormActivityBundle[{FRIM=4}]\nReserveActivitynull\nCommentActivitynull\n"
                + "AddressActivitynull\nDataActivitynull\nCardPackageActivitynull\nMinePhotosActivitynull\nServiceOrderActivitynull\n"
                + "UserMessageActivityBundle[{IS=1}]\nSettingActivitynull\n", opened.toString());
    }
}
