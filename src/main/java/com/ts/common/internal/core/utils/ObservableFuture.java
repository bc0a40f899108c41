/*
 * A Future that also accepts listeners, told of completion with a value or of rejection with a
 * Throwable.
 */
package com.ts.common.internal.core.utils;

import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {
    interface Listener<V> {
        void onComplete(V completionValue);
        void onReject(Throwable reason);
    }

    void addListener(Listener<V> listener);
}
