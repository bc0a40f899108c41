package com.ts.mobile.sdk.util.defaults;

import static com.ts.sdkhost.impl.TarsusHostImplTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.TransportHeader;
import com.ts.mobile.sdk.TransportRequest;
import com.ts.mobile.sdk.TransportResponse;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.sdkhost.impl.TransportHeaderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class DefaultTransportProviderTest {

    private static TransportRequest request(String method, String url, String body) {
        TransportRequest request = new TransportRequest() {};
        TransportHeader header = new TransportHeaderImpl();
        header.setName("X-TS-Client");
        header.setValue("test");
        request.setMethod(method);
        request.setUrl(url);
        request.setHeaders(List.of(header));
        request.setBodyJson(body);
        return request;
    }

    @Test
    public void sendsHeadersAndBodyAndHandsBackTheResponse() throws Exception {
        List<String> received = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-TS-Client") + " "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            }
            byte[] reply = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-TS-Reply", "r1");
            exchange.sendResponseHeaders(201, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        try {
            DefaultTransportProvider provider = new DefaultTransportProvider();
            TransportResponse response = settle(provider.sendRequest(request("POST", url, "{\"a\":1}"))).get();
            // a GET goes without a body
            TransportResponse getResponse = settle(provider.sendRequest(request("GET", url, "{\"ignored\":1}"))).get();

            assertEquals(Integer.valueOf(201), response.getStatus());
            assertEquals("POST", response.getMethod());
            assertEquals("{\"ok\":true}", response.getBodyJson());
            boolean replyHeader = false;
            for (TransportHeader header : response.getHeaders()) {
                replyHeader |= header.getName().equalsIgnoreCase("X-TS-Reply") && header.getValue().equals("r1");
            }
            assertTrue(replyHeader);
            assertEquals("GET", getResponse.getMethod());
            synchronized (received) {
                assertEquals(List.of("POST test application/json {\"a\":1}", "GET test application/json "), received);
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRefusedConnectionIsACommunicationError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        PromiseFuture<TransportResponse, AuthenticationError> future =
                settle(new DefaultTransportProvider().sendRequest(request("POST", "http://127.0.0.1:" + closedPort + "/api", "{}")));
        try {
            future.get();
            throw new AssertionError("the request was not refused");
        } catch (ExecutionException e) {
            assertEquals(AuthenticationErrorCode.Communication, ((AuthenticationError) e.getCause()).getErrorCode());
        }
    }
}
