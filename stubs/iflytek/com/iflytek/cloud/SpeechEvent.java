// Stand-in for iFlytek's SpeechEvent: the event ids and bundle keys that SynthesizerListener.onEvent
// callers check. The Android TextToSpeech stand-in sends none of these events.
package com.iflytek.cloud;

public class SpeechEvent {
    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";
    public static final int EVENT_TTS_BUFFER = 21001;
    public static final String KEY_EVENT_TTS_BUFFER = "buffer";
}
