/*
 * Builds GET, form, JSON and multipart requests and sends each through enqueue on the client from
 * Okhttp3.getClient(). The body is read to a string on OkHttp's worker thread, and only then is
 * the result posted to the main looper, so requestSuccess never blocks on the network. Connect
 * errors and body read errors both reach requestFailure.
 */
package com.velvemex.shiyong.utilss;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous requests on the shared client. The callbacks run on the main thread.
 */
public class OkHttp {

    public interface DataCallBack {
        void requestFailure(Request request, IOException e);

        /**
         * May throw; enqueue logs the exception and drops it.
         */
        void requestSuccess(String result) throws Exception;
    }

    public static void getAsync(String url, DataCallBack callBack) {
        enqueue(new Request.Builder().url(url).build(), callBack);
    }

    public static void postAsnc(String url, Map<String, String> params, DataCallBack callBack) {
        post(url, form(params), callBack);
    }

    public static void postAsync(String url, Map<String, Integer> params, DataCallBack callBack) {
        post(url, form(params), callBack);
    }

    /**
     * Both maps go into one form, strings before ints.
     */
    public static void postAsyncs(String url, Map<String, String> strings, Map<String, Integer> ints, DataCallBack callBack) {
        post(url, form(strings, ints), callBack);
    }

    public static void postAsyncsss(String url, long userId, Map<String, Integer> params, DataCallBack callBack) {
        // userId is sent first, as its decimal text, so 1024 becomes "1024".
        post(url, form(Collections.singletonMap("userId", userId), params), callBack);
    }

    public static void postAsyncmydata(String url, String json, DataCallBack callBack) {
        // The json text is sent as is, with no checking.
        post(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), callBack);
    }

    public static void postAsyncmydatas(String url, String itemId, DataCallBack callBack) {
        post(url, form(Collections.singletonMap("itemId", itemId)), callBack);
    }

    public static void postAsyncweipay(String url, String orderId, DataCallBack callBack) {
        post(url, form(Collections.singletonMap("orderId", orderId)), callBack);
    }

    // One file part per map key, plus type as a form value.
    public static void uploadImgAndParameter(String url, String type, Map<String, File> files, DataCallBack callBack) {
        // The type field comes first; each file part uses its map key as field name and the file's
        // own name as filename.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", type);
        for (Map.Entry<String, File> file : files.entrySet()) {
            builder.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        post(url, builder.build(), callBack);
    }

    private static RequestBody form(Map<?, ?>... maps) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map<?, ?> map : maps) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // String.valueOf turns a null value into "null"; a key present in two maps is sent
                // twice, because the builder appends.
                builder.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private static void post(String url, RequestBody body, DataCallBack callBack) {
        enqueue(new Request.Builder().url(url).post(body).build(), callBack);
    }

    private static void enqueue(final Request request, final DataCallBack callBack) {
        Okhttp3.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A new main-looper handler per callback lets this run from OkHttp's thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.requestFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result;
                try {
                    // The status code is not checked, so an error page's body also reaches
                    // requestSuccess.
                    result = response.body().string();
                } catch (IOException e) {
                    // A read failure goes through onFailure, so the caller sees it as
                    // requestFailure on the main thread.
                    onFailure(call, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callBack.requestSuccess(result);
                        } catch (Exception e) {
                            // Exceptions from the callback are logged and dropped, never reaching
                            // OkHttp.
                            Log.e("OkHttp", "requestSuccess", e);
                        }
                    }
                });
            }
        });
    }

}
