package com.ts.mobile.sdk.util.defaults;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.common.internal.core.logger.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * <p><b>Deprecated.</b> Keeps the client context that determines into which view the UI is presented.</p>
 */
@Deprecated
public class DefaultUIHandlerHostingContext
{
    /**
     * An exception to be thrown when no activity can be retrieved.
     */
    public static class ActivityNotFoundException extends RuntimeException
    {
        ActivityNotFoundException(String message)
        {
            super(message);
        }

        ActivityNotFoundException(Throwable cause)
        {
            super(cause);
        }
    }

    /**
     * Keys of the client context map; each create method puts exactly one of them.
     */
    private static final String ARG_VIEW = "transmit_parent_view";

    private static final String ARG_ACTIVITY = "transmit_activity";
    private static final String TAG = DefaultUIHandlerHostingContext.class.getName();

    /**
     * The client context created by the last call to {@link #createClientContextForPresentingActivity(Activity)}
     * or {@link #createClientContextForPresentingView(ViewGroup)}, used by {@link #getRootView()}.
     */
    @Nullable
    private Map<String, Object> mLastClientContext;

    /**
     * Gets the activity currently being presented, using reflections.
     * @return The first activity that is not paused.
     * @throws ActivityNotFoundException When no activities could be retrieved.
     */
    private static Activity getRunningActivity()
    {
        // Reads private ActivityThread fields by reflection. Any lookup or access failure is
        // wrapped in ActivityNotFoundException.
        try
        {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");

            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map activities = (Map) activitiesField.get(activityThread);

            // When several activities are not paused, map iteration order decides which one is
            // returned.
            for (Object activityRecord : activities.values())
            {
                // Get the paused field of the activity record
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord))
                {
                    // Get the activity field
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        }
        catch (Exception e)
        {
            throw new ActivityNotFoundException(e);
        }

        // Reached when there are no activity records or every one is paused.
        throw new ActivityNotFoundException("Didn't find the running activity");
    }

    @NonNull
    Map<String, Object> createClientContextForPresentingActivity(Activity presentingActivity)
    {
        Map<String, Object> clientContext = new HashMap<>();
        clientContext.put(ARG_ACTIVITY, presentingActivity);
        // Each create call replaces the context that getRootView() uses.
        mLastClientContext = clientContext;
        return clientContext;
    }

    @NonNull
    Map<String, Object> createClientContextForPresentingView(ViewGroup presentingView)
    {
        Map<String, Object> clientContext = new HashMap<>();
        clientContext.put(ARG_VIEW, presentingView);
        mLastClientContext = clientContext;
        return clientContext;
    }

    /**
     * Using the last client context created by {@link #createClientContextForPresentingActivity(Activity)} or
     * {@link #createClientContextForPresentingView(ViewGroup)}, retrieves the container view into which the UI is
     * presented. If none is set, reflection is used to determine which activity is currently being presented.
     * @return The content view of the presenting activity if set; otherwise, the presenting view.
     */
    @Nullable
    public ViewGroup getRootView()
    {
        return getRootView(mLastClientContext);
    }

    @Nullable
    public ViewGroup getRootView(@Nullable Map<String, Object> clientContext)
    {
        ViewGroup rootView = null;
        if (clientContext != null)
        {
            // The activity key wins when a caller-supplied map holds both keys.
            if (clientContext.containsKey(ARG_ACTIVITY))
            {
                rootView = getViewFromActivity((Activity) clientContext.get(ARG_ACTIVITY));
            }
            else if (clientContext.containsKey(ARG_VIEW))
            {
                rootView = (ViewGroup)clientContext.get(ARG_VIEW);
            }
        }

        // Falls back to reflection when there is no context, neither key, or the lookup gave null;
        // this may throw ActivityNotFoundException.
        if (rootView != null)
        {
            return rootView;
        }
        else
        {
            Log.e(TAG, "No client context with views was found. Resorting to reflection!");
            return getViewFromActivity(getRunningActivity());
        }
    }

    private static ViewGroup getViewFromActivity(Activity activity)
    {
        // Returns the activity's content container, or null if it has none.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
