/*
 * Lazily builds one iFlytek synthesizer on the application context and speaks through it.
 * getInstance is synchronized, so concurrent first calls create only one instance.
 */
package com.dalvavia.remind;

import com.dalvavia.remind.app.BaseApplication;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * Reads text aloud with one shared speech synthesizer.
 */
public class TTSUtils {
    private static TTSUtils instance;
    private final SpeechSynthesizer synthesizer;

    private TTSUtils() {
        synthesizer = SpeechSynthesizer.createSynthesizer(BaseApplication.getContext(), null);
    }

    public static synchronized TTSUtils getInstance() {
        if (instance == null) instance = new TTSUtils();
        return instance;
    }

    public void speak(String text) {
        // A null listener means nothing reports when playback ends or fails.
        synthesizer.startSpeaking(text, null);
    }
}
