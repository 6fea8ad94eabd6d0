package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.text;
import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.AddressBean;
import com.velvemex.shiyong.classss.ShoppingCartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * Each constant is a row as rows prints it: name, phone and address, each followed by a space.
     * The default flag and '|' come after.
     */
    private static final String ZHANG = "张三 13800138000 稠城街道工人北路1号 ", LI = "李四 13900000000 北苑街道春晗路2号 ";

    @Test
    public void addsRefreshesSetsTheDefaultAndDeletes() throws Exception {
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13900110011");
        ActivityController<AddressActivity> screen = fromMine();
        Activity list = screen.get();
        // An empty expectation means no address rows below the header.
        rows(list, "");
        list.findViewById(R.id.sure_shoose_address).performClick();
        Activity add = Backend.next(list);
        // A ten-digit phone is refused with a toast and the form stays open. The form is then
        // refilled with eleven digits.
        fill(add, "张三", "1380013800", "稠城街道工人北路1号");
        add.findViewById(R.id.save_new_address).performClick();
        assertEquals("电话格式不正确！", ShadowToast.getTextOfLatestToast());
        fill(add, "张三", "13800138000", "稠城街道工人北路1号");
        saveAndBack(add, screen);
        // The only address comes back as the default.
        rows(list, ZHANG + "true|");
        // without "ADDRESS" a row tap chooses nothing
        ((ListView) list.findViewById(R.id.listiew_address)).performItemClick(null, 1, 0);
        // Positions count the header, so position 1 is the first address.
        assertNull(shadowOf(list).getNextStartedActivity());

        // Li is stored on the server behind the list's back, so it appears only after the drag
        // below.
        save(userId, "李四", "13900000000", "北苑街道春晗路2号");
        ListView view = list.findViewById(R.id.listiew_address);
        long t = SystemClock.uptimeMillis();
        // The events are a press, a move, a 300-pixel drag down at x 10, and a release. This
        // pull-down reloads the list from the server.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_UP, 300}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        rows(list, ZHANG + "true|" + LI + "false|");

        tap(list, 1, R.id.address_mo_ren);
        waitForToast("已设为默认地址");
        rows(list, ZHANG + "false|" + LI + "true|");
        // Cancelling the delete dialog keeps both rows.
        tap(list, 0, R.id.address_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        rows(list, ZHANG + "false|" + LI + "true|");
        tap(list, 0, R.id.address_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要将此地址移除吗？", shadowOf(confirm).getMessage().toString());
        // Confirming removes Zhang, leaving Li as the only address and still the default.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(list, LI + "true|");
        waitForToast("删除成功");
        // A newly built list reads the server again, showing the delete was stored there and not
        // only on this screen.
        rows(Robolectric.buildActivity(AddressActivity.class).setup().get(), LI + "true|");
    }

    @Test
    public void editingTheDefaultAddressUnchangedKeepsItTheDefault() throws Exception {
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13900110012");
        // Both are saved with isDefault=0, yet the first one is listed as the default.
        save(userId, "张三", "13800138000", "稠城街道工人北路1号");
        save(userId, "李四", "13900000000", "北苑街道春晗路2号");
        Activity list = fromMine().get();
        rows(list, ZHANG + "true|" + LI + "false|");
        // Editing the first row opens the form filled from it, with the default box checked.
        tap(list, 0, R.id.address_bianji);
        Activity edit = Backend.next(list);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.an_shouhuoren)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.an_checkboxmoren)).isChecked());
        // Saving without changes must keep Zhang as default. A fresh list confirms this from the
        // server.
        edit.findViewById(R.id.save_new_address).performClick();
        Backend.waitFor(edit::isFinishing);
        rows(Robolectric.buildActivity(AddressActivity.class).setup().get(), ZHANG + "true|" + LI + "false|");
    }

    @Test
    public void fromCheckoutAnAddressAddedIsListedAndATappedOneGoesBackToTheOrder() throws Exception {
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13900110013");
        save(userId, "张三", "13800138000", "稠城街道工人北路1号");
        // the order as the cart opens it (FragmentShopCarTest)
        ShoppingCartBean line = new ShoppingCartBean();
        line.setItemName("高腰半身裙");
        line.setSalesPrice("99.00");
        line.setNumber(1);
        // ISCLEAN 2 with the cart's line, ids and total opens the order as the cart does. The
        // order then shows the default address's name.
        Activity order = Robolectric.buildActivity(MakeSureFirmOrderActivity.class, new Intent().putExtra("ISCLEAN", 2)
                .putExtra("isDel", "101").putExtra("totalPrice", 99.0).putExtra("lists", new ArrayList<>(Collections.singletonList(line))))
                .setup().get();
        TextView person = order.findViewById(R.id.shouhuo_person);
        Backend.waitFor(() -> "张三".equals(person.getText().toString()));

        order.findViewById(R.id.address_messages).performClick();
        // The list is built from the intent the checkout started. This is what lets a row tap pick
        // an address, unlike the list opened from the mine tab.
        ActivityController<AddressActivity> screen = Robolectric.buildActivity(AddressActivity.class, shadowOf(order).getNextStartedActivity()).setup();
        Activity list = screen.get();
        rows(list, ZHANG + "true|");
        list.findViewById(R.id.sure_shoose_address).performClick();
        Activity add = Backend.next(list);
        fill(add, "李四", "13900000000", "北苑街道春晗路2号");
        saveAndBack(add, screen);
        rows(list, ZHANG + "true|" + LI + "false|");
        ((ListView) list.findViewById(R.id.listiew_address)).performItemClick(null, 2, 0);
        assertTrue(list.isFinishing());
        Intent back = shadowOf(list).peekNextStartedActivity();
        assertEquals(1, back.getIntExtra("ISCLEAN", 0));
        assertEquals("李四", new Gson().fromJson(back.getStringExtra("addresstr"), AddressBean.class).getRealname());
        // Opening that intent shows Li on the order, with the total still ¥99.00.
        order = Backend.next(list);
        assertEquals("李四", text(order, R.id.shouhuo_person));
        assertEquals("¥99.00", text(order, R.id.firm_money));
    }

    @Test
    public void savingAnAddressWhileTheNetworkIsDownKeepsTheForm() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900110014");
        Activity add = Robolectric.buildActivity(AddNewAddressActivity.class,
                new Intent().putExtra("AS", 0).putExtra("address", "添加新地址")).setup().get();
        fill(add, "张三", "13800138000", "稠城街道工人北路1号");
        System.setProperty("shiyong.server", "http://127.0.0.1:1"); // nothing answers there
        try {
            add.findViewById(R.id.save_new_address).performClick();
            // settle waits until the refused request's callback has run, so the check below sees
            // its effect.
            Backend.settle();
        } finally {
            Backend.server();
        }
        // A failed save must leave the form open with what was typed.
        assertFalse(add.isFinishing());
    }

    private static ActivityController<AddressActivity> fromMine() {
        // T 3 opens the mine tab, whose address entry starts the list.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 3)).setup().get();
        main.findViewById(R.id.mine_dizhi).performClick();
        return Robolectric.buildActivity(AddressActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Saves the form, which closes without opening a screen, and goes back to the list under it, as Android does. */
    private static void saveAndBack(Activity form, ActivityController<AddressActivity> list) throws Exception {
        // The list is paused and stopped first, as when the form covers it. The restart and resume
        // afterwards then run its return-to-screen logic.
        list.pause().stop();
        form.findViewById(R.id.save_new_address).performClick();
        Backend.waitFor(form::isFinishing);
        // Saving only finishes the form; returning to the list is done by restarting it.
        assertNull(shadowOf(form).getNextStartedActivity());
        list.restart().resume();
    }

    /** Saves an address on the server as AddNewAddressActivity does. */
    private static void save(long userId, String name, String mobile, String address) throws Exception {
        // Every address is sent with isDefault=0, as the form does for an unchecked box.
        Backend.get("/address/edit.do?userId=" + userId + "&address=" + address + "&mobile=" + mobile + "&realname=" + name + "&isDefault=0");
    }

    private static void fill(Activity add, String name, String phone, String address) {
        ((EditText) add.findViewById(R.id.an_shouhuoren)).setText(name);
        ((EditText) add.findViewById(R.id.an_lianxidianhua)).setText(phone);
        ((EditText) add.findViewById(R.id.an_xiangxidizhi)).setText(address);
    }

    /** The list's rows below its header, as "name phone address isDefault|"; waits for them to show. */
    private static void rows(Activity screen, String expected) throws Exception {
        ListView list = screen.findViewById(R.id.listiew_address);
        Backend.waitFor(() -> {
            // While there is no adapter yet, the rows do not match and the wait goes on.
            if (list.getAdapter() == null) {
                return false;
            }
            StringBuilder out = new StringBuilder();
            // The loop starts at 1 because position 0 is the header.
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                // Rows are built fresh with getView, so they reflect the adapter's current data
                // without needing a layout pass.
                View row = list.getAdapter().getView(i, null, list);
                for (int id : new int[]{R.id.address_person_name, R.id.address_person_phone, R.id.address}) {
                    out.append(((TextView) row.findViewById(id)).getText()).append(' ');
                }
                out.append(((CheckBox) row.findViewById(R.id.address_mo_ren)).isChecked()).append('|');
            }
            return expected.equals(out.toString());
        });
    }

    private static void tap(Activity screen, int line, int id) {
        ListView list = screen.findViewById(R.id.listiew_address);
        // line is an address index; adding one skips the header. The click lands on a row view
        // built by getView, not on one shown on screen.
        list.getAdapter().getView(line + 1, null, list).findViewById(id).performClick();
    }
}
