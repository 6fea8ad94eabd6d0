package com.velvemex.shiyong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvemex.shiyong.activs.TransitionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, with Robolectric as the host: the backend stand-in, then TransitionActivity, the
 * guide on a first run, and the main screen, whose texts are printed. Run it with
 * {@code mvn -q -o test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.server();
        Activity screen = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = Backend.next(screen);
        if (!(screen instanceof MainActivity)) {
            ((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.gotoapp_btn).performClick();
            screen = Backend.next(screen);
        }
        // The main screen is up once its first answers have come in and been shown.
        final long up = System.currentTimeMillis() + 3000;
        Backend.waitFor(() -> System.currentTimeMillis() > up);
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
