/*
 * Tests the user's service order list and a single order's detail against orders created and
 * marked paid on the test server before each screen opens. paid builds those orders and list waits
 * for the adapter to reach a given count. row reaches into one bound row, counting past the
 * refresh header at adapter position 0. Each test logs in with its own number and expects exactly
 * the orders it created. Actions on rows or on the detail are checked either on screen or by
 * reading the user's orders back from the server.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.confirm;
import static com.velvemex.shiyong.activs.Screen.pull;
import static com.velvemex.shiyong.activs.Screen.text;
import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

// ServiceOrderActivity and ServiceOrderDetailActivity, logged in, over orders paid on the server
@RunWith(RobolectricTestRunner.class)
public class ServiceOrdersTest {

    // Creates an order the way the app does after a service payment and marks it paid: in-store (type 6),
    // group-buy (4, then waiting to be consumed) or discount pay (3)
    private static long paid(int type, long user) throws IOException {
        // Type 6 goes through the service insert endpoint with a fixed craftsman and item list;
        // every other type goes through /buy/create with a fixed seller, a total of 100 and 90
        // actually paid.
        JsonObject data = Backend.getJson(type == 6 ? "/service/order/insert?craftsmenId=1&items=%5B%7B%22id%22%3A501%2C%22number%22%3A1%7D%5D&buyerId=" + user
                : "/buy/create?orderType=" + type + "&sellerUserId=1&totalPrice=100&actualPay=90&items=%5B%7B%22itemId%22%3A301%7D%5D&buyerUserId=" + user)
                .getAsJsonObject("data");
        // The two endpoints nest the id differently: insert returns it directly under data,
        // /buy/create under data.result.
        long id = (type == 6 ? data : data.getAsJsonObject("result")).get("orderId").getAsLong();
        Backend.server().markPaid(id);
        return id;
    }

    /**
     * Polls until the adapter holds the given number of data rows plus the refresh header, so
     * list(activity, 20) returns only once exactly 20 orders are bound.
     */
    private static RecyclerView list(final Activity activity, final int rows) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.serviceorder_listview);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows + 1;
            }
        });
        return list;
    }

    // data row i follows the refresh header
    private static View row(RecyclerView list, int i, int id) {
        // Adapter position i + 1 skips the header; findViewHolderForAdapterPosition gives null for
        // a row that is not laid out, which is why the tests scroll before touching lower rows.
        return list.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(id);
    }

    /**
     * Advances main-looper time, so scrolls and posted UI work run without a real wait.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void listsAPageAtATimeAndRefreshes() throws Exception {
        long user = Backend.login(RuntimeEnvironment.getApplication(), "13800003321");
        // 21 orders make one full page of 20 plus one left over for the next page.
        for (int i = 0; i < 21; i++) {
            paid(6, user);
        }
        Activity activity = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        RecyclerView list = list(activity, 20);
        assertEquals("交易完成 丝域美发沙龙 128.00", ((TextView) row(list, 0, R.id.service_orderstatus)).getText() + " "
                + ((TextView) row(list, 0, R.id.service_orderdetail_name)).getText() + " " + ((TextView) row(list, 0, R.id.service_order_truepaymoney)).getText());

        // The first load adds the 21st row; the second finds nothing more and only shows the
        // toast.
        Screen.loadMore(list);
        list(activity, 21);
        Screen.loadMore(list);
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

        // Back at the top with the scroll settled, a 990-pixel downward pull refreshes, and the
        // list drops back to the first page of 20.
        list.scrollToPosition(0);
        idle(100);
        pull(list, 990);
        list(activity, 20);
    }

    @Test
    public void refundsConsumesCommentsAndDeletes() throws Exception {
        long user = Backend.login(RuntimeEnvironment.getApplication(), "13800003322");
        // The discount order is created first and ends up as data row 2, below the two group-buy
        // orders, so rows 0 and 1 are group-buys waiting to be consumed.
        long discount = paid(3, user);
        paid(4, user);
        paid(4, user);
        Activity activity = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        RecyclerView list = list(activity, 3);
        assertEquals("待消费", ((TextView) row(list, 0, R.id.service_orderstatus)).getText().toString());

        // Row 1 asks for a refund and row 0 is consumed, each through its alert dialog's positive
        // button.
        confirm(row(list, 1, R.id.service_order_appltuikuan));
        confirm(row(list, 0, R.id.service_order_gonexiaofei));
        // Adapter position 3 is data row 2; scrolling there binds its holder so that row() can
        // find it.
        list.scrollToPosition(3);
        idle(100);
        row(list, 2, R.id.service_order_comment).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakeUpCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(discount, comment.getLongExtra("orderId", -1));
        // no refund on a discount order
        assertEquals(View.GONE, row(list, 2, R.id.service_order_appltuikuan).getVisibility());
        confirm(row(list, 2, R.id.service_order_del));

        // The server is polled, not the list, until the deleted discount order is gone and two
        // orders remain; they come back in the same order as list rows 0 and 1.
        final String orders = "/order/userList?orderType=1&status=99&buyerUserId=" + user;
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                return Backend.getJson(orders).getAsJsonArray("data").size() == 2;
            }
        });
        // consumed, refund asked, the discount order deleted
        JsonArray data = Backend.getJson(orders).getAsJsonArray("data");
        assertEquals("已消费 退款中", data.get(0).getAsJsonObject().get("statusMeaning").getAsString()
                + " " + data.get(1).getAsJsonObject().get("statusMeaning").getAsString());
    }

    @Test
    public void aConsumedOrderShowsItsNewStatus() throws Exception {
        paid(4, Backend.login(RuntimeEnvironment.getApplication(), "13800003324"));
        Activity activity = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        final RecyclerView list = list(activity, 1);
        confirm(row(list, 0, R.id.service_order_gonexiaofei));
        // The row's status text changes in place after consuming, with no pull or reload of the
        // list.
        Backend.waitFor(() -> "已消费".equals(((TextView) row(list, 0, R.id.service_orderstatus)).getText().toString()));
    }

    @Test
    public void detailShowsTheOrderOpensItsCommentAndDeletes() throws Exception {
        long user = Backend.login(RuntimeEnvironment.getApplication(), "13800003323");
        long discount = paid(3, user);
        paid(6, user);
        Activity orders = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        RecyclerView list = list(orders, 2);
        // Adapter position 2 is data row 1, the older discount order; its detail is built from the
        // intent the list started.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity detail = detail(shadowOf(orders).getNextStartedActivity());
        assertEquals("丝域美发沙龙 100.00 优惠买单 " + discount, text(detail, R.id.detail_titlename) + " " + text(detail, R.id.order_paied_money)
                + " " + text(detail, R.id.order_orderstyle) + " " + text(detail, R.id.order_number));
        detail.findViewById(R.id.order_gocomment).performClick();
        assertEquals(discount, shadowOf(detail).getNextStartedActivity().getLongExtra("orderId", -1));
        confirm(detail.findViewById(R.id.order_delete));
        waitForToast("操作成功");
        // After a successful delete the detail screen finishes itself.
        assertTrue(detail.isFinishing());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        detail = detail(shadowOf(orders).getNextStartedActivity());
        // An in-store order shows its item line as the description and hides both the comment and
        // the delete button.
        assertEquals("到店买单 精剪造型 x1 " + View.GONE + " " + View.GONE, text(detail, R.id.order_orderstyle) + " " + text(detail, R.id.ordershop_description)
                + " " + detail.findViewById(R.id.order_gocomment).getVisibility() + " " + detail.findViewById(R.id.order_delete).getVisibility());

        // Order id 1 with type 3 is one this server answers as missing, and the screen reports
        // that only with a toast.
        Robolectric.buildActivity(ServiceOrderDetailActivity.class, new Intent().putExtra("orderId", 1L).putExtra("orderType", "3")).setup();
        waitForToast("订单不存在");
    }

    private static Activity detail(Intent intent) throws Exception {
        // Waits until order_number shows text, which the asserts take as the sign that the order
        // has loaded.
        final Activity detail = Robolectric.buildActivity(ServiceOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.order_number).length() > 0;
            }
        });
        return detail;
    }
}
