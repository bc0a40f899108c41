package com.dynatrace.android.agent.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dynatrace.android.agent.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class DynatraceConfigurationBuilderTest {

    @Test
    public void builtConfigurationCarriesBeaconUrlAndPrivacySettings() {
        Configuration saas = new DynatraceConfigurationBuilder(" app-1 ", "env1", null).withUserOptIn(true).buildConfiguration();
        assertEquals(AgentMode.SAAS, saas.mode);
        assertEquals("app-1", saas.applicationId);
        assertEquals("https://env1.live.dynatrace.com/mbeacon", saas.beaconUrl);
        assertTrue(saas.sendEmptyAction);
        assertEquals("http://dt.bank.example:9999/mbeacon/env1", new DynatraceConfigurationBuilder("app-1", "env1",
                "http://dt.bank.example:9999", true).buildConfiguration().beaconUrl);

        // an opted-in user starts with nothing collected, crashes only once confirmed
        PrivacyConfiguration privacy = new PrivacyConfiguration(saas.userOptIn);
        assertFalse(privacy.shouldCollectEvent(EventType.WEB_REQUEST));
        assertFalse(privacy.shouldCollectEvent(EventType.CRASH));
        assertFalse(privacy.shouldCollectLocation());
        privacy.setDataCollectionLevel(DataCollectionLevel.PERFORMANCE);
        privacy.setCrashReportingConfirmed(true);
        assertTrue(privacy.shouldCollectEvent(EventType.WEB_REQUEST));
        assertFalse(privacy.shouldCollectEvent(EventType.ACTION));
        assertTrue(privacy.shouldCollectEvent(EventType.CRASH));
        // without opt-in everything is collected
        assertTrue(new PrivacyConfiguration(false).shouldCollectEvent(EventType.ACTION));
    }

    @Test
    public void blankApplicationOrEnvironmentGivesTheImproperConfiguration() {
        assertSame(InternalConfiguration.IMPROPER_CONFIGURATION, new DynatraceConfigurationBuilder("app-1", " ", null).buildConfiguration());
        assertSame(InternalConfiguration.IMPROPER_CONFIGURATION, new DynatraceConfigurationBuilder("", "https://b.example/mbeacon").buildConfiguration());
    }
}
