/*
 * Hosts one V8 JavaScript runtime on Android. init() creates it and evaluates the core script and
 * polyfills, which are read from XMA asset containers. createSdkInstance() then calls the script's
 * createSdk factory and marshals the returned JS object into Java SDK interfaces.
 * readAndEvaluateJSScript and instantiateNativeObjectFromJSClassName let other classes in the
 * package load more scripts into the same runtime and wrap new JS objects as Java interfaces.
 * These methods all work on the runtime field, so init() must run before them. A nested wrapper
 * can give a Stetho inspector the names of evaluated scripts and forward log output to it.
 */
package com.ts.mobile.tarsus;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alexii.j2v8debugger.ScriptSourceProvider;
import com.alexii.j2v8debugger.StethoHelper;
import com.alexii.j2v8debugger.V8Helper;
import com.alexii.j2v8debugger.utils.PseudoExecutorService;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.inspector.console.CLog;
import com.facebook.stetho.inspector.console.ConsolePeerManager;
import com.facebook.stetho.inspector.protocol.module.Console;
import com.ts.common.api.TSLog;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.core.utils.XmaFile;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.TransmitSDKXm;
import com.ts.mobile.sdk.util.defaults.DefaultTransportProvider;
import com.ts.mobile.sdk.util.defaults.DefaultUIHandler;
import com.ts.mobile.sdkhost.TarsusEmbedding;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.sdkhost.impl.TarsusHostImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashSet;

public class TarsusEngine {

	public static final String TAG = Log.getLogTag(TarsusEngine.class);

	private Context context;
	/**
	 * Set only by init() and null until then, so createSdkInstance, runGc, readAndEvaluateJSScript
	 * and instantiateNativeObjectFromJSClassName fail with a NullPointerException if they run
	 * first.
	 */
	private V8 runtime;
	/**
	 * When non-null, readAndEvaluateJSScript registers each evaluated script name with it so the
	 * inspector can list that script.
	 */
	private J2V8DebuggerWrapper v8Debugger;

	public TarsusEngine(Context context) {
		this.context = context;
	}

	public V8 getRuntime() {
		return runtime;
	}

	/**
	 * Builds a runtime whose Java callbacks catch any Throwable and log it. They then rethrow it
	 * as a RuntimeException whose message is the original message followed by the full stack
	 * trace.
	 */
	private V8 buildExceptionHandlingV8() {
		return new V8("window") {
			@Override
			protected Object callObjectJavaMethod(long methodId, V8Object receiver, V8Array parameters)
					throws Throwable {
				try {
					return super.callObjectJavaMethod(methodId, receiver, parameters);
				} catch (Throwable e) {
					Log.e(TAG, "exception caught", e);
					StringWriter stringBuffer = new StringWriter();
					PrintWriter writer = new PrintWriter(stringBuffer);
					writer.println(e.getMessage());
					e.printStackTrace(writer);
					writer.flush();
					throw new RuntimeException(stringBuffer.getBuffer().toString());
				}
			}
			@Override
			protected void callVoidJavaMethod(long methodId, V8Object receiver, V8Array parameters) throws Throwable {
				try {
					super.callVoidJavaMethod(methodId, receiver, parameters);
				} catch (Throwable e) {
					Log.e(TAG, "exception caught", e);
					StringWriter stringBuffer = new StringWriter();
					PrintWriter writer = new PrintWriter(stringBuffer);
					writer.println(e.getMessage());
					e.printStackTrace(writer);
					writer.flush();
					throw new RuntimeException(stringBuffer.getBuffer().toString());
				}
			}
		};
	}

	public void init() {
		Log.d(TAG, "Initializing engine.");
		// The alias makes the global object reachable from scripts under the name window.
		runtime = V8.createV8Runtime("window");

		// All three scripts run in this order in one shared global scope, so each later script
		// sees what the earlier ones defined.
		readAndEvaluateJSScript("tarsus.min");
		readAndEvaluateJSScript("polyfill");
        readAndEvaluateJSScript("TS_android_polyfill");
		Log.i(TAG, "Tarsus engine up.");
	}

