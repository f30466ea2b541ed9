/*
 * Worker thread that samples the microphone at 8000 Hz, sleeping 20 ms before each read. It
 * reports a loudness level from 0 to 100 to a Handler as the message's what value. startMonitoring
 * starts the thread; stopMonitoring clears a flag checked at the top of each loop, after which the
 * recorder is stopped and released. Errors while starting or sampling are printed and end the
 * thread, and a sampling error also releases the recorder.
 */
package cn.com.qualezo.sdk.show.util;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.Locale;

public class VolumeMonitor extends Thread {

    private static int SAMPLE_RATE = 8000; // Hz
    private int bufferSize = 100; // the internal buffer size that the audio
    // record instance will use
    private AudioRecord audioRecord;

    private boolean recording = false;
    private int tickCount = 1;

    private Handler handler;

    private static int NOISE_FLOOR = 2400;


    /**
     * Construction failures are only printed, leaving audioRecord null; run then fails at
     * startRecording and returns at once.
     */
    public VolumeMonitor(Handler handler) {
        try {

            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, 2, // CHANNEL
                    2); // number of bytes per audio sample

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, 2, // CHANNEL
                    2, // number of bytes per audio sample
                    bufferSize); // the size of the internal buffer
            this.handler = handler;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startMonitoring() {

        // The flag keeps start() from being called a second time while the thread runs.
        if (recording == false) {
            recording = true;
            start(); // Start running the thread
        }
    }

    public void stopMonitoring() {

        if (recording == true) {
            recording = false;
        }
    }

    @Override
    public void run() {
        byte[] buffer;
        try {
            audioRecord.startRecording();
            recording = true;
            buffer = new byte[bufferSize];
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            while (true) {
                if (!recording) {
                    audioRecord.stop();
                    audioRecord.release();
                    bufferSize = 100;
                    return;
                }
                tickCount++;

                sleep(20);
                // Read samples
                int bufferReadResult = audioRecord.read(buffer, 0,
                        bufferSize) + 1;

                // Sum of squares
                int sumLevel = 0;
                // The sum of squares covers the whole buffer. It is divided by the read count plus
                // one, which keeps the divisor at least 1 when read returns 0.
                for (int i = 0; i < buffer.length; i++) {
                    sumLevel += buffer[i] * buffer[i];
                }

                double lastLevel = 0.0;
                Integer avg = Integer.valueOf(sumLevel / bufferReadResult);
                double level = 0.0;
                // Averages below NOISE_FLOOR map to 0, above twice it to 1, and between them scale
                // linearly. For example, 3600 gives (3600 - 2400) / 2400 = 0.5, sent as 50.
                if (avg - NOISE_FLOOR < 0) {
                    level = 0.0;
                } else if (avg - NOISE_FLOOR > NOISE_FLOOR) {
                    level = 1.0;
                } else {
                    level = (double) (avg - NOISE_FLOOR)
                            / (double) NOISE_FLOOR;
                }

                lastLevel = level;
                // Formatting with Locale.US keeps a dot decimal separator, so Double.valueOf can
                // parse the rounded value.
                lastLevel = Double.valueOf(String.format(Locale.US, "%.2f", lastLevel));
                if (handler != null) {
                    handler.sendEmptyMessage((int) (lastLevel * 100));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            audioRecord.release();
        }
    }
}
