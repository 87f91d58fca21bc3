// Stand-in for iFlytek's ErrorCode: the result codes the app compares against.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The speech engine (Android TextToSpeech or recognizer) could not be used. */
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
}
