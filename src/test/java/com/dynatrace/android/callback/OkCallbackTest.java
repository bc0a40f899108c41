package com.dynatrace.android.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dynatrace.android.agent.EventType;
import com.dynatrace.android.agent.WebReqUrlFilterManager;
import com.dynatrace.android.agent.data.Session;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkCallbackTest {

    @After
    public void resetFilters() {
        OkCallback.setUrlFilterManager(new WebReqUrlFilterManager(Map.of()));
    }

    /** sends a request the way DefaultTransportProvider does, the callback wrapped by OkCallback */
    private static void send(OkHttpClient client, String url, CountDownLatch done) {
        Request request = new Request.Builder().url(url)
                .method("POST", RequestBody.create(null, "{\"a\":1}"))
                .addHeader("Content-Type", "application/json").build();
        OkCallback.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkCallback.onFailure_ENTER(call, e);
                done.countDown();
                OkCallback.onFailure_EXIT();
            }

            @Override
            public void onResponse(Call call, Response response) {
                OkCallback.onResponse_ENTER(call, response);
                response.close();
                done.countDown();
                OkCallback.onResponse_EXIT();
            }
        });
    }

    @Test
    public void requestsTheFiltersKeepAreCollectedWithTheirOutcome() throws Exception {
        OkCallback.setUrlFilterManager(new WebReqUrlFilterManager(Map.of(
                "DTXUrlFilter.0.UrlName", "/private", "DTXUrlFilter.0.Filter", "none")));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/api") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int closedPort;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        int from = Session.currentSession().getEvents().size();
        OkHttpClient client = new OkHttpClient();
        CountDownLatch done = new CountDownLatch(1);
        try {
            send(client, base + "/api", done);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            done = new CountDownLatch(2);
            send(client, base + "/private/keys", done);
            send(client, "http://127.0.0.1:" + closedPort + "/missing", done);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
            client.dispatcher().executorService().shutdown();
        }

        List<String> seen = new ArrayList<>();
        List<Session.Event> events = Session.currentSession().getEvents();
        for (Session.Event e : events.subList(from, events.size())) {
            assertEquals(EventType.WEB_REQUEST, e.type);
            seen.add(e.name + " " + e.value.replaceAll(":.*", ""));
        }
        assertEquals(List.of(base + "/api 200", "http://127.0.0.1:" + closedPort + "/missing java.net.ConnectException"), seen);
    }
}
