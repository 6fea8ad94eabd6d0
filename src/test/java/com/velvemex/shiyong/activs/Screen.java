package com.velvemex.shiyong.activs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvemex.shiyong.Backend;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** For the screen tests: what a row shows, a pull gesture, the screen opened, the popup shown, the server's answer. */
public final class Screen {

    /** The text the adapter binds into view id of the row for item index. */
    public static String text(AdapterView<?> list, int index, int id) {
        return ((TextView) list.getAdapter().getView(index, null, list).findViewById(id)).getText().toString();
    }

    /** Pulls a pull-to-refresh layout down (dy > 0) or up (dy < 0), then lets its bar close. */
    public static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Asserts that an intent opens the screen of that simple class name. */
    public static void assertOpens(String screen, Intent intent) {
        assertEquals(screen, intent.getComponent().getClassName().replaceAll(".*\\.", ""));
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The backend's JSON answer to a GET of /web + path. */
    public static JsonObject get(String path) throws IOException {
        return JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                .url(Backend.server().baseUrl() + "/web" + path).build()).execute().body().string()).getAsJsonObject();
    }

    private Screen() {
    }
}
