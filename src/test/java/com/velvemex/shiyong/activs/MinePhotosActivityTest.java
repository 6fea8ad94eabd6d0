/*
 * Tests the photo screen against the test backend. Photos are added by answering the screen's
 * gallery pick intent with a temporary PNG, and the grid is awaited until it holds the expected
 * count. In manage mode, deleting with nothing checked is refused; checking the first cell and
 * deleting leaves only the second photo. A second test taps the add button right after create,
 * before the photo list has loaded, and expects the popup to open and the list still to load
 * empty.
 */
package com.velvemex.shiyong.activs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.bean.UserImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** My photos: a picture from the gallery is uploaded and listed; the checked ones are deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MinePhotosActivityTest {

    /**
     * Kept so addFromGallery can pause and resume the activity around the delivered result.
     */
    private ActivityController<MinePhotosActivity> controller;
    private MinePhotosActivity a;
    private GridView grid;

    /**
     * Waits for the adapter to exist as well as for the count, so waitPhotos(0) also waits for the
     * first load to finish.
     */
    private void waitPhotos(int n) throws Exception {
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == n);
    }

    private String url(int position) {
        return ((UserImageBean) grid.getAdapter().getItem(position)).getUrl();
    }

    /**
     * Opens the popup, taps the pick button and checks that it started ACTION_PICK with request
     * code 200. The file's URI is then returned as RESULT_OK between pause and resume, which is
     * how a result reaches an activity coming back to the front.
     */
    private void addFromGallery(File image) throws Exception {
        a.findViewById(R.id.take_photo_imageview).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pickPhotoBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(200, pick.requestCode);
        controller.pause();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        controller.resume();
    }

    @Test
    public void addsFromTheGalleryAndDeletesTheChecked() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800001104");
        File image = File.createTempFile("photo", ".png");
        // A blank 16×16 PNG is enough to be read and uploaded.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", image);
        controller = Robolectric.buildActivity(MinePhotosActivity.class).setup();
        a = controller.get();
        grid = a.findViewById(R.id.photo_gridview);
        waitPhotos(0);
        // With no photos, the manage button only shows the no-photos toast.
        a.findViewById(R.id.admining_btn).performClick();
        assertEquals("暂无照片", ShadowToast.getTextOfLatestToast());

        addFromGallery(image);
        waitPhotos(1);
        addFromGallery(image);
        waitPhotos(2);
        // The second photo's URL is kept because the first cell is the one deleted.
        String kept = url(1);

        a.findViewById(R.id.admining_btn).performClick();
        a.findViewById(R.id.del_btn_userimage).performClick();
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets the grid lay out its cells before the first cell's checkbox
        // is found through getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.choose_photo_inposition).performClick();
        assertEquals("已选择1张图片", Screen.text(a, R.id.text_choose_image_count));
        a.findViewById(R.id.del_btn_userimage).performClick();
        waitPhotos(1);
        // The one photo left must be the second one uploaded.
        assertEquals(kept, url(0));
    }

    @Test
    public void takesAPhotoBeforeThePhotosHaveCome() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800001105");
        // tapped as the screen opens, while the photos are still on their way
        a = Robolectric.buildActivity(MinePhotosActivity.class).create().get();
        grid = a.findViewById(R.id.photo_gridview);
        a.findViewById(R.id.take_photo_imageview).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        waitPhotos(0);
    }
}
