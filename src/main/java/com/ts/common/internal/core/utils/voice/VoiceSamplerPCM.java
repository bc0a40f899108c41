/*
 * Records microphone audio as 8 kHz mono 16-bit PCM on a background thread, gathers it in memory
 * and hands it to the listener as a Base64 string on the main looper. beginRecordSample resets
 * state, creates and starts an AudioRecord, and starts a worker thread that runs
 * writeAudioDataToFile. endRecordSample or cancel then clear the volatile flags from the main
 * thread, which ends the worker's read loop, and stop and release the recorder. The worker encodes
 * what it gathered, stores it as the last sample, and posts sampleReady unless cancel was called.
 */
package com.ts.common.internal.core.utils.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.ts.common.internal.core.encryption.pre18.Base64;
import com.ts.common.internal.core.logger.Log;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

/**
 * Implements the VoiceSampler using raw audio strategy
 * Supports endRecordSample strategy only
 */
public class VoiceSamplerPCM implements VoiceSampler
{
    //region Data
    private static final String TAG = Log.getLogTag(VoiceSamplerPCM.class);

    /**
     * This format matches the Listener contract: 8000 samples per second, one channel and two
     * bytes per sample, so one second of audio is 16000 bytes.
     */
    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord mAudioRecorder = null;
    private int mBufferSize = 0;
    private Thread mRecordingThread = null;
    /**
     * Written on the main thread and polled by the worker loop; volatile so the worker sees the
     * change and leaves its loop.
     */
    private volatile boolean mIsRecording = false;
    /**
     * Checked by the read loop and again in the posted callback, so a cancel that comes after the
     * loop has ended still suppresses sampleReady.
     */
    private volatile boolean mIsCanceled = false;
    /**
     * Bound to the main looper so that results from the worker thread reach the listener on the
     * main thread.
     */
    private Handler mHandler;

    private Listener mListener;
    private String mBase64AudioData ;

    //endregion

    //region Life cycle
    @Inject
    public VoiceSamplerPCM(Context context)
    {
        mHandler = new Handler(context.getMainLooper());
        // Three times the platform minimum for this format, used both as the recorder's buffer and
        // as the chunk size of each read; if the platform returns an error value, the AudioRecord
        // constructor fails into the catch block of beginRecordSample.
        mBufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING) * 3;
    }
    //endregion

    //region Record voice
    @Override
    @MainThread
    public void beginRecordSample(@NonNull Listener listener)
    {
        // Stored first so that every failure path below can report through it.
        mListener = listener;
        // Restore initial state
        mBase64AudioData = null;
        mAudioRecorder = null;
        mIsRecording = false;
        mRecordingThread = null;
        mIsCanceled = false;

        try
        {
            mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    RECORDER_SAMPLERATE,
                    RECORDER_CHANNELS,
                    RECORDER_AUDIO_ENCODING,
                    mBufferSize);


            // The constructor can return a recorder that is not initialized instead of throwing;
            // that case maps to ERROR_NOT_INITIALIZED, while thrown exceptions map to
            // ERROR_GENERAL.
            if (AudioRecord.STATE_INITIALIZED == mAudioRecorder.getState())
            {
                mAudioRecorder.startRecording();
                // Set before the thread starts so the worker's loop condition already holds at its
                // first check.
                mIsRecording = true;

                mRecordingThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        writeAudioDataToFile();
                    }
                }, VoiceSamplerPCM.class.getSimpleName()+ "recording thread");

                mRecordingThread.start();
            }
            else
            {
                mListener.sampleFailed(ERROR_NOT_INITIALIZED);
            }
        }
        catch(Throwable exc)
        {
            // Any throwable, errors included, is logged and reported synchronously to the listener
            // on the calling thread.
            Log.e(TAG, "failed to begin audio recording", exc);
            mListener.sampleFailed(ERROR_GENERAL);
        }
    }

    @Override
    @MainThread
    public void endRecordSample()
    {
        try
        {
            if (mAudioRecorder != null)
            {
                // Cleared before the state check so the worker loop exits even when this method
                // returns early.
                mIsRecording = false;

                if (AudioRecord.STATE_INITIALIZED != mAudioRecorder.getState())
                {
                    mListener.sampleFailed(ERROR_NOT_INITIALIZED);
                    return;
                }

                // The worker keeps its own reference to the recorder, so setting the field to null
                // does not end its reads; the cleared flag does.
                mAudioRecorder.stop();
                mAudioRecorder.release();
                mAudioRecorder = null;
                mRecordingThread = null;
            }
            else
            {
                // Ending without a successful beginRecordSample reports ERROR_NOT_INITIALIZED.
                mListener.sampleFailed(ERROR_NOT_INITIALIZED);
            }
        }
        catch(Exception exc)
        {
            Log.e(TAG, "failed to end audio recording", exc);
            mListener.sampleFailed(ERROR_GENERAL);
        }
    }

    @Override
    @MainThread
    public void cancel()
    {
        // Set even when there is no recorder, so a callback that was already posted is still
        // suppressed.
        mIsCanceled = true;
        if (mAudioRecorder != null)
        {
            mIsRecording = false;
            // Only an initialized recorder is stopped; release runs either way.
            if(AudioRecord.STATE_INITIALIZED == mAudioRecorder.getState())
            {
                mAudioRecorder.stop();
            }
            mAudioRecorder.release();
            mAudioRecorder = null;
            mRecordingThread = null;
        }
    }

    @Override
    public String getLastSample()
    {
        // Null after each beginRecordSample reset until the worker finishes, because the value is
        // written on the worker thread.
        return mBase64AudioData;
    }
    //endregion

    private void writeAudioDataToFile()
    {
        // Initial capacity is five read chunks; the stream grows as needed.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(mBufferSize * 5);
        int read;
        // the main thread clears mAudioRecorder when recording ends
        AudioRecord recorder = mAudioRecorder;

        while(mIsRecording && !mIsCanceled && recorder != null)
        {
            byte[] audioData = new byte[mBufferSize];
            read = recorder.read(audioData, 0, mBufferSize);

            // Zero reads and negative error codes, such as after the main thread stops the
            // recorder, are skipped so that only real audio bytes are kept.
            if(read > 0)
            {
                outputStream.write(audioData, 0, read);
            }
        }
        // Stored even after a cancel, so getLastSample can still return it; two seconds of audio,
        // or 32000 bytes, become a 42668-character Base64 string.
        mBase64AudioData = Base64.encodeToString(outputStream.toByteArray(), android.util.Base64.NO_WRAP);

        // call back to UI
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Checked again on the main thread because cancel may run between the post and
                // this callback.
                if (!mIsCanceled)
                {
                    mListener.sampleReady(mBase64AudioData);
                }
            }
        });
    }
}
