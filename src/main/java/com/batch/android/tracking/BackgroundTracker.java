package com.batch.android.tracking;

import com.batch.android.logging.Logger;

/**
 * Reports the app's going to the background
 */
public class BackgroundTracker
{
    private static final String TAG = "BackgroundTracker";

    public void onEnterBackground()
    {
        Logger.log(TAG, "App entered background");
    }
}
