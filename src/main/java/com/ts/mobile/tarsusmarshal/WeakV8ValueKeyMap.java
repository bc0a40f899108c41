/*
 * A map from V8 values to Java values, with each key wrapped in a JsToJavaProxyMappingKey. Before
 * every operation, entries whose key reports being released are purged, so entries for released JS
 * handles disappear lazily rather than when the release happens. A new wrapper is built for every
 * lookup, so matching depends on that key type's equals and hashCode.
 */
package com.ts.mobile.tarsusmarshal;

import com.eclipsesource.v8.V8Value;
import com.ts.common.internal.core.logger.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WeakV8ValueKeyMap<V> {
    private HashMap<JsToJavaProxyMappingKey, V> hashMap = new HashMap<>();

    public int size() {
        processExpiredReferences();
        return hashMap.size();
    }

    public boolean isEmpty() {
        processExpiredReferences();
        return hashMap.isEmpty();
    }

    public boolean containsKey(V8Value key) {
        processExpiredReferences();
        return hashMap.containsKey(new JsToJavaProxyMappingKey(key));
    }

    public boolean containsValue(Object value) {
        processExpiredReferences();
        return hashMap.containsValue(value);
    }

    public V get(V8Value key) {
        processExpiredReferences();
        return hashMap.get(new JsToJavaProxyMappingKey(key));
    }

    public V put(V8Value key, V value) {
        processExpiredReferences();
        hashMap.put(new JsToJavaProxyMappingKey(key), value);
        // Returns the value just stored rather than any value it replaced.
        return value;
    }

    public V remove(V8Value key) {
        processExpiredReferences();
        return hashMap.remove(new JsToJavaProxyMappingKey(key));
    }

    public void clear() {
        processExpiredReferences();
        hashMap.clear();
    }

    /**
     * Expired keys are gathered first and removed afterwards, because removing during the
     * entry-set loop would throw ConcurrentModificationException. The scan is linear and runs on
     * every call.
     */
    private void processExpiredReferences() {
        Set<JsToJavaProxyMappingKey> keysToRemove = null;
        for(Map.Entry<JsToJavaProxyMappingKey, V> kv : hashMap.entrySet() ) {
            if(kv.getKey().isReleased()) {
                if(keysToRemove == null) keysToRemove = new HashSet<>();
                keysToRemove.add(kv.getKey());
            }
        }

        if(keysToRemove != null) {
            for (JsToJavaProxyMappingKey k : keysToRemove) {
                hashMap.remove(k);
            }
        }

        // Logs the entry count on every operation, including read-only ones.
        Log.d("MEM", " Dictionary has " + hashMap.size() + " entries");
    }
}
