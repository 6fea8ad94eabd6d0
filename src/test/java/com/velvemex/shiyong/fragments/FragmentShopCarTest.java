/*
 * Each test logs in its own phone number so its two cart lines, added by server calls, do not mix
 * with another test's cart. It then opens MainActivity on the cart tab (T=1) and waits for the
 * cart to load. Rows are built from the adapter one position past its header. Every tap waits for
 * Backend.settle, so the server calls finish in order. Calling open(null) builds a new activity
 * for the same user, which shows what the server kept.
 */
package com.velvemex.shiyong.fragments;

import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShoppingCartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart tab, with two lines put in as ShopDetailsActivity does: 2 x 159.00 and 1 x 99.00. */
@RunWith(RobolectricTestRunner.class)
public class FragmentShopCarTest {

    /**
     * open reassigns this each time, so the helpers always read the latest activity.
     */
    private Activity main;

    @Test
    public void listsTheLinesAndTotalsTheCheckedOnes() throws Exception {
        ListView list = open("13900110021");
        assertEquals("碎花连衣裙 颜色:红色  尺码:S 2|高腰半身裙 颜色:黑色  尺码:S 1|", rows(list));
        tap(list, 0, R.id.ck_cart_chose);
        assertTotal("合计:318.00", "结算(1)");
        main.findViewById(R.id.ck_all).performClick();
        assertTotal("合计:417.00", "结算(2)");
        tap(list, 1, R.id.ck_cart_chose);
        assertTotal("合计:318.00", "结算(1)");
        // Unchecking one line also clears the select-all box.
        assertFalse(((CheckBox) main.findViewById(R.id.ck_all)).isChecked());

        // Position 2 is the second line because position 0 is the header; it opens item 102 with
        // nameId 0.
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.velvemex.shiyong.activs.ShopDetailsActivity", intent.getComponent().getClassName());
        assertEquals(102, intent.getLongExtra("itemId", 0));
        assertEquals(0, intent.getIntExtra("nameId", -1));
    }

    @Test
    public void plusAndMinusChangeTheServerQuantityDownToOne() throws Exception {
        ListView list = open("13900110022");
        tap(list, 0, R.id.ck_cart_chose);
        tap(list, 0, R.id.tv_cart_add);
        tap(list, 0, R.id.tv_cart_add);
        tap(list, 0, R.id.tv_cart_sub);
        tap(list, 1, R.id.tv_cart_sub);
        assertTotal("合计:477.00", "结算(1)");
        String counted = "碎花连衣裙 颜色:红色  尺码:S 3|高腰半身裙 颜色:黑色  尺码:S 1|";
        assertEquals(counted, rows(list));
        Backend.settle();
        // A reopened cart shows the same counts, so the changes reached the server and not just
        // the rows.
        assertEquals(counted, rows(open(null)));
    }

    @Test
    public void editModeDeletesLines() throws Exception {
        ListView list = open("13900110023");
        TextView edit = main.findViewById(R.id.bt_header_right);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // While editing, a row click only shows a toast and opens nothing.
        list.performItemClick(null, 1, 0);
        assertEquals("请完成编辑！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(list, 0, R.id.tv_cart_delete);
        assertEquals("高腰半身裙 颜色:黑色  尺码:S 1|", rows(list));
        // Once the delete's server call is answered, the header is back to 編辑 and a reopened cart
        // lacks the line as well.
        Backend.settle();
        assertEquals("编辑", edit.getText().toString());
        assertEquals("高腰半身裙 颜色:黑色  尺码:S 1|", rows(open(null)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void settlingOpensTheOrderWithTheCheckedLines() throws Exception {
        ListView list = open("13900110024");
        main.findViewById(R.id.tv_settlement).performClick();
        // Settling with nothing checked only shows a toast.
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(list, 1, R.id.ck_cart_chose);
        main.findViewById(R.id.tv_settlement).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.velvemex.shiyong.activs.MakeSureFirmOrderActivity", intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("ISCLEAN", 0));
        assertEquals("101", intent.getStringExtra("isDel"));
        // Only the second line is checked, so the total is 1 × 99.00.
        assertEquals(99.0, intent.getDoubleExtra("totalPrice", 0), 0);
        List<ShoppingCartBean> lines = (List<ShoppingCartBean>) intent.getSerializableExtra("lists");
        assertEquals(1, lines.size());
        assertEquals("高腰半身裙", lines.get(0).getItemName());
    }

    @Test
    public void editSelectAllAndSettleWaitUntilTheCartHasLoaded() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900110025");
        // offline: the cart never loads
        System.setProperty("shiyong.server", "http://127.0.0.1:1");
        try {
            main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 1)).setup().get();
            Backend.settle();
            // Edit, select-all and settle are each tapped before any cart has loaded: the header
            // stays 编辑 and no screen opens.
            main.findViewById(R.id.bt_header_right).performClick();
            main.findViewById(R.id.ck_all).performClick();
            main.findViewById(R.id.tv_settlement).performClick();
            assertEquals("编辑", text(main, R.id.bt_header_right));
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            Backend.server();
        }
    }

    /** Logs the phone in with its two cart lines (phone null: the same user again) and opens the cart tab. */
    private ListView open(String phone) throws Exception {
        if (phone != null) {
            long userId = Backend.login(RuntimeEnvironment.getApplication(), phone);
            // Item 101 × 2 and item 102 × 1 are added on the server before the activity is built,
            // so the cart loads them in that order.
            Backend.get("/shop/cart/add?userId=" + userId + "&itemId=101&number=2&skuId=10111");
            Backend.get("/shop/cart/add?userId=" + userId + "&itemId=102&number=1&skuId=10211");
        }
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 1)).setup().get();
        // Waiting here means the returned list already holds the loaded lines.
        Backend.settle();
        return main.findViewById(R.id.list_shopping_cart);
    }

    /** A row as the list shows it below its header; its taps go to the screen. */
    private static View row(ListView list, int line) {
        // Adapter position 0 is a header, so line n is drawn at position n + 1.
        return list.getAdapter().getView(line + 1, null, list);
    }

    /** Taps a button of a row; what it sends the server is answered before the next tap, as a user's taps are apart. */
    private static void tap(ListView list, int line, int id) throws Exception {
        row(list, line).findViewById(id).performClick();
        Backend.settle();
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // getCount() includes the header, so one is subtracted to visit each line exactly once.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = row(list, i);
            for (int id : new int[]{R.id.tv_cart_name, R.id.tv_cart_attr, R.id.tv_cart_num}) {
                // Name, attributes and count are separated by spaces, and each line ends with "|".
                out.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tv_cart_num ? "|" : " ");
            }
        }
        return out.toString();
    }

    private void assertTotal(String total, String settle) {
        assertEquals(total, text(main, R.id.tv_show_price));
        assertEquals(settle, text(main, R.id.tv_settlement));
    }
}
