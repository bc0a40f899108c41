package com.dynatrace.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dynatrace.android.agent.AdkSettings;
import com.dynatrace.android.agent.EventType;
import com.dynatrace.android.agent.conf.InternalConfiguration;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.callback.Callback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	public static class MonitoredActivity extends Activity {
	}

	/** the events collected since {@code from}, as "type name value" */
	static List<String> eventsSince(int from) {
		List<String> out = new ArrayList<>();
		List<Session.Event> events = Session.currentSession().getEvents();
		for (Session.Event e : events.subList(from, events.size())) {
			out.add(e.type + " " + e.name + " " + e.value);
		}
		return out;
	}

	@After
	@SuppressWarnings("deprecation")
	public void resetSettings() {
		AdkSettings.getInstance().setConfiguration(InternalConfiguration.IMPROPER_CONFIGURATION);
	}

	@Test
	public void applicationStartsLifecycleMonitoringAndActivitiesReportTheirLifecycle() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof Application);
		assertTrue(LcContext.getInstance().isLifecycleInEffect());
		assertTrue(Session.currentSession().getEvents().toString().contains("LIFECYCLE Application: onCreate"));

		int from = Session.currentSession().getEvents().size();
		Robolectric.buildActivity(MonitoredActivity.class).setup().pause().stop().destroy();
		assertEquals(List.of("LIFECYCLE MonitoredActivity onCreate", "LIFECYCLE MonitoredActivity onStart",
				"LIFECYCLE MonitoredActivity onPostCreate", "LIFECYCLE MonitoredActivity onResume",
				"LIFECYCLE MonitoredActivity onPostResume", "LIFECYCLE MonitoredActivity onPause",
				"LIFECYCLE MonitoredActivity onStop", "LIFECYCLE MonitoredActivity onDestroy"), eventsSince(from));
	}

	@Test
	public void autoInstrumentedAppTakesItsRuntimePropertiesAndPrivacyDecidesWhatIsCollected() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = new Bundle();
		metaData.putString("DTXVersionAPKit", "8.1");
		metaData.putBoolean("DTXInstrumentLifecycleMonitoring", false);
		metaData.putString("DTXApplicationID", "app-1");
		metaData.putString("DTXAgentEnvironment", "env1");
		metaData.putBoolean("DTXUserOptIn", true);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		app.onCreate();

		// the auto-instrumentation's callback started the agent with the configuration of the properties
		assertEquals("https://env1.live.dynatrace.com/mbeacon", AdkSettings.getInstance().getConfiguration().beaconUrl);
		assertTrue(AdkSettings.getInstance().getPrivacyConfiguration().isUserOptIn());

		// lifecycle monitoring is off: the monitored activity reports nothing; a user who opted in
		// with data collection off has no menu action collected
		int from = Session.currentSession().getEvents().size();
		Robolectric.buildActivity(MonitoredActivity.class).setup();
		Callback.onOptionsItemSelected_ENTER(new RoboMenuItem(app).setTitle("Settings"));
		Callback.onOptionsItemSelected_EXIT();
		assertEquals(List.of(), eventsSince(from));

		// user behaviour allowed: the menu action is collected, lifecycle still not monitored
		AdkSettings.getInstance().getPrivacyConfiguration().setDataCollectionLevel(
				com.dynatrace.android.agent.conf.DataCollectionLevel.USER_BEHAVIOR);
		Callback.onOptionsItemSelected_ENTER(new RoboMenuItem(app).setTitle("Settings"));
		Callback.onOptionsItemSelected_EXIT();
		Robolectric.buildActivity(MonitoredActivity.class).setup();
		assertEquals(List.of(EventType.ACTION + " Touch on Settings null"), eventsSince(from));
	}
}
