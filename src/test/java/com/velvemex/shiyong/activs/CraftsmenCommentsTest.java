/*
 * Exercises the craftsman list, craftsman detail, shop craftsmen and the comment screens against
 * Backend: loading, search, refresh, paging, opening detail screens, dialling, and writing and
 * rating comments. Each test seeds the server through Backend.get or comment/add calls, opens the
 * screen through open(), which starts the server first, and waits on the list before asserting.
 * Most lists carry a header row, so view positions and expected counts are shifted by one. The
 * tall screen qualifier keeps every row laid out, so getChildAt can reach all of them.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.popup;
import static com.velvemex.shiyong.activs.Screen.pull;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.SshopsBean;
import com.velvemex.shiyong.utilss.MultiImageSelector;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The craftsmen screens and the comment screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CraftsmenCommentsTest {

    /**
     * Shared by the tests for preferences, login, permissions and the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the server before building the screen, so each test can open screens without its own
     * setup.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        Backend.server();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Fails the test unless the next started intent targets that screen, and returns the intent so
     * it can open the screen or check its extras.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** What viewId shows in each row of a list, top down (header rows have none). */
    private static List<String> texts(ViewGroup list, int viewId) {
        // Rows without the view, such as headers, are skipped, so the list holds only the data
        // rows in display order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(viewId);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** Waits until the list holds that many rows below its header. */
    private static void rows(RecyclerView list, int rows) throws Exception {
        // The adapter count includes one header, so rows(list, 20) waits for 21 items.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows + 1);
    }

    /**
     * Sends a single ACTION_UP at x (y = 1); a rating bar takes it as a touch at that point, so x
     * near the right edge gives the highest rating.
     */
    private static void touch(View view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void craftsmenOfTheStoredCityRefreshSearchAndOpen() throws Exception {
        // The craftsman list loads the city stored under the city preference.
        SharedPrefsUtil.putValue(app, "city", "义乌市");
        CraftsManActivity activity = open(CraftsManActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.shouyi_person_listview);
        List<String> all = Arrays.asList("Tony老师", "Kevin", "小美", "Lily");
        Backend.waitFor(() -> texts(list, R.id.shouyiren_person_name).equals(all));
        ((EditText) activity.findViewById(R.id.search_et_inputs)).setText("小美");
        Backend.waitFor(() -> texts(list, R.id.shouyiren_person_name).equals(Collections.singletonList("小美")));

        // pulling down reloads the city's first page; there is no second one
        pull(list, 890);
        Backend.waitFor(() -> texts(list, R.id.shouyiren_person_name).equals(all));
        // The city has only four craftsmen, so asking for more finds nothing; the toast comes
        // after the looper runs its pending work.
        activity.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

        // Layout position 0 is the header, so position 3 is the third craftsman, whose detail
        // screen opens with ids 3.
        list.findViewHolderForLayoutPosition(3).itemView.performClick();
        assertEquals(3, started(activity, ShouYiPersonActivity.class).getIntExtra("ids", 0));
    }

    @Test
    public void loadMoreAfterARefreshGoesOnFromPageTwo() throws Exception {
        // 29 craftsmen in 义乌市, on a server of this test's own
        JsonArray craftsmen = Backend.freshServerData("craftsmen");
        // Twenty-five copies of the first craftsman with new ids 100 to 124 bring the city to 29,
        // more than one page of 20.
        for (int i = 0; i < 25; i++) {
            JsonObject copy = craftsmen.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 100 + i);
            craftsmen.add(copy);
        }
        try {
            SharedPrefsUtil.putValue(app, "city", "义乌市");
            CraftsManActivity activity = open(CraftsManActivity.class, new Intent());
            RecyclerView list = activity.findViewById(R.id.shouyi_person_listview);
            // The first page holds 20 craftsmen; loading more adds the other 9.
            rows(list, 20);
            Screen.loadMore(list);
            rows(list, 29);
            // The list is scrolled back to the top so the pull-down is taken as a refresh.
            list.scrollBy(0, -1000000);
            pull(list, 890);
            // A refresh must go back to page one, and the next load must fetch page two again
            // rather than a later page.
            rows(list, 20);
            Screen.loadMore(list);
            rows(list, 29);
        } finally {
            // Runs even when a wait fails, so later tests get the server back without the added
            // craftsmen.
            Backend.freshServer();
        }
    }

    @Test
    public void craftsmanPageShowsFourCommentsOpensAllDialsAndRefusesBooking() throws Exception {
        // Five craftsman comments (type 2) are added for craftsman 5.
        for (int i = 1; i <= 5; i++) {
            Backend.get("/comment/add?type=2&destId=5&userId=1&star=4&comment=第" + i + "条");
        }
        ShouYiPersonActivity activity = open(ShouYiPersonActivity.class, new Intent().putExtra("ids", 5));
        ListView comments = activity.findViewById(R.id.pingjia_listviews);
        Backend.settle();
        assertEquals("阿杰", text(activity, R.id.shouyiperson_names));
        // The detail screen shows at most four comments although five exist.
        assertEquals(4, comments.getAdapter().getCount());

        activity.findViewById(R.id.look_btn_morecomment).performClick();
        ListView more = open(CftMoreCommentActivity.class, started(activity, CftMoreCommentActivity.class)).findViewById(R.id.more_listview);
        Backend.settle();
        // The full list shows all five comments, newest first.
        assertEquals(Arrays.asList("第5条", "第4条", "第3条", "第2条", "第1条"), texts(more, R.id.info_tv_content));

        activity.findViewById(R.id.phone_asking_texts).performClick();
        // The call button in the popup starts a dial intent for the craftsman's phone, not a
        // direct call.
        popup().findViewById(R.id.btn_call_store).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000005", dial.getDataString());

        // Opened without a reserve flag here, the detail screen refuses booking with a toast and
        // starts nothing.
        activity.findViewById(R.id.lijiyuyues).performClick();
        assertEquals("暂不能预约！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shopCraftsmenOpenTheTappedOne() throws Exception {
        LookAllCftManActivity activity = open(LookAllCftManActivity.class, new Intent().putExtra("shopId", 2));
        ListView list = activity.findViewById(R.id.allcft_listview);
        Backend.waitFor(() -> texts(list, R.id.allcft_name).equals(Arrays.asList("小美", "Lily")));
        // Position 0 of this list is not a craftsman row, so position 2 is the second craftsman,
        // id 4.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent next = started(activity, ShouYiPersonActivity.class);
        assertEquals(4, next.getIntExtra("ids", 0));
        // Craftsmen opened from a shop's list carry NORESERVE 1.
        assertEquals(1, next.getIntExtra("NORESERVE", 0));
    }

    @Test
    public void writeCommentPostsOnTheCraftsmanOrShopItIsGiven() throws Exception {
        Backend.login(app, "13800002201");
        ShouYiPersonActivity person = open(ShouYiPersonActivity.class, new Intent().putExtra("ids", 2));
        Backend.settle();
        person.findViewById(R.id.edit_comments).performClick();
        // Both intents come from the craftsman screen, so the write and read screens get exactly
        // the extras it sends.
        Intent toCraftsman = started(person, WriteCommentActivity.class);
        person.findViewById(R.id.look_btn_morecomment).performClick();
        Intent craftsmanComments = started(person, CftMoreCommentActivity.class);
        // as StoreCareActivity's store_editcomment and look_allcomment_text send them
        Intent toShop = new Intent().putExtra("AISHIDAI", 1).putExtra("shopId", 3).putExtra("type", 1)
                .putExtra("url", "").putExtra("services", "21").putExtra("name", "西湖形象设计");
        Intent shopComments = new Intent().putExtra("AISHIDAI", 100).putExtra("shopId", 3).putExtra("type", 1);

        // Each case is a write intent and a matching comment-list intent; both targets must end
        // with the new comment first.
        Intent[][] cases = {{toCraftsman, craftsmanComments}, {toShop, shopComments}};
        String[][] texts = {{"Kevin", "剪得干净利落"}, {"西湖形象设计", "环境安静"}};
        for (int i = 0; i < 2; i++) {
            WriteCommentActivity activity = open(WriteCommentActivity.class, cases[i][0]);
            assertEquals(texts[i][0], text(activity, R.id.write_comment_name));
            // An empty comment is refused before any request is sent.
            activity.findViewById(R.id.write_comment_submit).performClick();
            assertEquals("请填写要评论的内容！", ShadowToast.getTextOfLatestToast());
            ((EditText) activity.findViewById(R.id.write_comment_edit)).setText(texts[i][1]);
            View stars = activity.findViewById(R.id.write_comment_star);
            // Touching the last pixel of the star bar gives full marks, which the list shows as
            // 5.0分.
            touch(stars, stars.getWidth() - 1);
            activity.findViewById(R.id.write_comment_submit).performClick();
            // The screen finishes only after the server accepts the comment, so the success toast
            // is checked afterwards.
            Backend.waitFor(activity::isFinishing);
            assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

            ListView list = open(CftMoreCommentActivity.class, cases[i][1]).findViewById(R.id.more_listview);
            Backend.settle();
            assertEquals(texts[i][1], texts(list, R.id.info_tv_content).get(0));
            assertEquals("5.0分", texts(list, R.id.good_comment).get(0));
            // The test expects the new user's display name 用户2201 on the comment.
            assertEquals("用户2201", texts(list, R.id.info_tv_name).get(0));
        }
    }

    @Test
    public void shopCommentsOpenTheirCraftsmanAndPictures() throws Exception {
        String file = Backend.server().baseUrl() + "/web/file/";
        // picList holds two picture URLs joined by ";", served from the server's file path.
        Backend.get("/comment/add?type=1&shopId=1&userId=2&star=4&comment=烫发自然&craftsmenId=2&craftsmenName=Kevin&picList="
                + file + "p1.jpg;" + file + "p2.jpg");
        CftMoreCommentActivity activity = open(CftMoreCommentActivity.class,
                new Intent().putExtra("AISHIDAI", 100).putExtra("shopId", 1).putExtra("type", 1));
        ListView list = activity.findViewById(R.id.more_listview);
        Backend.settle();
        List<String> shown = texts(list, R.id.info_tv_content);
        assertTrue(shown.contains("环境很好，Tony老师剪得很满意。"));
        // Child 0 is the header, so a row sits one child below its index in texts.
        View row = list.getChildAt(1 + shown.indexOf("烫发自然"));
        row.findViewById(R.id.shouyiren_biaoqian).performClick();
        Intent craftsman = started(activity, ShouYiPersonActivity.class);
        assertEquals(2, craftsman.getIntExtra("ids", 0));
        // A craftsman opened from a shop comment carries NORESERVE 2.
        assertEquals(2, craftsman.getIntExtra("NORESERVE", 0));

        GridView pictures = row.findViewById(R.id.storedetail_comment_gridview);
        // Tapping the second picture opens the pager on it: two pages, current item 1.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        ViewPager pager = open(ImagePagerActivity.class, started(activity, ImagePagerActivity.class)).findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // With AISHIDAI 1 and no id extra, the screen toasts and finishes at once.
        CftMoreCommentActivity unknown = open(CftMoreCommentActivity.class, new Intent().putExtra("AISHIDAI", 1));
        assertEquals("id为null", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void itemCommentsShowWithTheirPictures() throws Exception {
        String picture = Backend.server().baseUrl() + "/web/file/p3.jpg";
        // Item comments (type 3) on item 104: the older has one picture, the newer none.
        Backend.get("/comment/add?type=3&destId=104&userId=1&star=5&comment=夹克挡风&picList=" + picture);
        Backend.get("/comment/add?type=3&destId=104&userId=2&star=4&comment=尺码偏大");
        ShopsCommentActivity activity = open(ShopsCommentActivity.class, new Intent().putExtra("itemId", 104));
        ListView list = activity.findViewById(R.id.shop_comment_listview);
        Backend.settle();
        assertEquals(Arrays.asList("尺码偏大", "夹克挡风"), texts(list, R.id.comment_context));
        assertEquals(Arrays.asList("阿木", "小鹿"), texts(list, R.id.coment_username));
        // Child 0 is the header and the newer comment comes first, so child 2 is the one with a
        // picture.
        GridView pictures = list.getChildAt(2).findViewById(R.id.my_comment_gridview);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        assertEquals(Collections.singletonList(picture), started(activity, ImagePagerActivity.class).getStringArrayListExtra("image_urls"));
    }

    @Test
    public void myCommentsAreTheLoggedInUsersOwn() throws Exception {
        long userId = Backend.login(app, "13800002202");
        // Only this user's comments, on a shop and on a craftsman, should appear, newest first.
        Backend.get("/comment/add?type=1&shopId=2&star=5&comment=店很干净&userId=" + userId);
        Backend.get("/comment/add?type=2&destId=3&star=4&comment=手法细致&userId=" + userId);
        ListView list = open(CommentActivity.class, new Intent()).findViewById(R.id.my_comment_listview);
        Backend.settle();
        assertEquals(Arrays.asList("手法细致", "店很干净"), texts(list, R.id.info_tv_content));
    }

    /**
     * Fills one order row with text and sets both its star bars by touching at a fraction of their
     * width, 1 meaning the right edge.
     */
    private static void rate(View row, String text, float where) {
        ((EditText) row.findViewById(R.id.com_shop_edittext)).setText(text);
        for (int bar : new int[]{R.id.shops_star, R.id.wuliu_star}) {
            View stars = row.findViewById(bar);
            touch(stars, stars.getWidth() * where - 1);
        }
    }

    private static List<JsonObject> commentsBy(long userId, int itemId) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        // pageSize=99 fetches every comment of the item in one page, so filtering by user finds
        // them all.
        for (JsonElement c : Backend.getJson("/commodity/comment/list?pageSize=99&itemId=" + itemId).getAsJsonArray("data")) {
            if (c.getAsJsonObject().get("userId").getAsLong() == userId) {
                out.add(c.getAsJsonObject());
            }
        }
        return out;
    }

    @Test
    public void orderItemsAreRatedWithStarsTextAndUploadedPhotos() throws Exception {
        long userId = Backend.login(app, "13800002203");
        // Granting read storage lets the photo button start the picker screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<SshopsBean> items = new ArrayList<>();
        for (int id : new int[]{102, 106}) {
            SshopsBean item = new SshopsBean();
            item.setItemId(id);
            item.setName("商品" + id);
            items.add(item);
        }
        // The controller is kept so the screen can be paused and resumed around the picker result.
        ActivityController<TakeUpCommentActivity> controller = Robolectric.buildActivity(TakeUpCommentActivity.class,
                new Intent().putExtra("listsss", items).putExtra("orderId", 9001L)).setup();
        TakeUpCommentActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.comment_shop_listview);
        Backend.settle();
        // No toast may appear while the order items load.
        assertNull(ShadowToast.getTextOfLatestToast());
        rate(list.getChildAt(1), "裙子很显瘦", 1);
        rate(list.getChildAt(2), "包很能装", 0.7f);

        list.getChildAt(1).findViewById(R.id.put_comment_image).performClick();
        Intent pick = started(activity, MultiImageSelector.PickActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(app.getCacheDir(), name);
            // Two real 2x2 PNG files are written to the cache directory so their paths can be read
            // as uploads.
            ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getPath());
        }
        // Pausing before delivering the result and resuming after follows the order the platform
        // uses when a picker returns.
        controller.pause();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        controller.resume();
        Backend.settle();
        assertEquals(2, ((GridView) list.getChildAt(1).findViewById(R.id.gridView2)).getAdapter().getCount());

        EditText second = list.getChildAt(2).findViewById(R.id.com_shop_edittext);
        second.setText("");
        // The second item's text is cleared to prove that each item needs text, not only the
        // first.
        activity.findViewById(R.id.put_comment).performClick();
        assertEquals("请填写要评论的内容！", ShadowToast.getTextOfLatestToast());
        second.setText("包很能装");
        activity.findViewById(R.id.put_comment).performClick();
        Backend.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("评论成功！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the finish posted by the dialog button runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        List<JsonObject> dress = commentsBy(userId, 102), bag = commentsBy(userId, 106);
        assertEquals(1, dress.size());
        assertEquals(1, bag.size());
        assertEquals("裙子很显瘦", dress.get(0).get("comment").getAsString());
        // The full touch gives 5 stars; the 0.7 touch on the second item gives it 3 logistics
        // stars.
        assertEquals(5, dress.get(0).get("star").getAsInt());
        // Both uploaded photos are stored on the comment as a ";"-joined list.
        assertEquals(2, dress.get(0).get("picList").getAsString().split(";").length);
        assertEquals("包很能装", bag.get(0).get("comment").getAsString());
        assertEquals(3, bag.get(0).get("logisticsStar").getAsInt());
    }
}
