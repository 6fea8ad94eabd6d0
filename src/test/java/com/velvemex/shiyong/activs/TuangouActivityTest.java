/*
 * Buys a project as a group purchase twice, first from the project page and then from a row of the
 * all-projects list, and checks the orders the server records. The quantity buttons set the total
 * to the unit price times the count. The pay button asks for login first, and each pay choice
 * creates an order whose payTime stays empty. The second order is looked up as orderId + 1, so the
 * test relies on no other order being made between the two.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.text;
import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group-buy from a project's page (WeChat) and from all projects (Alipay): both answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TuangouActivityTest {

    @Test
    public void groupBuyMakesTheOrderAndStaysUnpaid() throws Exception {
        Backend.server();
        // the project as StoreCareActivity opens it
        XiangmuDetailActivity project = Robolectric.buildActivity(XiangmuDetailActivity.class,
                new Intent().putExtra("itemId", 301L).putExtra("nameId", 21)).setup().get();
        TextView name = project.findViewById(R.id.text_xiangmuname);
        Backend.waitFor(() -> name.getText().length() > 0);
        assertEquals("洗剪吹双人套餐", name.getText().toString());
        assertEquals("门市价¥198.00", text(project, R.id.shichangprice));
        project.findViewById(R.id.btn_xiangmu_lijiyuyue).performClick();
        // Backend.next returns the activity the tap started; the group-buy opens with one unit at
        // 158.00.
        TuangouActivity buy = Backend.next(project);
        assertEquals("158.00", text(buy, R.id.tuangou_allprice));
        buy.findViewById(R.id.tuangoucount_add).performClick();
        buy.findViewById(R.id.tuangoucount_add).performClick();
        // Two adds make three units: 3 × 158 = 474.0, shown with one decimal, unlike the
        // two-decimal starting total.
        assertEquals("474.0", text(buy, R.id.tuangou_allprice));
        buy.findViewById(R.id.tuangoucount_sub).performClick();
        assertEquals("2", text(buy, R.id.tuangoucount_num));
        // One sub leaves 2 units, 2 × 158 = 316.0, which the server later stores as 316.00.
        assertEquals("316.0", text(buy, R.id.tuangou_allprice));

        // paying asks for the login first
        buy.findViewById(R.id.tuangou_pay).performClick();
        assertNotNull(Screen.popup().findViewById(R.id.user_login));
        Screen.popup().findViewById(R.id.colse_login).performClick();
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13900010003");
        buy.findViewById(R.id.tuangou_pay).performClick();
        Screen.popup().findViewById(R.id.pay_style_one).performClick();
        // WeChat takes the order's pay request; the order stays unpaid and no success screen follows
        Backend.waitFor(() -> buy.getSharedPreferences("orderbackdata", 0).contains("jsonstr"));
        long orderId = Screen.weChatOrderId(buy);
        JsonObject order = Backend.order(orderId);
        assertEquals("洗剪吹双人套餐", order.get("itemName").getAsString());
        assertEquals(2, order.get("number").getAsInt());
        assertEquals("316.00", order.get("totalPrice").getAsString());
        assertEquals(userId, order.get("buyerUserId").getAsLong());
        // An empty payTime is how the order shows it was never paid.
        assertEquals("", order.get("payTime").getAsString());
        assertNull(shadowOf(buy).getNextStartedActivity());

        AllXiangmuActivity projects = Robolectric.buildActivity(AllXiangmuActivity.class,
                new Intent().putExtra("shopId", 1)).setup().get();
        ListView list = projects.findViewById(R.id.allxiagnmu_listview);
        Backend.waitFor(() -> list.getAdapter() != null);
        // Position 0 is the header, so list position 2 is the second project.
        assertEquals(2 + 1, list.getAdapter().getCount()); // and the refresh header
        assertEquals("烫染护理套餐", text(list, 2, R.id.text_xiangmu_name));
        list.performItemClick(null, 2, 2);
        assertEquals(303L, shadowOf(projects).getNextStartedActivity().getLongExtra("itemId", 0));
        // Builds a fresh row for position 2 from the adapter instead of finding the on-screen one,
        // then clicks that row's booking button.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_allxiangmu_lijiyuyue).performClick();
        TuangouActivity again = Backend.next(projects);
        again.findViewById(R.id.tuangou_pay).performClick();
        Screen.popup().findViewById(R.id.pay_style_two).performClick();
        waitForToast("支付取消");
        assertTrue(again.findViewById(R.id.tuangou_pay).isClickable()); // the user can pay again
        JsonObject next = Backend.order(orderId + 1); // the next order made
        assertEquals("烫染护理套餐", next.get("itemName").getAsString());
        assertEquals("支付宝", next.get("payTypeName").getAsString());
        assertEquals("", next.get("payTime").getAsString());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
