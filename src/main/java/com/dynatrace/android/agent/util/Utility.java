package com.dynatrace.android.agent.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dynatrace.android.agent.Global;

import java.util.HashMap;
import java.util.Map;

public final class Utility {
    private static final String LOGTAG = Global.LOG_PREFIX + Utility.class.getSimpleName();

    /**
     * prefix of the agent's runtime properties among the application's meta-data
     */
    private static final String RUNTIME_PROPERTY_PREFIX = "DTX";

    private Utility() {
        // hidden private class constructor for utility class
    }

    public static void zlogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void zlogI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void zlogW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void zlogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void zlogE(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Loads the agent's runtime properties: the application's meta-data entries whose names start with "DTX"
     * (as DTXVersionAPKit, DTXInstrumentLifecycleMonitoring, DTXUrlFilter.0.UrlName), their values as strings.
     *
     * @param context application context
     * @return the properties, empty if there are none; null if the application's meta-data can't be read
     */
    public static Map<String, String> loadRuntimeProperties(Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            zlogE(LOGTAG, "Failed to read the runtime properties", e);
            return null;
        }
        Map<String, String> properties = new HashMap<String, String>();
        Bundle metaData = appInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                Object value = metaData.get(key);
                if (key.startsWith(RUNTIME_PROPERTY_PREFIX) && value != null) {
                    properties.put(key, String.valueOf(value));
                }
            }
        }
        if (Global.DEBUG) {
            zlogD(LOGTAG, "runtime properties: " + properties);
        }
        return properties;
    }

    /**
     * Trims a web request down to what names it: its query, if any, is cut off.
     *
     * @param webRequest url, path or host of a web request, may be null
     * @return the web request without its query, null for null
     */
    public static String trimWebRequest(String webRequest) {
        if (webRequest == null) {
            return null;
        }
        int query = webRequest.indexOf('?');
        return query < 0 ? webRequest : webRequest.substring(0, query);
    }
}
