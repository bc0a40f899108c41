package com.ts.mobile.sdk;

import java.util.concurrent.ExecutionException;

import com.ts.stubs.keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the SDK started as an app starts it, under Robolectric as its host, printing what
 * {@code initialize()} gives back.
 */
public class TransmitSDKStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws InterruptedException {
            AndroidKeyStoreProvider.install(); // the device's keystore
            TransmitSDK.setApplicationContext(RuntimeEnvironment.getApplication());
            TransmitSDKXm sdk = TransmitSDK.getInstance();
            VersionInfo version = sdk.getVersionInfo();
            System.out.println("TransmitSDK " + version.getSdkVersion() + " on " + version.getPlatformName()
                    + ", engine " + version.getTarsusVersion());
            SDKConnectionSettings settings = SDKConnectionSettings.create("http://127.0.0.1:8080", "default", "security", "");
            sdk.setConnectionSettings(settings);
            System.out.println("server: " + settings.getServerAddress());
            try {
                System.out.println("initialize() completed: " + sdk.initialize().get());
            } catch (ExecutionException e) {
                AuthenticationError error = (AuthenticationError) e.getCause();
                System.out.println("initialize() rejected: " + error.getErrorCode() + ": " + error.getMessage());
            }
        }
    }
}