	public TransmitSDKXm createSdkInstance() {
		android.util.Log.d(TAG, "Obtaining XMAPI object.");
		// Looks up com.ts.mobile.sdk.createSdk on the global object and calls it with no receiver
		// and no arguments.
		V8Object xmsdkJsObj = (V8Object) ((V8Function)
				runtime.getObject("com")
				.getObject("ts").getObject("mobile").getObject("sdk").getObject("createSdk"))
				.call(null, null);

		android.util.Log.d(TAG, "Obtaining TarsusEmbedding interface and settings host.");
		// The same JS object is marshalled twice: first as the embedding interface to attach the
		// native host, then as the public SDK API. The host is therefore attached before the API
		// object is returned.
		TarsusEmbedding embedding = (TarsusEmbedding) MarshallingUtils.marshalJsValueToInterface(xmsdkJsObj, TarsusEmbedding.class, "TarsusEmbedding", true);
		embedding.setTarsusHost(new TarsusHostImpl(context, this));

		// Prepare the XMAPI to return.
		Log.d(TAG, "Obtaining SDK API interface.");
		TransmitSDKXm xmapi = (TransmitSDKXm) MarshallingUtils.marshalJsValueToInterface(xmsdkJsObj,TransmitSDKXm.class);
		// Defaults are installed here; callers can replace them through the same setters on the
		// returned object.
		xmapi.setTransportProvider(new DefaultTransportProvider());
		xmapi.setUiHandler(DefaultUIHandler.getInstance());

		return xmapi;
	}

    public void runGc() {
	    // Asks V8 to collect garbage as it would under memory pressure.
	    runtime.lowMemoryNotification();
    }

    /**
     * Opens the asset named script plus ".js.xma", unwraps the XMA container and returns its
     * payload decoded as UTF-8; for example, "polyfill" opens "polyfill.js.xma". Any failure,
     * including a missing asset, becomes an IllegalStateException that names the script.
     */
    private static String readJSScript(@NonNull String script, @NonNull final Context context) {
        try {
            Log.d(TAG, "Reading script: " + script);
            // scripts are stored in the assets as XMA containers
            final InputStream inputStream = context.getAssets().open(script + ".js.xma", AssetManager.ACCESS_STREAMING);
            final XmaFile xmaFile = new XmaFile(script, inputStream);
            final InputStream scriptStream = xmaFile.dataStream();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies the payload in 1024-byte chunks until read() returns -1, so the whole script
            // is read regardless of its size.
            for (; ; ) {
                int n = scriptStream.read(buffer);
                if (n == -1) {
                    break;
                }
                baos.write(buffer, 0, n);
            }
            return baos.toString("UTF-8");
        } catch (Throwable t) {
            throw new IllegalStateException("failed to read script: " + script, t);
        }
    }

    @SuppressWarnings("SameParameterValue")
    void readAndEvaluateJSScript(@NonNull String script) {
        Log.d(TAG, "Evaluating script: " + script);

        // The field is read once into a local, so the null check and the call see the same object.
        final J2V8DebuggerWrapper wrapper = v8Debugger;
        if (wrapper != null) {
            wrapper.addScriptId(script);
        }

		String source = readJSScript(script, context);
		// The script name is passed as the source name with a line offset of 0, so errors and the
		// debugger refer to the asset by its name.
		runtime.executeVoidScript(source, script, 0);
	}

	@SuppressWarnings("unchecked")
	<T> T instantiateNativeObjectFromJSClassName(String jsClassPath, Class<T> cls, @Nullable Object nativePeer)
			throws AuthenticationError {
        // Wraps the class path in a factory. For "a.B" the script is (function() { return
        // function(peer) { return new a.B(peer); } })(), which evaluates to the inner function.
        final String initFuncBody = String.format("(function() { return function(peer) { return new %s(peer); } })();", jsClassPath);
        V8Function initFunc = (V8Function) runtime.executeObjectScript(initFuncBody);
        final V8Array initParams = new V8Array(runtime);
        // The peer is pushed as the single constructor argument, or JS null when none is given. A
        // non-null peer must be a V8Object, or the cast throws ClassCastException.
        final V8Object res = (V8Object) initFunc.call(null,
                nativePeer != null ? initParams.push((V8Object) nativePeer) : initParams.pushNull());
        // The function and the argument array are V8 handles and are released here; the result is
        // passed on to marshalling instead.
        initFunc.release();
        initParams.release();
        return (T) MarshallingUtils.marshalJsValueToInterface(res, cls, cls.getSimpleName(), true);
	}

