/*
 * Drives MainActivity on its home tab through the Backend helper, with the LocationManager shadow
 * given a GPS fix and the location client's geocoder patched by reflection to return a chosen
 * city. setUp stores a saved city and the fix. open builds the activity, sets the geocoded city if
 * one is given, and answers the permission request. The tap helpers click a view or a row and
 * return the intent that was started. Asynchronous loads are awaited with Backend.waitFor, and
 * Backend.settle lets pending work finish before the user acts.
 */
package com.velvemex.shiyong.fragments;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.MainActivity;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.activs.CityChooseActivity;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/** The home tab: its modules for the city, the located city, a picked city, and where each tap leads. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private FragmentHome home;

    @Before
    public void setUp() {
        Backend.server();
        // The saved city the home starts from; locatedCityOffersTheSwitch overwrites it so that it
        // differs from the located one.
        SharedPrefsUtil.putValue(app, "city", "义乌市");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates are the fix the location client receives; the longitude shows up later
        // as the stored "120.07".
        here.setLatitude(29.31);
        here.setLongitude(120.07);
        // With the provider enabled and a last known location set, a fix is available at once,
        // without waiting for updates.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Opens the app on the home tab; the user grants the location permissions it asks for. */
    private void open(String located) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is the one in main_fragmentlayout when MainActivity opens without a
        // tab extra.
        home = (FragmentHome) main.getSupportFragmentManager().findFragmentById(R.id.main_fragmentlayout);
        if (located != null) {
            // The geocoder needs home.mlocationClient, so it is patched after setup but before the
            // permission answer that lets location run.
            geocode(located);
        }
        answer(PackageManager.PERMISSION_GRANTED);
    }

    /** The user's answer to every permission of the app's last request, handed back as Android's permission screen does. */
    private void answer(int result) {
        // Robolectric records the permission request as a started activity intent, and its extra
        // carries the requested permission names.
        Intent asked = shadowOf(main).getNextStartedActivity();
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The permissions are granted to the app before the results are delivered, so later
            // permission checks agree with the granted results; on denial nothing is granted.
            shadowOf(app).grantPermissions(names);
        }
        // Handing the result back this way takes the same path as Android's permission screen,
        // which ends in the activity's permission callback.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The city the location client's geocoder finds for the position. */
    private void geocode(String city) throws Exception {
        // AMapLocationClient keeps its Geocoder in a private field, so reflection is needed to
        // reach its shadow.
        Field field = AMapLocationClient.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        // A single address whose locality is the city; every lookup on this geocoder returns it.
        shadowOf((Geocoder) field.get(home.mlocationClient)).setFromLocation(Collections.singletonList(address));
    }

    private int rows(int list) {
        AbsListView view = main.findViewById(list);
        // Returns 0 while no adapter is set, so waitFor can poll before the list has loaded.
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    private String shop(int row) {
        return text(main.findViewById(R.id.listview_jingxuantuijian), row, R.id.home_tuijian_name);
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // tap started, or null if it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent tapRow(int list, int row) {
        AbsListView view = main.findViewById(list);
        // The row is clicked with no view, and its position is also passed as its id.
        view.performItemClick(null, row, row);
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent tapInRow(int list, int id) {
        AbsListView view = main.findViewById(list);
        // Clicks a child of a freshly built view of row 0, which carries the click listeners the
        // adapter attaches.
        view.getAdapter().getView(0, null, view).findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void locatedCityOffersTheSwitch() throws Exception {
        SharedPrefsUtil.putValue(app, "city", "杭州市");
        open(null);
        // The home without a located city, until the geocoder finds none for the fix.
        Backend.waitFor(() -> "请开启定位权限".equals(ShadowToast.getTextOfLatestToast()) && rows(R.id.listview_jingxuantuijian) > 0);
        // Without a located city, the home shows the shops of the saved city, 杭州市.
        assertEquals("西湖形象设计", shop(0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        geocode("义乌市");
        // Once the geocoder answers 义乌市, the FRAGNETWORK message makes the home locate again;
        // because that city differs from the saved one, a switch dialog appears.
        FragmentHome.handlerFrag.sendEmptyMessage(FragmentHome.FRAGNETWORK);
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // dialog_btn_call accepts the switch, which reloads the home for 义乌市.
        dialog.findViewById(R.id.dialog_btn_call).performClick();
        Backend.waitFor(() -> "丝域美发沙龙".equals(shop(0)) && rows(R.id.listview_chuanda) == 2);
        assertEquals("指尖艺术美甲", shop(1));
        assertEquals("义乌市", text(main, R.id.location_text));
        // Accepting the located city also stores the fix's longitude as a string.
        assertEquals("120.07", SharedPrefsUtil.getValue(app, "longitude", ""));
    }

    @Test
    public void pickedCityReloadsHome() throws Exception {
        open("义乌市");
        Backend.waitFor(() -> rows(R.id.listview_jingxuantuijian) > 0 && rows(R.id.listview_chuanda) == 2);
        // located, the home reloads its modules beside the articles: let that end before the user acts
        Backend.settle();
        assertEquals(2, rows(R.id.listview_jingxuantuijian));
        // The current adapters are kept so that the test can show they are replaced, not refilled,
        // after the city is picked.
        Object articles = ((ListView) main.findViewById(R.id.listview_chuanda)).getAdapter();
        Object categories = ((GridView) main.findViewById(R.id.shopfenlei_grid)).getAdapter();
        main.findViewById(R.id.location_text).performClick();
        // The city picker is started for a result, so its request has to be routed back with
        // receiveResult below.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        CityChooseActivity choose = Robolectric.buildActivity(CityChooseActivity.class, asked).setup().get();
        ListView cities = choose.findViewById(R.id.city_listview);
        Backend.waitFor(() -> cities.getAdapter() != null);
        // Row 1 of the city list is 杭州市, as the next assertion shows.
        cities.performItemClick(null, 1, 1);
        assertEquals("杭州市", shadowOf(choose).getResultIntent().getStringExtra("city"));
        shadowOf(main).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Backend.waitFor(() -> rows(R.id.listview_jingxuantuijian) == 1);
        assertEquals("西湖形象设计", shop(0));
        assertEquals("杭州市", text(main, R.id.location_text));
        // A picked city comes with no fix, so the stored longitude becomes "0" instead of the
        // located 120.07.
        assertEquals("0", SharedPrefsUtil.getValue(app, "longitude", ""));
        assertNotSame(articles, ((ListView) main.findViewById(R.id.listview_chuanda)).getAdapter());
        assertNotSame(categories, ((GridView) main.findViewById(R.id.shopfenlei_grid)).getAdapter());
    }

    @Test
    public void aRecommendationModuleWithoutItsListHidesAndTheRestShows() throws Exception {
        // on a server of this test's own, whose home leaves the recommendation module's list out
        Backend.<JsonObject>freshServerData("seed").getAsJsonObject("home").getAsJsonObject("cmsCSlinkDOCustom").remove("doLists");
        try {
            open("义乌市");
            // The other modules still load; the shishang list reaching 2 rows shows that the home
            // rendered despite the missing list.
            Backend.waitFor(() -> rows(R.id.listview_shishang) == 2);
            assertEquals(View.GONE, main.findViewById(R.id.home_re_jingxuan).getVisibility());
        } finally {
            // The finally block runs even when an assertion fails, so the server with altered data
            // does not remain for later tests.
            Backend.freshServer();
        }
    }

    @Test
    public void modulesShowAndEachTapOpensItsScreen() throws Exception {
        open("义乌市");
        Backend.waitFor(() -> rows(R.id.listview_jingxuantuijian) > 0 && rows(R.id.listview_chuanda) == 2);
        Backend.settle();
        // banners advance by themselves
        ViewPager banners = main.findViewById(R.id.home_lunbo_viewpager);
        int first = banners.getCurrentItem();
        // Three seconds of main-looper time moves the banner pager exactly one page forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 1, banners.getCurrentItem());
        // One dot per banner, so three banners.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.lineLayout_dot)).getChildCount());
        assertEquals(4, rows(R.id.shopfenlei_grid));
        assertEquals(3, rows(R.id.shopfenlei_yuyue));
        assertEquals(2, rows(R.id.listview_shishang));

        assertOpens("GuangGaoActivity", tap(R.id.pager_image1));
        Intent article = tap(R.id.pager_image2);
        assertOpens("GuangGaoOneActivity", article);
        // The second banner's article id, 1, travels as a long extra named "str".
        assertEquals(1L, article.getLongExtra("str", 0));
        assertOpens("GuangGaoActivity", tap(R.id.guanggaowei_one));
        assertEquals(2L, tap(R.id.guanggaowei_three).getLongExtra("str", 0));

        // Category row 0 carries its attribute id "11" and name 女装 into the shop list.
        Intent category = tapRow(R.id.shopfenlei_grid, 0);
        assertOpens("ShopMessageActivity", category);
        assertEquals("11", category.getStringExtra("attrbuteId"));
        assertEquals("女装", category.getStringExtra("name"));
        // Row 2 of the booking grid opens a different screen and carries attribute id "14".
        Intent offer = tapRow(R.id.shopfenlei_yuyue, 2);
        assertOpens("TuihuiTwoActivity", offer);
        assertEquals("14", offer.getStringExtra("attrbuteId"));
        Intent activity = tap(R.id.activ_image);
        assertOpens("ActivZhuanQuActivity", activity);
        assertEquals("美妆专区", activity.getStringExtra("name"));

        Intent shop = tapRow(R.id.listview_jingxuantuijian, 0);
        assertOpens("StoreCareActivity", shop);
        assertEquals(1, shop.getIntExtra("shopId", 0));
        TabLayout tabs = main.findViewById(R.id.jinggxuan_tabLayout);
        // Tab 1 switches the recommendation list from shops to craftsmen, which loads 4 rows; row
        // 0 then opens a craftsman with extra "ids" instead of a shop with "shopId".
        tabs.getTabAt(1).select();
        Backend.waitFor(() -> rows(R.id.listview_jingxuantuijian) == 4);
        Intent craftsman = tapRow(R.id.listview_jingxuantuijian, 0);
        assertOpens("ShouYiPersonActivity", craftsman);
        assertEquals(1, craftsman.getIntExtra("ids", 0));
        // "See all" passes the selected tab's title and type 1.
        Intent all = tap(R.id.home_tuijian_seeall_text);
        assertOpens("AllTuiJianActivity", all);
        assertEquals("人气手艺人", all.getStringExtra("titles"));
        assertEquals(1, all.getIntExtra("type", -1));

        assertEquals(2L, tapRow(R.id.listview_chuanda, 1).getLongExtra("str", 0));
        // Row 0 of the articles holds goods; its second slot opens item 102.
        Intent good = tapInRow(R.id.listview_chuanda, R.id.chuanda_linear2);
        assertOpens("ShopDetailsActivity", good);
        assertEquals(102L, good.getLongExtra("itemId", 0));
        assertEquals(103L, tapInRow(R.id.listview_shishang, R.id.shishang_item2).getLongExtra("itemId", 0));

        assertOpens("ReserveServiceActivity", tap(R.id.zhuanqu_image));
        assertOpens("CraftsManActivity", tap(R.id.shouyiren));
        assertOpens("YuyueServicesStoreDetailActivity", tap(R.id.jingxuandianpu));
        // The QR scan asks for the camera: refused, it stays shut; granted, it opens.
        main.findViewById(R.id.qrcode_imgview).performClick();
        // The QR button first asks for the camera permission; after a denial it starts nothing,
        // and a second tap asks again.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.qrcode_imgview).performClick();
        answer(PackageManager.PERMISSION_GRANTED);
        assertOpens("QrCodeActivity", shadowOf(main).getNextStartedActivity());
    }
}
