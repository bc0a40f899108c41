package com.ts.mobile.sdk;

import java.util.List;

/**
 * A request the SDK sends to the server through the {@link TransportProvider}.
 */
public abstract class TransportRequest {

    public static String __tarsusInterfaceName = "TransportRequest";

    /**
     * Request URL.
     */
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * HTTP method of the request.
     */
    private String mMethod;

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    /**
     * HTTP headers of the request.
     */
    private List<TransportHeader> mHeaders;

    public List<TransportHeader> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(List<TransportHeader> headers) {
        mHeaders = headers;
    }

    /**
     * Request body, as a JSON string.
     */
    private String mBodyJson;

    public String getBodyJson() {
        return mBodyJson;
    }

    public void setBodyJson(String bodyJson) {
        mBodyJson = bodyJson;
    }
}
