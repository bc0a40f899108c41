package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

/**
 * Information about a message being sent for a session, to be filtered.
 */
public interface FilteredSessionExchangeRequest {
    /**
     * Headers are passed as JSON objects. A filter can add one through addHeader, which takes a
     * non-null object, before the message goes out.
     */
    String __tarsusInterfaceName = "FilteredSessionExchangeRequest";

    /**
     * Retrieves the headers of the request.
     *
     * @return The headers.
     */
    List<JSONObject> getHeaders();

    /**
     * Retrieves the method of the request.
     *
     * @return The method.
     */
    String getMethod();

    /**
     * Add a header to the request.
     *
     * @param header The header to add.
     */
    void addHeader(@NonNull JSONObject header);

    /**
     * Retrieves the body of the request.
     *
     * @return The body of the request.
     */
    JSONObject getBody();
}
