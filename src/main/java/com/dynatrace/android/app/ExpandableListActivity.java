/*
 * Abstract ExpandableListActivity base that hands each lifecycle step to the shared LcContext's
 * activity callbacks before the platform implementation runs. Every override first checks
 * isLifecycleInEffect(), so no report is made while monitoring is off. Calling super last means a
 * callback sees each step before the framework does its own work. getInstance() has no null check
 * here, so an LcContext must be built before the first callback fires; this package's Application
 * subclass constructs one in its onCreate.
 */
package com.dynatrace.android.app;

import android.os.Bundle;

public abstract class ExpandableListActivity extends android.app.ExpandableListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			// The callback receives the saved-state bundle untouched, which is null on a first
			// creation and non-null after Android recreates the activity.
			LcContext.getInstance().getActivityLcCallbacks().onActivityCreate(this, savedInstanceState);
		}
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityPostCreate(this, savedInstanceState);
		}
		super.onPostCreate(savedInstanceState);
	}
	
	
	@Override
	protected void onRestart() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityRestart(this);
		}
		super.onRestart();
	}
	
	
	@Override
	protected void onStart() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityStart(this);
		}
		super.onStart();
	}
	
	
	@Override
	protected void onResume() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityResume(this);
		}
		super.onResume();
	}
	
	
	@Override
	protected void onPostResume() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityPostResume(this);
		}
		super.onPostResume();
	}
	
	
	@Override
	protected void onPause() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityPause(this);
		}
		super.onPause();
	}
	
	
	@Override
	protected void onStop() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			LcContext.getInstance().getActivityLcCallbacks().onActivityStop(this);
		}
		super.onStop();
	}
	
	
	@Override
	protected void onDestroy() {
		if (LcContext.getInstance().isLifecycleInEffect()) {
			// Reported ahead of super.onDestroy(), while the activity has not been torn down yet.
			LcContext.getInstance().getActivityLcCallbacks().onActivityDestroy(this);
		}
		super.onDestroy();
	}

}
