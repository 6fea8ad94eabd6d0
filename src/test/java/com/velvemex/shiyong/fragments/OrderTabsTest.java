/*
 * Runs the My orders screen against the test backend, from the orders list through cancelling,
 * confirming receipt, paying and rating. orders() logs a phone in, saves a default address and
 * seeds one goods order per status. fromMine() opens the order screen from a Mine-tab button, and
 * statuses() and tap() read and press the rows of a tab's list. Lists load asynchronously, so each
 * read first waits for an adapter and then settles. Row 0 of every list is the refresh header, so
 * order rows start at 1, and status() checks the server's copy of an order.
 */
package com.velvemex.shiyong.fragments;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.Screen;
import com.velvemex.shiyong.activs.TakeUpCommentActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My orders (OrderFormActivity from the Mine tab): the tabs by status, cancel, confirm receipt, refresh, open and pay, rate. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by orders() and read by the order-count query at the end of anOpenedOrderIsShownAndPaid,
     * so orders() must run first in any test that uses it.
     */
    private long user;

    @After
    public void unpaid() {
        // testResultStatus is static, so the "9000" set in anOpenedOrderIsShownAndPaid would
        // otherwise carry into later tests; under "6001" that test's first payment ends with the
        // "支付取消" toast.
        PayTask.testResultStatus = "6001";
    }

    /** Logs the phone in with an address and an order of two dresses (¥318.00) in each status given; returns their ids. */
    private long[] orders(String phone, int... statuses) throws Exception {
        user = Backend.login(app, phone);
        Backend.get("/address/edit.do?userId=" + user + "&realname=张三&mobile=" + phone + "&address=稠城街道1号&isDefault=1");
        long[] ids = new long[statuses.length];
        for (int i = 0; i < ids.length; i++) {
            // Each order is created and then forced to its status on the server, so statuses[i]
            // ends up on ids[i]; with 0 to 3 the all tab lists them newest first.
            ids[i] = Backend.goodsOrder(user);
            Backend.server().setStatus(ids[i], statuses[i]);
        }
        return ids;
    }

    /** Opens the orders from the Mine tab's button, at the tab it opens. */
    private static Activity fromMine(int button) throws Exception {
        // The "T" extra of 3 opens MainActivity on the tab that holds the order buttons; setup()
        // takes it to resumed so the click has a live view.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 3)).setup().get();
        main.findViewById(button).performClick();
        return Backend.next(main);
    }

    /** The status of each order row of the tab's list, once loaded (row 0 is the refresh header). */
    private static String statuses(Activity form, int list) throws Exception {
        // The list and its adapter appear only once the screen's request answers, so they are
        // polled for before settle() runs what is still pending.
        Backend.waitFor(() -> form.findViewById(list) != null && ((ListView) form.findViewById(list)).getAdapter() != null);
        Backend.settle();
        ListView rows = form.findViewById(list);
        StringBuilder out = new StringBuilder();
        // Starting at 1 skips the header, so a tab without orders gives the empty string, as
        // aCancelledOrderLeavesTheUnpaidTab expects.
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            out.append(Screen.text(rows, i, R.id.order_status)).append('|');
        }
        return out.toString();
    }

    /** Taps a button of an order row. */
    private static void tap(Activity form, int list, int row, int button) {
        ListView rows = form.findViewById(list);
        // A fresh row view is built from the adapter instead of taken from the list's children, so
        // the tap works whether or not the row is laid out; this relies on the adapter wiring the
        // buttons as it builds the view.
        rows.getAdapter().getView(row, null, rows).findViewById(button).performClick();
    }

    private static String status(long orderId) throws Exception {
        return Backend.order(orderId).get("statusMeaning").getAsString();
    }

    @Test
    public void tabsListOrdersByStatusCancelConfirmReceiptAndRefresh() throws Exception {
        long[] ids = orders("13900013011", 0, 1, 2, 3);
        Activity form = fromMine(R.id.mine_dingdan);
        assertEquals("待评价|待收货|待发货|待付款|", statuses(form, R.id.listview_all_order));
        form.findViewById(R.id.waitting_pay).performClick();
        form.findViewById(R.id.waitting_send).performClick();
        form.findViewById(R.id.waitting_get).performClick();
        form.findViewById(R.id.waitting_comment).performClick();
        // Each status tab is read only after all four tab buttons were pressed, and each must hold
        // exactly its one order.
        assertEquals("待付款|待发货|待收货|待评价|", statuses(form, R.id.listview_finish_order) + statuses(form, R.id.listview_waitting_send)
                + statuses(form, R.id.listview_waitting_get) + statuses(form, R.id.listview_waitting_comment));

        form.findViewById(R.id.waitting_get).performClick();
        // Row 1 is the single 待收货 order, ids[2]; confirming receipt moves it to 待评价 on the server.
        tap(form, R.id.listview_waitting_get, 1, R.id.confirm_receipt);
        Backend.settle();
        assertEquals("待评价", status(ids[2]));

        form.findViewById(R.id.all_orders).performClick();
        // Row 4 is the oldest order, ids[0], still 待付款; its reminder button asks to cancel and the
        // positive button confirms.
        tap(form, R.id.listview_all_order, 4, R.id.reminder);
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要取消此订单吗？", shadowOf(cancel).getMessage().toString());
        cancel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals("已取消", status(ids[0]));

        // pulled down, the list loads again
        ListView all = form.findViewById(R.id.listview_all_order);
        // Dragging down by 300 starts a reload, and the last row is polled because the reload
        // answers asynchronously.
        Screen.pull(all, 300);
        Backend.waitFor(() -> Screen.text(all, 4, R.id.order_status).equals("已取消"));
        assertEquals("待评价|待评价|待发货|已取消|", statuses(form, R.id.listview_all_order));
    }

    @Test
    public void aRefreshThatAnswersNoOrdersEmptiesTheTabWhichCanBePulledAgain() throws Exception {
        long[] ids = orders("13900013014", 0, 2);
        Activity form = fromMine(R.id.text_waittingpay);
        assertEquals("待付款|", statuses(form, R.id.listview_finish_order));
        tap(form, R.id.listview_finish_order, 1, R.id.reminder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.settle();
        ListView pay = form.findViewById(R.id.listview_finish_order);
        Screen.pull(pay, 300);
        // A count of 1 is the header alone: the refresh answered with no orders.
        Backend.waitFor(() -> pay.getAdapter().getCount() == 1);

        form.findViewById(R.id.waitting_get).performClick();
        assertEquals("待收货|", statuses(form, R.id.listview_waitting_get));
        tap(form, R.id.listview_waitting_get, 1, R.id.confirm_receipt);
        Backend.settle();
        ListView get = form.findViewById(R.id.listview_waitting_get);
        Screen.pull(get, 300);
        Backend.waitFor(() -> get.getAdapter().getCount() == 1);
        // Putting ids[1] back to 2 on the server and pulling again brings its row back, so an
        // emptied tab can still refresh.
        Backend.server().setStatus(ids[1], 2);
        Screen.pull(get, 300);
        Backend.waitFor(() -> get.getAdapter().getCount() == 2);
    }

    @Test
    public void aCancelledOrderLeavesTheUnpaidTab() throws Exception {
        long orderId = orders("13900013015", 0)[0];
        Activity form = fromMine(R.id.text_waittingpay);
        assertEquals("待付款|", statuses(form, R.id.listview_finish_order));
        tap(form, R.id.listview_finish_order, 1, R.id.reminder);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.settle();
        assertEquals("已取消", status(orderId));
        // Without any pull the tab has already dropped the cancelled row.
        assertEquals("", statuses(form, R.id.listview_finish_order));
    }

    @Test
    public void anOpenedOrderIsShownAndPaid() throws Exception {
        long orderId = orders("13900013012", 0)[0];
        Activity form = fromMine(R.id.text_waittingpay);
        assertEquals("待付款|", statuses(form, R.id.listview_finish_order));
        ((ListView) form.findViewById(R.id.listview_finish_order)).performItemClick(null, 1, 0);
        Activity order = Backend.next(form);
        TextView state = order.findViewById(R.id.pay_waitting);
        // The status text is filled only when the detail loads, so it is polled before the other
        // fields are read.
        Backend.waitFor(() -> state.getText().toString().equals("待付款"));
        assertEquals("张三", Screen.text(order, R.id.shouhuo_person));
        assertEquals("¥318.00", Screen.text(order, R.id.firm_all_price));
        assertEquals(1, ((ListView) order.findViewById(R.id.listviews)).getAdapter().getCount());

        // With testResultStatus at "6001" the payment ends with the 支付取消 toast and the server
        // keeps the order 待付款.
        order.findViewById(R.id.pay_style_two).performClick();
        order.findViewById(R.id.btn_commit_firmorder).performClick();
        waitForToast("支付取消");
        assertEquals("待付款", status(orderId));

        // paid from the row's pay button
        tap(form, R.id.listview_finish_order, 1, R.id.confirm_receipt);
        Activity again = Backend.next(form);
        Backend.settle();
        // The success code is set and the order marked paid on the server before paying, so the
        // screen's checks after the payment answers find it paid.
        PayTask.testResultStatus = "9000";
        Backend.server().markPaid(orderId);
        again.findViewById(R.id.pay_style_two).performClick();
        again.findViewById(R.id.btn_commit_firmorder).performClick();
        // Robolectric records started intents instead of launching them; peeking while polling
        // leaves the intent for getNextStartedActivity.
        Backend.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent paid = shadowOf(again).getNextStartedActivity();
        assertOpens("PaySuccessfulActivity", paid);
        assertEquals(String.valueOf(orderId), paid.getStringExtra("orderId"));
        // that order itself, no second one
        assertEquals(1, Backend.getJson("/order/userList?orderType=0&status=99&buyerUserId=" + user).getAsJsonArray("data").size());
    }

    @Test
    public void ratingFromTheCommentTabGoesOutForItsOrder() throws Exception {
        long orderId = orders("13900013013", 3)[0];
        Activity form = fromMine(R.id.text_waittingcomment);
        assertEquals("待评价|", statuses(form, R.id.listview_waitting_comment));
        // Android copies an intent's extras as it starts the screen; the tab empties its list right after.
        Intent[] sent = new Intent[1];
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // The Parcel round trip copies the intent as starting a screen would, so the tab
                // emptying its data afterwards cannot reach the captured extras; returning null
                // lets the start go ahead.
                Parcel p = Parcel.obtain();
                intent.writeToParcel(p, 0);
                p.setDataPosition(0);
                sent[0] = Intent.CREATOR.createFromParcel(p);
                return null;
            }
        });
        tap(form, R.id.listview_waitting_comment, 1, R.id.confirm_receipt);
        assertOpens("TakeUpCommentActivity", sent[0]);
        assertEquals(orderId, sent[0].getLongExtra("orderId", -1));

        // Robolectric does not launch the started screen, so the captured intent builds the
        // comment screen directly.
        Activity comment = Robolectric.buildActivity(TakeUpCommentActivity.class, sent[0]).setup().get();
        ListView items = comment.findViewById(R.id.comment_shop_listview);
        assertEquals("碎花连衣裙", Screen.text(items, 1, R.id.name_comment_shop));
        ((EditText) items.getChildAt(1).findViewById(R.id.com_shop_edittext)).setText("很合身");
        comment.findViewById(R.id.put_comment).performClick();
        Backend.settle();
        assertEquals("已完成", status(orderId));
    }
}
