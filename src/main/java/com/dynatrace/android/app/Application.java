/*
 * Sets up the lifecycle context before the platform onCreate runs. It keeps the first constructed
 * instance in a static field and reads runtime properties to choose auto-instrumentation and
 * lifecycle monitoring. Then it builds an LcContext, reports application creation, and, with
 * auto-instrumentation, calls a static onCreate found by reflection.
 */
package com.dynatrace.android.app;

import android.content.Context;

import com.dynatrace.android.agent.Global;
import com.dynatrace.android.agent.util.Utility;

import java.lang.reflect.Method;
import java.util.Map;

public class Application extends android.app.Application {
	private static final String LOGTAG = Global.LOG_PREFIX + Application.class.getSimpleName();
	
	/**
	 * Set only by the first constructor call, so getAppInstance returns that first instance, or
	 * null before any exists.
	 */
	private static Application theInstance = null;
	
	
	public Application() {
		if (theInstance == null) {
			theInstance = this;
		}
	}
	
	
	public final static Application getAppInstance() {
		return theInstance;
	}
	
	
	@Override
	public void onCreate() {
		
		Context appContext = getApplicationContext();
		if (appContext == null) {
			if (Global.DEBUG) {
				Utility.zlogW(LOGTAG, "Failed to initialize ... application context is required");
			}
		}
		else {
			
			boolean useAutoInstrument = false;
			boolean instrumentLifecycle = true;

			Map<String, String> areaOfInterestMap = Utility.loadRuntimeProperties(appContext);
			if (areaOfInterestMap != null) {
				useAutoInstrument = areaOfInterestMap.get("DTXVersionAPKit") != null;
				if (useAutoInstrument) {
					// Only a present DTXVersionAPKit key enables auto-instrumentation, and
					// Boolean.valueOf turns a missing or non-"true" monitoring value into false.
					instrumentLifecycle = Boolean.valueOf(areaOfInterestMap.get("DTXInstrumentLifecycleMonitoring"));
				}
			}

			new LcContext(appContext, instrumentLifecycle);

			if (instrumentLifecycle) {
				LcContext.getInstance().getActivityLcCallbacks().onApplicationCreate();
			}

			if (useAutoInstrument) {

				try {
					// invoke the auto-instrumentation callback's onCreate via reflection
					Class<?> callbackClass = Class.forName("com.dynatrace.android.callback.Callback");
					Method delegateCallbackMethod = callbackClass.getDeclaredMethod("onCreate", android.app.Application.class);
					delegateCallbackMethod.invoke(null, this);
				} catch (Exception e ) {
					if (Global.DEBUG) {
						Utility.zlogE(LOGTAG, "Failed to initialize auto instrument's callback class", e);
					}
				}
			}
		}
		super.onCreate();
	}

}
