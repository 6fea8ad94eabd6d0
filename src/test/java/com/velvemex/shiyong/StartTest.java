package com.velvemex.shiyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.velvemex.shiyong.activs.GuideActivity;
import com.velvemex.shiyong.activs.LoginActivity;
import com.velvemex.shiyong.activs.TransitionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity launch() throws Exception {
        Backend.server();
        Activity transition = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The transition must have closed itself. The screen it started last is GuideActivity on a
        // first run and MainActivity after that.
        assertTrue(transition.isFinishing());
        return Backend.next(transition);
    }

    private static boolean checked(Activity main, int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    @Test
    public void firstRunShowsTheGuideLaterRunsTheMainScreenAndBackTwiceExits() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.gotoapp_btn).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(Backend.next(guide) instanceof MainActivity);

        // The guide was left through its button, so this second launch must skip it and open the
        // main screen.
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(checked(main, R.id.main_home));
        // The first back press only warns with a toast and keeps the screen open. The second, sent
        // straight after, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // Logged in, T=1 and T=3 select the cart and mine tabs directly instead of redirecting to
        // login.
        Backend.login(main, "13900090001");
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 1)).setup().get();
        assertTrue(checked(main, R.id.main_shopcar));
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("T", 3)).setup().get();
        assertTrue(checked(main, R.id.main_mine));
    }

    @Test
    public void cartAndMineTabsAskForLoginWhenNoOneIsLoggedIn() throws Exception {
        Backend.server();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair is a tab button and the number LoginActivity gets as DATA. Home stays checked
        // because the tab switch is refused.
        int[][] tabs = {{R.id.main_shopcar, 1}, {R.id.main_mine, 3}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            assertTrue(checked(main, R.id.main_home));
            assertFalse(checked(main, tab[0]));
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(tab[1], login.getIntExtra("DATA", -1));
        }
        // ShopDetailsActivity's "log in first" dialog opens the main screen so.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("is_login", true)).create().get();
        // Only create() ran, so the redirect with DATA 0 already happens during creation.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("DATA", -1));
    }
}
