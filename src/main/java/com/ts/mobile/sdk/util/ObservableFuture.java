package com.ts.mobile.sdk.util;

import java.util.concurrent.Future;

/**
 * Extends the {@link Future} interface with a completion callback so that implementers can access the result
 * when it becomes available, similar to the <code>promise</code> pattern in JavaScript.
 * @param <V> represents Generic type of the returned value
 * @param <E> represents Generic type of the possible error of a task
 */
public interface ObservableFuture<V, E> extends Future<V>
{
    /**
     * Listener interface
     * @param <V> represents Generic type of the returned value
     * @param <E> represents Generic type of the possible error of a task
     */
    interface Listener<V, E>
    {

        /**
         * Called when the process has finished the value is returned.
         * @param result is the returned result value
         */
        void onComplete(V result);

        /**
         * Called upon failure of the task the error is returned.
         * @param error is the error returned
         */
        void onReject(E error);
    }

    /**
     * Registers a listener, similar to the <code>then</code> method of a JavaScript promise.
     * @param listener listener to be notified about finished process
     */
    void addListener(Listener<V, E> listener);

}
