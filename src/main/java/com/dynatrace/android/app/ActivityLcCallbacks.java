package com.dynatrace.android.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dynatrace.android.agent.AdkSettings;
import com.dynatrace.android.agent.EventType;
import com.dynatrace.android.agent.Global;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.agent.util.Utility;

/**
 * Records each lifecycle step of the application and its activities as a lifecycle event of the
 * current session, as far as the privacy settings allow it.
 */
public class ActivityLcCallbacks {
	private static final String LOGTAG = Global.LOG_PREFIX + ActivityLcCallbacks.class.getSimpleName();
	
	private final Context appContext;
	
	
	ActivityLcCallbacks(Context appContext) {
		this.appContext = appContext;
	}
	
	
	public void onApplicationCreate() {
		record(appContext.getClass().getSimpleName(), "onCreate");
	}
	
	public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
		record(activity, "onCreate");
	}
	
	public void onActivityPostCreate(Activity activity, Bundle savedInstanceState) {
		record(activity, "onPostCreate");
	}
	
	public void onActivityRestart(Activity activity) {
		record(activity, "onRestart");
	}
	
	public void onActivityStart(Activity activity) {
		record(activity, "onStart");
	}
	
	public void onActivityResume(Activity activity) {
		record(activity, "onResume");
	}
	
	public void onActivityPostResume(Activity activity) {
		record(activity, "onPostResume");
	}
	
	public void onActivityPause(Activity activity) {
		record(activity, "onPause");
	}
	
	public void onActivityStop(Activity activity) {
		record(activity, "onStop");
	}
	
	public void onActivityDestroy(Activity activity) {
		record(activity, "onDestroy");
	}
	
	
	private void record(Activity activity, String step) {
		record(activity.getClass().getSimpleName(), step);
	}
	
	private void record(String name, String step) {
		if (!AdkSettings.getInstance().getPrivacyConfiguration().shouldCollectEvent(EventType.LIFECYCLE)) {
			return;
		}
		long now = System.currentTimeMillis();
		Session.currentSession().addEvent(new Session.Event(EventType.LIFECYCLE, name, step, now, now));
		if (Global.DEBUG) {
			Utility.zlogD(LOGTAG, name + "." + step);
		}
	}
}
