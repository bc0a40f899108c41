/*
 * Loads a plugin by name from an XML resource in the app package. The resource describes the
 * plugin either as a native Java class or as a JavaScript class inside an XMA script asset.
 * loadPlugin reads the described keys and then instantiates the native class directly. Otherwise
 * it evaluates the script in the shared TarsusEngine runtime and wraps a new JS instance as a
 * TarsusPlugin, optionally passing it a JS proxy of a native peer. Failures reach the caller as
 * AuthenticationError, and those raised here use the Internal code.
 */
package com.ts.mobile.tarsus;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.tarsusplugin.TarsusPlugin;
import com.ts.mobile.tarsusplugin.TarsusPluginNativePeer;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public class TarsusPluginManager {

	public static final String TAG = Log.getLogTag(TarsusPluginManager.class);
	/**
	 * These four element names are the only keys whose text is read; other elements are ignored.
	 */
	private static final String PLUGIN_INFO_KEY_NATIVE_CLASS = "ts_sdk_plugin_native_class";
	private static final String PLUGIN_INFO_KEY_XMA_NAME = "ts_sdk_plugin_xma";
	private static final String PLUGIN_INFO_KEY_JS_CLASS = "ts_sdk_plugin_js_class";
	private static final String PLUGIN_INFO_KEY_NATIVE_PEER_CLASS = "ts_sdk_plugin_js_class_native_peer";

	private Context context;
	private TarsusEngine engine;

	public TarsusPluginManager(Context context, TarsusEngine engine) {
		this.context = context;
		this.engine = engine;
	}

	/**
	 * @param pluginName name of the plugin, used to locate its XML resource
	 * @return the new plugin object
	 */
	@NonNull
    public TarsusPlugin loadPlugin(String pluginName) throws AuthenticationError {
        XmlResourceParser xmlRes = null;
        try {

            // we use file names to locate plugins, so change dots and dashes to underscores.
		    String nameWithUnderscore = pluginName.replaceAll("[.\\-]", "_");

            int resId = context.getResources().getIdentifier(nameWithUnderscore, "xml",
                    context.getPackageName());
            // getIdentifier returns 0 when the package has no xml resource of that name.
            if (resId == 0) {
                String msg = String.format("Failed to find XML resource file '%s' for plugin name '%s'",
                        nameWithUnderscore, pluginName);
                Log.e(TAG, msg);
                throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, msg);
            }
            xmlRes = context.getResources().getXml(resId);

		    HashMap<String, String> props = new HashMap<>();

            // Walks the whole document without regard to nesting, so a key element anywhere
            // counts, and a repeated key keeps its last value.
            while (xmlRes.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmlRes.getEventType() == XmlPullParser.START_TAG) {
                    switch (xmlRes.getName()) {
                    case PLUGIN_INFO_KEY_JS_CLASS:
                    case PLUGIN_INFO_KEY_NATIVE_PEER_CLASS:
                    case PLUGIN_INFO_KEY_XMA_NAME:
                    case PLUGIN_INFO_KEY_NATIVE_CLASS:
                        // nextText returns the element's text and leaves the parser on its
                        // END_TAG, which the next() call below steps past.
                        props.put(xmlRes.getName(), xmlRes.nextText());
                        break;
                        default:
                            // noop
                            break;
                    }
                }
                xmlRes.next();
            }

            // try to load a native plugin first
            if (props.get(PLUGIN_INFO_KEY_NATIVE_CLASS) != null) {
                Log.d(TAG, String.format("Loading native plugin '%s'", pluginName));
                return (TarsusPlugin) Class.forName(props.get(PLUGIN_INFO_KEY_NATIVE_CLASS)).newInstance();
            } else if (props.get(PLUGIN_INFO_KEY_XMA_NAME) != null
                    && props.get(PLUGIN_INFO_KEY_JS_CLASS) != null) { // then try to load a JS plugin
                Log.d(TAG, String.format("Loading non-native plugin '%s'", pluginName));
                // evaluate the plugin's script.
                this.engine.readAndEvaluateJSScript(props.get(PLUGIN_INFO_KEY_XMA_NAME));

                Log.d(TAG, String.format("Locating JS class '%s' for plugin '%s'", props.get(PLUGIN_INFO_KEY_JS_CLASS), pluginName));

                // check if there is a native peer object to attach
                Object nativePeerJsProxy = null;
                if (props.get(PLUGIN_INFO_KEY_NATIVE_PEER_CLASS) != null) {
                    Log.d(TAG, String.format("Loading native peer %s for plugin %s", props.get(PLUGIN_INFO_KEY_NATIVE_PEER_CLASS), pluginName));
                    Class<?> nativePeerClass = Class.forName(props.get(PLUGIN_INFO_KEY_NATIVE_PEER_CLASS));
                    // The peer class must implement TarsusPluginNativePeer. Its JS proxy is built
                    // against the same runtime that holds the plugin class.
                    if (!TarsusPluginNativePeer.class.isAssignableFrom(nativePeerClass)) {
                        String msg = String.format("Plugin native peer class must be derived from '%s", TarsusPluginNativePeer.class.getName());
                        throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, msg);
                    }
                    TarsusPluginNativePeer nativePeer = (TarsusPluginNativePeer)nativePeerClass.newInstance();
                    nativePeerJsProxy = nativePeer.createJsProxy(context, engine.getRuntime());
                }

                return engine.instantiateNativeObjectFromJSClassName(
                        props.get(PLUGIN_INFO_KEY_JS_CLASS),
                        TarsusPlugin.class,
                        nativePeerJsProxy);
            } else {
                // Reached when there is no native class and the XMA name or the JS class is
                // missing.
                throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, String.format("failed to load plugin '%s'", pluginName));
            }
        } catch (AuthenticationError e) {
		    // AuthenticationErrors pass through unchanged, keeping their code and message.
		    // Anything else, such as a missing class, is logged and wrapped below.
		    throw e;
        } catch (Throwable t) {
            String msg = String.format("failed to load plugin '%s': %s", pluginName, t.getMessage());
            Log.e(TAG, msg, t);
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, msg);
        } finally {
            if (xmlRes != null) {
                // The parser is closed on every path. On the early not-found error it is still
                // null, so this step is skipped.
                xmlRes.close();
            }
        }
    }
}
