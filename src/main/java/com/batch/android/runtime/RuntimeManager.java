/*
 * Holds the runtime's shared state: a RuntimeState guarded by a read-write lock, a counter of held
 * locks, the application context, the current activity, start and resume dates, and the lifecycle
 * and session callbacks registered on the Application. State changes go through transitionState or
 * transitionStateIf under the write lock, where a StateTransition returns the next state or null
 * to keep the current one. runInState, runInStateIf and runWhenStateMatches run code under the
 * read lock, so the state cannot change while that code runs. registerSessionCallbacks can only
 * replay the current activity if setCurrentActivity was called before it.
 */
package com.batch.android.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.batch.android.logging.Logger;
import com.batch.android.tracking.BackgroundTracker;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RuntimeManager
{
    private static final String TAG = "RuntimeManager";

    private Date startDate;
    private Date resumeDate;
    private Context context;
    private Activity currentActivity;

    private ActivityLifecycleTracker lifecycleTracker;

    private SessionCallbacks sessionCallbacks;

    private Handler mainHandler;

    /**
     * Count of acquireLock calls minus releaseLock calls; it can go negative when releases
     * outnumber acquires, and isLocked repairs that.
     */
    private AtomicInteger lockCount;

    /**
     * Starts at OFF and is reassigned only by the two transition methods while they hold the write
     * lock.
     */
    private RuntimeState state;

    private ReentrantReadWriteLock stateLock;

    private ReentrantReadWriteLock.ReadLock readLock;

    private ReentrantReadWriteLock.WriteLock writeLock;
    /**
     * Told when the lifecycle tracker reports that the app entered the background.
     */
    private final BackgroundTracker backgroundTracker;

    public RuntimeManager()
    {
        mainHandler = new Handler(Looper.getMainLooper());

        lockCount = new AtomicInteger(0);

        state = RuntimeState.OFF;

        stateLock = new ReentrantReadWriteLock();
        readLock = stateLock.readLock();
        writeLock = stateLock.writeLock();

        backgroundTracker = new BackgroundTracker();
    }

    /**
     * Decrements with no floor, so an extra call takes 0 to -1; isLocked later resets such a value
     * to 0.
     */
    public void releaseLock()
    {
        lockCount.decrementAndGet();
    }

    public Activity getCurrentActivity()
    {
        return currentActivity;
    }

    /**
     * Get context
     *
     * @return context, can be null
     */
    @Nullable
    public Context getContext()
    {
        return context;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public String getSessionId()
    {
        if ( sessionCallbacks == null ) {
            return null;
        }
        return sessionCallbacks.getSessionId();
    }

    public SessionCallbacks getSessionCallbacks()
    {
        return sessionCallbacks;
    }

    // Lock
    public void acquireLock()
    {
        lockCount.incrementAndGet();
    }

    /**
     * check if some lifecycle event installed
     *
     * @return status value
     */
    public boolean isLifecycleActive()
    {
        if ( lifecycleTracker == null) {
            return false;
        }
        return lifecycleTracker.isActive();
    }

    /**
     * Check if we are in ready state
     * <p>
     * Use this check method only if you know what you are doing. It is advised to use {@link com.batch.android.runtime.RuntimeManager#runWhenReady(Runnable)}
     *
     * @return true/false
     */
    public boolean isReady()
    {
        // Reads the state without the read lock, so the answer can be outdated once it returns;
        // runWhenReady instead checks and runs while holding the lock.
        return (state == RuntimeState.READY);
    }

    /**
     * Check if runtime manager have locks
     *
     * @return true if there is locks, false if not
     */
    public boolean isLocked()
    {
        // A negative count is reset to 0 by compare-and-set, retrying whenever another thread
        // changed it in between. For example, -2 becomes 0 and false is returned, but if a
        // concurrent acquire made it 1 first, the loop returns true instead.
        int oldVal = lockCount.get();

        if (oldVal < 0) {
            //Underlock
            Logger.log(TAG, "Batch has been under-locked. You probably called Batch.onServiceDestroy() too many times. Recovering, but this may leave Batch in an undesired state.");

            while (true) {
                oldVal = lockCount.get();

                if (oldVal < 0) {
                    if (lockCount.compareAndSet(oldVal, 0)) {
                        return false;
                    }
                } else {
                    return oldVal != 0;
                }
            }
        } else {
            return oldVal != 0;
        }
    }

    /**
     * retrieve the resume timestamp and reset it after
     *
     * @return timestamp if its not null
     */
    public Long consumeResumeTime()
    {
        // The finally block clears resumeDate after the return value is taken, so a second call
        // returns null until recordResumeDate runs again.
        try {
            if ( resumeDate != null ) {
                return resumeDate.getTime();
            }
            return null;
        } finally {
            resumeDate = null; // always invalidate the resume time
        }
    }

    public void recordResumeDate()
    {
        // Outside READY the previous resume date, or null, is kept unchanged.
        if ( state != RuntimeState.READY ) {
            return;
        }
        resumeDate = new Date();
    }

    public void resetLocks()
    {
        lockCount.set(0);
    }

    public void recordStartDate()
    {
        startDate = new Date();
    }

    /**
     * State transition services
     *
     * @param transition
     * @return true if transition done
     */
    public boolean transitionState(StateTransition transition)
    {
        writeLock.lock();
        try {
            // Runs under the write lock, so no other transition or state action overlaps it; a
            // null result leaves the state as it was and makes this method return false.
            RuntimeState nextState = transition.run(state);
            if (nextState == null) {
                return false;
            }
            this.state = nextState;
        } finally {
            writeLock.unlock();
        }
        return true;
    }

    public boolean transitionStateIf(RuntimeState expectedState, StateTransition transition)
    {
        writeLock.lock();
        try {
            // The check and the change happen under one write lock, so a second caller expecting
            // the same state sees the state the first caller set and fails.
            if (this.state != expectedState) {
                return false;
            }

            RuntimeState nextState = transition.run(this.state);
            if (nextState == null) {
                return false;
            }

            this.state = nextState;
        } finally {
            writeLock.unlock();
        }
        return true;
    }

    /**
     * Run action in desired state
     *
     * @param action state action
     */
    public void runInState(StateAction action)
    {
        readLock.lock();
        try {
            // Several actions may hold the read lock together; only transitions are excluded. An
            // action calling a transition method here blocks, because ReentrantReadWriteLock does
            // not upgrade a held read lock to the write lock.
            action.run(state);
        } finally {
            readLock.unlock();
        }
    }

    public boolean runInStateIf(RuntimeState expectedState, StateAction action)
    {
        readLock.lock();
        try {
            if (state != expectedState) {
                return false;
            }
            action.run(state);
        } finally {
            readLock.unlock();
        }

        return true;
    }

    /**
     * Run the given runnable if we are currently in ready state.
     *
     * @param runnable The runnable to run.
     * @return true if the runnable has been executed, false if not.
     */
    public boolean runWhenReady(Runnable runnable)
    {
        return runWhenStateMatches(RuntimeState.READY, runnable);
    }

    public boolean runWhenStateMatches(RuntimeState expectedState, Runnable runnable)
    {
        readLock.lock();
        try {
            if (state != expectedState) {
                return false;
            }
            runnable.run();
        } finally {
            readLock.unlock();
        }

        return true;
    }

    public void setCurrentActivity(Activity activity)
    {
        this.currentActivity = activity;
    }

    public void setContext(Context c)
    {
        if (c != null) {
            // Keeps the application context rather than the one passed, so an Activity given here
            // is not held by this field; null clears it.
            c = c.getApplicationContext();
        }
        this.context = c;
    }

    // Lifecycle Tracker

    public void registerLifecycleTracker(@NonNull Application application)
    {
        // Only the first call creates and registers the tracker; later calls do nothing, even with
        // another Application. Foreground entry is ignored.
        if (lifecycleTracker == null) {
            lifecycleTracker = new ActivityLifecycleTracker();
            lifecycleTracker.setListener(new ActivityLifecycleTracker.ForegroundListener() {
                @Override
                public void onEnterBackground()
                {
                    backgroundTracker.onEnterBackground();
                }

                @Override
                public void onEnterForeground()
                {

                }
            });
            application.registerActivityLifecycleCallbacks(lifecycleTracker);
        }
    }

    // Session Callbacks

    public void registerSessionCallbacks(@NonNull Application application, boolean replayEvents)
    {
        // A second registration is skipped, so callbacks are never registered twice on the
        // Application.
        if (sessionCallbacks != null) {
            return;
        }
        sessionCallbacks = new SessionCallbacks();
        // SessionCallbacks is registered as both ComponentCallbacks2 and ActivityLifecycleCallbacks
        application.registerActivityLifecycleCallbacks(sessionCallbacks);
        application.registerComponentCallbacks(sessionCallbacks);

        // Replays create, start and resume of the current activity to the new callbacks, for when
        // registration happens after that activity was already shown; without a current activity
        // only a log line results.
        if (replayEvents) {
            Activity currentActivity = getCurrentActivity();

            if (currentActivity != null) {
                sessionCallbacks.onActivityCreated(currentActivity, null);
                sessionCallbacks.onActivityStarted(currentActivity);
                sessionCallbacks.replayResume(currentActivity);
            } else {
                Logger.log(TAG, "Could not replay activity lifecycle on the session manager, since no activity was set. This should not happen. Sessions will NOT be tracked correctly. Please report this to Batch's support.");
            }
        }
    }

    @VisibleForTesting
    public void resetSessionCallbacks()
    {
        // Only drops the reference: the old instance stays registered on the Application, and the
        // next registerSessionCallbacks registers a new one beside it.
        sessionCallbacks = null;
    }
}
