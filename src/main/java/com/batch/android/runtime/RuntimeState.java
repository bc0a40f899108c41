package com.batch.android.runtime;

/**
 * State of the Batch runtime
 */
public enum RuntimeState
{
    /**
     * Batch is not started
     */
    OFF,

    /**
     * Batch is started and ready
     */
    READY
}
