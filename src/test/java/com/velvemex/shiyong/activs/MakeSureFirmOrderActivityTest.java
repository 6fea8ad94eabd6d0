/*
 * Tests the order-confirmation screen on two entries: ISCLEAN 2 with the cart lines read back from
 * the backend, and ISCLEAN 3 with one buy-now bean. The cart test finds the default address,
 * commits with the second pay style and a paid status, then checks the stored order, the emptied
 * cart, the success screen and the order screen. The buy-now test is refused until an address is
 * picked through the address list, then commits with the default pay style, which leaves the order
 * unpaid. Orders are read back through order(), and the @After hook resets PayTask's static status
 * so a paid answer does not reach the next test.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShoppingCartBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Checkout: the lines of the cart or of a buy-now, the address, the order made, the cart emptied, the payment. */
@RunWith(RobolectricTestRunner.class)
public class MakeSureFirmOrderActivityTest {

    /**
     * Application context used to log each test's user in on the backend.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void unpaid() {
        // The status is static, so without this reset the 9000 set by the cart test would still
        // apply in later tests.
        PayTask.testResultStatus = "6001";
    }

    /**
     * Flattens an order into "status total quantity recipient", for example "待发货 507.00 3 张三" in
     * the cart test, so one assertEquals covers four fields.
     */
    private static String order(long orderId) throws Exception {
        JsonObject o = Backend.order(orderId);
        return o.get("statusMeaning").getAsString() + " " + o.get("totalPrice").getAsString() + " " + o.get("number").getAsInt()
                + " " + o.getAsJsonObject("usersAddressDO").get("realname").getAsString();
    }

