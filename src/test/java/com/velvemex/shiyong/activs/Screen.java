package com.velvemex.shiyong.activs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velvemex.shiyong.Backend;
import com.velvemex.shiyong.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** For the screen tests: what a screen or a row shows, a pull gesture, the screens opened, pickers, dialogs, toasts and popups. */
public final class Screen {

    /** The text the view id of the activity shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text the adapter binds into view id of the row for item index. */
    public static String text(AdapterView<?> list, int index, int id) {
        return ((TextView) list.getAdapter().getView(index, null, list).findViewById(id)).getText().toString();
    }

    /** The shown texts of the given views, row after row, all rows laid out. */
    public static String rows(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View view = list.getChildAt(i).findViewById(id);
                if (view != null && view.isShown()) {
                    out.append(((TextView) view).getText()).append(';');
                }
            }
        }
        return out.toString();
    }

    /** Pulls a pull-to-refresh layout down (dy > 0) or up (dy < 0), then lets its bar close. */
    public static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls a pull-to-refresh list to its last row, which asks for more, then lets its half-second wait pass. */
    public static void loadMore(RecyclerView list) {
        list.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Asserts that an intent opens the screen of that simple class name. */
    public static void assertOpens(String screen, Intent intent) {
        assertEquals(screen, intent.getComponent().getClassName().replaceAll(".*\\.", ""));
    }

    /** Waits until the activity last started is a {@code cls}; returns its intent. */
    public static Intent started(Activity from, Class<?> cls) throws Exception {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Opens the activity {@code from} started for a result, with its intent. */
    public static Activity picker(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Hands the result {@code picker} set back to {@code from}. */
    public static void answer(Activity from, Activity picker) {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the booking screen, picks tomorrow and the hour at {@code position} of its time picker. */
    public static void pickTime(Activity booking, int position) throws Exception {
        booking.findViewById(R.id.imdre_timelinearlayout).performClick();
        Activity time = picker(booking);
        ((RecyclerView) time.findViewById(R.id.timelist_recycle)).getChildAt(1).findViewById(R.id.recycle_btn).performClick();
        GridView hours = (GridView) time.findViewById(R.id.imd_time_gridview);
        hours.performItemClick(hours.getChildAt(position), position, position);
        time.findViewById(R.id.imdre_suretimetext).performClick();
        answer(booking, time);
    }

    /** Taps the button and confirms the alert dialog it opens. */
    public static void confirm(View button) {
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the latest toast shows the text. */
    public static void waitForToast(String text) throws Exception {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The order whose WeChat pay request the app kept for WeChat's answer. */
    public static long weChatOrderId(Context context) {
        return JsonParser.parseString(context.getSharedPreferences("orderbackdata", 0).getString("jsonstr", ""))
                .getAsJsonObject().get("orderId").getAsLong();
    }

    private Screen() {
    }
}
