package com.batch.android.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * Tracks the user's sessions: a session starts when an activity is resumed while none is running,
 * and ends when the app's UI is hidden
 */
public class SessionCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2
{
    @Nullable
    private volatile String sessionId;

    /**
     * @return the id of the running session, null if none is running
     */
    @Nullable
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * Replays an activity's resume that happened before these callbacks were registered
     */
    public void replayResume(@NonNull Activity activity)
    {
        onActivityResumed(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity)
    {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
    }

    @Override
    public void onTrimMemory(int level)
    {
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            sessionId = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity)
    {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity)
    {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity)
    {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
    }

    @Override
    public void onLowMemory()
    {
    }
}
