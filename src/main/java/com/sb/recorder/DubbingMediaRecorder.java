package com.sb.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The one microphone recorder of the dubbing screen: records AMR takes to a file, stops by itself
 * after the max record time (the clip's length), and reports to its DubbingRecorderListeners.
 */
public class DubbingMediaRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    /** Folder of the recorded takes. */
    public static final String RECORDING = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dubbing/recording";

    private static DubbingMediaRecorder instance;

    /**
     * Iteration walks a snapshot, so a listener may register or clear during a callback. The same
     * listener is never held twice.
     */
    private final CopyOnWriteArraySet<DubbingRecorderListener> listeners = new CopyOnWriteArraySet<>();
    private Context context;
    private MediaRecorder mediaRecorder;
    private File recordFile;
    private long startTime;
    private int maxRecordTime;

    private DubbingMediaRecorder() {
    }

    /**
     * Only getInstance is synchronized; the recording methods expect one calling thread.
     */
    public static synchronized DubbingMediaRecorder getInstance() {
        if (instance == null) {
            instance = new DubbingMediaRecorder();
        }
        return instance;
    }

    public void init(Context context) {
        // Holding the application context keeps this singleton from holding a screen.
        this.context = context.getApplicationContext();
    }

    /** Listeners of the current take; a new registration replaces the earlier ones. */
    public void registerListener(DubbingRecorderListener listener) {
        // At most one listener remains; a null listener leaves none.
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Longest take in milliseconds; 0 for no limit. */
    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public boolean isRecording() {
        // Recording is tied to mediaRecorder being non-null; every failure path sets it back to
        // null.
        return mediaRecorder != null;
    }

    /** Starts a take into path (its folder is made); a running take is stopped first. */
    public void start(String path) {
        if (mediaRecorder != null) {
            // The earlier take is reported through onStopped to the current listeners before the
            // new one starts.
            stop();
        }
        try {
            recordFile = new File(path);
            File dir = recordFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            mediaRecorder = new MediaRecorder();
            // Source, then format, then encoder, then file must come in this order. Breaking it
            // throws, and the catch below reports it.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            // 0 or a negative value sets no limit.
            if (maxRecordTime > 0) {
                mediaRecorder.setMaxDuration(maxRecordTime);
            }
            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Timing starts after start() returns, so prepare time isn't counted.
            startTime = SystemClock.elapsedRealtime();
            for (DubbingRecorderListener l : listeners) {
                l.onRecording();
            }
        } catch (Exception e) {
            releaseRecorder();
            for (DubbingRecorderListener l : listeners) {
                l.onException(e);
            }
        }
    }

    /** Ends the take and hands the file and its length (ms) to the listeners. */
    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop() throws when no usable audio was captured, e.g. right after start. Listeners
            // then get onException and no onStopped.
            mediaRecorder.stop();
        } catch (Exception e) {
            releaseRecorder();
            for (DubbingRecorderListener l : listeners) {
                l.onException(e);
            }
            return;
        }
        // e.g. started at 10000 ms and stopped at 25500 ms of elapsed time gives 15500 ms.
        long recordTime = SystemClock.elapsedRealtime() - startTime;
        releaseRecorder();
        for (DubbingRecorderListener l : listeners) {
            l.onStopped(recordFile, recordTime);
        }
    }

    /** Frees the microphone; no callback but onReleased. */
    public void release() {
        releaseRecorder();
        for (DubbingRecorderListener l : listeners) {
            l.onReleased();
        }
        // After release, a later take needs registerListener again.
        listeners.clear();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset precedes release; after release the recorder is dropped so isRecording turns
            // false.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // After an error the recorder is gone, so no onStopped follows.
        releaseRecorder();
        for (DubbingRecorderListener l : listeners) {
            l.onError(mr, what, extra);
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        for (DubbingRecorderListener l : listeners) {
            l.onInfo(mr, what, extra);
        }
        // Listeners hear the info first; stop() then sends onStopped with the capped length.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stop();
        }
    }
}
