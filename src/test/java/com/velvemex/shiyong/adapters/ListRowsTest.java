/*
 * Puts each list adapter into the kind of list its screen uses, taps or finds a row, and checks
 * that the reported position or the list position picks the intended item. In
 * PullToRefreshRecyclerView and MyListView the item at index i sits at list position i + 1. The
 * checks therefore show where the item index is the reported position and where it is the list
 * position minus one. Items come from lenient Gson JSON, and the card test first creates its cards
 * on the test server. The w400dp-h2000dp qualifier makes the screen tall enough for every row to
 * be laid out, since rowShowing and the taps search only laid-out children.
 */
package com.velvemex.shiyong.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidkun.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.AlServiceBean;
import com.velvemex.shiyong.classss.CardBean;
import com.velvemex.shiyong.classss.CardPackagebean;
import com.velvemex.shiyong.classss.CareChorseShop;
import com.velvemex.shiyong.classss.Frim;
import com.velvemex.shiyong.classss.ReserveDataDetail;
import com.velvemex.shiyong.classss.ServicesYuyueDetail;
import com.velvemex.shiyong.classss.ShouYiPerson;
import com.velvemex.shiyong.ui.MyListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Which item a tapped row stands for, in the lists the screens put these adapters in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ListRowsTest {

    /**
     * One activity per test instance; show swaps its content for each list in turn.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Set by the adapters' listeners. tapRefreshRow resets it to -1 before each tap, so a tap that
     * reports nothing fails on get(-1).
     */
    private int clicked = -1;

    private static <T> List<T> list(String json, Class<T[]> type) {
        // Copies into an ArrayList, which, unlike the fixed-size Arrays.asList view, can grow or
        // shrink if an adapter changes its list.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    private void show(View list) {
        activity.setContentView(list);
        // Idling the main looper lets the new content measure and lay out before its rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the item at index (row 0 is the refresh header) and returns what the adapter reported. */
    private int tapRefreshRow(RecyclerView.Adapter adapter, int index) {
        PullToRefreshRecyclerView list = new PullToRefreshRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        show(list);
        clicked = -1;
        // Layout position index + 1 skips the header row, so index 2 taps the third item.
        list.findViewHolderForLayoutPosition(index + 1).itemView.performClick();
        return clicked;
    }

    /** The list position of the row whose view viewId shows text. */
    private static int rowShowing(ListView list, int viewId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(viewId);
            // contentEquals compares the CharSequence text without converting it to a String.
            if (view != null && text.contentEquals(view.getText())) {
                // getPositionForView gives the adapter position, which in a list with a header is
                // not the child index.
                return list.getPositionForView(view);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void refreshListRowsReportTheirOwnItem() {
        // CraftsManActivity, the reserve fragments, ServiceOrderActivity and
        // YuyueServicesStoreDetailActivity index their lists with the reported position.
        List<ShouYiPerson> persons = list("[{id:1,craftsmanUrl:''},{id:2,craftsmanUrl:''},{id:3,craftsmanUrl:''}]", ShouYiPerson[].class);
        RvAdapter rv = new RvAdapter(activity, persons);
        rv.setmOnItemClickListener(new RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked = position;
            }
        });
        // Index 2 is the third person, id 3, so the adapter reports the item index without the
        // header.
        assertEquals(3, persons.get(tapRefreshRow(rv, 2)).getId());

        List<ReserveDataDetail> reserves = list("[{serviceId:11,status:1},{serviceId:12,status:1},{serviceId:13,status:1}]", ReserveDataDetail[].class);
        MyReserveListViewAdapter reserve = new MyReserveListViewAdapter(activity, reserves);
        reserve.setmOnItemClickListener(new MyReserveListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked = position;
            }
        });
        // The reserve, order and shop adapters behave the same way: tapping index 2 reports 2,
        // giving ids 13, 23 and 33.
        assertEquals(13, reserves.get(tapRefreshRow(reserve, 2)).getServiceId());

        List<Frim> orders = list("[{orderId:21,orderType:6},{orderId:22,orderType:6},{orderId:23,orderType:6}]", Frim[].class);
        ServiceOrderListAdapter order = new ServiceOrderListAdapter(activity, orders);
        order.setmOnItemClickListener(new ServiceOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked = position;
            }
        });
        assertEquals(23, orders.get(tapRefreshRow(order, 2)).getOrderId());

        List<ServicesYuyueDetail> shops = list("[{shopsId:31},{shopsId:32},{shopsId:33}]", ServicesYuyueDetail[].class);
        YuyueServicesListViewAdapter shop = new YuyueServicesListViewAdapter(activity, shops);
        shop.setmOnItemClickListener(new YuyueServicesListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked = position;
            }
        });
        assertEquals(33, shops.get(tapRefreshRow(shop, 2)).getShopsId());
    }

    @Test
    public void cardRowsSitOneBelowTheirCardAndShowIt() throws Exception {
        // AllCardFragment opens the card carddata.get(position - 1) in a MyListView.
        long userId = Backend.login(activity, "13900000021");
        for (String type : new String[]{"洗头卡", "护理卡"}) {
            // Creates two cards of ten uses for the user, one per type, through Backend.get on the
            // test server.
            Backend.get("/user/createSubsite?userId=" + userId + "&number=10&subType=" + type + "&status=0");
        }
        // The query's JSON is read into CardPackagebean, and its data list goes to the adapter
        // unchanged.
        List<CardBean> cards = new Gson().fromJson(Backend.get("/user/querySubsite?userId=" + userId + "&status=99"), CardPackagebean.class).getData();
        MyListView list = new MyListView(activity, null);
        list.setAdapter(new CardPackageAdapter(activity, cards));
        show(list);

        int position = rowShowing(list, R.id.card_subtype, "护理卡");
        // Subtracting the first visible position turns the list position into the child index.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The row found at list position p shows cards.get(p - 1): its subtype, its number after
        // 卡号：, and the count of 10 given when it was created.
        assertEquals("护理卡", cards.get(position - 1).getSubType());
        assertEquals("卡号：" + cards.get(position - 1).getSubNumber(), ((TextView) row.findViewById(R.id.card_subnumber)).getText().toString());
        assertEquals("次数：10次", ((TextView) row.findViewById(R.id.card_number)).getText().toString());
        assertEquals("未使用", ((TextView) row.findViewById(R.id.card_status)).getText().toString());
    }

    @Test
    public void hotShopRowsGiveTheirShopThroughGetItem() {
        // CareChooseStoreActivity and CareStoreFragment take adapterView.getAdapter().getItem(position).
        List<CareChorseShop> shops = list("[{shopsId:41,shopsName:'甲店'},{shopsId:42,shopsName:'乙店'}]", CareChorseShop[].class);
        ListView list = new ListView(activity);
        list.setAdapter(new CareShopListViewAdapter(activity, shops));
        show(list);

        int position = rowShowing(list, R.id.store_names, "乙店");
        // getItem at the found position returns the shop object itself, the one with id 42.
        assertEquals(42, ((CareChorseShop) list.getAdapter().getItem(position)).getShopsId());
    }

    @Test
    public void servicePicturesPagerWithNoPictureShowsNoPage() {
        // AllStoreServiceDetailActivity gives HomeViewPagerAdapter no image when the service has none.
        ViewPager pager = new ViewPager(activity);
        // An empty image list leaves the pager no page to create.
        pager.setAdapter(new HomeViewPagerAdapter(new ArrayList<ImageView>(), pager));
        show(pager);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void storePagePreviewsTwoServicesAndAllServicesPageListsAllWithBooking() {
        List<AlServiceBean> services = list("[{itemId:51,itemName:'一'},{itemId:52,itemName:'二'},{itemId:53,itemName:'三'}]", AlServiceBean[].class);
        // StoreCareActivity: type 0 in a plain ListView, allservicedata.get(position).
        ListView preview = new ListView(activity);
        // Type 0 previews only the first two services, so a list of three gives a count of 2.
        preview.setAdapter(new StoreAllServiceAdapter(activity, services, 0));
        show(preview);
        assertEquals(2, preview.getCount());
        // In the plain ListView the list position indexes the service directly: 二 is at 1, id 52.
        assertEquals(52, services.get(rowShowing(preview, R.id.allserxim_name, "二")).getItemId());

        // StoreAllServiceActivity: type 1 in a MyListView, allservicedata.get(position - 1); the
        // booking button reports allservicedata.get(post).
        StoreAllServiceAdapter all = new StoreAllServiceAdapter(activity, services, 1);
        all.setLijiyuyue(new StoreAllServiceAdapter.ClickedInterface() {
            @Override
            public void rebtn(int post, View button) {
                clicked = post;
            }
        });
        MyListView list = new MyListView(activity, null);
        list.setAdapter(all);
        show(list);
        // In the MyListView the row showing 三 is at list position 3, so position - 1 gives index
        // 2, id 53.
        int position = rowShowing(list, R.id.service_name_txt, "三");
        assertEquals(53, services.get(position - 1).getItemId());
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.ser_lijiyuyue_btn).performClick();
        // The booking button reports the item index without the header, 2 for 三, unlike the list
        // position.
        assertEquals(53, services.get(clicked).getItemId());
    }
}
