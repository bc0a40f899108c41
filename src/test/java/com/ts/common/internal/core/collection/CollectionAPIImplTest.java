package com.ts.common.internal.core.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.ts.common.api.core.collection.CollectionAPI;
import com.ts.common.api.core.collection.CollectionResult;
import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.collection.impl.AccountsCollector_Factory;
import com.ts.common.internal.core.collection.impl.AppPermissionsCollector_Factory;
import com.ts.common.internal.core.collection.impl.BluetoothDevicesCollector_Factory;
import com.ts.common.internal.core.collection.impl.ContactsCollector_Factory;
import com.ts.common.internal.core.collection.impl.DeviceDetailsCollector_Factory;
import com.ts.common.internal.core.collection.impl.ExternalSDKDetailsCollector_Factory;
import com.ts.common.internal.core.collection.impl.LocationCollector_Factory;
import com.ts.common.internal.core.collection.impl.OwnerDetailsCollector_Factory;
import com.ts.common.internal.core.collection.impl.PackagesCollector_Factory;
import com.ts.common.internal.di.modules.SystemServiceModule;
import com.ts.common.internal.di.modules.SystemServiceModule_GetPackageManagerFactory;
import com.ts.common.internal.di.modules.SystemServiceModule_ProvideAccountManagerFactory;
import com.ts.common.internal.di.modules.SystemServiceModule_ProvideConnectivityManagerFactory;
import com.ts.common.internal.di.modules.SystemServiceModule_ProvideContentResolverFactory;
import com.ts.common.internal.di.modules.SystemServiceModule_ProvideTelephonyManagerFactory;
import com.ts.common.internal.di.modules.SystemServiceModule_ProvideWifiManagerFactory;
import com.ts.sdkhost.di.RootModule;
import com.ts.sdkhost.di.RootModule_ProvideCameraCharacteristicsProviderFactory;
import com.ts.sdkhost.di.RootModule_ProvideContextFactory;
import com.ts.sdkhost.di.RootModule_ProvideEncryptorFactory;
import com.ts.sdkhost.impl.CollectionResultImpl;
import com.ts.stubs.keystore.AndroidKeyStoreProvider;

import dagger.internal.DoubleCheck;

import java.util.Map;

