/*
 * Checks that OkHttp's form and JSON posts reach the server named by the "shiyong.server" system
 * property, keeping path and query, and that the callback runs on the main looper. A local
 * HttpServer records each request as one line in received, and the callback stores the reply in
 * result. await() drives the main looper until result arrives.
 */
package com.velvemex.shiyong.utilss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OkHttpTest {

    private HttpServer server;
    private String received;
    private String result;
    private Looper callbackLooper;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back for the property below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                // Method, URI with query, Content-Type and body go into one line, compared whole
                // by each test.
                received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8");
                byte[] reply = "{\"success\":true}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        // The requests name other hosts; only this property sends them here, so the checks show it
        // overrides the given host.
        System.setProperty("shiyong.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM are not sent to a stopped server.
        System.clearProperty("shiyong.server");
        server.stop(0);
    }

    private final OkHttp.DataCallBack callBack = new OkHttp.DataCallBack() {
        @Override
        public void requestFailure(Request request, IOException e) {
            result = "failure " + e;
        }

        @Override
        public void requestSuccess(String s) {
            // Recorded so await() can prove the success callback ran on the main looper.
            callbackLooper = Looper.myLooper();
            result = s;
        }
    };

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The callback is posted to the main looper, which in Robolectric runs posted work only
        // when idled, so the loop idles it every 10 ms for up to 10 seconds.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("{\"success\":true}", result);
        assertSame(Looper.getMainLooper(), callbackLooper);
    }

    @Test
    public void formPostGoesToTheSetServerWithPathAndQueryAndAnswersOnTheMainThread() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("serviceId", "5");
        OkHttp.postAsnc("http://www.store-api.example/web/orders/del?from=list", params, callBack);
        await();
        // The params map arrives as a form-encoded body, and the URL's path and query are kept.
        assertEquals("POST /web/orders/del?from=list application/x-www-form-urlencoded serviceId=5", received);
    }

    @Test
    public void jsonPostGoesToTheSetServerOverHttpToo() throws Exception {
        OkHttp.postAsyncmydata("https://www.shop.example/web/user/size/add", "{\"userId\":7}", callBack);
        await();
        // The https URL still reaches this plain-http server, since only path and query are taken
        // from it.
        assertEquals("POST /web/user/size/add application/json; charset=utf-8 {\"userId\":7}", received);
    }

}
