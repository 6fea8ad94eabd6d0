/*
 * Opens screens no other screen starts or attaches and checks their lists load from the test
 * backend. attach() hosts a fragment in a bare FragmentActivity; the care-store chooser is built
 * as an activity.
 */
package com.velvemex.shiyong.fragments;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.CareChooseStoreActivity;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens nothing starts or attaches open and show their lists. */
@RunWith(RobolectricTestRunner.class)
public class UnattachedScreensTest {

    private static ListView attach(Fragment fragment, int list) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() is ready when the list is
        // looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(list);
    }

    @Test
    public void theyShowTheirLists() throws Exception {
        Backend.server();
        // The city is stored before the chooser is built, so it is already in place whenever the
        // screen reads it.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "city", "杭州市");
        CareChooseStoreActivity choose = Robolectric.buildActivity(CareChooseStoreActivity.class).setup().get();
        ListView hot = choose.findViewById(R.id.care_shop_listview);
        ListView all = attach(new CareStoreFragment(), R.id.care_shop_listview);
        ListView bargains = attach(new TeHuiShangpinFragment(), R.id.tehui_listview);
        // The three lists load independently, so all three adapters are awaited together.
        Backend.waitFor(() -> hot.getAdapter() != null && all.getAdapter() != null && bargains.getAdapter() != null);

        assertEquals(1, hot.getAdapter().getCount());
        hot.performItemClick(null, 0, 0);
        // Robolectric records the intent instead of starting the shop screen, which leaves its
        // extras to be checked.
        Intent shop = shadowOf(choose).getNextStartedActivity();
        assertOpens("StoreCareActivity", shop);
        assertEquals(3, shop.getIntExtra("shopId", 0));
        // every city's shops, the most booked first
        assertEquals(3, all.getAdapter().getCount());
        assertEquals("丝域美发沙龙", text(all, 0, R.id.store_names));
        // the goods sold below their price
        assertEquals(6, bargains.getAdapter().getCount());
        assertEquals("碎花连衣裙", text(bargains, 0, R.id.tehui_shop_name));
    }
}
