/*
 * Main-thread contract for starting initialization on demand through wasInitialized(true), and for
 * listeners that hear either initialized() or failedToInitialize(errorCode).
 */
package com.ts.common.internal.core.utils;

import androidx.annotation.MainThread;

public interface AsyncInitializer {
    @MainThread
    boolean wasInitialized(boolean triggerInitializationIfRequired);

    @MainThread
    void addListener(InitializationListener listener);

    @MainThread
    void removeListener(InitializationListener listener);

    interface InitializationListener {

        int GENERIC_ERROR = 0;

        void initialized();

        void failedToInitialize(int errorCode);
    }
}
