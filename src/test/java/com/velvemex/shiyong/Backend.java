package com.velvemex.shiyong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvemex.shiyong.utilss.Okhttp3;
import com.velvemex.shiyong.utilss.SharedPrefsUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.ShopServer;

/**
 * For tests: the backend stand-in, started once in-process with the app's server setting pointed
 * at it, and a wait that runs the main looper, where the app's HTTP callbacks arrive.
 */
public final class Backend {

    private static ShopServer server;

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call: another test may have pointed the app elsewhere since.
        System.setProperty("shiyong.server", server.baseUrl());
        return server;
    }

    /**
     * Starts a new server holding the seed's data alone, for a test that counts what every user sees (comments) and so
     * must not see what other tests added; the one before goes on answering requests still under way.
     */
    public static synchronized ShopServer freshServer() {
        server = null;
        return server();
    }

    /** A new server's own data under one of its fields (items, craftsmen, seed), for a test to change before its screens ask. */
    @SuppressWarnings("unchecked")
    public static <T> T freshServerData(String field) throws ReflectiveOperationException {
        Field data = ShopServer.class.getDeclaredField(field);
        data.setAccessible(true);
        return (T) data.get(freshServer());
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Opens the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs a phone in on the server and in the preferences, as LoginActivity does; returns the userId. */
    public static long login(Context context, String phone) throws IOException {
        JsonObject user = getJson("/item/queryUserIdByTel.do?tel=" + phone);
        long userId = user.get("userId").getAsLong();
        SharedPrefsUtil.putValue(context, "isLogin", true);
        SharedPrefsUtil.putValue(context, "userId", userId);
        SharedPrefsUtil.putValue(context, "userPhone", phone);
        SharedPrefsUtil.putValue(context, "userUnick", user.get("unick").getAsString());
        return userId;
    }

    /** Waits until no app request is under way and every answer has been handled (screens that load more than once). */
    public static void settle() throws Exception {
        Dispatcher calls = Okhttp3.getClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The body the server answers to a GET of a /web path, as a screen elsewhere would call it. */
    public static String get(String path) throws IOException {
        return send(new Request.Builder().url(server().baseUrl() + "/web" + path));
    }

    /** The server's JSON answer to a GET of a /web path. */
    public static JsonObject getJson(String path) throws IOException {
        return JsonParser.parseString(get(path)).getAsJsonObject();
    }

    /** The order's data, as the server's order detail gives it. */
    public static JsonObject order(long orderId) throws IOException {
        return getJson("/order/orderDetail.do?orderId=" + orderId).getAsJsonObject("data");
    }

    /** Orders two dresses (¥318.00) on the server to the user's first address, as the checkout does; returns the order's id. */
    public static long goodsOrder(long userId) throws IOException {
        long address = getJson("/address/list.do?userId=" + userId).getAsJsonArray("data").get(0).getAsJsonObject().get("addressId").getAsLong();
        return getJson("/buy/create?orderType=0&buyerUserId=" + userId + "&addressId=" + address + "&items="
                + URLEncoder.encode("[{\"itemId\":\"101\",\"skuId\":10111,\"number\":\"2\"}]", "UTF-8"))
                .getAsJsonObject("data").getAsJsonObject("result").get("orderId").getAsLong();
    }

    /** Books a service of shop 1 on the server, posted as the confirmation screen posts it; returns the answer's data. */
    public static JsonObject book(long userId, long itemId) throws IOException {
        String json = "{shopId:1,applyId:" + userId + ",name:'王小姐',phone:'13900001299',number:1,created:'2030-01-01 10:00',"
                + "ordersType:1,itemLists:[{itemId:" + itemId + ",number:1}]}";
        return JsonParser.parseString(send(new Request.Builder().url(server().baseUrl() + "/web/orders/add")
                .post(RequestBody.create(MediaType.parse("application/json"), json)))).getAsJsonObject().getAsJsonObject("data");
    }

    private static String send(Request.Builder request) throws IOException {
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    private Backend() {
    }
}
