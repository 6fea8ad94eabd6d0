package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Finding a shop: the booking zone's two ways, then the shop list, its filters, its search and a shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h300dp")
public class FindShopTest {

    private YuyueServicesStoreDetailActivity shops;

    private RecyclerView list() {
        return shops.findViewById(R.id.yuyue_storemessage_listview);
    }

    /** The shop names the list shows, waiting until they are the expected ones. */
    private void assertShops(String... names) throws Exception {
        String expected = String.join(",", names);
        Backend.waitFor(() -> expected.equals(shown()));
    }

    private String shown() {
        RecyclerView.Adapter adapter = list().getAdapter();
        StringBuilder names = new StringBuilder();
        for (int row = 1; adapter != null && row < adapter.getItemCount(); row++) {
            TextView name = row(row).findViewById(R.id.store_names);
            names.append(row > 1 ? "," : "").append(name == null ? "" : name.getText());
        }
        return names.toString();
    }

    /** The row at a list position (0 is the refresh header), as the list binds it. */
    @SuppressWarnings("unchecked")
    private View row(int position) {
        RecyclerView.Adapter adapter = list().getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the choice at index in a filter list. */
    private void pick(int list, int index) throws Exception {
        ListView choices = shops.findViewById(list);
        Backend.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > index);
        choices.getAdapter().getView(index, null, choices).findViewById(R.id.radio_service).performClick();
    }

    /** A fresh server, and the located city and position that the home stores. */
    private static void located() {
        Application app = RuntimeEnvironment.getApplication();
        Backend.server();
        SharedPrefsUtil.putValue(app, "city", "义乌市");
        SharedPrefsUtil.putValue(app, "longitude", "120.07");
        SharedPrefsUtil.putValue(app, "latitude", "29.31");
    }

    @Test
    public void shopsFilterSearchAndOpen() throws Exception {
        located();
        ReserveServiceActivity zone = Robolectric.buildActivity(ReserveServiceActivity.class).setup().get();
        zone.findViewById(R.id.cft_linearlay).performClick();
        Intent craftsmen = shadowOf(zone).getNextStartedActivity();
        assertOpens("CraftsManActivity", craftsmen);
        assertEquals(1, craftsmen.getIntExtra("status", 0));
        zone.findViewById(R.id.store_linearlay).performClick();
        shops = Backend.next(zone);
        assertShops("丝域美发沙龙", "指尖艺术美甲");

        // one page only: scrolling to its end finds no more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list().scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

        // by service (美甲), kept on a refresh and within 3000 m, in a street, then by name
        shops.findViewById(R.id.service_radiobtn).performClick();
        pick(R.id.ser_listview, 1);
        assertShops("指尖艺术美甲");
        assertEquals("美甲", Screen.text(shops, R.id.service_radiobtn));
        Screen.pull(list(), 890);
        Backend.settle();
        assertShops("指尖艺术美甲");
        shops.findViewById(R.id.location_radiobtn).performClick();
        pick(R.id.item_chose_listview, 3);
        Backend.settle();
        assertShops("指尖艺术美甲");
        shops.findViewById(R.id.location_radiobtn).performClick();
        shops.findViewById(R.id.text_area).performClick();
        Backend.waitFor(() -> "稠城街道".equals(Screen.text(shops.findViewById(R.id.item_chose_listview), 0, R.id.radio_service)));
        pick(R.id.item_chose_listview, 1);
        assertShops("指尖艺术美甲");

        ((EditText) shops.findViewById(R.id.search_et_input)).setText("丝域");
        assertShops("丝域美发沙龙");
        row(1).performClick();
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertOpens("StoreCareActivity", shop);
        assertEquals(1, shop.getIntExtra("shopId", 0));
        assertEquals("21", shop.getStringExtra("services"));
    }

    @Test
    public void aStreetWithoutShopsLeavesNoRowToTap() throws Exception {
        located();
        shops = Robolectric.buildActivity(YuyueServicesStoreDetailActivity.class).setup().get();
        assertShops("丝域美发沙龙", "指尖艺术美甲");
        assertNotNull(list().getChildAt(1).findViewById(R.id.store_names)); // a shop row below the refresh header

        // no shop lies in 江东街道: the shown rows go, none is left to tap
        shops.findViewById(R.id.location_radiobtn).performClick();
        shops.findViewById(R.id.text_area).performClick();
        Backend.waitFor(() -> "江东街道".equals(Screen.text(shops.findViewById(R.id.item_chose_listview), 2, R.id.radio_service)));
        pick(R.id.item_chose_listview, 2);
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShops();
        for (int child = 0; child < list().getChildCount(); child++) {
            list().getChildAt(child).performClick();
        }
        assertNull(shadowOf(shops).getNextStartedActivity());
    }
}
