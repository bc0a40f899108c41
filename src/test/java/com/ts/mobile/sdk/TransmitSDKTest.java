package com.ts.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.concurrent.ExecutionException;

import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.util.defaults.DefaultTransportProvider;
import com.ts.mobile.sdk.util.defaults.DefaultUIHandler;
import com.ts.mobile.sdkhost.TarsusHost;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.sdkhost.impl.TarsusHostImpl;
import com.ts.stubs.keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransmitSDKTest {

    @Test
    public void startsAndInitializeIsRefusedByTheXmaCheck() throws Exception {
        try {
            TransmitSDK.getInstance();
            fail("an SDK with no application context");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Context was not initialized."));
        }

        AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        TransmitSDK.setApplicationContext(app);
        TransmitSDKXm sdk = TransmitSDK.getInstance();
        assertSame(sdk, TransmitSDK.getInstance());
        SDKConnectionSettings settings = SDKConnectionSettings.create("http://127.0.0.1:8080", "default", "security", "");
        sdk.setConnectionSettings(settings);

        // what the engine was handed
        V8Object engine = ((JsMarshallingProxy) sdk).getUnderlyingJsObject();
        assertTrue(MarshallingUtils.marshalJsValueToInterface(engine.getObject("tarsusHost"), TarsusHost.class)
                instanceof TarsusHostImpl);
        assertTrue(MarshallingUtils.marshalJsValueToInterface(engine.getObject("transportProvider"),
                TransportProvider.class) instanceof DefaultTransportProvider);
        assertSame(DefaultUIHandler.getInstance(), MarshallingUtils.marshalJsValueToInterface(engine.getObject("uiHandler"),
                UIHandler.class));
        assertSame(settings, MarshallingUtils.marshalJsValueToInterface(engine.getObject("connectionSettings"),
                SDKConnectionSettings.class));
        assertEquals("6.1.5 (10122) android", sdk.getVersionInfo().getSdkVersion() + " "
                + sdk.getVersionInfo().getPlatformName());

        try {
            sdk.initialize().get();
            fail("initialized with unsigned engine scripts");
        } catch (ExecutionException e) {
            AuthenticationError error = (AuthenticationError) e.getCause();
            assertEquals(AuthenticationErrorCode.Internal, error.getErrorCode());
            assertEquals("failed to verify XMA signatures: XMA verification certificate missing.", error.getMessage());
        }
        try {
            TransmitSDK.setApplicationContext(app);
            fail("a second application context");
        } catch (IllegalStateException e) {
            assertEquals("Context can be initialized only once", e.getMessage());
        }
    }
}
