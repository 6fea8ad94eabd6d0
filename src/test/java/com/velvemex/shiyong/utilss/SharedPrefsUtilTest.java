/*
 * Checks SharedPrefsUtil round trips for the "userId" key, and a null default for a missing
 * string.
 */
package com.velvemex.shiyong.utilss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsUtilTest {

    @Test
    public void userIdWrittenAsLongAtLoginReadsAsIntAndLogoutResetsIt() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(-1, SharedPrefsUtil.getValue(context, "userId", -1));
        SharedPrefsUtil.putValue(context, "userId", 1024L);
        // A long written at login reads back through the int getter as 1024, and writing -1 is
        // what the logout check expects to read.
        assertEquals(1024, SharedPrefsUtil.getValue(context, "userId", -1));
        SharedPrefsUtil.putValue(context, "userId", -1);
        assertEquals(-1, SharedPrefsUtil.getValue(context, "userId", 0));
        assertNull(SharedPrefsUtil.getValue(context, "imagePath", null));
    }

}
