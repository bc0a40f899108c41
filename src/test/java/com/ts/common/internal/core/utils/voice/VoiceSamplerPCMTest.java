package com.ts.common.internal.core.utils.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

/** A voice sample recorded from Robolectric's audio record, as PCM 16 bit 8 kHz mono in Base64. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSamplerPCMTest {
    private static final byte[] PCM = {1, 2, 3, 4, 5, 6, 7, 8};

    private final AtomicReference<AudioRecord> record = new AtomicReference<>();
    private final CountDownLatch allRead = new CountDownLatch(1);
    private final List<Object> results = new ArrayList<>();
    private VoiceSamplerPCM sampler;

    @Before
    public void setUp() {
        // the microphone: a read error, the samples, then silence (nothing more to read)
        final int[] reads = {0};
        ShadowAudioRecord.setSourceProvider(audioRecord -> {
            record.set(audioRecord);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                    switch (reads[0]++) {
                        case 0:
                            return AudioRecord.ERROR_INVALID_OPERATION;
                        case 1:
                            System.arraycopy(PCM, 0, audioData, offsetInBytes, PCM.length);
                            return PCM.length;
                        default:
                            allRead.countDown();
                            return 0;
                    }
                }
            };
        });
        sampler = VoiceSamplerPCM_Factory.create(RuntimeEnvironment::getApplication).get();
    }

    private void begin() throws InterruptedException {
        sampler.beginRecordSample(new VoiceSampler.Listener() {
            @Override
            public void sampleReady(String sampleData) { results.add(sampleData); }

            @Override
            public void sampleFailed(int errorCode) { results.add(errorCode); }
        });
        assertTrue(allRead.await(10, TimeUnit.SECONDS));
    }

    /** Waits for the recording thread to end, then runs what it posted to the main thread. */
    private static void joinRecordingThread() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("VoiceSamplerPCMrecording thread")) {
                thread.join(10000);
                assertFalse(thread.isAlive());
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordsTheMicrophoneSamplesUntilEnded() throws Exception {
        begin();
        AudioRecord microphone = record.get();
        assertEquals(MediaRecorder.AudioSource.MIC, microphone.getAudioSource());
        assertEquals(8000, microphone.getSampleRate());
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, microphone.getAudioFormat());
        assertEquals(1, microphone.getChannelCount());
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, microphone.getRecordingState());

        sampler.endRecordSample();
        joinRecordingThread();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, microphone.getState()); // released
        assertEquals(1, results.size());
        assertArrayEquals(PCM, Base64.decode((String) results.get(0), Base64.DEFAULT)); // the read error left out
        assertEquals(results.get(0), sampler.getLastSample());

        // nothing is recording any more
        sampler.endRecordSample();
        assertEquals(VoiceSampler.ERROR_NOT_INITIALIZED, results.get(1));
    }

    @Test
    public void cancelledRecordingReportsNoSample() throws Exception {
        begin();
        sampler.cancel();
        joinRecordingThread();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.get().getState());
        assertEquals(Arrays.asList(), results);
    }
}
