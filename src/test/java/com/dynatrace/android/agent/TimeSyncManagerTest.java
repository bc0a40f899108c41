package com.dynatrace.android.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dynatrace.android.agent.comm.TimeSyncResponse;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.agent.data.TimeSyncInfo;

import org.junit.Test;

public class TimeSyncManagerTest {

    private static TimeSyncResponse response(long t1, long t2) {
        TimeSyncResponse r = new TimeSyncResponse();
        r.t1 = t1;
        r.t2 = t2;
        return r;
    }

    @Test
    public void fiveResponsesGiveTheOffsetWithoutOutliers() {
        TimeSyncManager manager = new TimeSyncManager(new Thread());
        Session.currentSession().hasServerTimeOffset = false;
        manager.handleTimesyncStart(true);
        assertTrue(manager.needTimeSync());
        assertTrue(manager.isTimeSyncRunning());

        TimeSyncResponse last = response(1000, 1000);
        // offsets 100, 102, 98, 101 and an outlier of 500
        long[] offsets = {100, 102, 98, 101, 500};
        TimeSyncInfo info = null;
        for (int i = 0; i < offsets.length; i++) {
            assertNull(info);
            info = manager.updateTimeSyncProcess(response(1000 + offsets[i], 1000 + offsets[i]), last);
        }
        assertEquals(100, info.serverTimeOffset);
        assertFalse(info.useTransmissionTimeFallback);
        assertFalse(manager.needTimeSync());
        assertFalse(manager.isTimeSyncRunning());
    }

    @Test
    public void serverWithoutTimeSyncMeansFallbackAndAKnownOffsetNeedsNoSync() {
        TimeSyncManager manager = new TimeSyncManager(new Thread());
        TimeSyncInfo info = manager.updateTimeSyncProcess(response(-1, -1), response(5, 5));
        assertEquals(0, info.serverTimeOffset);
        assertTrue(info.useTransmissionTimeFallback);

        Session.currentSession().hasServerTimeOffset = true;
        try {
            manager.handleTimesyncStart(true);
            assertFalse(manager.needTimeSync());
            manager.initBeaconCompleted(true);
            assertFalse(manager.isTimeSyncRunning());
        } finally {
            Session.currentSession().hasServerTimeOffset = false;
        }
    }
}
