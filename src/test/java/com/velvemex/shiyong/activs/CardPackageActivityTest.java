/*
 * Checks that each tab of the card package lists only the logged-in user's cards of its status,
 * and that opening a card starts the QR screen. The cards are created on the server first. The QR
 * bitmap the code screen draws is decoded with ZXing to prove it encodes the card number. A code
 * screen opened without a number must toast and draw nothing.
 */
package com.velvemex.shiyong.activs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The card package: each tab lists the user's cards of its status; a card of the all tab shows its QR code. */
@RunWith(RobolectricTestRunner.class)
public class CardPackageActivityTest {

    /** Creates a card on the server as PaySuccessfulActivity does; returns its number. */
    private static String createCard(long userId, int status) throws Exception {
        // The card's status (0 or 1 here) decides which tab lists it; the new card number is read
        // from data.subNumber.
        return Backend.getJson("/user/createSubsite?userId=" + userId + "&number=10&subType=洗头卡&status=" + status)
                .getAsJsonObject("data").get("subNumber").getAsString();
    }

    /** Waits for the tab's list; returns its card rows (the refresh header left out). */
    private static int cards(CardPackageActivity a, int list) throws Exception {
        // The tab's list may not exist or have an adapter until the tab is shown and loaded, so
        // both are waited for.
        Backend.waitFor(() -> a.findViewById(list) != null && ((ListView) a.findViewById(list)).getAdapter() != null);
        // The adapter counts the refresh header as a row, so 4 rows mean 3 cards.
        return ((ListView) a.findViewById(list)).getAdapter().getCount() - 1;
    }

    @Test
    public void tabsListCardsByStatusAndACardShowsItsQrCode() throws Exception {
        long userId = Backend.login(RuntimeEnvironment.getApplication(), "13800001105");
        String first = createCard(userId, 0);
        createCard(userId, 0);
        createCard(userId, 1);
        CardPackageActivity a = Robolectric.buildActivity(CardPackageActivity.class).setup().get();
        // The all tab holds every card: two of status 0 and one of status 1.
        assertEquals(3, cards(a, R.id.allcard_listview));
        a.findViewById(R.id.no_user).performClick();
        assertEquals(2, cards(a, R.id.allcard_listview1));
        a.findViewById(R.id.usered).performClick();
        assertEquals(1, cards(a, R.id.allcard_listview2));
        a.findViewById(R.id.overdue).performClick();
        assertEquals(0, cards(a, R.id.allcard_listview3));

        a.findViewById(R.id.all_card).performClick();
        ((ListView) a.findViewById(R.id.allcard_listview)).performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ErweiCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getStringExtra("erweima"));

        ErweiCodeActivity code = Robolectric.buildActivity(ErweiCodeActivity.class, next).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied out so ZXing can build a luminance source and
        // binarize it before decoding.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("SDai://type=1/" + first, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // Opened with no extra, the code screen has no card number to encode.
        ErweiCodeActivity none = Robolectric.buildActivity(ErweiCodeActivity.class).setup().get();
        assertEquals("卡券的编号为null或不可用", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) none.findViewById(R.id.iv_qr_code)).getDrawable());
    }
}
