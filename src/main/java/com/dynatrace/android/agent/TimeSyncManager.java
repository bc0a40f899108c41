package com.dynatrace.android.agent;

import com.dynatrace.android.agent.comm.TimeSyncResponse;
import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.agent.data.TimeSyncInfo;
import com.dynatrace.android.agent.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects clock offsets from successive time sync responses and, once five are in, returns a
 * filtered mean. While running, a timer wakes eventSender every 200 ms.
 */
public class TimeSyncManager {
   private static final String TAG                  = Global.LOG_PREFIX + TimeSyncManager.class.getSimpleName();

   private final static int TS_REQUEST_RATE = 200;
   private final static int TS_REQUEST_COUNT = 5;

   private AtomicBoolean mForceTimeSync = new AtomicBoolean(false);
   private AtomicBoolean mInitBeaconDone = new AtomicBoolean(false);
   private Timer mtTimerTimeSync;
   private List<Long> timeSyncOffsets = new ArrayList<Long>();

    /**
     * is used to send notification about request.
     */
    private Thread eventSender;

   TimeSyncManager(Thread eventSender) {
      this.eventSender = eventSender;
   }

    TimeSyncInfo updateTimeSyncProcess(TimeSyncResponse response, TimeSyncResponse lastSyncResponse) {
        TimeSyncInfo timeSyncInfo = null;
        // Both t1 and t2 at -1 yield offset 0 with the flag set, and the process is reset.
        if (response.t1 == -1 && response.t2 == -1) {
            timeSyncInfo = new TimeSyncInfo(0, true);
        } else { // real timing result

            // Mean of the two deltas from the previous response, truncated toward zero: deltas 10
            // and 15 give 12.
            long timeSyncValue = (long)(
                    (
                            (response.t1 - lastSyncResponse.t1)
                                    + (response.t2 - lastSyncResponse.t2))
                            / 2.0);

            synchronized (this) {
                // Add the timestamp to the tail
                this.timeSyncOffsets.add(timeSyncValue);

                // With five sorted values, index 2 is the median.
                if (this.timeSyncOffsets.size() >= TS_REQUEST_COUNT) {
                    Collections.sort(this.timeSyncOffsets);

                    // Compute the variance
                    // Get the median value
                    long median = this.timeSyncOffsets.get(2);
                    long temp = 0;
                    for(int i = 0; i < TS_REQUEST_COUNT; i++) {
                        long square = (this.timeSyncOffsets.get(i) - median);
                        long squareDiff = square*square;
                        temp += squareDiff;
                    }
                    // Integer division. Example: offsets 10, 11, 12, 13, 100 with median 12 give
                    // squares 4, 1, 0, 1, 7744, so the variance is 7750 / 5 = 1550.
                    long variance = temp / TS_REQUEST_COUNT;

                    // Compute the average only over all values
                    // whose squared distance to the median does not exceed the variance.
                    long sum = 0;
                    long count = 0;
                    for(int i = 0; i < TS_REQUEST_COUNT; i++) {
                        long square = (this.timeSyncOffsets.get(i) - median);
                        // The median itself always passes (0 <= variance), so count is never zero.
                        // In the example 100 is dropped and 46 / 4 = 11.5 rounds to 12.
                        if (square*square <= variance) {
                            sum += this.timeSyncOffsets.get(i);
                            count++;
                        }
                    }
                    timeSyncValue = Math.round(sum / (double) count);
                    timeSyncInfo = new TimeSyncInfo(timeSyncValue, false);
                }
            }

        }
        if (timeSyncInfo != null) {
            // Any result clears the offsets, the init-beacon flag, the timer and the force flag.
            resetTimeSyncProcess(true);
        }
        return timeSyncInfo;
    }


    /**
     * Starts the send timer.
     */
    synchronized void startTimeSyncTimer() {
        if (mtTimerTimeSync == null) {
            mtTimerTimeSync = new Timer();
            // Zero delay, then every 200 ms. notify requires holding eventSender's monitor, hence
            // the synchronized block.
            mtTimerTimeSync.scheduleAtFixedRate(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        synchronized (eventSender) {
                                                            eventSender.notify();
                                                        }
                                                    }
                                                },
                    0, TS_REQUEST_RATE);
        }
    }

    /**
     * method to reset the timesync process
     *
     */
    synchronized void resetTimeSyncProcess(boolean resetForceTimesync) {
        timeSyncOffsets.clear();
        mInitBeaconDone.set(false);
        if (mtTimerTimeSync != null) {
            // A cancelled Timer cannot be rescheduled, so the field is nulled and
            // startTimeSyncTimer builds a new one.
            mtTimerTimeSync.cancel();
            mtTimerTimeSync.purge();
            mtTimerTimeSync = null;
        }
        if (resetForceTimesync) {
            mForceTimeSync.set(false);
        }
    }

    /**
     * method to start the timesync process
     *
     */
    void handleTimesyncStart(boolean initBeaconDone) {

        // a timesync is needed as long as the session has no server time offset
        mForceTimeSync.set(!Session.currentSession().hasServerTimeOffset);
        // If the init beacon is not yet done, the timer is started later by initBeaconCompleted.
        if (mForceTimeSync.get()) {

            //set if the initBeacon process is done
            mInitBeaconDone.set(initBeaconDone);

            //Should only start when we are sure that the InitBeacon was sent successfully
            if (mInitBeaconDone.get()) {
                startTimeSyncTimer();
            }

            if (Global.DEBUG)
                Utility.zlogD(TAG, String.format("TimeSync started: mForceTimeSync=%b, mInitBeaconDone=%b", mForceTimeSync.get(), mInitBeaconDone.get()));
        }
    }

    /**
     * method to check if a timesync is needed
     *
     */
    boolean needTimeSync() {
        // Indicate that a timesync process should be started because no timestamp offset was found yet
        // or another timesync was forced by the DT timesync beacon.
        return mForceTimeSync.get();
    }

    /**
     * method to check if the timesync is running
     *
     */
    boolean isTimeSyncRunning() {
        // If both flags are true we are able to send timesync beacons. Otherwise we have to wait for the
        // initial beacon to be send successfully. After that the pending timesync beacons can be send.
        return mInitBeaconDone.get() && mForceTimeSync.get();
    }

    /**
     * method to inform that the InitBeacon was sent
     *
     */
    void initBeaconCompleted(boolean initBeaconDone) {
        //check if we have to initiate the timesync
        if (mForceTimeSync.get()) {

            //set if the initBeacon process is done
            mInitBeaconDone.set(initBeaconDone);

            //Should only start when we are sure that the InitBeacon was sent successfully
            if (mInitBeaconDone.get()) {
                startTimeSyncTimer();
            }
        }
    }
}
