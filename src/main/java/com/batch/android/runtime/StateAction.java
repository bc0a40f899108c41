package com.batch.android.runtime;

/**
 * An action run under the state's read lock
 */
public interface StateAction
{
    /**
     * @param state current state
     */
    void run(RuntimeState state);
}
