package com.ts.common.internal.core.utils;

import com.ts.common.internal.core.logger.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 *  may be used to implement a JS style (desynchronized) then() behavior. once the source future
 *  completes, the mapping function is applied to its result and this Future is resolved with the
 *  mapped value; the chained code will not execute on the source thread but on a different one.
 *  Implementation uses an Executor: when the source completes, the mapping is offloaded to a
 *  different thread (default single-threaded for order, but can be provided with a custom Executor
 *  instance). a rejection of the source rejects this Future.
 *
 * @param <I> source future type
 * @param <O> target future type
 */
public class PromiseMappingFuture<I, O> extends PromiseFuture<O> {

    /**
     *  the mapper to use, which implements the map function input -> output
     */
    public interface Mapping<I, O> {
        O map(I input) throws Exception;
    }

    private static final String TAG = Log.getLogTag(PromiseMappingFuture.class);

    private final Mapping<I, O> mappingFn;
    /**
     * Shared by all instances and created lazily in getDefaultExecutor().
     */
    static Executor defaultExecutor;
    private final ObservableFuture<I> inputFuture;

    public PromiseMappingFuture(final ObservableFuture<I> inputFuture, final Mapping<I, O> mapping) {
        this(inputFuture, mapping, null);
    }

    public PromiseMappingFuture(final ObservableFuture<I> inputFuture, final Mapping<I, O> mapping, final Executor executor) {
        this.inputFuture = inputFuture;
        this.mappingFn = mapping;

        // chain inputFuture -> (mapping) -> outputFuture. the mapping runs on an Executor
        // to desynchronize its outcome.
        inputFuture.addListener(new ObservableFuture.Listener<I>() {
            @Override
            public void onComplete(final I result) {
                // A null executor selects the shared single-thread default, so those mappings run
                // one at a time in submission order.
                Executor targetExecutor = executor == null ? getDefaultExecutor() : executor;
                targetExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        O output;
                        try {
                            output = mapping.map(result);
                        } catch (Throwable throwable) {
                            reject(throwable);
                            return;
                        }
                        try {
                            complete(output);
                        } catch (InterruptedException e) {
                            Log.w(TAG, "completion interrupted", e);
                        }
                    }
                });
            }

            @Override
            public void onReject(Throwable throwable) {
                reject(throwable);
            }
        });
    }

    /**
     * Created on first use and reused afterwards.
     */
    static Executor getDefaultExecutor() {
        if (defaultExecutor == null) {
            //noinspection AGCInspection
            defaultExecutor = Executors.newSingleThreadScheduledExecutor();
        }

        return defaultExecutor;
    }
}
