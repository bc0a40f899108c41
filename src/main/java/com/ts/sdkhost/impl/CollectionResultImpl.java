/*
 * Wraps a core collection result as one JSON object with two entries, "metadata" and "content",
 * built once in the constructor; toJson returns that same object each time and toString serializes
 * it.
 */
package com.ts.sdkhost.impl;

import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdkhost.CollectionResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CollectionResultImpl implements CollectionResult {

    private static final String TAG = Log.getLogTag( CollectionResultImpl.class );
    private JSONObject mResult;


    public CollectionResultImpl(com.ts.common.api.core.collection.CollectionResult result) {
        Map<String, Object> map = new HashMap<>();
        map.put("metadata", result.getMetadata());
        map.put("content", result.getAllCollectorResults());
        mResult = new JSONObject(map);
    }


    @Override
    public JSONObject toJson() {

        return mResult;
    }

    @Override
    public String toString() {

        return toJson().toString();
    }
}
