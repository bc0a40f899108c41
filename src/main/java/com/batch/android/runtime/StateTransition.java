package com.batch.android.runtime;

/**
 * A transition of the runtime state, run under the state's write lock
 */
public interface StateTransition
{
    /**
     * @param state current state
     * @return the next state, or null to keep the current one
     */
    RuntimeState run(RuntimeState state);
}
