package com.ts.common.internal.di.modules;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import dagger.Provides;

/**
 * None of these bindings is scoped, so each injection repeats the system lookup.
 */
@dagger.Module
public class SystemServiceModule {
    @Provides
    AccountManager provideAccountManager(Context context) {
        return AccountManager.get(context);
    }

    @Provides
    ContentResolver provideContentResolver(Context context){
        return context.getContentResolver();
    }

    @Provides
    TelephonyManager provideTelephonyManager(Context context) {
        return (TelephonyManager)context.getSystemService(
                Context.TELEPHONY_SERVICE);
    }

    @Provides
    WifiManager provideWifiManager(Context context) {
        // Looks up the service through the application context, so the WifiManager does not keep a
        // shorter-lived context alive.
        return (WifiManager)context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
    }

    @Provides
    ConnectivityManager provideConnectivityManager(Context context) {
        // getSystemService can return null where the service is absent. The matching factory then
        // throws at injection time.
        return (ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    SmsManager getSMSManager() {
        // Needs no Context and returns the default SmsManager.
        return SmsManager.getDefault();
    }

    @Provides
    PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }
}
