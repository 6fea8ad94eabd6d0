/*
 * Drives the booking pickers and the free appointment screen through their real views, with
 * Backend.server() started before each test. Each picker is built from the extras a caller would
 * send, filled in by clicks, and checked by the result code and result intent it sets. The last
 * test goes from choosing a service through the time dialog and craftsman picker to the success
 * dialog. It then reads the stored booking back from the server to confirm what was sent.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.answer;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.ReCftBean;
import com.velvemex.shiyong.bean.ReServiceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

// The pickers ImdReservationActivity starts for a result (opened with the extras it sends), and the free
// appointment of YuYueActivity with its craftsman picker ReserveChoseCftActivity
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Before
    public void startServer() {
        Backend.server();
    }

    /**
     * Polls until the list has laid out at least one child view, not just until its adapter has
     * data, so later getChildAt calls find real rows.
     */
    private static void waitForRows(final ViewGroup list) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
    }

    @Test
    public void craftsmanPickerReturnsTheOnePicked() throws Exception {
        // The picker asks the server for the craftsmen of item 201; the grid is expected to hold
        // two of them.
        Activity activity = Robolectric.buildActivity(MoreCfatActivity.class, new Intent().putExtra("itemId", 201L)).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.more_chosecft_gridview);
        waitForRows(grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Confirming before any tap must be refused with a toast and must set no result.
        activity.findViewById(R.id.more_chosecft_sure_btn).performClick();
        assertEquals("请选择手艺人！", ShadowToast.getTextOfLatestToast());

        // Tapping the first row and then the second leaves only the second picked: the returned
        // bean is the second row's craftsman (id 2, sales price 108).
        grid.getChildAt(0).findViewById(R.id.linear_morecft_chose).performClick();
        grid.getChildAt(1).findViewById(R.id.linear_morecft_chose).performClick();
        activity.findViewById(R.id.more_chosecft_sure_btn).performClick();
        // 2020 is the result code this picker sets on success; the caller matches on it.
        assertEquals(2020, shadowOf(activity).getResultCode());
        ReCftBean cft = (ReCftBean) shadowOf(activity).getResultIntent().getSerializableExtra("cftBean");
        assertEquals("Kevin 2 108", cft.getCraName() + " " + cft.getCraId() + " " + cft.getCraSalesPrice());
    }

    @Test
    public void servicePickerKeepsThosePassedInAndAddsNewOnes() throws Exception {
        // The caller passes in service 201 with a count of 2, which the picker must show as
        // already checked and keep intact.
        ReServiceBean chosen = new ReServiceBean();
        chosen.setItemId(201);
        chosen.setNumber(2);
        List<ReServiceBean> lists = new ArrayList<>();
        lists.add(chosen);
        Activity activity = Robolectric.buildActivity(MoreServiceActivity.class,
                new Intent().putExtra("shopId", 1L).putExtra("lists", (Serializable) lists)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.moreserv_recycle);
        waitForRows(list);
        // rows: 洗剪吹, 精剪造型 (201), 烫染, 时尚烫发 (202)
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("洗剪吹 烫染", ((TextView) list.getChildAt(0).findViewById(R.id.moreservice_itemtitle_text)).getText() + " "
                + ((TextView) list.getChildAt(2).findViewById(R.id.moreservice_itemtitle_text)).getText());
        CheckBox cut = (CheckBox) list.getChildAt(1).findViewById(R.id.more_ser_chose);
        CheckBox perm = (CheckBox) list.getChildAt(3).findViewById(R.id.more_ser_chose);
        // The service passed in is checked on open and the one not passed in is not.
        assertTrue(cut.isChecked() && !perm.isChecked());

        // Unchecking the only chosen service leaves nothing picked, so confirming is refused with
        // a toast.
        cut.performClick();
        activity.findViewById(R.id.moreser_sure_text).performClick();
        assertEquals("请选择服务项目！", ShadowToast.getTextOfLatestToast());

        ((CheckBox) list.getChildAt(1).findViewById(R.id.more_ser_chose)).performClick();
        ((CheckBox) list.getChildAt(3).findViewById(R.id.more_ser_chose)).performClick();
        // Both services are now checked. The result keeps the passed-in entry first with its count
        // of 2, and adds 202 with a count of 1 and one craftsman-service entry.
        activity.findViewById(R.id.moreser_sure_text).performClick();
        assertEquals(2010, shadowOf(activity).getResultCode());
        List<ReServiceBean> back = (List<ReServiceBean>) shadowOf(activity).getResultIntent().getSerializableExtra("lists");
        assertEquals(2, back.size());
        assertEquals("201 2", back.get(0).getItemId() + " " + back.get(0).getNumber());
        assertEquals("时尚烫发 1 1", back.get(1).getItemName() + " " + back.get(1).getNumber() + " " + back.get(1).getCraService().size());
    }

    @Test
    public void timePickerTakesAnHourWithinTheShopsHours() throws Exception {
        // Shop hours 09:00 to 22:00 with no earlier choice; positions 0 is returned as 1 once a
        // new time is picked.
        Activity activity = Robolectric.buildActivity(ImdReChoseTimeActivity.class, new Intent().putExtra("openTime", "09:00")
                .putExtra("closeTime", "22:00").putExtra("reTimedata", "").putExtra("reTimetime", "").putExtra("positions", 0)).setup().get();
        RecyclerView dates = (RecyclerView) activity.findViewById(R.id.timelist_recycle);
        waitForRows(dates);
        // tomorrow, so that the hour of the day the test runs at does not matter
        dates.getChildAt(1).findViewById(R.id.recycle_btn).performClick();
        GridView hours = (GridView) activity.findViewById(R.id.imd_time_gridview);
        // The first hour cell is refused as outside the shop's hours, so no choice is made.
        hours.performItemClick(hours.getChildAt(0), 0, 0);
        assertEquals("当前时间不在店铺营业时间内！", ShadowToast.getTextOfLatestToast());
        // The third hour cell is accepted; the result below shows it as 10:00.
        hours.performItemClick(hours.getChildAt(2), 2, 2);
        activity.findViewById(R.id.imdre_suretimetext).performClick();

        assertEquals(2019, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The date is rebuilt from the test's own clock one day ahead, formatted yyyy-MM-dd, so
        // the expected text matches whatever day the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + " 10:00 1",
                result.getStringExtra("reTimedata") + " " + result.getStringExtra("reTimetime") + " " + result.getIntExtra("positions", -1));
    }

    @Test
    public void contactEditorRefusesABadPhone() {
        // The editor opens pre-filled with the name and phone it was given.
        Activity activity = Robolectric.buildActivity(ReservPersonMsgActivity.class,
                new Intent().putExtra("name", "小鹿").putExtra("phone", "13800003301")).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.imdre_editname);
        EditText phone = (EditText) activity.findViewById(R.id.imdre_editphone);
        assertEquals("小鹿 13800003301", name.getText() + " " + phone.getText());
        // Ten digits are one short of a mobile number, so confirming is refused with the format
        // toast.
        phone.setText("1380000330");
        activity.findViewById(R.id.imdre_suretext).performClick();
        assertEquals("电话号码格式不正确，请重新填写！", ShadowToast.getTextOfLatestToast());

        name.setText("王小姐");
        phone.setText("13800003302");
        activity.findViewById(R.id.imdre_suretext).performClick();
        // With a valid eleven-digit number the editor sets result 2018 and returns the values
        // under nickname and phonenumber.
        assertEquals(2018, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("王小姐 13800003302", result.getStringExtra("nickname") + " " + result.getStringExtra("phonenumber"));
    }

    // logged in first, so the inline login popup stays shut
    @Test
    public void picksServiceTimeAndCraftsmanAndBooks() throws Exception {
        // The returned user id is used at the end to look up this user's booking on the server.
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13800003311");
        Activity activity = Robolectric.buildActivity(YuYueActivity.class, new Intent().putExtra("STORE_CAN", 1)
                .putExtra("services", "21").putExtra("ordersType", "1").putExtra("shopId", 1)).setup().get();
        GridView services = (GridView) activity.findViewById(R.id.gridview_xiangmu);
        waitForRows(services);
        assertEquals(2, services.getAdapter().getCount());
        // Picking the second service shows its name in the chosen-service field.
        services.getChildAt(1).findViewById(R.id.yuyue_xiangmu_rabtn).performClick();
        assertEquals("烫染", text(activity, R.id.xiangmu_chose_name));
        // Booking before a time is chosen is refused with a toast.
        activity.findViewById(R.id.free_yuyue).performClick();
        assertEquals("请选择服务时间！！！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.selectTime).performClick();
        // Accepting the date dialog's default writes the chosen time into currentTime; it is kept
        // to compare with the stored start time, which adds ":00" seconds.
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_ok).performClick();
        String time = text(activity, R.id.currentTime);

        activity.findViewById(R.id.shouyiren_chose_name).performClick();
        // Tapping the craftsman field must start the picker with the shop id as a long extra, so
        // the picker is built from that exact intent.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(1L, pick.getExtras().getLong("shopId"));
        Activity picker = Robolectric.buildActivity(ReserveChoseCftActivity.class, pick).setup().get();
        GridView craftsmen = (GridView) picker.findViewById(R.id.chosecft_gridview);
        waitForRows(craftsmen);
        assertEquals(2, craftsmen.getAdapter().getCount());
        craftsmen.getChildAt(0).findViewById(R.id.relative_choses).performClick();
        picker.findViewById(R.id.chosecft_sure_btn).performClick();
        // Once Screen.answer(activity, picker) has run, the booking screen shows the picked
        // craftsman's name.
        answer(activity, picker);
        assertEquals("Tony老师", text(activity, R.id.shouyiren_chose_name));

        ((EditText) activity.findViewById(R.id.edit_phonenumber)).setText("13800003312");
        ((EditText) activity.findViewById(R.id.beizhu_qitayaoqiu)).setText("靠窗");
        // One tap on peson_add raises the head count, which the stored booking shows as 2.
        activity.findViewById(R.id.peson_add).performClick();
        activity.findViewById(R.id.free_yuyue).performClick();
        // The success dialog appears only after the server replies, so the test waits for its
        // title view before reading it.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.nick_title_text) != null;
            }
        });
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("预约成功，请等待商家确认", ((TextView) done.findViewById(R.id.nick_title_text)).getText().toString());
        // Dismissing the success dialog finishes the booking screen.
        done.findViewById(R.id.dialog_btn_sure).performClick();
        assertTrue(activity.isFinishing());

        // The newest booking of this user is the first element of data; its fields must carry the
        // service, craftsman id 1, head count, phone, note and start time sent.
        JsonObject b = Backend.getJson("/service/allService?applyId=" + userId).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("丝域美发沙龙 烫染 1 2 13800003312 靠窗 " + time + ":00", b.get("shopName").getAsString() + " " + b.get("serviceName").getAsString()
                + " " + b.get("craftsmenId").getAsString() + " " + b.get("number").getAsString() + " " + b.get("phone").getAsString()
                + " " + b.get("result").getAsString() + " " + b.get("startTime").getAsString());
    }
}
