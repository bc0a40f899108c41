package com.ts.common.internal.core.collection.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Collects the permissions the app requests, and whether each is granted.
 */
public class AppPermissionsCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(AppPermissionsCollector.class);

    private static final String NAME_KEY    = "name";
    private static final String GRANTED_KEY = "granted";

    private Context        mContext;
    private PackageManager mPackageManager;

    private static class AppPermission extends Collectable {
        public AppPermission(String name, Boolean granted) {
            super();
            put(NAME_KEY, name);
            put(GRANTED_KEY, granted);
        }
    }

    @Inject
    public AppPermissionsCollector(Context ctx, PackageManager pm) {
        mContext = ctx;
        mPackageManager = pm;
    }

    @Override
    public boolean update(Information info, Collector.CollectorCallback callback, Map<String, Object> updateResources) {
        List<AppPermission> permissions = new ArrayList<>();
        try {
            PackageInfo packageInfo = mPackageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    permissions.add(new AppPermission(permission,
                            ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "failed to read the app's package info", e);
        }
        info.putList(getID(), permissions);

        Log.d(TAG, "app permissions collection done: " + permissions.size());
        return true;
    }

    @Override
    public String toString() {
        return AppPermissionsCollector.class.getSimpleName();
    }

    @Override
    public String getID() {
        return CollectorRegistry.APP_PERMISSIONS;
    }
}
