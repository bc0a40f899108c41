package com.dynatrace.android.callback;

import com.dynatrace.android.agent.AdkSettings;
import com.dynatrace.android.agent.EventType;
import com.dynatrace.android.agent.Global;
import com.dynatrace.android.agent.WebReqUrlFilterManager;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.agent.util.Utility;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * The okhttp instrumentation: {@link #enqueue} is called in place of {@link Call#enqueue}, and the
 * ENTER/EXIT calls wrap the callback's onResponse and onFailure. Each request the URL filters keep
 * (and the privacy settings allow) is added to the session as a web request event, with its status
 * code or failure, once its answer arrives.
 */
public final class OkCallback {
    private static final String LOGTAG = Global.LOG_PREFIX + OkCallback.class.getSimpleName();

    private static volatile WebReqUrlFilterManager urlFilterManager =
            new WebReqUrlFilterManager(Collections.<String, String>emptyMap());

    // the monitored calls waiting for their answer
    private static final Map<Call, WebRequest> pendingRequests = new ConcurrentHashMap<Call, WebRequest>();

    // the request whose callback runs on this thread
    private static final ThreadLocal<WebRequest> currentRequest = new ThreadLocal<WebRequest>();

    private OkCallback() {
        // hidden private class constructor for utility class
    }

    static void setUrlFilterManager(WebReqUrlFilterManager manager) {
        urlFilterManager = manager;
    }

    public static void enqueue(Call call, okhttp3.Callback callback) {
        if (AdkSettings.getInstance().getPrivacyConfiguration().shouldCollectEvent(EventType.WEB_REQUEST)) {
            HttpUrl url = call.request().url();
            String description = urlFilterManager.getFilteredReqDesc(url.toString(), url.url());
            if (description != null) {
                pendingRequests.put(call, new WebRequest(description, System.currentTimeMillis()));
            }
            else if (Global.DEBUG) {
                Utility.zlogD(LOGTAG, "not monitored: " + url);
            }
        }
        call.enqueue(callback);
    }

    public static void onResponse_ENTER(Call call, Response response) {
        answered(call, String.valueOf(response.code()));
    }

    public static void onResponse_EXIT() {
        leave();
    }

    public static void onFailure_ENTER(Call call, IOException e) {
        answered(call, e.toString());
    }

    public static void onFailure_EXIT() {
        leave();
    }

    private static void answered(Call call, String outcome) {
        WebRequest request = pendingRequests.remove(call);
        if (request == null) {
            return;
        }
        Session.currentSession().addEvent(new Session.Event(EventType.WEB_REQUEST, request.description, outcome,
                request.startTime, System.currentTimeMillis()));
        currentRequest.set(request);
    }

    private static void leave() {
        WebRequest request = currentRequest.get();
        currentRequest.remove();
        if (request != null && Global.DEBUG) {
            Utility.zlogD(LOGTAG, "callback done: " + request.description);
        }
    }

    private static final class WebRequest {
        final String description;
        final long startTime;

        WebRequest(String description, long startTime) {
            this.description = description;
            this.startTime = startTime;
        }
    }
}
