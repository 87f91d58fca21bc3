/*
 * Callbacks for the start, end and errors of voice message playback.
 */
package com.dalvavia.remind.utils.voice;

public interface VoiceMessagePlayListener {
    void startPlay(boolean isEarPhoneMode);
    void endPlay(boolean isEarPhoneMode);
    void error(int what, int extra);
}
