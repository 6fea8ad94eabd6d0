/*
 * Opens each list screen the home tab leads to, passing the extras it would receive, against a
 * fresh test server before every test. It checks the grid and list contents, pull-to-refresh and
 * paging, how label and tab filters combine, and which item or shop a tap starts. One test grows
 * the item data to force a second page and fails that page's request once. It restores the default
 * server in a finally block.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.pull;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lists the home tab opens, each with the intent FragmentHome gives it (see FragmentHomeTest). */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Before
    public void setUp() {
        Backend.server();
    }

    /**
     * Builds and fully sets up the screen with the attrbuteId and name extras the category screens
     * read.
     */
    private static <T extends Activity> T open(Class<T> screen, String attrbuteId, String name) {
        Intent intent = new Intent().putExtra("attrbuteId", attrbuteId).putExtra("name", name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks the cell at position, with a null view and an id equal to the position, and returns
     * the intent the click started, or null if none.
     */
    private static Intent tap(Activity screen, GridView grid, int position) {
        grid.performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void categoryPagesRefreshesAndFiltersByLabel() throws Exception {
        ShopMessageActivity screen = open(ShopMessageActivity.class, "11", "女装");
        GridView grid = screen.findViewById(R.id.gridview_text);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The grid's first page and the three label tabs arrive separately, so both are awaited
        // before any assertion.
        Backend.waitFor(() -> grid.getAdapter() != null && tabs.getTabCount() == 3);
        assertEquals("女装", text(screen, R.id.text44));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("¥159.00", text(grid, 0, R.id.gridview_shop_newprice));
        // one page only: pulling up finds no more; pulling down reloads the same page
        View refresh = screen.findViewById(R.id.refresh_view);
        // A negative distance pulls up for the next page; with every item already shown, only the
        // no-more toast appears.
        pull(refresh, -400);
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());
        pull(refresh, 400);
        Backend.waitFor(() -> grid.getAdapter().getCount() == 2);

        screen.findViewById(R.id.title_more).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_title).getVisibility());
        GridView labels = screen.findViewById(R.id.title_gridview);
        // The third label narrows the grid to its single matching item.
        labels.getAdapter().getView(2, null, labels).performClick();
        Backend.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("高腰半身裙", text(grid, 0, R.id.gridview_shop_name));
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> "碎花连衣裙".equals(text(grid, 0, R.id.gridview_shop_name)));
        assertEquals(1, grid.getAdapter().getCount());
        // after two grid picks, the tab picked before them reloads again
        screen.findViewById(R.id.title_more).performClick();
        // Picking that label again reloads its one item; the next pick of label 0 restores both
        // items before tab 1 is selected again.
        labels.getAdapter().getView(2, null, labels).performClick();
        Backend.waitFor(() -> "高腰半身裙".equals(text(grid, 0, R.id.gridview_shop_name)));
        screen.findViewById(R.id.title_more).performClick();
        labels.getAdapter().getView(0, null, labels).performClick();
        Backend.waitFor(() -> grid.getAdapter().getCount() == 2);
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("碎花连衣裙", text(grid, 0, R.id.gridview_shop_name));
        Intent item = tap(screen, grid, 0);
        assertOpens("ShopDetailsActivity", item);
        // The detail intent carries the item id and the category's nameId.
        assertEquals(101L, item.getLongExtra("itemId", 0));
        assertEquals(1, item.getIntExtra("nameId", 0));
    }

    @Test
    public void aNextPageThatFailedComesOnTheNextPull() throws Exception {
        // 22 items in 女装 and 22 in 美妆, on a server of this test's own
        JsonArray items = Backend.freshServerData("items");
        // Adds 20 copies of item 0 and 20 of item 6 with ids 900 to 939, which pushes each
        // category beyond the 20 rows of one page.
        for (int i = 0; i < 40; i++) {
            JsonObject copy = items.get(i < 20 ? 0 : 6).getAsJsonObject().deepCopy();
            copy.addProperty("itemId", 900 + i);
            items.add(copy);
        }
        // freshServer runs in finally so the default data comes back even if an assertion fails,
        // leaving later tests with two items per category.
        try {
            failThenLoadMore(open(ShopMessageActivity.class, "11", "女装"));
            failThenLoadMore(open(ActivZhuanQuActivity.class, "14", "美妆专区"));
        } finally {
            Backend.freshServer();
        }
    }

    /** Pulls up for the second page while the network is down, then again once it is back. */
    private static void failThenLoadMore(Activity screen) throws Exception {
        GridView grid = screen.findViewById(R.id.gridview_text);
        // The first page holds 20 of the 22 items, the second page the remaining 2.
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
        // Selecting the last row lays the grid out at its end, which is where a pull-up asks for
        // the next page.
        grid.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle(); // laid out at its last row
        View refresh = screen.findViewById(R.id.refresh_view);
        // Points the app at a port where nothing listens, so the next-page request fails.
        System.setProperty("shiyong.server", "http://127.0.0.1:1"); // nothing answers there
        try {
            pull(refresh, -400);
            Backend.settle();
        } finally {
            // Runs before the assertions even if the pull throws, so the retry below reaches the
            // test server again.
            Backend.server();
        }
        assertEquals("请求失败!", ShadowToast.getTextOfLatestToast());
        // The failed page was not counted as loaded, so this pull asks for the second page again
        // and the count reaches 22.
        pull(refresh, -400);
        Backend.waitFor(() -> grid.getAdapter().getCount() == 22);
    }

    @Test
    public void offerAndActivityGrids() throws Exception {
        TuihuiTwoActivity offers = open(TuihuiTwoActivity.class, "11", "女装特惠");
        GridView offerGrid = offers.findViewById(R.id.gridview_text);
        Backend.waitFor(() -> offerGrid.getAdapter() != null);
        assertEquals(2, offerGrid.getAdapter().getCount());
        // On the offer grid the price is shown with the activity-price prefix.
        assertEquals("活动价 ¥99.00", text(offerGrid, 1, R.id.gridview_shop_newprice));
        // A pull down reloads the first page and leaves the same two items.
        pull(offers.findViewById(R.id.refresh_view), 400);
        Backend.waitFor(() -> offerGrid.getAdapter().getCount() == 2);
        assertEquals(102L, tap(offers, offerGrid, 1).getLongExtra("itemId", 0));

        ActivZhuanQuActivity activity = open(ActivZhuanQuActivity.class, "14", "美妆专区");
        GridView grid = activity.findViewById(R.id.gridview_text);
        Backend.waitFor(() -> grid.getAdapter() != null);
        assertEquals("美妆专区", text(activity, R.id.text44));
        assertEquals("保湿精华", text(grid, 0, R.id.gridview_shop_name));
        assertEquals(2, grid.getAdapter().getCount());
        pull(activity.findViewById(R.id.refresh_view), -400);
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());
        assertEquals(108L, tap(activity, grid, 1).getLongExtra("itemId", 0));
    }

    @Test
    public void allRecommendations() throws Exception {
        Intent intent = new Intent().putExtra("city", "义乌市").putExtra("longitude", "120.07").putExtra("latitude", "29.31")
                .putExtra("services", "").putExtra("titles", "精选店铺").putExtra("type", 0);
        AllTuiJianActivity screen = Robolectric.buildActivity(AllTuiJianActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.alltuijian_listview);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("精选店铺", text(screen, R.id.alltuijian_title));
        assertEquals(2 + 1, list.getAdapter().getCount()); // and the refresh header
        assertEquals("指尖艺术美甲", text(list, 2, R.id.home_tuijian_name));
        // Position 2 counts the refresh header at 0, so it is the second shop, whose id is 2.
        list.performItemClick(null, 2, 2);
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertOpens("StoreCareActivity", shop);
        assertEquals(2, shop.getIntExtra("shopId", 0));

        // a city with no shops shows the empty text
        AllTuiJianActivity none = Robolectric.buildActivity(AllTuiJianActivity.class,
                new Intent(intent).putExtra("city", "宁波市")).setup().get();
        // A city without shops hides the list and shows the null_tuijian view instead.
        Backend.waitFor(() -> none.findViewById(R.id.null_tuijian).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.alltuijian_listview).getVisibility());
    }

    @Test
    public void articleWithItsProducts() throws Exception {
        GuangGaoOneActivity screen = Robolectric.buildActivity(GuangGaoOneActivity.class,
                new Intent().putExtra("str", 2L)).setup().get();
        ListView products = screen.findViewById(R.id.acshop_list);
        Backend.waitFor(() -> products.getAdapter() != null);
        WebView page = screen.findViewById(R.id.h5_webviews);
        // The article is loaded as HTML data with a base URL, not by URL, so its text is read from
        // the loaded data.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("约会妆容指南"));
        assertEquals(4, products.getAdapter().getCount());
        assertEquals("哑光口红", text(products, 1, R.id.tuijian_shop_name));
        // Row 1 is item 108, and its intent carries nameId 4.
        products.performItemClick(null, 1, 1);
        Intent item = shadowOf(screen).getNextStartedActivity();
        assertEquals(108L, item.getLongExtra("itemId", 0));
        assertEquals(4, item.getIntExtra("nameId", 0));

        // no article: the server's answer is a failure, and nothing shows
        GuangGaoOneActivity none = Robolectric.buildActivity(GuangGaoOneActivity.class).setup().get();
        // No screen state marks the failed answer, so the test waits a fixed second and then
        // checks that no adapter was ever set.
        long end = System.currentTimeMillis() + 1000;
        Backend.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(((ListView) none.findViewById(R.id.acshop_list)).getAdapter());
    }
}
