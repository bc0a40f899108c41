package com.dynatrace.android.callback;

import android.app.Activity;
import android.app.Application;
import android.view.MenuItem;
import android.view.View;

import com.dynatrace.android.agent.AdkSettings;
import com.dynatrace.android.agent.EventType;
import com.dynatrace.android.agent.Global;
import com.dynatrace.android.agent.WebReqUrlFilterManager;
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.agent.util.Utility;
import com.dynatrace.android.app.ActivityLcCallbacks;
import com.dynatrace.android.app.LcContext;

import java.util.Map;

/**
 * The calls the auto-instrumentation puts into the app: the start of the agent, the lifecycle of the
 * app's activities (handed on to the lifecycle monitoring) and the user actions on menu items and views.
 */
public final class Callback {
    private static final String LOGTAG = Global.LOG_PREFIX + Callback.class.getSimpleName();

    private static final String PROP_APPLICATION_ID = "DTXApplicationID";
    private static final String PROP_ENVIRONMENT = "DTXAgentEnvironment";
    private static final String PROP_CLUSTER_URL = "DTXClusterURL";
    private static final String PROP_MANAGED_CLUSTER = "DTXManagedCluster";
    private static final String PROP_USER_OPT_IN = "DTXUserOptIn";

    private static final String ACTION_PREFIX = "Touch on ";

    // the user action in progress, entered and left on the UI thread
    private static String actionName;
    private static long actionStart;

    private Callback() {
        // hidden private class constructor for utility class
    }

    /**
     * Starts the agent of an auto-instrumented app from its runtime properties: the web request
     * URL filters and, if an application id is given, the configuration.
     *
     * @param app the application being created
     */
    @SuppressWarnings("deprecation")
    public static void onCreate(Application app) {
        Map<String, String> properties = Utility.loadRuntimeProperties(app);
        if (properties == null) {
            return;
        }
        OkCallback.setUrlFilterManager(new WebReqUrlFilterManager(properties));

        String applicationId = properties.get(PROP_APPLICATION_ID);
        if (applicationId != null) {
            AdkSettings.getInstance().setConfiguration(
                    new DynatraceConfigurationBuilder(applicationId, properties.get(PROP_ENVIRONMENT),
                            properties.get(PROP_CLUSTER_URL), Boolean.parseBoolean(properties.get(PROP_MANAGED_CLUSTER)))
                            .withUserOptIn(Boolean.parseBoolean(properties.get(PROP_USER_OPT_IN)))
                            .buildConfiguration());
        }
        if (Global.DEBUG) {
            Utility.zlogD(LOGTAG, "agent started for " + app.getPackageName());
        }
    }

    public static void onCreate(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityCreate(activity, null);
        }
    }

    public static void onPostCreate(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityPostCreate(activity, null);
        }
    }

    public static void onRestart(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityRestart(activity);
        }
    }

    public static void onStart(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityStart(activity);
        }
    }

    public static void onResume(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityResume(activity);
        }
    }

    public static void onPostResume(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityPostResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        ActivityLcCallbacks callbacks = lifecycleCallbacks();
        if (callbacks != null) {
            callbacks.onActivityDestroy(activity);
        }
    }

    public static void onOptionsItemSelected_ENTER(MenuItem item) {
        enterAction(String.valueOf(item.getTitle()));
    }

    public static void onOptionsItemSelected_EXIT() {
        leaveAction();
    }

    public static void onClick_ENTER(View view) {
        CharSequence description = view.getContentDescription();
        enterAction(description != null ? description.toString() : view.getClass().getSimpleName());
    }

    public static void onClick_EXIT() {
        leaveAction();
    }

    /**
     * @return the lifecycle callbacks, or null when the lifecycle is not monitored
     */
    private static ActivityLcCallbacks lifecycleCallbacks() {
        LcContext lcContext = LcContext.getInstance();
        if (lcContext == null || !lcContext.isLifecycleInEffect()) {
            return null;
        }
        return lcContext.getActivityLcCallbacks();
    }

    private static void enterAction(String target) {
        actionName = ACTION_PREFIX + target;
        actionStart = System.currentTimeMillis();
    }

    /**
     * Ends the user action in progress and adds it to the session, as far as the privacy settings allow it.
     */
    private static void leaveAction() {
        String name = actionName;
        actionName = null;
        if (name == null
                || !AdkSettings.getInstance().getPrivacyConfiguration().shouldCollectEvent(EventType.ACTION)) {
            return;
        }
        Session.currentSession().addEvent(new Session.Event(EventType.ACTION, name, null, actionStart, System.currentTimeMillis()));
    }
}
