package com.velvemex.shiyong.utilss;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Okhttp3 {

    // With the system property shiyong.server set (e.g. http://127.0.0.1:8089), every request
    // keeps its path and query and goes to that server instead of the host in the code.
    private static OkHttpClient client=new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("shiyong.server");
            if (server != null) {
                HttpUrl base = HttpUrl.get(server);
                HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                // uri() escapes what OkHttp sends raw ({ } | ...), which that server's HTTP stack refuses.
                request = request.newBuilder().url(HttpUrl.get(url.uri())).build();
            }
            return chain.proceed(request);
        }
    }).build();

    public static OkHttpClient getClient() {
        return client;
    }

}
