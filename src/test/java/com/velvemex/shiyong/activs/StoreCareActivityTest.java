/*
 * Opens the shop screen for shop 1 against the test server, checks the details and list counts it
 * fills in, then taps each control and checks the intent that control starts. Both tap and tapRow
 * click and then take the next started activity from the Robolectric shadow, so each returns null
 * when a tap starts nothing. The steps run in a set order: the phone popup, then booking once
 * before Backend.login and once after it, then the rows and links. The logged-out booking tap
 * shows the login popup and starts nothing.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop's page, opened as the home recommendations open it, and where each of its taps leads. */
@RunWith(RobolectricTestRunner.class)
public class StoreCareActivityTest {

    /**
     * Built by the test before any helper runs; every helper reads its views from this activity.
     */
    private StoreCareActivity shop;

    /**
     * Returns the view as an AdapterView so the test can read its adapter and fire item clicks on
     * it.
     */
    private AdapterView<?> list(int id) {
        return shop.findViewById(id);
    }

    private Intent tap(int id) {
        shop.findViewById(id).performClick();
        return shadowOf(shop).getNextStartedActivity();
    }

    /**
     * Passes no row view and uses the position as the id too, so it only exercises item listeners
     * that work from the position. Row 1 is the second item, which gives the 202, 303 and 2 ids
     * below.
     */
    private Intent tapRow(int id, int position) {
        list(id).performItemClick(null, position, position);
        return shadowOf(shop).getNextStartedActivity();
    }


    @Test
    public void shopShowsAndEachTapOpensItsScreen() throws Exception {
        Backend.freshServer();
        shop = Robolectric.buildActivity(StoreCareActivity.class, new Intent().putExtra("shopId", 1)).setup().get();
        // Waits for all four lists and the name, since each is filled in separately; reading
        // counts earlier could find a null adapter.
        Backend.waitFor(() -> list(R.id.storedetail_listview).getAdapter() != null && list(R.id.store_shouyiperson).getAdapter() != null
                && list(R.id.all_storeservicexiangmu_listview).getAdapter() != null && list(R.id.all_servicexiangmu_listview).getAdapter() != null
                && text(shop, R.id.store_name).length() > 0);
        assertEquals("丝域美发沙龙", text(shop, R.id.store_name));
        assertEquals("义乌市稠城街道工人北路88号", text(shop, R.id.store_address));
        assertEquals("4.7分", text(shop, R.id.good_comment));
        assertEquals("十年老店，剪烫染一站式服务。", text(shop, R.id.store_jieshao));
        assertEquals(2, ((ViewGroup) shop.findViewById(R.id.lunbo_viewpager_index_container)).getChildCount());
        assertEquals(2, list(R.id.store_shouyiperson).getAdapter().getCount());
        assertEquals(2, list(R.id.all_storeservicexiangmu_listview).getAdapter().getCount());
        assertEquals("查看全部2个项目", text(shop, R.id.look_allxiangmu_text));
        assertEquals("洗剪吹双人套餐", text(list(R.id.all_servicexiangmu_listview), 0, R.id.xiangmu2_name));
        assertEquals(1, list(R.id.storedetail_listview).getAdapter().getCount());

        // The number shows in a popup, and its call button starts a dial intent whose tel: URI is
        // built from that same number, here tel:0579-85550001.
        shop.findViewById(R.id.phone_ask).performClick();
        assertEquals("0579-85550001", ((TextView) Screen.popup().findViewById(R.id.number_phone_text)).getText().toString());
        Screen.popup().findViewById(R.id.btn_call_store).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0579-85550001", dial.getDataString());

        // booking asks for the login first
        assertNull(tap(R.id.store_yuyue));
        assertNotNull(Screen.popup().findViewById(R.id.user_login));
        Screen.popup().findViewById(R.id.colse_login).performClick();
        // After login the same tap goes straight to booking, carrying shop id 1 as a long plus the
        // shop name and opening time.
        Backend.login(RuntimeEnvironment.getApplication(), "13900010001");
        Intent book = tap(R.id.store_yuyue);
        assertOpens("ImdReservationActivity", book);
        assertEquals(1L, book.getLongExtra("shopId", 0));
        assertEquals("丝域美发沙龙", book.getStringExtra("shopName"));
        assertEquals("09:00", book.getStringExtra("openTime"));

        Intent service = tapRow(R.id.all_storeservicexiangmu_listview, 1);
        assertOpens("AllStoreServiceDetailActivity", service);
        assertEquals(202L, service.getLongExtra("itemId", 0));
        // Here the shop id travels as an int while booking sends a long; reading an extra with the
        // other type's getter returns the default 0.
        assertEquals(1, service.getIntExtra("shopId", 0));
        assertOpens("StoreAllServiceActivity", tap(R.id.look_storeservicexiangmu_text));
        Intent project = tapRow(R.id.all_servicexiangmu_listview, 1);
        assertOpens("XiangmuDetailActivity", project);
        assertEquals(303L, project.getLongExtra("itemId", 0));
        assertEquals(21, project.getIntExtra("nameId", 0));
        assertEquals(1, tap(R.id.look_allxiangmu_text).getIntExtra("shopId", 0));
        Intent comments = tap(R.id.look_allcomment_text);
        assertOpens("CftMoreCommentActivity", comments);
        assertEquals(100, comments.getIntExtra("AISHIDAI", 0));
        assertOpens("LookAllCftManActivity", tap(R.id.more_cperson_text));
        Intent craftsman = tapRow(R.id.store_shouyiperson, 1);
        assertOpens("ShouYiPersonActivity", craftsman);
        assertEquals(2, craftsman.getIntExtra("ids", 0));
        Intent comment = tap(R.id.store_editcomment);
        assertOpens("WriteCommentActivity", comment);
        assertEquals(1, comment.getIntExtra("AISHIDAI", 0));
        // The comment screen is given the shop picture's address, the server's base URL plus
        // /web/file/shop1a.jpg.
        assertEquals(Backend.server().baseUrl() + "/web/file/shop1a.jpg", comment.getStringExtra("url"));
        Intent pay = tap(R.id.store_youhuimaidan);
        assertOpens("YouHuiPayActivity", pay);
        assertEquals("丝域美发沙龙", pay.getStringExtra("name"));
    }
}
