package com.ts.common.internal.core.utils.voice;

import androidx.annotation.IntDef;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Interface to record Voice Sample
 */
public interface VoiceSampler {

    /**
     * Interface Listener used by {@link VoiceSampler#beginRecordSample}
     */
    interface Listener {
        /**
         * Function called when Voice sample data is ready. <br>
         * Invoked on main thread
         *
         * @param sampleData  Base 64 encoded data PCM 16 bit 8 khz
         */
        void sampleReady(String sampleData);

        /**
         * Function called when Voice sample data recorded fails. <br>
         * Invoked on main thread
         *
         * @param errorCode one of the error codes {@link Error}
         */
        void sampleFailed(@Error int errorCode);
    }

    /**
     * Error codes
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ERROR_NOT_INITIALIZED,ERROR_GENERAL})
    @interface Error {}

    /**
     * Initialization failed<br>
     * Maybe some of the resources you request are not available
     */
    int ERROR_NOT_INITIALIZED = 1;

    /**
     * Generic error
     */
    int ERROR_GENERAL = 2;

    /**
     * Begin to record voice sample data.<br>
     * Once finished, call {@link VoiceSamplerPCM#endRecordSample}
     *
     * @param listener @Listener to be notified when audio record is finished and sample data is ready<br>
     *                 or when audio record fails for some reason
     */
    @MainThread
    void beginRecordSample(@NonNull Listener listener);

    /**
     * Stops recording the audio sample started by &lt;beginRecordSample&gt; call<br>
     * It does not wait for silence to be detected
     */
    @MainThread
    void endRecordSample();

    /**
     * In VoiceSamplerPCM this stops recording and suppresses sampleReady, even if the data was
     * already captured; no sampleFailed is reported either.
     */
    @MainThread
    void cancel();

    /**
     *  Gets the previously recorded voice sample
     *
     * @return null if voice recorded not available, sample of previous audio record
     */
    String getLastSample();
}