    @Test
    public void cartLinesAreOrderedToTheDefaultAddressAndPaid() throws Exception {
        long user = Backend.login(app, "13900013001");
        Backend.get("/address/edit.do?userId=" + user + "&realname=张三&mobile=13900013001&address=稠城街道1号&isDefault=1");
        Backend.get("/shop/cart/add?userId=" + user + "&skuId=10111&number=2");
        Backend.get("/shop/cart/add?userId=" + user + "&skuId=10712&number=1");
        // as the cart opens it (FragmentShopCarTest), with the user's cart lines
        ArrayList<ShoppingCartBean> lines = new Gson().fromJson(Backend.getJson("/shop/cart/query?userId=" + user).get("data"),
                new TypeToken<ArrayList<ShoppingCartBean>>() { }.getType());
        // ISCLEAN 2 selects the cart path; totalPrice 507.0 is the sum shown below as ¥507.00, and
        // lists carries the two cart lines read above.
        MakeSureFirmOrderActivity a = Robolectric.buildActivity(MakeSureFirmOrderActivity.class, new Intent()
                .putExtra("ISCLEAN", 2).putExtra("isDel", "101").putExtra("totalPrice", 507.0).putExtra("lists", lines)).setup().get();
        // The default address arrives asynchronously, so its recipient is awaited before the other
        // fields are read.
        Backend.waitFor(() -> text(a, R.id.shouhuo_person).equals("张三"));
        assertEquals("稠城街道1号", text(a, R.id.details_address));
        assertEquals(2, ((ListView) a.findViewById(R.id.firm_listview)).getAdapter().getCount());
        assertEquals("¥507.00", text(a, R.id.sum_money));

        a.findViewById(R.id.pay_style_two).performClick();
        // Set after the second pay style is chosen and before commit, so the payment answer this
        // commit gets is the paid one.
        PayTask.testResultStatus = "9000";
        a.findViewById(R.id.btn_commit_firmorder).performClick();
        // The order is made before the screen hears of it: it is paid on the server before the screen asks.
        JsonArray made;
        // Polls the user's order list every 20 ms for up to ten seconds; if no order appears in
        // time, made.get(0) below throws and the test fails there.
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            made = Backend.getJson("/order/userList?orderType=0&status=99&buyerUserId=" + user).getAsJsonArray("data");
        } while (made.size() == 0 && System.currentTimeMillis() < end);
        long orderId = made.get(0).getAsJsonObject().get("orderId").getAsLong();
        // The order is marked paid on the server before the screen checks it, so that check finds
        // it paid and starts the success screen.
        Backend.server().markPaid(orderId);
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent paid = shadowOf(a).peekNextStartedActivity();
        assertOpens("PaySuccessfulActivity", paid);
        assertEquals(String.valueOf(orderId), paid.getStringExtra("orderId"));
        // Quantity 3 is the two lines' numbers added, 2 + 1, and the status shows payment went
        // through.
        assertEquals("待发货 507.00 3 张三", order(orderId));
        // The cart query now returns no lines, so committing from the cart emptied it.
        assertEquals(0, Backend.getJson("/shop/cart/query?userId=" + user).getAsJsonArray("data").size());
        // the success screen shows the order
        Activity success = Backend.next(a);
        success.findViewById(R.id.text_look_order).performClick();
        Activity shown = Backend.next(success);
        Backend.waitFor(() -> text(shown, R.id.pay_waitting).equals("已付款"));
        assertEquals("¥507.00", text(shown, R.id.firm_all_price));
    }

    @Test
    public void buyNowAsksForAnAddressAndOrdersToThePickedOne() throws Exception {
        long user = Backend.login(app, "13900013002");
        // as an item's buy-now opens it (ShopDetailsActivityTest)
        ShoppingCartBean shoes = new ShoppingCartBean();
        shoes.setItemId(105);
        shoes.setItemName("小白鞋");
        shoes.setImage("");
        shoes.setColorId(5);
        shoes.setSizeId(35);
        shoes.setSkuId(10511);
        shoes.setShopId(1);
        shoes.setNumber(2);
        shoes.setPrice("259.00");
        shoes.setSalesPrice("199.00");
        // ISCLEAN 3 takes the single bean; two pairs at the sale price 199.00 make the ¥398.00
        // shown, not 2 × 259.00.
        MakeSureFirmOrderActivity a = Robolectric.buildActivity(MakeSureFirmOrderActivity.class, new Intent()
                .putExtra("ISCLEAN", 3).putExtra("shopbean", shoes)).setup().get();
        // Lets the start-up requests finish; this user has no address yet, so the commit below is
        // refused with the choose-address toast.
        Backend.settle();
        assertEquals("¥398.00", text(a, R.id.sum_money));
        a.findViewById(R.id.btn_commit_firmorder).performClick();
        assertEquals("请选择地址！", ShadowToast.getTextOfLatestToast());

        // The address is added after the screen has opened, so the screen only learns of it by
        // picking from the address list.
        Backend.get("/address/edit.do?userId=" + user + "&realname=王五&mobile=13900013002&address=江东街道3号&isDefault=1");
        a.findViewById(R.id.choose_address).performClick();
        Activity addresses = Backend.next(a);
        ListView rows = addresses.findViewById(R.id.listiew_address);
        // The list must hold two rows before position 1 is clicked, which returns a fresh
        // confirmation screen with that address.
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 1, 0);
        MakeSureFirmOrderActivity picked = Backend.next(addresses);
        assertEquals("王五", text(picked, R.id.shouhuo_person));
        // The picked screen still carries the one buy-now line and its ¥398.00 total.
        assertEquals(1, ((ListView) picked.findViewById(R.id.firm_listview)).getAdapter().getCount());
        assertEquals("¥398.00", text(picked, R.id.sum_money));

        // WeChat (the default) answers nothing here: the order waits unpaid, its prepay kept for WeChat's answer
        picked.findViewById(R.id.btn_commit_firmorder).performClick();
        // The orderbackdata preference gaining jsonstr marks the order as made;
        // Screen.weChatOrderId then reads its id.
        Backend.waitFor(() -> picked.getSharedPreferences("orderbackdata", 0).contains("jsonstr"));
        long orderId = Screen.weChatOrderId(picked);
        assertEquals("待付款 398.00 2 王五", order(orderId));
        // No screen starts, since no payment answer came.
        assertNull(shadowOf(picked).getNextStartedActivity());
    }
}
