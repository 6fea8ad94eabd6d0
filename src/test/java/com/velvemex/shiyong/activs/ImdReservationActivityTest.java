/*
 * Walks a booking from a shop's page to its stored order. The booking screen first refuses to
 * submit without a time. Each picker for services, craftsmen, time and contact runs as a started
 * activity that picker returns, and its result is handed back with answer. The confirmation screen
 * carries the deposit and total. Committing it starts payment with the new order id, and the
 * detail screen opened with that id shows the same services, craftsmen, contact and time. A second
 * test checks the person-count buttons on an empty field.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.answer;
import static com.velvemex.shiyong.activs.Screen.pickTime;
import static com.velvemex.shiyong.activs.Screen.picker;
import static com.velvemex.shiyong.activs.Screen.rows;
import static com.velvemex.shiyong.activs.Screen.started;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// Making a booking from a shop's page, through the pickers, to the confirmation and its order
@RunWith(RobolectricTestRunner.class)
public class ImdReservationActivityTest {

    @Test
    public void bookTwoServicesEachWithItsOwnCraftsman() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900001201");
        final Activity shop = Robolectric.buildActivity(StoreCareActivity.class, new Intent().putExtra("shopId", 1)).setup().get();
        Backend.waitFor(() -> "丝域美发沙龙".equals(text(shop, R.id.store_name)));
        shop.findViewById(R.id.store_yuyue).performClick();
        final Activity imd = Backend.next(shop);
        // Submitting before anything is chosen shows the time toast first, so that check runs
        // before any other.
        imd.findViewById(R.id.imdre_surebutton).performClick();
        assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());

        imd.findViewById(R.id.imdre_servicelayout).performClick();
        // picker gives back the activity the booking screen just started, so its views can be
        // driven directly.
        Activity services = picker(imd);
        final RecyclerView serviceRows = (RecyclerView) services.findViewById(R.id.moreserv_recycle);
        // Waits for the four service rows to lay out, then selects the second and the fourth.
        Backend.waitFor(() -> serviceRows.getChildCount() == 4);
        serviceRows.getChildAt(1).findViewById(R.id.more_ser_chose).performClick();
        serviceRows.getChildAt(3).findViewById(R.id.more_ser_chose).performClick();
        services.findViewById(R.id.moreser_sure_text).performClick();
        // answer returns the picker's result to the booking screen, which then lists the chosen
        // services.
        answer(imd, services);
        // the perm's craftsman first: Tony could also do the cut, so a list both services shared would book him for it
        RecyclerView chosen = (RecyclerView) imd.findViewById(R.id.chosed_serviceandcft_recyclerview);
        assertEquals("精剪造型;时尚烫发;", rows(chosen, R.id.more_sered_name, R.id.cfat_show_name));
        // Children 1 and 3 of the chosen list hold the add dots of the cut and the perm; the perm
        // gets the first craftsman, the cut the second.
        pickCraftsman(imd, chosen, 3, 0);
        pickCraftsman(imd, chosen, 1, 1);
        assertEquals("精剪造型;Kevin;时尚烫发;Tony老师;", rows(chosen, R.id.more_sered_name, R.id.cfat_show_name));

        // The chosen slot must read as tomorrow at 10:00, as the assertion below spells out.
        pickTime(imd, 2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The expected date is computed from the local clock, so the test holds on whatever day it
        // runs.
        String when = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + " 10:00";
        assertEquals(when, text(imd, R.id.imdre_choseartime));

        imd.findViewById(R.id.imdre_persionmsg).performClick();
        Activity contact = picker(imd);
        ((EditText) contact.findViewById(R.id.imdre_editname)).setText("王小姐");
        ((EditText) contact.findViewById(R.id.imdre_editphone)).setText("13900001299");
        contact.findViewById(R.id.imdre_suretext).performClick();
        answer(imd, contact);
        // The count starts at 1, so one tap on add makes it 2.
        imd.findViewById(R.id.imdre_peson_add).performClick();
        assertEquals("王小姐 13900001299 2", text(imd, R.id.imdre_pername) + " " + text(imd, R.id.imdre_perphone)
                + " " + text(imd, R.id.imdre_person_num));

        // the deposit and the total come from the server: Kevin's cut and Tony's perm
        imd.findViewById(R.id.imdre_surebutton).performClick();
        started(imd, ReImdSureOrderActivity.class);
        Activity sure = picker(imd);
        // Deposit 100 and total 606 are the extras the booking screen passes on, priced by the
        // server for these two services and craftsmen.
        assertEquals(100.0, sure.getIntent().getDoubleExtra("earnestp", 0), 0);
        assertEquals(606.0, sure.getIntent().getDoubleExtra("totalp", 0), 0);
        RecyclerView order = (RecyclerView) sure.findViewById(R.id.sure_order_resyclerview);
        assertEquals("精剪造型;Kevin;时尚烫发;Tony老师;", rows(order, R.id.reservice_ordername, R.id.reservice_craftname));

        sure.findViewById(R.id.commit_order).performClick();
        Intent pay = started(sure, RePayActivity.class);
        // The price is formatted to two decimals and the shop id is the one the shop page opened
        // with.
        assertEquals("100.00 1", pay.getStringExtra("price") + " " + pay.getLongExtra("shopId", 0));
        // Opens the detail screen directly with the order id from the pay intent, parsed from its
        // string form.
        final Activity detail = Robolectric.buildActivity(ReserveDetailsActivity.class,
                new Intent().putExtra("serviceId", Long.parseLong(pay.getStringExtra("orderId")))).setup().get();
        final RecyclerView booked = (RecyclerView) detail.findViewById(R.id.ser_order_detail_recyclerview);
        // Waits until the four rows are laid out before reading their names.
        Backend.waitFor(() -> booked.getChildCount() == 4);
        assertEquals("精剪造型;Kevin;时尚烫发;Tony老师;", rows(booked, R.id.reservice_ordername, R.id.reservice_craftname));
        assertEquals("王小姐 13900001299 2人 " + when, text(detail, R.id.reservice_personname) + " "
                + text(detail, R.id.yuyueperson_phonetext) + " " + text(detail, R.id.reservice_textcount) + " "
                + text(detail, R.id.reservice_texttime));
    }

    @Test
    public void anEmptyPersonCountCountsAsOne() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900001202");
        final Activity shop = Robolectric.buildActivity(StoreCareActivity.class, new Intent().putExtra("shopId", 1)).setup().get();
        Backend.waitFor(() -> "丝域美发沙龙".equals(text(shop, R.id.store_name)));
        shop.findViewById(R.id.store_yuyue).performClick();
        final Activity imd = Backend.next(shop);
        EditText count = (EditText) imd.findViewById(R.id.imdre_person_num);
        // An empty count does not block the time check, so the time toast still comes first.
        count.setText("");
        imd.findViewById(R.id.imdre_surebutton).performClick();
        assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
        // An empty field counts as 1, so add gives 2.
        imd.findViewById(R.id.imdre_peson_add).performClick();
        assertEquals("2", text(imd, R.id.imdre_person_num));
        count.setText("");
        // From an empty field, subtracting also gives 1, so the count does not drop below one
        // here.
        imd.findViewById(R.id.imdre_person_sub).performClick();
        assertEquals("1", text(imd, R.id.imdre_person_num));
    }

    /** Taps the add dot in row {@code row} and picks the craftsman at {@code position}. */
    private static void pickCraftsman(Activity imd, RecyclerView chosen, int row, int position) throws Exception {
        // Opens the craftsman picker for that service row's add dot.
        chosen.getChildAt(row).findViewById(R.id.add_cft_imaview).performClick();
        Activity craftsmen = picker(imd);
        final GridView grid = (GridView) craftsmen.findViewById(R.id.more_chosecft_gridview);
        // getChildCount counts laid-out cells, so the wait also covers the grid's layout before
        // the cell at position is tapped.
        Backend.waitFor(() -> grid.getChildCount() > position);
        grid.getChildAt(position).findViewById(R.id.linear_morecft_chose).performClick();
        craftsmen.findViewById(R.id.more_chosecft_sure_btn).performClick();
        answer(imd, craftsmen);
    }
}