import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionAPIImplTest
{
    private static Provider<Collector> collector(Provider<? extends Collector> factory)
    {
        return DoubleCheck.provider(factory::get);
    }

    /** The collection API wired as DaggerRootComponent wires it (the hardware authenticators collector comes with the host). */
    private static CollectionAPI collectionApi(Application app)
    {
        RootModule root = new RootModule(app);
        SystemServiceModule system = new SystemServiceModule();
        Provider<Context> context = DoubleCheck.provider(RootModule_ProvideContextFactory.create(root));
        Provider<Encryptor> encryptor = DoubleCheck.provider(RootModule_ProvideEncryptorFactory.create(root, context));
        encryptor.get().generateMasterKeyIfNeeded();  // as TarsusHostImpl.initialize does first
        Provider<ContentResolver> cr = SystemServiceModule_ProvideContentResolverFactory.create(system, context);
        Provider<PackageManager> pm = SystemServiceModule_GetPackageManagerFactory.create(system, context);
        Provider<AccountManager> am = SystemServiceModule_ProvideAccountManagerFactory.create(system, context);
        Provider<Collector> notBuilt = () -> { throw new AssertionError("collector of a type not enabled was built"); };
        return CollectionAPIImpl_Factory.create(context,
                collector(DeviceDetailsCollector_Factory.create(context,
                        SystemServiceModule_ProvideTelephonyManagerFactory.create(system, context),
                        SystemServiceModule_ProvideWifiManagerFactory.create(system, context), cr,
                        SystemServiceModule_ProvideConnectivityManagerFactory.create(system, context), pm, encryptor,
                        DoubleCheck.provider(RootModule_ProvideCameraCharacteristicsProviderFactory.create(root)))),
                collector(ContactsCollector_Factory.create(cr)),
                collector(AccountsCollector_Factory.create(am)),
                collector(LocationCollector_Factory.create(context)),
                collector(OwnerDetailsCollector_Factory.create(am, cr)),
                collector(PackagesCollector_Factory.create(pm)),
                collector(BluetoothDevicesCollector_Factory.create()),
                collector(ExternalSDKDetailsCollector_Factory.create(context)),
                notBuilt,
                collector(AppPermissionsCollector_Factory.create(context, pm))).get();
    }

    /**
     * The location collector's Play services client reads the app's manifest once a run, on Play services' own thread:
     * it is let do so while the app is installed, not after the test has gone (later FIDO2 requests would not find it).
     */
    @After
    public void playServicesThreadIsIdle()
    {
        shadowOf(GmsClientSupervisor.getOrStartHandlerThread().getLooper()).idle();
    }

    @Test
    public void enabledCollectorsReportTheirDataAndThoseMissingAPermissionReportDisabled() throws Exception
    {
        AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(app)).addAccount(new Account("owner@example.com", "com.google"));

        // as TarsusHostImpl.initialize enables them by CollectorType; Bluetooth, owner and HW authenticators are off
        CollectionAPI.setEnabledCollectors(CollectorRegistry.DEVICE_DETAILS, CollectorRegistry.ACCOUNTS,
                CollectorRegistry.CONTACTS, CollectorRegistry.LOCATION, CollectorRegistry.PACKAGES, CollectorRegistry.APP_PERMISSIONS);
        CollectionResult[] result = new CollectionResult[1];
        collectionApi(app).collectAllData(res -> result[0] = res, null);

        JSONObject json = new CollectionResultImpl(result[0]).toJson();
        JSONObject content = json.getJSONObject("content");
        assertEquals(6, content.length());
        assertFalse(content.has(CollectorRegistry.BT_DEVICES));

        JSONObject device = content.getJSONObject(CollectorRegistry.DEVICE_DETAILS);
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, device.getInt("api_level"));
        assertFalse(device.has("connection"));  // ACCESS_NETWORK_STATE not granted
        assertFalse(device.getBoolean("hw_protected_keys"));  // the keystore stand-in keeps its keys in software

        // the permissions that the manifest requests, with their grant state
        String[] requested = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.USE_BIOMETRIC,
                Manifest.permission.USE_FINGERPRINT};
        JSONArray permissions = content.getJSONArray(CollectorRegistry.APP_PERMISSIONS);
        for (int i = 0; i < requested.length; i++) {
            assertEquals(requested[i], permissions.getJSONObject(i).getString("name"));
            assertEquals(requested[i].equals(Manifest.permission.GET_ACCOUNTS), permissions.getJSONObject(i).getBoolean("granted"));
        }

        JSONArray accounts = content.getJSONArray(CollectorRegistry.ACCOUNTS);
        assertEquals(1, accounts.length());
        assertEquals("owner@example.com", accounts.getJSONObject(0).getString("name"));

        JSONArray packages = content.getJSONArray(CollectorRegistry.PACKAGES);
        assertEquals(app.getPackageName(), packages.getJSONObject(0).getString("name"));

        // READ_CONTACTS and the location permissions are not granted
        assertFalse(content.getJSONObject(CollectorRegistry.CONTACTS).getBoolean("enabled"));
        assertFalse(content.getJSONObject(CollectorRegistry.LOCATION).getBoolean("enabled"));
        assertEquals(1, json.getJSONObject("metadata").getInt("scheme_version"));
    }

    @Test
    public void collectionCompletesOnceWhenTheLastAsynchronousCollectorIsDone()
    {
        Collector.CollectorCallback[] pending = new Collector.CollectorCallback[1];
        Collector late = new Collector()
        {
            public boolean update(Information info, CollectorCallback callback, Map<String, Object> bundle)
            {
                pending[0] = callback;
                return false;
            }

            public String getID()
            {
                return CollectorRegistry.LOCATION;
            }
        };
        Provider<Collector> unused = () -> { throw new AssertionError(); };
        CollectionAPI api = CollectionAPIImpl_Factory.newInstance(RuntimeEnvironment.getApplication(), unused, unused, unused,
                () -> late, unused, unused, unused, unused, unused, unused);

        int[] completions = new int[1];
        api.collectData(res -> completions[0]++, null, CollectorRegistry.LOCATION, CollectorRegistry.LOCATION_COUNTRY);
        assertEquals(0, completions[0]);
        pending[0].updateDone(late);
        pending[0].updateDone(late);
        assertEquals(1, completions[0]);
    }
}
