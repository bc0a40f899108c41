/*
 * Assigns string ids to Java objects sent to JS and resolves those ids back to the objects.
 * Entries live in a WeakValueMap.
 */
package com.ts.mobile.tarsusmarshal;

import com.ts.common.internal.core.logger.Log;

public class MarshalledObjectIdRegistry {
    private static final String TAG = "TSPROXY_OBJECT_REGISTRY";
    private WeakValueMap<String, Object> objectIdToObject = new WeakValueMap<>();

    public String registerJavaObjectId(Object obj) {
        // The id comes from the identity hash, so 12345 gives "tarsus:oid:12345". Registering the
        // same object again returns the same id, while a different object under that id throws.
        String strId = "tarsus:oid:" + System.identityHashCode(obj);
        Object previousVal = objectIdToObject.get(strId);
        if(previousVal == null)
            objectIdToObject.put(strId, obj);
        else if(previousVal != obj) {
            String errMsg = "Attempt to updated object in object registry. Key = " + strId + "; oldval = " + previousVal + "; newVal = " + obj;
            Log.e(TAG, errMsg);
            throw new RuntimeException(errMsg);
        }
        return strId;
    }

    public Object lookupObjectId(String id) {
        return objectIdToObject.get(id);
    }
}
