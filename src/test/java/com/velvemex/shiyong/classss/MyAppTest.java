/*
 * Confirms that Robolectric starts the app with MyApp as its application and that this startup has
 * set SystemParams.screenWidth and initialised the global ImageLoader.
 */
package com.velvemex.shiyong.classss;

import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvemex.shiyong.utilss.SystemParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startInitialisesSystemParamsAndImageLoader() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(SystemParams.screenWidth > 0);
        assertTrue(ImageLoader.getInstance().isInited());
    }

}
