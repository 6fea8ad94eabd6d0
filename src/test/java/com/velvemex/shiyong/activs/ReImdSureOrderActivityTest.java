/*
 * Follows a booking from a shop's page. The second listed service is opened and booked straight
 * away, a time is picked, and the confirmation screen is checked for the user, time, headcount,
 * shop and a ¥0.0 deposit. Submitting with a remark starts the booking details with AASS 1 and
 * shopId 3. There the booking is awaited until it shows the waiting-for-the-shop status with the
 * remark, and the back button starts the same shop's page again.
 */
package com.velvemex.shiyong.activs;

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
import android.widget.ListView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Booking a service from its page: confirming a booking with no deposit goes to the booking
@RunWith(RobolectricTestRunner.class)
public class ReImdSureOrderActivityTest {

    @Test
    public void confirmWithoutDepositOpensTheBooking() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900001202");
        final Activity shop = Robolectric.buildActivity(StoreCareActivity.class, new Intent().putExtra("shopId", 3)).setup().get();
        final ListView services = (ListView) shop.findViewById(R.id.all_storeservicexiangmu_listview);
        // The shop name and both service rows load asynchronously, so both are awaited before
        // position 1, the second service, is clicked.
        Backend.waitFor(() -> "西湖形象设计".equals(text(shop, R.id.store_name)) && services.getChildCount() == 2);
        services.performItemClick(services.getChildAt(1), 1, 1);
        final Activity service = Backend.next(shop);
        Backend.waitFor(() -> "头皮护理".equals(text(service, R.id.text_imservice_name)));
        service.findViewById(R.id.btn_imservice_lijiyuyue).performClick();
        Activity imd = Backend.next(service);
        RecyclerView chosen = (RecyclerView) imd.findViewById(R.id.chosed_serviceandcft_recyclerview);
        // rows joins each row's fields with semicolons, so this is one chosen service at ¥38.00.
        assertEquals("头皮护理;¥38.00;", rows(chosen, R.id.more_sered_name, R.id.more_sered_totalprice));

        // A time must be chosen before the confirm button moves on; the text left in
        // imdre_choseartime is compared on the next screen.
        pickTime(imd, 3);
        imd.findViewById(R.id.imdre_surebutton).performClick();
        started(imd, ReImdSureOrderActivity.class);
        Activity sure = picker(imd);
        assertEquals("用户1202 13900001202 " + text(imd, R.id.imdre_choseartime) + " 1人 西湖形象设计",
                text(sure, R.id.reperson_name) + " " + text(sure, R.id.reperson_phone) + " " + text(sure, R.id.retime_text)
                        + " " + text(sure, R.id.recount_text) + " " + text(sure, R.id.re_store_name));
        // The total carries the service's 38 while the deposit due is zero.
        assertEquals("服务总价\n¥38.0 应付定金:¥0.0", text(sure, R.id.service_allprice) + " " + text(sure, R.id.should_paymoney));
        // One service, one person and a ¥0 deposit in its only row.
        assertEquals("头皮护理;x1;x1;¥0;", rows((RecyclerView) sure.findViewById(R.id.sure_order_resyclerview),
                R.id.reservice_ordername, R.id.reservice_ordernumber, R.id.reservice_craftcount, R.id.reservice_yufudingjin));

        ((EditText) sure.findViewById(R.id.sure_orderbeizhu_et)).setText("头皮容易过敏");
        sure.findViewById(R.id.commit_order).performClick();
        Intent detail = started(sure, ReserveDetailsActivity.class);
        // AASS and shopId travel as int and long extras; 0 as the fallback keeps a missing extra
        // from passing.
        assertEquals("1 3", detail.getIntExtra("AASS", 0) + " " + detail.getLongExtra("shopId", 0));
        final Activity booking = Backend.next(sure);
        Backend.waitFor(() -> "待商家接单".equals(text(booking, R.id.reservice_orderstatus)));
        // The remark typed on the confirmation screen is stored with the booking and shown in its
        // details.
        assertEquals("头皮容易过敏 已支付定金", text(booking, R.id.beizhu_text) + " " + text(booking, R.id.text_status_btn));
        booking.findViewById(R.id.reserve_image_back).performClick();
        // Back leads to the same shop, 3, that the booking started from.
        assertEquals(3, started(booking, StoreCareActivity.class).getIntExtra("shopId", 0));
    }
}