	/**
	 * Collects the names of evaluated scripts and serves their sources to a Stetho web inspector,
	 * and forwards SDK log lines to the inspector console. Setup failures are logged and
	 * swallowed, leaving the app running without debugging.
	 */
	private static class J2V8DebuggerWrapper {
        private static final String TAG = Log.getLogTag(J2V8DebuggerWrapper.class);
        private final Context context;
        /**
         * Returned directly by getAllScriptIds, so names added later are visible to the inspector
         * without registering again.
         */
        private HashSet<String> scriptIds = new HashSet<>();
        private Object executor;

        J2V8DebuggerWrapper(Context context) {
            this.context = context;
            try {
                ScriptSourceProvider sourceProvider = new ScriptSourceProvider() {
                    @NonNull
                    @Override
                    public Collection<String> getAllScriptIds() {
                        return scriptIds;
                    }
                    @NonNull
                    @Override
                    public String getSource(String scriptId) {
                        // The source is read again from the assets on each request rather than
                        // cached.
                        return readJSScript(scriptId, context);
                    }
                };

                Stetho.initialize(
                        Stetho.newInitializerBuilder(context)
                                .enableDumpapp(Stetho.defaultDumperPluginsProvider(context))
                                .enableWebKitInspector(
                                        StethoHelper.defaultInspectorModulesProvider(context, sourceProvider))
                                .build());

                V8Helper.enableDebugging();
                setupLogging();
            } catch (Throwable t) {
                Log.d(TAG, " failed to initialize J2V8 debugger wrapper:" + t.getMessage());
            }
        }

        @SuppressWarnings("unchecked")
        void initDebuggerForV8Runtime(V8 runtime) {
            try {
                executor = new PseudoExecutorService(context);
                V8Helper.createDebuggableV8Runtime((PseudoExecutorService) executor, runtime);
            } catch (Throwable t) {
                Log.d(TAG, " failed to init J2V8 debugger:" + t.getMessage());
            }
        }

        void addScriptId(String script) {
            scriptIds.add(script);
        }

        private void setupLogging() {
            Log.addLogger(new TSLog.Logger() {
                @Override
                public void log(int priority, @NonNull String tag, @NonNull String message, @Nullable Throwable t) {
                    try {
                        // With no console peer, no inspector is attached to receive messages, so
                        // the line is dropped.
                        if (ConsolePeerManager.getInstanceOrNull() == null) { // then we have no logging!
                            return;
                        }
                        final Console.MessageLevel msgLvl;
                        // Priority 0 is dropped. 1 maps to ERROR, 2 to WARNING, 3 to LOG, 4 and 5
                        // to DEBUG, and any other value to LOG.
                        switch (priority) {
                            case 0:
                                return;
                            case 1:
                                msgLvl = Console.MessageLevel.ERROR;
                                break;
                            case 2:
                                msgLvl = Console.MessageLevel.WARNING;
                                break;
                            case 3:
                                msgLvl = Console.MessageLevel.LOG;
                                break;
                            case 4:
                            case 5:
                                msgLvl = Console.MessageLevel.DEBUG;
                                break;
                            default:
                                msgLvl = Console.MessageLevel.LOG; // try to log something ;)
                                break;
                        }
                        // Output has the form "tag: message"; the Throwable argument is not
                        // forwarded.
                        CLog.writeToConsole(msgLvl, Console.MessageSource.OTHER, String.format("%s: %s", tag, message));
                    } catch (Throwable t2) {
                        // A forwarding failure goes only to the Android log and does not propagate
                        // to the code that logged.
                        android.util.Log.e(TAG, "failed to forward log message: " + t2.getMessage());
                    }
                }
            });
        }
    }
}
