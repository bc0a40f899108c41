package com.ts.common.internal.core.collection.impl;

import com.ts.common.api.core.collection.Collector;

/**
 * Base of the SDK's collectors.
 */
public abstract class CollectorBase implements Collector {

    /**
     * Key reported in a collector's section when the collector could not run, as it lacks a permission.
     */
    public static final String ENABLED_KEY = "enabled";

    private static final String[] NO_PERMISSIONS = new String[0];

    /**
     * @return The permissions the app must hold for this collector to read its data. A collector that checks its
     * permissions itself returns none.
     */
    public String[] getRequiredPermissions() {
        return NO_PERMISSIONS;
    }
}
