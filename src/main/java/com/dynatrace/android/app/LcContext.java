package com.dynatrace.android.app;

import android.content.Context;

/**
 * The lifecycle monitoring context, set up by the {@link Application} when the app starts: whether the
 * lifecycle of the activities is monitored, and the callbacks the monitored activities report to.
 */
public class LcContext {
	
	private static LcContext theInstance = null;
	
	private final boolean lifecycleInEffect;
	private final ActivityLcCallbacks activityLcCallbacks;
	
	
	public LcContext(Context appContext, boolean lifecycleInEffect) {
		this.lifecycleInEffect = lifecycleInEffect;
		this.activityLcCallbacks = new ActivityLcCallbacks(appContext);
		theInstance = this;
	}
	
	
	/**
	 * @return the context the application set up last, or null before the application was created
	 */
	public static LcContext getInstance() {
		return theInstance;
	}
	
	
	public boolean isLifecycleInEffect() {
		return lifecycleInEffect;
	}
	
	
	public ActivityLcCallbacks getActivityLcCallbacks() {
		return activityLcCallbacks;
	}

}
