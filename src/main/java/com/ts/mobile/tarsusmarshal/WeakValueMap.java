/*
 * A map whose values are held by weak references, all registered on one ReferenceQueue. reverseMap
 * maps each reference back to its key, so when the garbage collector enqueues a cleared reference,
 * processExpiredReferences can drop the matching entry. Every public method drains the queue
 * first. Subclasses can change how references are made through createValueReference, and react to
 * removals through releaseRemovedEntry.
 */
package com.ts.mobile.tarsusmarshal;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.logger.Log;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <h1>Tarsus specific hashmap with weakly referenced values.</h1>
 * <p>
 * Otherwise behavior is the same as in default HashMap.
 *
 * @hide
 */
public class WeakValueMap<K,V> implements Map<K,V> {
    private static final String TAG = "WEAKVALUEMAP";
    private HashMap<WeakReference<V>, K> reverseMap = new HashMap<>();
    private HashMap<K, WeakReference<V>> hashMap = new HashMap<>();
    private ReferenceQueue<V> refQueue = new ReferenceQueue<>();

    @Override
    public int size() {
        processExpiredReferences();
        return hashMap.size();
    }

    @Override
    public boolean isEmpty() {
        processExpiredReferences();
        return hashMap.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        processExpiredReferences();
        return hashMap.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        processExpiredReferences();
        // Compares with equals against live values only.
        return values().contains(value);
    }

    @Override
    public V get(Object key) {
        processExpiredReferences();
        WeakReference<V> ref = hashMap.get(key);
        // A reference that is cleared but not yet enqueued still yields null here.
        V val = ref!=null ? ref.get() : null;
        return val;
    }

    @Override
    public V put(K key, V value) {
        processExpiredReferences();
        WeakReference<V> newVal = createValueReference(value, refQueue);

        WeakReference<V> existingVal = hashMap.get(key);
        // An entry whose value is already cleared is dropped from both maps now. A live old
        // reference stays in reverseMap until it is enqueued, and the identity check in
        // processExpiredReferences then keeps it from removing this newer entry.
        if(existingVal != null && existingVal.get() == null) {
            Log.d(TAG, "Removing weak ref entry in map; key = "+key+"; existingVal = "+existingVal+" { null }");
            hashMap.remove(key);
            reverseMap.remove(existingVal);
        }

        hashMap.put(key, newVal);
        reverseMap.put(newVal, key);
        // Returns the value just stored, read back through the new reference, rather than the one
        // it replaced.
        return newVal.get();
    }

    @Override
    public V remove(Object key) {
        processExpiredReferences();
        WeakReference<V> val = hashMap.remove(key);
        // A missing key gives a null reference, and removing null from reverseMap is a no-op.
        reverseMap.remove(val);
        return val != null ? val.get() : null;
    }

    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> m) {
        processExpiredReferences();
        for(Entry<? extends K, ? extends V> entry : m.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void clear() {
        processExpiredReferences();
        reverseMap.clear();
        hashMap.clear();
    }

    @NonNull
    @Override
    public Set<K> keySet() {
        processExpiredReferences();
        // A live view of the internal keys; keys whose values are cleared but not yet enqueued
        // still appear.
        return hashMap.keySet();
    }

    @NonNull
    @Override
    public Collection<V> values() {
        processExpiredReferences();
        Collection<V> vals = new ArrayList<>(hashMap.values().size());
        for(WeakReference<V> ref : hashMap.values()) {
            V val = ref.get();
            if(val != null ) vals.add(val);
        }
        return vals;
    }

    @NonNull
    @Override
    public Set<Entry<K, V>> entrySet() {
        processExpiredReferences();
        // A snapshot copy of live entries only; changes to the returned set do not write back.
        Map<K, V> set = new HashMap<>(hashMap.size());
        for(Entry<K, WeakReference<V>> entry : hashMap.entrySet()) {
            V val = entry.getValue().get();
            if(val!=null)
                set.put(entry.getKey(), val);
        }
        return set.entrySet();
    }

    private void processExpiredReferences() {
        while(true) {
            Reference<? extends V> ref = refQueue.poll();
            if(ref == null) return;
            K key = reverseMap.remove(ref);
            // Removes the entry only if the key still maps to this very reference, so a value
            // replaced by put is not lost when its old reference expires.
            if(key != null && hashMap.get(key) == ref) {
                WeakReference<V> existingVal = hashMap.remove(key);
                // Called only for entries removed this way, not for remove, clear or put.
                releaseRemovedEntry(key, existingVal);
            }
        }
    }

    /**
     * The reference must be registered with the given queue, or its entry will never be purged
     * when its value is collected.
     */
    protected WeakReference<V> createValueReference(V val, ReferenceQueue<V> queue) {
        return new WeakReference<V>(val, queue);
    }

    protected void releaseRemovedEntry(K key, WeakReference<V> ref) {}
}
