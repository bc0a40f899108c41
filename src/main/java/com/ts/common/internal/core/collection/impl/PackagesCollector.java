package com.ts.common.internal.core.collection.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Collects the packages installed on the device.
 */
public class PackagesCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(PackagesCollector.class);

    private static final String NAME_KEY         = "name";
    private static final String VERSION_KEY      = "version";
    private static final String INSTALL_TIME_KEY = "install_time";

    private PackageManager mPackageManager;

    private static class InstalledPackage extends Collectable {
        public InstalledPackage(String name, String version, Long installTime) {
            super();
            put(NAME_KEY, name);
            put(VERSION_KEY, version);
            put(INSTALL_TIME_KEY, installTime);
        }
    }

    @Inject
    public PackagesCollector(PackageManager pm) {
        mPackageManager = pm;
    }

    @Override
    public boolean update(Information info, Collector.CollectorCallback callback, Map<String, Object> updateResources) {
        List<InstalledPackage> packages = new ArrayList<>();
        for (PackageInfo packageInfo : mPackageManager.getInstalledPackages(0)) {
            packages.add(new InstalledPackage(packageInfo.packageName, packageInfo.versionName,
                    packageInfo.firstInstallTime / 1000L));
        }
        info.putList(getID(), packages);

        Log.d(TAG, "installed packages collection done: " + packages.size());
        return true;
    }

    @Override
    public String toString() {
        return PackagesCollector.class.getSimpleName();
    }

    @Override
    public String getID() {
        return CollectorRegistry.PACKAGES;
    }
}
