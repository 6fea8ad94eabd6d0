package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.assertOpens;
import static com.velvemex.shiyong.activs.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The in-store order: the shop's QR code read by the camera, the services confirmed (logging in), the order made and paid. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    /**
     * Lives in the app's cache directory and is overwritten by each show().
     */
    private final File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");

    @After
    public void unpaid() {
        // Resets the static Alipay status and removes the camera property, so neither reaches
        // other tests.
        PayTask.testResultStatus = "6001";
        System.clearProperty("shiyong.camera.image");
    }

    /** Puts a QR code of the text before the camera. */
    private void show(String text) throws Exception {
        // Encodes at 300×300, then paints each set module black (0) and each clear one white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
        }
        ImageIO.write(image, "png", frame);
        System.setProperty("shiyong.camera.image", frame.getPath());
    }

    @Test
    public void aShopCodeOrdersItsServicesAfterLoginAndIsPaid() throws Exception {
        Backend.server();
        show("http://www.shop.example/");
        // as the home tab's scan button opens it (FragmentHomeTest), the camera's surface then ready
        QrCodeActivity scan = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // Robolectric never creates the surface, so its callback is called by hand to start the
        // scan.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.surfaceView)).getHolder());
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("二维码错误！", shadowOf(error).getMessage().toString());

        // The JSON maps two keys to counts 2 and 1, matching the 3 items and two list rows checked
        // below.
        show("SDai://createOrder?{\"501\":\"2\",\"502\":\"1\"}");
        // The new image is in place before the dialog is dismissed, so the scan that follows reads
        // it.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        QrcodePayActivity confirm = Backend.next(scan);
        assertEquals("丝域美发沙龙 高级 发型师： Tony老师 3 ¥754.00", text(confirm, R.id.ord_store_titlename) + " " + text(confirm, R.id.qr_cft_zhicheng)
                + " " + text(confirm, R.id.qr_cft_name) + " " + text(confirm, R.id.qr_shop_count) + " " + text(confirm, R.id.qr_shop_price));
        assertEquals(2, ((ListView) confirm.findViewById(R.id.qr_orderlist)).getAdapter().getCount());

        // logged out: the login popup first
        confirm.findViewById(R.id.btn_qrpay).performClick();
        View login = Screen.popup();
        ((EditText) login.findViewById(R.id.user_admain)).setText("13900013021");
        login.findViewById(R.id.user_send).performClick();
        // Lets the send request reach the backend, so lastCode returns the code just issued.
        Backend.settle();
        ((EditText) login.findViewById(R.id.user_yanzhengma)).setText(Backend.server().lastCode("13900013021"));
        login.findViewById(R.id.user_login).performClick();
        Backend.settle();
        // Login is stored while the confirmation screen stays open, so the pay button must be
        // pressed again.
        assertTrue(SharedPrefsUtil.getValue(confirm, "isLogin", false));

        confirm.findViewById(R.id.btn_qrpay).performClick();
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayMoneyActivity pay = Backend.next(confirm);
        // The order number shown must be the one passed in the intent; -1 is only the fallback.
        long orderId = pay.getIntent().getLongExtra("orderId", -1);
        assertEquals("754.00元 " + orderId, text(pay, R.id.qr_payprice) + " " + text(pay, R.id.qr_ordernumber));
        // WeChat (the default) answers nothing here; Alipay, paid, opens the success screen
        pay.findViewById(R.id.qrsurepay_linearlay).performClick();
        Backend.settle();
        // The default style starts no screen and leaves the order 待付款 on the server.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("待付款", Backend.order(orderId).get("statusMeaning").getAsString());
        pay.findViewById(R.id.qrpay_style_two).performClick();
        PayTask.testResultStatus = "9000";
        // Both are needed: the paid status for Alipay's answer and the server mark for the
        // screen's later check.
        Backend.server().markPaid(orderId);
        pay.findViewById(R.id.qrsurepay_linearlay).performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity done = Backend.next(pay);
        assertOpens("QrOrderPaySuccessActivity", done.getIntent());
        done.findViewById(R.id.qr_backto_home).performClick();
        assertOpens("MainActivity", shadowOf(done).getNextStartedActivity());
    }
}
