// Stand-in for iFlytek's SpeechRecognizer: holds the dictation parameters that ui.RecognizerDialog
// uses (it listens through android.speech.SpeechRecognizer).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private final Map<String, String> params = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        recognizer = new SpeechRecognizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Init always succeeds here, whereas iFlytek reports an error code when the
                    // engine cannot start.
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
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
}
