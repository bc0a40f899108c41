package com.batch.android.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RuntimeManagerTest
{
    private static int backgroundLogs()
    {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Batch")) {
            if (item.msg.equals("BackgroundTracker - App entered background")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void activityLifecycleDrivesSessionsAndBackground()
    {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeManager manager = new RuntimeManager();
        manager.registerLifecycleTracker(app);
        manager.registerSessionCallbacks(app, false);
        assertFalse(manager.isLifecycleActive());
        assertNull(manager.getSessionId());

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(manager.isLifecycleActive());
        String first = manager.getSessionId();
        assertNotNull(first);
        activity.pause().resume();
        assertEquals(first, manager.getSessionId());

        activity.pause().stop();
        assertEquals(1, backgroundLogs());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(first, manager.getSessionId());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertNull(manager.getSessionId());

        activity.restart().start().resume();
        assertNotEquals(first, manager.getSessionId());
        assertEquals(1, backgroundLogs());
    }

    @Test
    public void stateTransitionsAndReplayedSession()
    {
        RuntimeManager manager = new RuntimeManager();
        List<RuntimeState> seen = new ArrayList<>();
        assertFalse(manager.runWhenReady(() -> seen.add(RuntimeState.READY)));
        manager.recordResumeDate();
        assertNull(manager.consumeResumeTime());

        assertTrue(manager.transitionStateIf(RuntimeState.OFF, state -> RuntimeState.READY));
        assertFalse(manager.transitionStateIf(RuntimeState.OFF, state -> RuntimeState.OFF));
        assertFalse(manager.transitionState(state -> null));
        assertTrue(manager.isReady());
        manager.runInState(seen::add);
        assertTrue(manager.runWhenReady(() -> seen.add(RuntimeState.READY)));
        assertEquals(List.of(RuntimeState.READY, RuntimeState.READY), seen);
        manager.recordResumeDate();
        assertNotNull(manager.consumeResumeTime());
        assertNull(manager.consumeResumeTime());

        manager.releaseLock();
        assertFalse(manager.isLocked());
        manager.acquireLock();
        assertTrue(manager.isLocked());

        // registered after the activity was resumed: the replay starts the session
        Application app = RuntimeEnvironment.getApplication();
        manager.registerSessionCallbacks(app, true);
        assertNull(manager.getSessionId());
        manager.resetSessionCallbacks();
        manager.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        manager.registerSessionCallbacks(app, true);
        assertNotNull(manager.getSessionId());
    }
}
