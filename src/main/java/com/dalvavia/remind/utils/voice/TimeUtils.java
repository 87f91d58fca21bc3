package com.dalvavia.remind.utils.voice;

import java.util.Locale;

/**
 * Recording times, which arrive in milliseconds.
 */
public class TimeUtils {

    /** Whole seconds. */
    public static int long2Int(long time) {
        // Truncates, so 1999 ms gives 1 second.
        return (int) (time / 1000);
    }

    /** "mm:ss", e.g. 65000 gives "01:05". */
    public static String long2String(long time) {
        int seconds = long2Int(time);
        // Minutes are not capped at 59: 3600000 gives "60:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
