package com.batch.android.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Counts the started activities to tell when the app enters the foreground (first activity started)
 * and the background (last activity stopped)
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks
{
    public interface ForegroundListener
    {
        void onEnterBackground();

        void onEnterForeground();
    }

    private int startedActivities = 0;

    private boolean active = false;

    @Nullable
    private ForegroundListener listener;

    public void setListener(@Nullable ForegroundListener listener)
    {
        this.listener = listener;
    }

    /**
     * @return true once Android has reported an activity lifecycle event to this tracker
     */
    public boolean isActive()
    {
        return active;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState)
    {
        active = true;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity)
    {
        active = true;
        startedActivities++;
        if (startedActivities == 1 && listener != null) {
            listener.onEnterForeground();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity)
    {
        active = true;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity)
    {
        active = true;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity)
    {
        active = true;
        if (startedActivities > 0) {
            startedActivities--;
            if (startedActivities == 0 && listener != null) {
                listener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity)
    {
        active = true;
    }
}
