/*
 * Runs ReserveActivity's booking tabs against the test backend. Bookings are made with book() and
 * forced to statuses on the server, and the checks read whichever tab fragment is not hidden.
 * shows() compares each row's status and pay-button texts, polling because every tap, payment or
 * pull reloads asynchronously. row() skips the refresh header at child 0. The static Alipay result
 * is reset after each test so payments stay cancelled unless a test sets "9000".
 */
package com.velvemex.shiyong.fragments;

import static com.velvemex.shiyong.Backend.book;
import static com.velvemex.shiyong.activs.Screen.confirm;
import static com.velvemex.shiyong.activs.Screen.loadMore;
import static com.velvemex.shiyong.activs.Screen.pull;
import static com.velvemex.shiyong.activs.Screen.rows;
import static com.velvemex.shiyong.activs.Screen.started;
import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.ReserveActivity;
import com.velvemex.shiyong.activs.ReserveDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// My bookings: ReserveActivity's tabs list, refresh, cancel, pay and open the user's bookings
@RunWith(RobolectricTestRunner.class)
public class ReserveFragmentsTest {

    @After
    public void unpaid() {
        PayTask.testResultStatus = "6001";
    }

    @Test
    public void bookingsByTab() throws Exception {
        long user = Backend.login(RuntimeEnvironment.getApplication(), "13900001205");
        long a = book(user, 201).get("orderId").getAsLong();
        long b = book(user, 202).get("orderId").getAsLong();
        book(user, 201);
        // Three bookings listed newest first; b at status 6 shows 待付尾款 with a 支付尾款 button, the
        // other two 待付定金.
        Backend.server().setStatus(b, 6);
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 3)).setup().get();
        main.findViewById(R.id.mine_yuyue).performClick();
        started(main, ReserveActivity.class);
        ReserveActivity reserve = Backend.next(main);
        shows(reserve, "待付定金;前往支付;待付尾款;支付尾款;待付定金;前往支付;");

        // Row 0 is the newest booking; confirm() accepts the cancel dialog, and it becomes 已取消.
        confirm(row(reserve, 0).findViewById(R.id.quxiao_yuyue_btn));
        shows(reserve, "已取消;待付尾款;支付尾款;待付定金;前往支付;");
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());

        reserve.findViewById(R.id.waitting_jiedan).performClick();
        shows(reserve, "待付定金;前往支付;");
        PayTask.testResultStatus = "9000";
        // With the success code and the booking marked paid, paying a's deposit moves it to 待商家接单.
        Backend.server().markPaid(a);
        pay(row(reserve, 0));
        shows(reserve, "待商家接单;");
        reserve.findViewById(R.id.reserveing).performClick();
        shows(reserve, "待付尾款;支付尾款;");
        reserve.findViewById(R.id.yiquxiao).performClick();
        shows(reserve, "已取消;");

        reserve.findViewById(R.id.all_reserves).performClick();
        shows(reserve, "已取消;待付尾款;支付尾款;待商家接单;");
        Backend.server().markPaid(b);
        // Row 1 is b, and paying its balance turns it 已完成.
        pay(row(reserve, 1));
        shows(reserve, "已取消;已完成;待商家接单;");

        // the shop has finished it meanwhile: it can no longer be cancelled, and a pull down shows why
        Backend.server().setStatus(a, 8);
        confirm(row(reserve, 2).findViewById(R.id.quxiao_yuyue_btn));
        waitForToast("该预约不能取消");
        pull(list(reserve), 790);
        shows(reserve, "已取消;已完成;已完成;");

        row(reserve, 2).performClick();
        // The details screen gets the booking's id under "serviceId".
        assertEquals(a, started(reserve, ReserveDetailsActivity.class).getLongExtra("serviceId", 0));
    }

    @Test
    public void loadMoreAddsTheNextPagesOfEachTab() throws Exception {
        long user = Backend.login(RuntimeEnvironment.getApplication(), "13900001206");
        // 22 bookings in each of the three status tabs, 66 in all
        for (int i = 0; i < 66; i++) {
            long id = book(user, 201).get("orderId").getAsLong();
            // Statuses 0, 6 and 4 split the 66 bookings 22 apiece, one status for each tab clicked
            // below.
            Backend.server().setStatus(id, i < 22 ? 0 : i < 44 ? 6 : 4);
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 3)).setup().get();
        main.findViewById(R.id.mine_yuyue).performClick();
        ReserveActivity reserve = Backend.next(main);
        pages(reserve, 66);
        for (int tab : new int[]{R.id.waitting_jiedan, R.id.reserveing, R.id.yiquxiao}) {
            reserve.findViewById(tab).performClick();
            pages(reserve, 22);
        }
    }

    /** Loads more in the shown tab, 20 bookings a page below those shown, until all are, then is told there are no more. */
    private static void pages(ReserveActivity reserve, int all) throws Exception {
        // Cleared so that a no-more toast left by a previous tab cannot satisfy the wait below.
        ShadowToast.reset();
        // Each pass waits for one more page (plus the header) and loads the next. For 66: rows 20,
        // 40, 60, 66, and the fourth loadMore finds nothing. For 22: rows 20, 22, and the second
        // loadMore finds nothing.
        for (int shown = 20; shown < all + 20; shown += 20) {
            int rows = Math.min(shown, all);
            Backend.waitFor(() -> list(reserve).getAdapter() != null && list(reserve).getAdapter().getItemCount() == rows + 1);
            loadMore(list(reserve));
        }
        waitForToast("没有更多数据了！");
        assertEquals(all + 1, list(reserve).getAdapter().getItemCount());
    }

    private static RecyclerView list(ReserveActivity reserve) {
        for (Fragment tab : reserve.getSupportFragmentManager().getFragments()) {
            // The first fragment that is not hidden and has a view is the shown tab; null if none
            // is.
            if (!tab.isHidden() && tab.getView() != null) {
                return (RecyclerView) tab.getView().findViewById(R.id.serviceorder_listview);
            }
        }
        return null;
    }

    /** Booking {@code i} of the shown tab, below the refresh header. */
    private static View row(ReserveActivity reserve, int i) {
        // getChildAt covers only laid-out rows, so booking i must be on screen.
        return list(reserve).getChildAt(i + 1);
    }

    /** Waits until the shown tab lists the bookings with these statuses and pay buttons. */
    private static void shows(ReserveActivity reserve, String rows) throws Exception {
        try {
            Backend.waitFor(() -> rows.equals(rowsOf(reserve)));
        } finally {
            assertEquals(rows, rowsOf(reserve));
        }
    }

    private static String rowsOf(ReserveActivity reserve) {
        return rows(list(reserve), R.id.mine_reserorder_status, R.id.go_pay_btn);
    }

    /** Taps the row's pay button and Alipay in the dialog it opens. */
    private static void pay(View row) {
        row.findViewById(R.id.go_pay_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_style_two).performClick();
    }
}
