/*
 * Opens a shop's service list with the extras its shop screen sends, then checks the rows, the
 * login gate on booking, and the booking intent built from the list or from a service's detail
 * screen. The second test opens a detail for an item the server answers with a failure and checks
 * that booking from it starts nothing.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop's services and one service with its craftsmen, booked behind the login. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void servicesShowAndBookBehindTheLogin() throws Exception {
        // The returned server is not used; the call only comes before any screen is built.
        Backend.server();
        // as StoreCareActivity opens the list
        Intent fromShop = new Intent().putExtra("shopId", 1).putExtra("shopName", "丝域美发沙龙").putExtra("services", "21")
                .putExtra("ordersType", "1").putExtra("openTime", "09:00").putExtra("closeTime", "22:00");
        StoreAllServiceActivity all = Robolectric.buildActivity(StoreAllServiceActivity.class, fromShop).setup().get();
        ListView list = all.findViewById(R.id.allservice_listview);
        Backend.waitFor(() -> list.getAdapter() != null);
        // Two services follow the header at index 0, so services are read at indexes 1 and 2.
        assertEquals(2 + 1, list.getAdapter().getCount()); // and the refresh header
        assertEquals("精剪造型", text(list, 1, R.id.service_name_txt));
        assertEquals("门市价¥498.00", text(list, 2, R.id.pricetxt));

        // getView with a null convertView builds a fresh row; tapping its book button while logged
        // out starts nothing and shows the login popup instead.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ser_lijiyuyue_btn).performClick();
        assertNull(shadowOf(all).getNextStartedActivity());
        assertNotNull(Screen.popup().findViewById(R.id.user_login));
        Screen.popup().findViewById(R.id.colse_login).performClick();
        Backend.login(RuntimeEnvironment.getApplication(), "13900010002");
        // Logged in, the same tap starts the booking screen with the service's id, the shop id and
        // a craftsman object.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ser_lijiyuyue_btn).performClick();
        Intent book = shadowOf(all).getNextStartedActivity();
        assertOpens("ImdReservationActivity", book);
        assertEquals(201L, book.getLongExtra("itemId", 0));
        assertEquals(1L, book.getLongExtra("shopId", 0));
        assertNotNull(book.getSerializableExtra("craftsmenDTO"));

        // Item position 2 is the second service; its detail lists one craftsman and books item 202
        // at the discounted price, passed without the ¥ sign.
        list.performItemClick(null, 2, 2);
        AllStoreServiceDetailActivity detail = Backend.next(all);
        RecyclerView craftsmen = detail.findViewById(R.id.service_cft_showrecycle);
        Backend.waitFor(() -> craftsmen.getAdapter() != null
                && text(detail, R.id.text_imservice_name).length() > 0);
        assertEquals("时尚烫发", text(detail, R.id.text_imservice_name));
        assertEquals("¥398.00", text(detail, R.id.imservice_youhuiprice));
        assertEquals("约180分钟", text(detail, R.id.text_imservice_taocanjiesaho));
        assertEquals(1, craftsmen.getAdapter().getItemCount());
        detail.findViewById(R.id.btn_imservice_lijiyuyue).performClick();
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(202L, booking.getLongExtra("itemId", 0));
        assertEquals(1L, booking.getLongExtra("shopId", 0));
        assertEquals("398.00", booking.getStringExtra("itemSalesPrice"));
    }

    @Test
    public void bookingAServiceWhoseDetailFailedStaysOnTheScreen() throws Exception {
        Backend.server();
        Backend.login(RuntimeEnvironment.getApplication(), "13900010003");
        // a service the server no longer has: its detail answers a failure
        AllStoreServiceDetailActivity detail = Robolectric.buildActivity(AllStoreServiceDetailActivity.class,
                new Intent().putExtra("itemId", 299L).putExtra("shopId", 1)).setup().get();
        // Backend.settle() comes before the tap, so the failed detail answer has been handled and
        // the tap meets the failure case rather than a screen still loading.
        Backend.settle();
        detail.findViewById(R.id.btn_imservice_lijiyuyue).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
