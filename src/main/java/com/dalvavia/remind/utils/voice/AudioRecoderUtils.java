package com.dalvavia.remind.utils.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalvavia.remind.utils.ly.FileUtils;

import java.io.File;

/**
 * Records the microphone to an AMR file in the recordings folder. While recording, the listener
 * hears the loudness (dB) and the time so far (ms) every 100 ms; stopRecord hands it the file.
 */
public class AudioRecoderUtils {
    private static final long UPDATE_INTERVAL = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener listener;

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(String filePath);
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) return;
            int amplitude = mediaRecorder.getMaxAmplitude();
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) listener.onUpdate(db, SystemClock.elapsedRealtime() - startTime);
            if (mediaRecorder != null) handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public void startRecord() {
        if (mediaRecorder != null) return;
        filePath = FileUtils.getCacheFilePath("record" + System.currentTimeMillis() + ".amr");
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(update, UPDATE_INTERVAL);
    }

    /** Ends the recording and reports its file; does nothing when not recording. */
    public void stopRecord() {
        if (mediaRecorder == null) return;
        handler.removeCallbacks(update);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: no audio was written.
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (listener != null) listener.onStop(filePath);
    }

    /** Deletes the last recording's file. */
    public void deleteFile() {
        if (filePath != null) new File(filePath).delete();
        filePath = null;
    }

    public boolean fileIsExists(String path) {
        return new File(path).exists();
    }
}
