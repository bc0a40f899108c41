package com.ts.mobile.sdk;

import java.util.List;

/**
 * The server's response to a {@link TransportRequest}.
 */
public abstract class TransportResponse {

    public static String __tarsusInterfaceName = "TransportResponse";

    /**
     * HTTP status code.
     */
    private Integer mStatus;

    public Integer getStatus() {
        return mStatus;
    }

    public void setStatus(Integer status) {
        mStatus = status;
    }

    /**
     * HTTP method of the request answered.
     */
    private String mMethod;

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    /**
     * HTTP headers of the response.
     */
    private List<TransportHeader> mHeaders;

    public List<TransportHeader> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(List<TransportHeader> headers) {
        mHeaders = headers;
    }

    /**
     * Response body, as a JSON string.
     */
    private String mBodyJson;

    public String getBodyJson() {
        return mBodyJson;
    }

    public void setBodyJson(String bodyJson) {
        mBodyJson = bodyJson;
    }
}
