package com.ts.mobile.tarsus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.io.StringReader;
import java.lang.reflect.Proxy;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusplugin.PluginInfo;
import com.ts.mobile.tarsusplugin.TarsusPlugin;
import com.ts.mobile.tarsusplugin.TarsusPluginHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class TarsusPluginManagerTest {

    private static final int DECLARATION_ID = 0x7f150001;

    public static class NativePlugin implements TarsusPlugin {
        @Override
        public PluginInfo getPluginInfo() { return null; }

        @Override
        public PromiseFuture<Boolean, AuthenticationError> initialize(@NonNull TarsusPluginHost host,
                @NonNull JSONObject config) { return null; }
    }

    /** The app's context, with the plugin declaration res/xml/acme_otp.xml among its resources. */
    private static Context appDeclaringAPlugin() {
        final Context app = RuntimeEnvironment.getApplication();
        final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return "acme_otp".equals(name) && "xml".equals(defType) && app.getPackageName().equals(defPackage)
                        ? DECLARATION_ID : super.getIdentifier(name, defType, defPackage);
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    final XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader("<plugin><ts_sdk_plugin_native_class>"
                            + NativePlugin.class.getName() + "</ts_sdk_plugin_native_class></plugin>"));
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) ->
                                    method.getDeclaringClass().isInstance(parser) ? method.invoke(parser, args) : null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() { return resources; }
        };
    }

    @Test
    public void loadsADeclaredPluginAndRefusesAnUnknownOne() {
        Context context = appDeclaringAPlugin();
        TarsusPluginManager plugins = new TarsusPluginManager(context, new TarsusEngine(context));
        assertTrue(plugins.loadPlugin("acme.otp") instanceof NativePlugin);

        try {
            plugins.loadPlugin("acme.face-id");
            fail("an undeclared plugin loaded");
        } catch (AuthenticationError e) {
            assertEquals(AuthenticationErrorCode.Internal, e.getErrorCode());
            assertEquals("Failed to find XML resource file 'acme_face_id' for plugin name 'acme.face-id'", e.getMessage());
        }
    }
}
