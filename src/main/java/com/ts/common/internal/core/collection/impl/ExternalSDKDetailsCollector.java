/*
 * Reports whether the DYMobile SDK is present and usable. When the class can be loaded, it adds a
 * dyadic entry under the external_sdk_details ID to the shared Information. update runs
 * synchronously: it checks that the class is present, tries to initialize the SDK with the stored
 * context, and packs a version string and a two-bit state into a ModuleProperties map. When the
 * SDK is absent, nothing is written.
 */
package com.ts.common.internal.core.collection.impl;

import android.content.Context;

import com.dyadicsec.mobile.DYMobile;
import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.logger.Log;

import java.util.Map;

import javax.inject.Inject;

public class ExternalSDKDetailsCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(ExternalSDKDetailsCollector.class);

    private Information                    mInformation;
    private Collector.CollectorCallback    mCallback;
    private Context                        mContext;

    private static final String DYADIC_KEY = "dyadic";
    private static final String VERSION_KEY = "version";
    private static final String STATE_KEY = "state";
    /**
     * Bit flags combined into the state value. Bit 0 marks an SDK that is initialized or
     * initializes now, and bit 1 is set on every report.
     */
    private static final int ACTIVE_FLAG   = 0b01;
    private static final int LICENSED_FLAG = 0b10;

    private static class ModuleProperties extends Collectable {
        public ModuleProperties(String version, Integer state) {
            super();
            put(VERSION_KEY, version);
            put(STATE_KEY, state);
        }
    }

    @Inject
    public ExternalSDKDetailsCollector(Context ctx) {
        mContext = ctx;
    }

    @Override
    public boolean update(Information info, Collector.CollectorCallback callback,
                          Map<String, Object> updateResources) {
        // info and callback are kept in fields, but the callback is never invoked here. The method
        // returns true once the entry, if any, has been written within this call.
        mInformation = info;
        mCallback = callback;

        if(isDyadicSupported()) {
            ModuleProperties dyadic = getDyadicUpdate();
            mInformation.put(getID(), DYADIC_KEY, dyadic);
        }
        return true;
    }

    @Override
    public String toString() {
        return ExternalSDKDetailsCollector.class.getSimpleName();

    }
    /* utils functions */
    private boolean isDyadicSupported() {
        try {
            // Referencing the class fails with NoClassDefFoundError when the SDK is absent
            Class<DYMobile> dyadic = DYMobile.class;
            dyadicClass = null;
            Log.d(TAG, "Dyadic is present");
            return true;
        } catch (NoClassDefFoundError ex) {
            Log.d(TAG, "Dyadic was not found");
            return false;
        }
    }

    public static Class<?> dyadicClass = null;

    private boolean isDyadicActive() {
        // init is attempted only when the SDK is not already initialized. A result code of 0
        // counts as active, and any other code counts as inactive.
        if (DYMobile.getInstance().isInitialized() || DYMobile.getInstance().init(mContext, null).getCode() == 0) {
            Log.d(TAG, "Dyadic is active");
            return true;
        } else {
            Log.d(TAG, "Could not activate dyadic");
            return false;
        }
    }

    private ModuleProperties getDyadicUpdate() {
        int state = 0;

        // Example: an active SDK gives 0b01 | 0b10 = 3, and an inactive one gives 0b10 = 2.
        state |= (isDyadicActive()) ? ACTIVE_FLAG : 0;
        state |= LICENSED_FLAG;

        return new ModuleProperties("1.3.1706.33065",state);
    }

    @Override
    public String getID() {
        return "external_sdk_details";
    }
}
