// Stand-in for iFlytek's SpeechSynthesizer: speaks through Android's TextToSpeech. Parameters are
// kept (speed and pitch are applied, 50 being normal); the listener hears onSpeakBegin and
// onCompleted on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final TextToSpeech tts;
    private SynthesizerListener listener;
    private String pending;
    private boolean speaking;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                    if (pending != null) speak(pending);
                    pending = null;
                }
                if (initListener != null)
                    initListener.onInit(status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            public void onStart(String id) {
                report(0, id);
            }

            public void onDone(String id) {
                report(1, id);
            }

            public void onError(String id) {
                report(2, id);
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** A null value removes the key; PARAMS with null clears all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Returns ErrorCode.SUCCESS; before the engine is ready the text waits for it. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        if (speak(text) != TextToSpeech.SUCCESS) pending = text;
        // This stub always returns SUCCESS, even when the engine refuses the text, where iFlytek's
        // startSpeaking returns the failure's error code.
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        pending = null;
        speaking = false;
        tts.stop();
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /** Stops speaking and releases the engine; this synthesizer is not used again. */
    public boolean destroy() {
        stopSpeaking();
        tts.shutdown();
        return true;
    }

    /**
     * Only SPEED and PITCH are applied in this stub; VOICE_NAME, VOLUME, STREAM_TYPE and
     * TTS_AUDIO_PATH are stored but never read, while iFlytek's synthesizer applies them.
     */
    private int speak(String text) {
        tts.setSpeechRate(number(SpeechConstant.SPEED) / 50f);
        tts.setPitch(number(SpeechConstant.PITCH) / 50f);
        speaking = true;
        return tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "remind" + System.nanoTime());
    }

    private int number(String key) {
        try {
            return Math.max(1, Integer.parseInt(params.get(key)));
        } catch (Exception e) {
            return 50;
        }
    }

    private void report(final int what, String id) {
        main.post(new Runnable() {
            public void run() {
                SynthesizerListener l = listener;
                if (what != 0) speaking = false;
                if (l == null) return;
                // Any utterance error is reported here as ERROR_ENGINE_INIT_FAIL, while iFlytek
                // passes the error's own code.
                if (what == 0) l.onSpeakBegin();
                else if (what == 1) l.onCompleted(null);
                else l.onCompleted(new SpeechError(ErrorCode.ERROR_ENGINE_INIT_FAIL, "语音合成失败"));
            }
        });
    }
}
