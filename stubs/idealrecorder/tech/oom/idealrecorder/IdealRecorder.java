// Stand-in for the IdealRecorder library: records 16-bit PCM with android.media.AudioRecord into a
// WAV file at the path the app sets and reports through StatusListener on the main thread. When the
// microphone gives nothing (no permission, or a host without audio) the file is still a valid WAV.
// stop() called on the main thread delivers onStopRecording and onFileSaveSuccess before it returns.
package tech.oom.idealrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

public class IdealRecorder {
    private static final IdealRecorder INSTANCE = new IdealRecorder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicBoolean running = new AtomicBoolean();
    private RecordConfig config = new RecordConfig(0, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private String recordFilePath;
    private long maxRecordTime = 6000;
    private long volumeInterval = 200;
    private StatusListener listener;
    private Thread thread;
    private String saveError;

    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    public IdealRecorder setRecordFilePath(String path) {
        recordFilePath = path;
        return this;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    public IdealRecorder setMaxRecordTime(long millis) {
        maxRecordTime = millis;
        return this;
    }

    public IdealRecorder setVolumeInterval(long millis) {
        volumeInterval = millis;
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean start() {
        if (!running.compareAndSet(false, true)) return false;
        final StatusListener l = listener;
        final RecordConfig c = config;
        final String path = recordFilePath;
        final long max = maxRecordTime;
        final long interval = volumeInterval;
        saveError = null;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onStartRecording();
            }
        });
        thread = new Thread(new Runnable() {
            public void run() {
                record(l, c, path, max, interval);
                if (running.compareAndSet(true, false)) {
                    main.post(new Runnable() {
                        public void run() {
                            finish(l, path);
                        }
                    });
                }
            }
        }, "IdealRecorder");
        thread.start();
        return true;
    }

    public void stop() {
        if (!running.compareAndSet(true, false)) return;
        try {
            thread.join(3000);
        } catch (InterruptedException ignored) {
        }
        final StatusListener l = listener;
        final String path = recordFilePath;
        post(new Runnable() {
            public void run() {
                finish(l, path);
            }
        });
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    private void finish(StatusListener l, String path) {
        if (l == null) return;
        l.onStopRecording();
        if (saveError == null) l.onFileSaveSuccess(path);
        else l.onFileSaveFailed(saveError);
    }

    /** Runs on the worker thread: reads until stopped or the time is up, then completes the header. */
    private void record(final StatusListener l, RecordConfig c, String path, long max, long interval) {
        int channels = c.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        RandomAccessFile out = null;
        AudioRecord audio = null;
        long dataBytes = 0;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[44]);
            int size = Math.max(AudioRecord.getMinBufferSize(c.sampleRate, c.channelConfig, AudioFormat.ENCODING_PCM_16BIT),
                    c.sampleRate * channels / 5);
            // A microphone that can't be opened only leaves audio null, and onRecordError is never
            // called in this stub, unlike the IdealRecorder library, which reports recorder
            // failures through it.
            try {
                audio = new AudioRecord(c.audioSource, c.sampleRate, c.channelConfig, AudioFormat.ENCODING_PCM_16BIT, size);
                if (audio.getState() == AudioRecord.STATE_INITIALIZED) audio.startRecording();
                else {
                    audio.release();
                    audio = null;
                }
            } catch (Exception e) {
                audio = null;
            }
            short[] buf = new short[c.sampleRate * channels / 10];
            long begin = now();
            long lastVolume = 0;
            long samples = 0;
            while (running.get() && now() - begin < max) {
                int n = audio == null ? 0 : audio.read(buf, 0, buf.length);
                if (n > 0) {
                    byte[] bytes = new byte[n * 2];
                    long sum = 0;
                    for (int i = 0; i < n; i++) {
                        bytes[2 * i] = (byte) buf[i];
                        bytes[2 * i + 1] = (byte) (buf[i] >> 8);
                        sum += buf[i] * buf[i];
                    }
                    out.write(bytes);
                    dataBytes += bytes.length;
                    samples += n;
                    final short[] copy = buf.clone();
                    final int len = n;
                    final int volume = (int) (10 * Math.log10(1 + sum / (double) n));
                    final boolean report = now() - lastVolume >= interval;
                    if (report) lastVolume = now();
                    main.post(new Runnable() {
                        public void run() {
                            if (l == null) return;
                            l.onRecordData(copy, len);
                            if (report) l.onVoiceVolume(volume);
                        }
                    });
                }
                // Reads block for real time on a device; where they return at once, keep real pace.
                long ahead = samples * 1000 / ((long) c.sampleRate * channels) - (now() - begin);
                try {
                    Thread.sleep(n > 0 ? Math.max(0, ahead) : 20);
                } catch (InterruptedException e) {
                    break;
                }
            }
            writeHeader(out, dataBytes, c.sampleRate, channels);
        } catch (IOException e) {
            saveError = e.getMessage();
        } finally {
            if (audio != null) {
                try {
                    audio.stop();
                } catch (IllegalStateException ignored) {
                }
                audio.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Real time (not a host's stopped clock), so the reads keep real pace everywhere. */
    private static long now() {
        return System.nanoTime() / 1000000;
    }

    private static void writeHeader(RandomAccessFile out, long dataBytes, int rate, int channels) throws IOException {
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeInt(Integer.reverseBytes(rate * channels * 2));
        out.writeShort(Short.reverseBytes((short) (channels * 2)));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
    }

    /** Audio source, sample rate, channel and encoding (16-bit PCM is recorded). */
    public static class RecordConfig {
        int audioSource;
        int sampleRate;
        int channelConfig;
        int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }
}
