/*
 * Drives the body-data screen through a full save cycle on the test backend. A logged-in user
 * first has a save refused because one of the five inputs is blank, then saves all five. The user
 * reopens the screen to see them loaded and edits one value. Finally, with an unknown userId
 * stored, the save is answered with the failure toast. The helpers share the FIELDS order, so
 * index i means the same input in save and in field.
 */
package com.velvemex.shiyong.activs;

import static com.velvemex.shiyong.activs.Screen.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Body data: the first save adds a record, the next opening shows it and saves an edit; a refused save keeps the screen. */
@RunWith(RobolectricTestRunner.class)
public class DataActivityTest {

    /**
     * Position in this array is how save fills inputs, so passing fewer values leaves the trailing
     * inputs with whatever they already show.
     */
    private static final int[] FIELDS = {R.id.my_data_shengao, R.id.my_data_tizhong, R.id.my_data_xiongwei,
            R.id.my_data_yaowei, R.id.my_data_tuwei};

    private static String field(DataActivity a, int i) {
        return ((EditText) a.findViewById(FIELDS[i])).getText().toString();
    }

    private static DataActivity save(DataActivity a, String... values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            ((EditText) a.findViewById(FIELDS[i])).setText(values[i]);
        }
        a.findViewById(R.id.save_user_message).performClick();
        return a;
    }

    /**
     * With record true, polls until the first input is non-empty, meaning the stored record has
     * been fetched and bound; with false the condition holds at once.
     */
    private static DataActivity open(boolean record) throws Exception {
        DataActivity a = Robolectric.buildActivity(DataActivity.class).setup().get();
        Backend.waitFor(() -> !record || !field(a, 0).isEmpty());
        return a;
    }

    @Test
    public void savesAddsThenEditsTheRecord() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800001102");
        // The fifth value is empty, so the screen answers with the incomplete-data toast and stays
        // open without creating a record.
        DataActivity a = save(open(false), "170", "60", "88", "66", "");
        assertEquals("数据不全！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The method reference evaluates save once, here; waitFor then polls isFinishing on that
        // same activity until the server's answer closes it.
        Backend.waitFor(save(a, "170", "60", "88", "66", "90")::isFinishing);

        DataActivity b = open(true);
        assertEquals("90", field(b, 4));
        // Only height and weight are set; the other three keep the values loaded from the record,
        // so this saves an edit of the weight alone.
        Backend.waitFor(save(b, "170", "55")::isFinishing);
        assertEquals("55", field(open(true), 1));

        // Stores a userId the backend holds no record for, so the next save is answered with the
        // failure toast and the screen does not finish.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "userId", 999999L);
        DataActivity c = save(open(false), "160", "50", "80", "60", "85");
        waitForToast("修改失败！");
        assertFalse(c.isFinishing());
    }
}
