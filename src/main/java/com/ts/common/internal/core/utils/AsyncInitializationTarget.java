/*
 * Component started by initialize() that reports its outcome to a Listener, naming its own class,
 * and exposes progress flags.
 */
package com.ts.common.internal.core.utils;

public interface AsyncInitializationTarget {

    interface Listener {

        void success(Class<? extends AsyncInitializationTarget> who);
        void failure(Class<? extends AsyncInitializationTarget> who);
    }

    void initialize(Listener listener);

    boolean isInProgress();

    boolean wasInitialized();
}
