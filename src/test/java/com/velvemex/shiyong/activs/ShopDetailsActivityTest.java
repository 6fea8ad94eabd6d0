/*
 * Opens a shop item's page from itemId and nameId extras and checks its pictures, comments, cart
 * and buy-now flows. choose is the common step: it opens the spec popup through the shared item
 * field and picks a colour and a size, so each test must assign item first. Cart adds are checked
 * by reading the user's cart from the server. Buy-now is checked through the ShoppingCartBean in
 * the intent it starts. The later tests check how a colour pick changes the sizes offered and
 * clears a size picked earlier.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.text;
import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.classss.ShoppingCartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** An item's page as the home and its lists open it, and what the user can do there behind the login. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsActivityTest {

    /**
     * Set by each test and read by choose, so choose can only run after the test has built the
     * screen.
     */
    private ShopDetailsActivity item;

    /** Opens the spec popup with a button and picks a colour and a size (-1: none) in it. */
    private View choose(int button, int colour, int size) {
        item.findViewById(button).performClick();
        View popup = Screen.popup();
        // Each pair is a grid id and a position; a negative position leaves that grid untouched.
        for (int[] pick : new int[][]{{R.id.gv_color, colour}, {R.id.gv_size, size}}) {
            GridView grid = popup.findViewById(pick[0]);
            if (pick[1] >= 0) {
                // The click goes to a row the adapter builds fresh, not to a child of the grid, so
                // it relies on the listener the adapter sets on each row.
                grid.getAdapter().getView(pick[1], null, grid).performClick();
            }
        }
        return popup;
    }

    @Test
    public void itemShowsAndIsBoughtBehindTheLogin() throws Exception {
        // Only this test starts from Backend.freshServer(); the cart read below takes the first
        // line as the one just added.
        Backend.freshServer();
        item = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("itemId", 101L).putExtra("nameId", 1)).setup().get();
        ListView pictures = item.findViewById(R.id.shop_webview);
        ListView comments = item.findViewById(R.id.listview_shopcom);
        Backend.waitFor(() -> pictures.getAdapter() != null && comments.getAdapter() != null);
        assertEquals("碎花连衣裙", text(item, R.id.shop_name));
        assertEquals("¥159.00", text(item, R.id.shop_privcenew));
        assertEquals("¥199.00", text(item, R.id.shop_priceold));
        assertEquals(1, pictures.getAdapter().getCount());
        assertEquals(1, comments.getAdapter().getCount());
        assertEquals("面料舒服，版型好看。", text(comments, 0, R.id.comment_context));

        // the cart asks for the login first
        item.findViewById(R.id.btn_add_shopcar).performClick();
        // Logged out, the cart button opens the login popup, which is closed before logging in
        // directly.
        assertNotNull(Screen.popup().findViewById(R.id.user_login));
        Screen.popup().findViewById(R.id.colse_login).performClick();
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13900010005");

        item.findViewById(R.id.shop_image).performClick();
        Intent big = shadowOf(item).getNextStartedActivity();
        assertOpens("ImagePagerActivity", big);
        assertEquals(Arrays.asList(Backend.server().baseUrl() + "/web/file/item101.jpg"), big.getStringArrayListExtra("image_urls"));

        // With no colour or size picked, confirming shows 请选择颜色尺码！ and adds nothing.
        choose(R.id.btn_add_shopcar, -1, -1).findViewById(R.id.queding_addshopcart).performClick();
        assertEquals("请选择颜色尺码！", ShadowToast.getTextOfLatestToast());
        View popup = choose(R.id.btn_add_shopcar, 1, 1);
        // One tap on tv_add raises the count from 1 to 2, which the cart line then shows.
        popup.findViewById(R.id.tv_add).performClick();
        popup.findViewById(R.id.queding_addshopcart).performClick();
        waitForToast("添加成功！");
        JsonObject line = Backend.getJson("/shop/cart/query?userId=" + userId).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("蓝色", line.get("colorName").getAsString());
        assertEquals("M", line.get("sizeName").getAsString());
        assertEquals(2, line.get("number").getAsInt());

        // A spec confirmed through guige_choose is only noted on the page, as text_guigechose
        // shows; buying now then carries it with a count of 1 and ISCLEAN set to 3.
        choose(R.id.guige_choose, 0, 0).findViewById(R.id.queding_addshopcart).performClick();
        assertEquals("已选规格：颜色:红色,尺码:S", text(item, R.id.text_guigechose));
        item.findViewById(R.id.liji_goumai).performClick();
        Intent buy = shadowOf(item).getNextStartedActivity();
        assertOpens("MakeSureFirmOrderActivity", buy);
        assertEquals(3, buy.getIntExtra("ISCLEAN", 0));
        ShoppingCartBean chosen = (ShoppingCartBean) buy.getSerializableExtra("shopbean");
        assertEquals("红色", chosen.getColorName());
        assertEquals(10111L, chosen.getSkuId());
        assertEquals(1, chosen.getNumber());

        // The full comment screen holds the same comment at index 1 rather than 0.
        item.findViewById(R.id.more_com_btn).performClick();
        ShopsCommentActivity all = Backend.next(item);
        ListView list = all.findViewById(R.id.shop_comment_listview);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("面料舒服，版型好看。", text(list, 1, R.id.comment_context));
    }

    @Test
    public void theSizesOfferedAndTheSkuSentAreThoseOfThePickedColour() throws Exception {
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13900010006");
        item = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("itemId", 103L).putExtra("nameId", 2)).setup().get();
        Backend.settle();
        // For item 103, colour 1 offers three sizes, so size position 2 is XL, which the cart line
        // confirms.
        View popup = choose(R.id.btn_add_shopcar, 1, 2);
        GridView sizes = popup.findViewById(R.id.gv_size);
        assertEquals(3, sizes.getAdapter().getCount());
        assertEquals("M L XL", text(sizes, 0, R.id.tv_sku_name) + " " + text(sizes, 1, R.id.tv_sku_name) + " " + text(sizes, 2, R.id.tv_sku_name));
        popup.findViewById(R.id.queding_addshopcart).performClick();
        waitForToast("添加成功！");
        JsonObject line = Backend.getJson("/shop/cart/query?userId=" + userId).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("蓝色 XL", line.get("colorName").getAsString() + " " + line.get("sizeName").getAsString());

        // a size picked before the colour is picked again among the colour's own
        choose(R.id.guige_choose, -1, 0);
        // Picking colour 1 after size 0 leaves no size chosen, so confirming is refused.
        GridView colours = Screen.popup().findViewById(R.id.gv_color);
        colours.getAdapter().getView(1, null, colours).performClick();
        Screen.popup().findViewById(R.id.queding_addshopcart).performClick();
        assertEquals("请选择颜色尺码！", ShadowToast.getTextOfLatestToast());
        // With the colour picked first and then size 0, buying now carries 蓝色, M and that pair's
        // sku.
        choose(R.id.guige_choose, 1, 0).findViewById(R.id.queding_addshopcart).performClick();
        item.findViewById(R.id.liji_goumai).performClick();
        ShoppingCartBean chosen = (ShoppingCartBean) shadowOf(item).getNextStartedActivity().getSerializableExtra("shopbean");
        assertEquals("蓝色 M 10321", chosen.getColorName() + " " + chosen.getSizeName() + " " + chosen.getSkuId());  // the stand-in's sku of 蓝色/M
    }

    @Test
    public void aSpecLeftWithoutASizeAddsNothingToTheCart() throws Exception {
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13900010007");
        item = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("itemId", 102L).putExtra("nameId", 1)).setup().get();
        Backend.settle();
        // The first add, colour 0 and size 0, puts one unit in the cart.
        choose(R.id.btn_add_shopcar, 0, 0).findViewById(R.id.queding_addshopcart).performClick();
        waitForToast("添加成功！");
        // Choosing colour 1 alone is refused with the toast.
        choose(R.id.guige_choose, 1, -1).findViewById(R.id.queding_addshopcart).performClick();
        assertEquals("请选择颜色尺码！", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.btn_add_shopcar).performClick();
        Backend.settle();
        assertTrue(Screen.popup().isShown());  // the spec popup asks for the size again
        JsonObject line = Backend.getJson("/shop/cart/query?userId=" + userId).getAsJsonArray("data").get(0).getAsJsonObject();
        // The cart still holds only the single unit from the first add.
        assertEquals(1, line.get("number").getAsInt());
    }
}
