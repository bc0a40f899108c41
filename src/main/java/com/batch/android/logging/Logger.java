package com.batch.android.logging;

import android.util.Log;

/**
 * Batch's logger: every message goes to the "Batch" log tag, prefixed with the component's tag
 */
public final class Logger
{
    private static final String LOG_TAG = "Batch";

    private Logger()
    {
    }

    public static void log(String tag, String message)
    {
        Log.i(LOG_TAG, tag + " - " + message);
    }
}
